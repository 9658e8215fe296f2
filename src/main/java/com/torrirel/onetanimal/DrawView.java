/*
 * Runs one easy round of a tile-matching board in which two cards of the same type can be removed
 * only if a route of empty cells with at most two turns joins them. Init loads the card images and
 * allocates the padded grid and search buffers, and NewGame then deals the cards, so Init must run
 * first. A tap goes through onTouchEvent to CardClick, which uses FindRoute and CountTurn to check
 * the pair. A background thread removes a matched pair after the route has been shown. A
 * 270-second CountDownTimer drives the time bar and ends the round with a win or loss dialog. The
 * static fields winScore, countreplay, bestScore and ImagePath carry over to the next DrawView.
 */
package com.torrirel.onetanimal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Board view and game state for one easy round: 26 card types, 4 copies each, on an 8 by 13
 * playing area inside a one-cell empty border. Unlike medium and hard, the cards never shift
 * after a pair is removed.
 */
public class DrawView extends View {
    /**
     * 26 types times 4 copies is 104 cards, exactly the 8 by 13 play cells, and NewGame's dealing
     * loop can only finish because these numbers match.
     */
    final int CardNo = 26;
    final int PicCount = 4;
    final int GameWidth = 8;
    final int GameHight = 13;
    public Context myContext;
    /**
     * Each call to Timer replaces this with a new timer, and the dialog buttons restart whichever
     * timer it holds at that moment.
     */
    public static CountDownTimer CountDownTimer;
    int Score = 0;
    public static int[] ImagePath;
    /**
     * Running total over cleared boards; it is static, so it survives into the next view, and it
     * drops back to 0 only when the replays run out.
     */
    public static int winScore;
    /**
     * Replays left: each loss takes one, and going below 0 resets winScore and Leve and refills to
     * 3; a win also refills to 3.
     */
    public static int countreplay = 3;
    int ran_imagepath = 0;
    boolean gameover = false;
    private MediaPlayer Click, no_, pair, winner, playerlose;
    String lose ="";
    /**
     * Seconds left in the round, which sets the width of the red time bar.
     */
    private long timer = 270;
    final float Tp_textSize = 14 * getResources().getDisplayMetrics().density;
    final float Space_height = 4 * getResources().getDisplayMetrics().density;
    final float Rect_textSize = 14 * getResources().getDisplayMetrics().density;
    final float Rect_height = 14 * getResources().getDisplayMetrics().density;
    final float density = getResources().getDisplayMetrics().density;
    /**
     * At full time the red bar (timer * density * 4/5) is exactly as wide as the yellow bar
     * (Rect_width * 4/5), because both use 270.
     */
    final float Rect_width = 270 * density;

    /**
     * Read once when the class loads; MainActivity sets it again after reading the stored score.
     */
    public static int bestScore = MainActivity.savehighScore;
    // Static, because Setting switches DrawView.ImagePath to this array when theme 1 is picked.
    public static int[] ImagePath1 = {R.drawable.image1, R.drawable.image2, R.drawable.image3,
            R.drawable.image4_2, R.drawable.image5, R.drawable.image6, R.drawable.image7,
            R.drawable.image8_2, R.drawable.image9, R.drawable.image10, R.drawable.image11_2,
            R.drawable.image12, R.drawable.image13_2, R.drawable.image14, R.drawable.image10_2,
            R.drawable.image16, R.drawable.image17, R.drawable.image18, R.drawable.image19,
            R.drawable.image20, R.drawable.image21_2, R.drawable.image22, R.drawable.image23,
            R.drawable.image24, R.drawable.image25, R.drawable.image26};

    /**
     * Theme 2 uses the medium board's image set.
     */
    public static int[] ImagePath2 = com.torrirel.onetanimalmedium.DrawView.ImagePath2;

    /**
     * Column and row of the second card in a matched pair, which the removal thread clears.
     */
    int CurY, CurX;
    Boolean CardSelected;
    /**
     * True while a found route is on screen; CardClick ignores every tap until the thread sets it
     * back.
     */
    Boolean DrawPath_ = false;

    /**
     * Placeholders that DrawBG overwrites on the first draw; taps before that are mapped with
     * 34-pixel cells.
     */
    public int CardSizeW = 34;
    public int CardSizeH = 34;

    /**
     * CardX and CardY are the column and row of the selected card; RemainingCount is the number of
     * cards still on the board.
     */
    int CardX, CardY, RemainingCount, Leve;
    private Bitmap[] CardImages;

    /**
     * Indexed [row][column]: -1 is empty, -2 is a cell on the route being searched, and 0 to 25 is
     * a card type.
     */
    int[][] CardMatrix;
    /**
     * tX and tY hold the route being explored and rX and rY the shortest route found so far; a
     * route never visits a cell twice, so one slot per grid cell is enough.
     */
    int[] rX, rY, tX, tY;
    /**
     * rCount is the length of the best route in cells, with Integer.MAX_VALUE meaning none yet;
     * tCount is the depth of the current route.
     */
    int rCount, tCount;

    /**
     * Move that led into each cell of the current route, in step with tX and tY.
     */
    Direction[] directions;

    public DrawView(Context context) {
        super(context);
        // A full board is 52 pairs at 20 points each, 1040 points, so this is the number of
        // boards cleared. The easy board only shows it.
        Leve = winScore / 1040 ;
        // Init must come before NewGame, because NewGame fills the CardMatrix that Init allocates.
        Init();
        NewGame();
        InitSound(context);
        myContext = context;
        Timer();
    }

    private void Init() {
        CardImages = new Bitmap[CardNo];
        // The alternate image sets for themes 5 and 7 are only used once bestScore reaches at
        // least one full board (1040).
        ran_imagepath = new Random().nextInt(14);
        for (int i = 0; i < CardNo; ++i) {
            if (Start.theme_case  == 1 ) {
                ImagePath = ImagePath1;
            } else if (Start.theme_case == 2 ) {
                ImagePath = ImagePath2;
            } else if (Start.theme_case == 3 ) {
                ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath3;
            } else if (Start.theme_case == 4 ) {
                ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath4;
            } else if (Start.theme_case == 5 ) {
                if (bestScore/1040 > 0 && ran_imagepath%3 == 0) {
                    ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath5_1;
                } else {
                    ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath5;
                }
            } else if (Start.theme_case == 6) {
                ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath6;
            } else if ( Start.theme_case == 7 ) {
                // With ran_imagepath 0, 5 or 10 the first branch wins; with 4, 8 or 12 the second
                // one does, because 0 is already taken by the first test.
                if (bestScore/1040 > 0 && ran_imagepath%5 == 0) {
                    ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath7_2;
                } else if (bestScore/1040 > 0 && ran_imagepath%4 == 0) {
                    ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath7_1;
                } else {
                    ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath7;
                }
            } else {
                // Reached for theme_case 0, which means no theme is set, for 8, and for any other
                // value.
                ImagePath = com.torrirel.onetanimalmedium.DrawView.ImagePath8;
            }
            // The chosen array must have at least 26 entries, or this index fails.
            CardImages[i] = BitmapFactory.decodeResource(getResources(),ImagePath[i]);
        }
        // The two extra rows and columns form the empty border the route search walks through.
        CardMatrix = new int[GameHight + 2][GameWidth + 2];
        // 15 by 10 is 150 cells, the most a route can visit.
        rX = new int[(GameHight + 2) * (GameWidth + 2)];
        rY = new int[(GameHight + 2) * (GameWidth + 2)];
        tX = new int[(GameHight + 2) * (GameWidth + 2)];
        tY = new int[(GameHight + 2) * (GameWidth + 2)];
        directions = new Direction[(GameHight + 2) * (GameWidth + 2)];
    }

    private void InitSound(Context context) {
        no_        = MediaPlayer.create(context, R.raw.no);
        Click      = MediaPlayer.create(context, R.raw.click);
        pair       = MediaPlayer.create(context, R.raw.pair);
        winner     = MediaPlayer.create(context, R.raw.applause);
        playerlose = MediaPlayer.create(context, R.raw.birds_death_1);
    }

    public void NewGame() {
        // 104 play cells and 26 images with exactly 4 copies each, so every image appears an
        // even number of times.
        int[] counter = new int[CardNo];
        for (int i = 0; i < CardNo; ++i) {
            counter[i] = PicCount;
        }
        // Every cell, border included, starts empty before the inner area is filled.
        Random rnd = new Random();
        for (int i = 0; i <= GameHight + 1; ++i) {
            for (int j = 0; j <= GameWidth + 1; ++j) {
                CardMatrix[i][j] = -1;
            }
        }
        for (int i = 1; i <= GameHight; ++i) {
            for (int j = 1; j <= GameWidth; ++j) {
                // Rejection sampling: a type with no copies left is drawn again. The draw always
                // ends because the copies left always equal the cells left.
                int curRnd = rnd.nextInt(CardNo);
                while (counter[curRnd] == 0) {
                    curRnd = rnd.nextInt(CardNo);
                }
                CardMatrix[i][j] = curRnd;
                counter[curRnd]--;
            }
        }
        // 8 times 13 is 104 cards.
        RemainingCount = GameHight * GameWidth;
        CardSelected = false;
    }

    private void DrawBG(Canvas canvas) {
        for (int i = 0; i < CardNo; ++i) {
            // Each draw rescales every card bitmap to the current view size and keeps the scaled
            // result in place of the previous one.
            CardImages[i] = Bitmap.createScaledBitmap(CardImages[i],
                    (getWidth()-36)/9, (getHeight()-56)/14, true);
        }

        canvas.drawColor(Color.TRANSPARENT);

        for (int i = 0; i <= GameHight + 1; ++i) {
            for (int j = 0; j <= GameWidth + 1; ++j) {
                // Touch mapping in onTouchEvent reads these sizes.
                CardSizeH = (getHeight()-28)/14;
                CardSizeW = (getWidth()-18)/9;
                // Cell (j, i) covers CardSizeW by CardSizeH pixels. For example, a width of 1098
                // gives CardSizeW (1098-18)/9 = 120, so column 3 spans x 360 to 480.
                int x1 = j * CardSizeW;
                int y1 = i * CardSizeH;
                int x2 = x1 + CardSizeW;
                int y2 = y1 + CardSizeH;
                if (CardMatrix[i][j] != -1) {
                    canvas.drawBitmap(CardImages[CardMatrix[i][j]], x1 + 1, y1 + 1, null);
                    //Highlight the selected card
                    if (CardSelected && CardX == j && CardY == i) {
                        Paint paint_selected = new Paint();
                        paint_selected.setColor(Color.RED);
                        paint_selected.setStyle(Paint.Style.STROKE);
                        paint_selected.setStrokeWidth(4);
                        canvas.drawRect(x1, y1, x2, y2, paint_selected);
                    }
                }
            }
        }
    }

    /**
     * x is a column and y a row of the padded grid.
     */
    private void CardClick(int x, int y) {
        // Border cells, and cells already cleared, hold -1 and ignore taps, as does the whole
        // board while a matched pair waits to be removed.
        if (CardMatrix[y][x] == -1 || DrawPath_) {
            return;
        }
        // A first tap selects a card; tapping the selected card again fails both tests below, so
        // it stays selected.
        if (!CardSelected) {
            CardSelected = true;
            CardX = x;
            CardY = y;
            invalidate();
        } else if (x != CardX || y != CardY){
            // Same type: look for a connecting route before accepting the pair.
            if (CardMatrix[y][x] == CardMatrix[CardY][CardX]) {
                // Clear both cards temporarily so the route search can reach them
                int n = CardMatrix[y][x];
                CardMatrix[y][x] = -1;
                CardMatrix[CardY][CardX] = -1;

                // Start with no route found.
                rCount = Integer.MAX_VALUE;
                tCount = 0;

                // The search starts at the second card and ends at the first; Direction.None marks
                // the start so the first move is not counted as a turn.
                FindRoute(x, y, Direction.None);

                // FindRoute leaves the cells it visits at -1, so both card types must be put back
                // here.
                CardMatrix[y][x] = n;
                CardMatrix[CardY][CardX] = n;

                if (rCount != Integer.MAX_VALUE) {
                    if (Start.is_sound_on)   {
                    pair.start();
                    }
                    // 20 points per pair, so clearing all 52 pairs gives 1040.
                    Score+= 20;
                    CurX = x;
                    CurY = y;

                    // The route stays visible for about one second before the pair is removed.
                    DrawPath_ = true;
                    // The sleep runs off the UI thread, so redraws are requested with
                    // postInvalidate.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DrawPath_ = true;
                            postInvalidate();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            DrawPath_ = false;
                            // The saved coordinates of both cards are used; no new card can be
                            // selected meanwhile because DrawPath_ blocks taps.
                            CardMatrix[CurY][CurX] = -1;
                            CardMatrix[CardY][CardX] = -1;
                            RemainingCount -= 2;
                            CardSelected = false;

                            // On the last pair, a normal win adds this board's score to winScore
                            // and refreshes the stored best under the key H_SCORE_EASY.
                            if (RemainingCount == 0) {
                                // Not game over means the board was cleared within the time, which
                                // counts as a win.
                                if (!gameover)  {
                                            Leve++;
                                            winScore+= Score;
                                            countreplay=3;
                                            if (Start.is_sound_on)   {
                                            winner.start();
                                            }
                                            if (winScore>bestScore) {
                                                bestScore = winScore;
                                            }
                                            if (MainActivity.savehighScore < bestScore) {
                                                MainActivity.savehighScore = bestScore;
                                                SharedPreferences.Editor editor = MainActivity.settings.edit();
                                                editor.putInt("H_SCORE_EASY",bestScore);
                                                editor.apply();
                                            }

                                } else {
                                        // Time ran out before the last pair was removed, so
                                        // finishing counts as a loss and uses up a replay.
                                        lose="";
                                        gameover = false;
                                        countreplay--;
                                        // For example, with countreplay at 0 one more loss gives
                                        // -1, which wipes winScore and Leve and refills it to 3.
                                        if ( countreplay < 0 ) {
                                            winScore = 0;
                                            Leve = 0;
                                            countreplay = 3;
                                        }
                                }
                                // The board's own score starts again at 0 for the next board.
                                Score = 0;
                            }
                            postInvalidate();
                        }
                    }).start();
                } else {
                    // Same type but no route with two turns or fewer: the selection is dropped.
                    CardSelected = false;
                    if (Start.is_sound_on)   {
                    no_.start();
                    }
                    invalidate();
                }
            } else {
                // Different types: the selection is dropped.
                CardSelected = false;
                if (Start.is_sound_on)   {
                no_.start();
                }
                // After time has run out, a mismatched tap is charged as a loss, the same way the
                // rePlay button charges it.
                if (gameover)  {
                    lose="";
                    gameover = false;
                    countreplay--;
                    if ( countreplay < 0 ) {
                        winScore = 0;
                        Leve = 0;
                        countreplay = 3;
                    }
                    Score = 0;
                }
                invalidate();
            }
        }
    }

    // Depth-first search for the shortest route with at most two turns
    private void FindRoute(int x, int y, Direction dir) {
        if (0 <= x && x <= GameWidth + 1 && 0 <= y && y <= GameHight + 1) {
            if (CardMatrix[y][x] != -1) {
                return;
            }
            tX[tCount] = x;
            tY[tCount] = y;
            directions[tCount] = dir;
            // Counts the turns over the current route with the new cell included.
            if (CountTurn(directions, tCount + 1) > 2) {
                return;
            }
            tCount++;
            // -2 marks the cell as on the current path; it is set back to -1 on the way out.
            CardMatrix[y][x] = -2;
            if (x == CardX && y == CardY) {
                // Only a strictly shorter route replaces the best, so among routes of equal length
                // the first one found is kept; the length counts cells, both ends included.
                if (tCount < rCount) {
                    rCount = tCount;
                    for (int i = 0; i < tCount; ++i) {
                        rX[i] = tX[i];
                        rY[i] = tY[i];
                    }
                }
            } else {
                // Directions are tried in the order left, right, up, down.
                FindRoute(x - 1, y, Direction.Left);
                FindRoute(x + 1, y, Direction.Right);
                FindRoute(x, y - 1, Direction.Up);
                FindRoute(x, y + 1, Direction.Down);
            }
            // Backtrack: free the cell so other branches can pass through it.
            tCount--;
            CardMatrix[y][x] = -1;
        }
    }

    /**
     * With None, Left, Left, Up, Up, index 2 matches index 1, index 3 differs (one turn) and index
     * 4 matches, so the result is 1.
     */
    private int CountTurn(Direction[] directions, int count) {
        int n = 0;
        // Index 0 holds Direction.None for the start cell, so comparisons begin at index 2.
        for (int i = 2; i < count; ++i) {
            if (directions[i-1] != directions[i]) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void onDraw(Canvas canvas)  {
        // The board is drawn first, then the route over it, then the text and time bars on top.
        DrawBG(canvas);
        if (DrawPath_) {
            DrawPath(canvas);
        }
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(Tp_textSize);
        p.setFakeBoldText(true);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(Rect_textSize);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        Paint r = new Paint();
        r.setColor(Color.YELLOW);
        r.setTextSize(Rect_textSize);
        canvas.drawText ("Best: "+ bestScore, 4, Space_height + Tp_textSize+
                getHeight()/50, p);
        // The yellow bar is the full time track; the red bar over it shrinks with timer.
        canvas.drawRect((getWidth() - Rect_width / 5*4) / 2,
                (getWidth()/50) - (4 * density),
                ((getWidth() - Rect_width / 5*4) / 2) + Rect_width / 5*4,
                Rect_height , r);
        // For example, with 135 s left the red bar is 135 * density * 4/5 wide, half of the yellow
        // bar.
        canvas.drawRect((getWidth() - Rect_width / 5*4) / 2,
                (getWidth()/50) - (4 * density),
                ((getWidth() - Rect_width / 5*4) / 2) + (timer*density)/5*4, Rect_height, paint);
        canvas.drawText(" "+lose, (getWidth()/2) - (20 * density),
                (getWidth()/50) - (6 * density) + (Rect_textSize), r);
        canvas.drawText( "L: "+ Leve, getWidth()/6*2 + (4 * density), Space_height + Tp_textSize+
                getHeight()/50, p);
        // While cards remain this shows the current board's score; after the board is cleared it
        // shows winScore divided by Leve.
        if ( RemainingCount > 0 ) {
            canvas.drawText("S: " + Score, getWidth() / 6 * 3 - (6 * density), Space_height + Tp_textSize +
                    getHeight() / 50, p);
        } else {
            canvas.drawText("S: " + winScore/Leve, getWidth() / 6 * 3 - (6 * density), Space_height + Tp_textSize +
                    getHeight() / 50, p);
        }
        canvas.drawText ("Wscore: "+winScore,getWidth()/6*4 - (10 * density),Space_height + Tp_textSize+getHeight()/50, p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is handled, so one tap is one click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The click sound plays only for a first selection.
            if (!CardSelected) {
             if (Start.is_sound_on)   {
                Click.start();
             }
            }
            // Pixel coordinates map to padded-grid indices using the last drawn cell size.
            int x = (int) (event.getX() / CardSizeW);
            int y = (int) (event.getY() / CardSizeH);
            // The last border column and row fall outside this test; the other border cells reach
            // CardClick, which ignores them because they hold -1.
            if (0 <= x && x <= GameWidth
                && 0 <= y && y <= GameHight ) {
                CardClick(x, y);
            }
        }
        // Returning true keeps the view receiving the gesture.
        return true;
    }

    private void Timer() {
        // The round lasts 270 s and ticks once a second; a cleared board is noticed on a tick.
        CountDownTimer = new CountDownTimer((270 * 1000),1000 ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down.
                timer = millisUntilFinished / 1000;
                invalidate();
                if (timer < 0) {
                    timer =0;
                }
                // A cleared board is picked up on the next tick; the timer is stopped and, with
                // gameover still false, the win dialog is shown.
                if (RemainingCount == 0 && timer > 0)
                {
                    CountDownTimer.cancel();
                    showDialogNewGame();
                }
            }

            @Override
            public void onFinish() {
                // The loss runs only if the last tick left timer at 0.
                if (timer == 0 && RemainingCount >=0){
                    if (Start.is_sound_on)   {
                        playerlose.start();
                    }
                    gameover = true;
                    CountDownTimer.cancel();
                    showDialogNewGame();
                }
            }
        }.start();
    }

    private void showDialogNewGame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        // The gameover flag decides which dialog is shown.
        if (gameover) {
            builder.setMessage ("You Lose ?")
                    .setCancelable(false)
                    .setPositiveButton ( "rePlay" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Charges the loss the same way CardClick does, then restarts the same
                            // timer from 270 s and deals a new board.
                            lose="";
                            gameover = false;
                            countreplay--;
                            if ( countreplay < 0 ) {
                                winScore = 0;
                                Leve = 0;
                                countreplay=3;
                            }
                            Score = 0;
                            timer = 270;
                            CountDownTimer.start();
                            NewGame();
                        }

                    });
        } else {
            builder.setMessage ("You Win ?")
                    .setCancelable(false)
                    .setPositiveButton ( "Level+" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // winScore, Leve and countreplay stay as the removal thread left them;
                            // only the clock and the deal are reset.
                            timer = 270;
                            RemainingCount = 6;
                            CountDownTimer.start();
                            NewGame();
                        }

                    });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void DrawPath(Canvas canvas) {
        Paint p4 = new Paint();
        p4.setColor(Color.RED);
        // The red line joins the centres of the route's cells in order, from the second tapped
        // card to the first, in rCount - 1 segments.
        int beginX = rX[0] * CardSizeW + CardSizeW / 2;
        int beginY = rY[0] * CardSizeH + CardSizeH / 2;
        for (int i = 1; i < rCount; ++i) {
            int endX = rX[i] * CardSizeW + CardSizeW / 2;
            int endY = rY[i] * CardSizeH + CardSizeH / 2;
            canvas.drawLine(beginX, beginY, endX, endY, p4);
            beginX = endX;
            beginY = endY;
        }
    }
}

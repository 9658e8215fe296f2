/*
 * Runs one board of a tile-matching game inside a custom Android View. The board is a 13-row by
 * 8-column grid of picture cards, four of each of 26 types, with a one-cell empty border that
 * routes may pass through. onTouchEvent turns a tap into a grid cell and passes it to CardClick. A
 * first tap selects a card; a second tap on a matching card asks FindRoute for a path of empty
 * cells with at most two turns. A found pair's route is drawn by DrawPath for a second, then a
 * background thread removes the pair, may shift a row or column by level, and updates the scores.
 * A 270-second CountDownTimer redraws the time bar and opens the win or lose dialog, whose button
 * deals the next board through NewGame.
 */
package com.torrirel.onetanimalmedium;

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

import com.torrirel.onetanimal.Direction;
import com.torrirel.onetanimal.R;
import com.torrirel.onetanimal.Start;

import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class DrawView extends View {
    public final int width;
    public final int height;
    /**
     * 26 card types times 4 copies gives 104 cards, exactly the 13 by 8 = 104 playable cells.
     * NewGame's rejection sampling only ends because these two products are equal.
     */
    final int CardNo = 26;
    final int PicCount = 4;
    /**
     * Playable size only. Every grid array adds 2 to each dimension for the empty border, so
     * CardMatrix is 15 rows by 10 columns and each route array holds 150 cells.
     */
    final int GameWidth = 8;
    final int GameHight = 13;
    /**
     * tStart is set by NewGame, and onTouchEvent subtracts it from the current time to get the
     * seconds played on this board.
     */
    long tStart;
    long tEnd;
    long tDelta;
    public Context myContext;
    /**
     * Static and named like its class, so inside the anonymous timer in Timer the name
     * CountDownTimer refers to this field. Each new DrawView replaces it with its own timer.
     */
    public static CountDownTimer CountDownTimer;
    /**
     * Points on the current board, 20 per removed pair. It is reset to 0 when the board is cleared
     * or replayed.
     */
    int Score = 0;
    /**
     * Picture table chosen by Init. Because it is static, it holds the choice of the most recently
     * initialised view.
     */
    public static int[] ImagePath;
    /**
     * Total over cleared boards. A full board gives 52 pairs times 20 = 1040 points, so winScore /
     * 1040 counts boards cleared; for example, 2080 gives level 2 in the constructor.
     */
    public static int winScore;
    /**
     * Replays left. Each lost board spends one, and going below 0 resets winScore and Leve to 0
     * and refills this to 3.
     */
    public static int countreplay = 3;
    /**
     * Drawn once per Init in the range 0 to 13. For themes 5 and 7 it picks between alternate
     * picture tables.
     */
    int ran_imagepath = 0;
    /**
     * Set by the timer's onFinish so that showDialogNewGame shows the lose message; the replay
     * handling clears it again.
     */
    boolean gameover = false;
    long health = 0;
    private MediaPlayer Click, no_, pair, winner, playerlose;
    long reset = 0;
    String lose ="";
    /**
     * Seconds left on the countdown, refreshed on each tick. onDraw scales the red time bar from
     * it, and its start value of 270 matches the timer's duration.
     */
    private long timer = 270;
    private String str_time;
    public int Td_highScore_px_x = 330, Td_highScore_px_y = 24;
    final int Td_highScore_x;
    public int Td_bestScore_px_x = 0, Td_bestScore_px_y = 24;
    final int Td_bestScore_y;

    final int Td_highScore_y;
    /**
     * Sizes given in dp are converted to pixels with the display density; for example, at density
     * 2 the 14 dp text size becomes 28 px.
     */
    final float Tp_textSize = 14 * getResources().getDisplayMetrics().density;
    final float Space_height = 4 * getResources().getDisplayMetrics().density;
    final float Space_lose = 4 * getResources().getDisplayMetrics().density;
    final float Rect_textSize = 14 * getResources().getDisplayMetrics().density;
    final float Rect_height = 14 * getResources().getDisplayMetrics().density;
    final float density = getResources().getDisplayMetrics().density;
    /**
     * 270 dp, the same number as the full countdown in seconds. This is why onDraw's red bar,
     * timer * density, exactly matches the yellow bar when the board starts.
     */
    final float Rect_width = 270 * density;

    private int highScore = 0;
    int BuocDiChuyen;
    /**
     * Read once from MainActivity.savehighScore when the class is initialised, then raised
     * whenever winScore passes it.
     */
    public static int bestScore = MainActivity.savehighScore;
    /**
     * Picture tables, where index i is the drawable for card type i. Init reads indices 0 to
     * CardNo - 1, so any table it can pick needs at least CardNo entries.
     */
    public static int[] ImagePath1_1 = {R.drawable.dragon1, R.drawable.dragon2, R.drawable.dragon3,
            R.drawable.dragon4, R.drawable.dragon5, R.drawable.dragon6, R.drawable.dragon7,
            R.drawable.dragon8, R.drawable.dragon9, R.drawable.dragon10, R.drawable.dragon11,
            R.drawable.dragon12, R.drawable.dragon13, R.drawable.dragon14, R.drawable.dragon15,
            R.drawable.dragon16, R.drawable.dragon17, R.drawable.dragon18, R.drawable.dragon19,
            R.drawable.dragon20, R.drawable.dragon21, R.drawable.dragon22, R.drawable.dragon23,
            R.drawable.dragon24, R.drawable.dragon25, R.drawable.dragon26};

    public static int[] ImagePath2     = {R.drawable.food1, R.drawable.food2, R.drawable.food3,
            R.drawable.food4, R.drawable.food5, R.drawable.food6, R.drawable.food7,
            R.drawable.food8, R.drawable.food9, R.drawable.food10, R.drawable.food11,
            R.drawable.food12, R.drawable.food13, R.drawable.food14, R.drawable.food15,
            R.drawable.food16, R.drawable.food17, R.drawable.food18, R.drawable.food19_2,
            R.drawable.food20, R.drawable.food21_2, R.drawable.food22, R.drawable.food23,
            R.drawable.food24, R.drawable.food25, R.drawable.food26};

    public static int[] ImagePath3 = {R.drawable.dogcat1, R.drawable.dogcat2,
            R.drawable.dogcat3_2, R.drawable.dogcat4, R.drawable.dogcat5, R.drawable.dogcat6,
            R.drawable.dogcat7, R.drawable.dogcat8, R.drawable.dogcat9, R.drawable.dogcat10,
            R.drawable.dogcat11, R.drawable.dogcat12, R.drawable.dogcat13, R.drawable.dogcat14,
            R.drawable.dogcat15, R.drawable.dogcat16, R.drawable.dogcat17, R.drawable.dogcat18,
            R.drawable.dogcat19, R.drawable.dogcat20, R.drawable.dogcat21, R.drawable.dogcat22,
            R.drawable.dogcat23, R.drawable.dogcat24, R.drawable.dogcat25, R.drawable.dogcat26};

    public static int[] ImagePath4 = {R.drawable.newyear1, R.drawable.newyear2, R.drawable.newyear3,
            R.drawable.newyear4, R.drawable.newyear5, R.drawable.newyear6,
            R.drawable.newyear7, R.drawable.newyear8_2, R.drawable.newyear9, R.drawable.newyear10,
            R.drawable.newyear11, R.drawable.newyear12_2, R.drawable.newyear13, R.drawable.newyear14,
            R.drawable.newyear15, R.drawable.newyear16, R.drawable.newyear17, R.drawable.newyear18,
            R.drawable.newyear19, R.drawable.newyear20, R.drawable.newyear21, R.drawable.newyear22_2,
            R.drawable.newyear23, R.drawable.newyear24, R.drawable.newyear25, R.drawable.newyear26};

    public static int[] ImagePath5   = {R.drawable.fruit1, R.drawable.fruit2, R.drawable.fruit3,
            R.drawable.fruit4, R.drawable.fruit5, R.drawable.fruit6, R.drawable.fruit7,
            R.drawable.fruit8, R.drawable.fruit9, R.drawable.fruit10, R.drawable.fruit11,
            R.drawable.fruit12, R.drawable.fruit13, R.drawable.fruit14, R.drawable.fruit15,
            R.drawable.fruit16,R.drawable.fruit17, R.drawable.fruit18, R.drawable.fruit19,
            R.drawable.fruit20, R.drawable.fruit21, R.drawable.fruit22, R.drawable.fruit23,
            R.drawable.fruit24, R.drawable.fruit25, R.drawable.fruit26};

    /**
     * Alternate fruit table, picked for theme 5 only once bestScore reaches 1040 and ran_imagepath
     * is a multiple of 3.
     */
    public static int[] ImagePath5_1 ={R.drawable.fruit1, R.drawable.fruit2,R.drawable.fruit5,
            R.drawable.fruit6, R.drawable.fruit7, R.drawable.fruit9, R.drawable.fruit12,
            R.drawable.fruit15, R.drawable.fruit16, R.drawable.fruit17,
            R.drawable.fruit22, R.drawable.fruit23, R.drawable.fruit24, R.drawable.fruit26,
            R.drawable.fruit27, R.drawable.fruit28, R.drawable.fruit29, R.drawable.fruit30,
            R.drawable.fruit31, R.drawable.fruit32, R.drawable.fruit33, R.drawable.fruit34,
            R.drawable.fruit35, R.drawable.fruit36, R.drawable.fruit37, R.drawable.fruit38};

    public static int[] ImagePath6   = {R.drawable.cake1, R.drawable.cake2, R.drawable.cake3,
            R.drawable.cake4, R.drawable.cake5, R.drawable.cake6, R.drawable.cake7, R.drawable.cake8,
            R.drawable.cake9, R.drawable.cake10, R.drawable.cake11, R.drawable.cake12, R.drawable.cake13,
            R.drawable.cake14, R.drawable.cake15, R.drawable.cake16, R.drawable.cake17, R.drawable.cake18,
            R.drawable.cake19, R.drawable.cake20, R.drawable.cake21, R.drawable.cake22, R.drawable.cake23,
            R.drawable.cake24, R.drawable.cake25, R.drawable.cake26};

    public static int[] ImagePath7    = {R.drawable.car1, R.drawable.car2, R.drawable.car3,
            R.drawable.car4, R.drawable.car5, R.drawable.car6, R.drawable.car7, R.drawable.car8,
            R.drawable.car9, R.drawable.car10, R.drawable.car11, R.drawable.car12, R.drawable.car13,
            R.drawable.car14, R.drawable.car15, R.drawable.car16, R.drawable.car17, R.drawable.car18,
            R.drawable.car19, R.drawable.car20, R.drawable.car21, R.drawable.car22, R.drawable.car23,
            R.drawable.car24, R.drawable.car25, R.drawable.car26};

    /**
     * ImagePath7_1 and ImagePath7_2 are alternate tables for theme 7, chosen in Init from
     * ran_imagepath once bestScore reaches 1040.
     */
    public static int[] ImagePath7_1  = {R.drawable.moto_others1, R.drawable.moto_others2, R.drawable.moto_others3,
            R.drawable.moto_others4, R.drawable.moto_others5, R.drawable.moto_others6, R.drawable.moto_others7,
            R.drawable.moto_others8, R.drawable.moto_others9, R.drawable.moto_others10, R.drawable.moto_others11,
            R.drawable.moto_others12, R.drawable.moto_others13, R.drawable.moto_others14, R.drawable.moto_others15,
            R.drawable.moto_others16, R.drawable.moto_others17, R.drawable.moto_others18, R.drawable.moto_others19,
            R.drawable.moto_others20, R.drawable.moto_others21, R.drawable.moto_others22, R.drawable.moto_others23,
            R.drawable.moto_others24, R.drawable.moto_others25, R.drawable.moto_others26};

    public static int[] ImagePath7_2  ={R.drawable.flower1, R.drawable.flower2,R.drawable.flower3,R.drawable.flower20,
            R.drawable.flower6,R.drawable.flower8,R.drawable.flower7,R.drawable.flower17,R.drawable.flower16,R.drawable.flower10,
            R.drawable.flower11,R.drawable.flower12,R.drawable.flower13,R.drawable.flower14,R.drawable.cuteicon6,
            R.drawable.cuteicon10_2,R.drawable.cuteicon16,R.drawable.cuteicon22,R.drawable.cuteicon1,R.drawable.cuteicon2,
            R.drawable.cuteicon3,R.drawable.cuteicon4,R.drawable.cuteicon9,R.drawable.cuteicon12,R.drawable.cuteicon13,R.drawable.cuteicon15};

    public static int[] ImagePath8   = {R.drawable.candy1, R.drawable.candy2_2, R.drawable.candy3_2,
            R.drawable.candy4_2, R.drawable.candy5, R.drawable.candy6_2, R.drawable.candy7,
            R.drawable.candy8_2, R.drawable.candy9_2, R.drawable.candy10_2, R.drawable.candy11,
            R.drawable.candy12_2, R.drawable.candy13_2, R.drawable.candy14_2, R.drawable.candy15_2,
            R.drawable.candy16_2, R.drawable.candy17_2, R.drawable.candy18_2, R.drawable.candy19_2,
            R.drawable.candy20_2, R.drawable.candy21, R.drawable.candy22_2, R.drawable.candy23,
            R.drawable.candy24, R.drawable.candy25, R.drawable.candy26};

    /**
     * Instance table for theme 1. It is filled in the constructor before Init runs, so theme 1
     * never sees it unset.
     */
    private int[] ImagePath1;
    /**
     * CurX and CurY hold the second tapped card of a matched pair, which the removal thread reads
     * after its delay.
     */
    int CurY, CurX;
    /**
     * Whether a first card is held. NewGame sets it before any tap can reach CardClick.
     */
    Boolean CardSelected;
    /**
     * True while a matched pair's route is on screen. onDraw then draws the route, and CardClick
     * ignores taps.
     */
    Boolean DrawPath_ = false;

    /**
     * Cell size in pixels. It keeps the value 34 until the first DrawBG recomputes it, and
     * onTouchEvent divides tap coordinates by it.
     */
    public int CardSizeW = 34;
    public int CardSizeH = 34;

    /**
     * CardX and CardY are the first selected card, FindRoute's target, and the row and column the
     * shift methods move. Leve chooses the shift direction, and RemainingCount counts cards still
     * on the board.
     */
    int CardX, CardY, RemainingCount, Leve;
    private Bitmap[] CardImages;

    /**
     * Values are -1 for an empty or border cell, -2 for a cell on the route FindRoute is currently
     * trying, and 0 to 25 for a card type.
     */
    int[][] CardMatrix;
    /**
     * rX and rY keep the best route found; tX and tY hold the route being built by the search.
     */
    int[] rX, rY, tX, tY;
    /**
     * rCount is the best route's length in cells, with Integer.MAX_VALUE meaning no route; tCount
     * is the current search depth.
     */
    int rCount, tCount;

    /**
     * directions[k] is the move that entered cell (tX[k], tY[k]); the start cell has None.
     */
    Direction[] directions;
    int[] dX = {1, 0, -1, 0};
    int[] dY = {0, 1, 0, -1};

    /**
     * Init must run before NewGame, because NewGame writes into the CardMatrix that Init
     * allocates. myContext is set before Timer starts, since the timer's dialog needs it.
     */
    public DrawView(Context context) {
        super(context);
        Td_highScore_x = (int) (Td_highScore_px_x * getResources().getDisplayMetrics().density);
        Td_highScore_y = (int) (Td_highScore_px_y * getResources().getDisplayMetrics().density);
        Td_bestScore_y = (int) (Td_bestScore_px_y * getResources().getDisplayMetrics().density);
        ImagePath1 = new int[] {R.drawable.image1, R.drawable.image2, R.drawable.image3,
                R.drawable.image4_2, R.drawable.image5, R.drawable.image6, R.drawable.image7,
                R.drawable.image8_2, R.drawable.image9, R.drawable.image10, R.drawable.image11_2,
                R.drawable.image12, R.drawable.image13_2, R.drawable.image14, R.drawable.image10_2,
                R.drawable.image16, R.drawable.image17, R.drawable.image18, R.drawable.image19,
                R.drawable.image20, R.drawable.image21_2, R.drawable.image22, R.drawable.image23,
                R.drawable.image24, R.drawable.image25, R.drawable.image26};
        // Level follows from the static total: with winScore 3120 and 1040 points per full board,
        // Leve is 3.
        Leve = winScore / 1040 ;
        width =480;
        height = 800;
        Init();
        NewGame();
        InitSound(context);
        myContext = context;
        Timer();
    }

    private void Init() {
        CardImages = new Bitmap[CardNo];
        // Drawn once before the loop, so every loop pass makes the same table choice and all 26
        // bitmaps come from one table.
        ran_imagepath = new Random().nextInt(14);
        for (int i = 0; i < CardNo; ++i) {
            if (Start.theme_case  == 1 ) {
                ImagePath = ImagePath1;
            } else if (Start.theme_case == 2 ) {
                ImagePath = ImagePath2;
            } else if (Start.theme_case == 3 ) {
                ImagePath = ImagePath3;
            } else if (Start.theme_case == 4 ) {
                ImagePath = ImagePath4;
            } else if (Start.theme_case == 5 ) {
                // The alternate table is used for ran_imagepath values 0, 3, 6, 9 and 12, which is
                // 5 of the 14 possible values.
                if (bestScore/1040 > 0 && ran_imagepath%3 == 0) {
                    ImagePath = ImagePath5_1;
                } else {
                    ImagePath = ImagePath5;
                }
            } else if (Start.theme_case == 6) {
                ImagePath = ImagePath6;
            } else if ( Start.theme_case == 7 ) {
                // 0, 5 and 10 give ImagePath7_2. 4, 8 and 12 give ImagePath7_1, since 0 is already
                // taken by the first test. The rest give ImagePath7.
                if (bestScore/1040 > 0 && ran_imagepath%5 == 0) {
                    ImagePath = ImagePath7_2;
                } else if (bestScore/1040 > 0 && ran_imagepath%4 == 0) {
                    ImagePath = ImagePath7_1;
                } else {
                    ImagePath = ImagePath7;
                }
            } else {
                // Any theme_case outside 1 to 7 ends up here.
                ImagePath =ImagePath8;
            }
            // Decoded at resource size; DrawBG rescales these bitmaps to the cell size when
            // drawing.
            CardImages[i] = BitmapFactory.decodeResource(getResources(),ImagePath[i]);
        }
        CardMatrix = new int[GameHight + 2][GameWidth + 2];
        rX = new int[(GameHight + 2) * (GameWidth + 2)];
        rY = new int[(GameHight + 2) * (GameWidth + 2)];
        tX = new int[(GameHight + 2) * (GameWidth + 2)];
        tY = new int[(GameHight + 2) * (GameWidth + 2)];
        directions = new Direction[(GameHight + 2) * (GameWidth + 2)];
    }

    /**
     * Creates one MediaPlayer per sound effect, once; each event restarts it with start().
     */
    private void InitSound(Context context) {
        no_        = MediaPlayer.create(context, R.raw.no);
        Click      = MediaPlayer.create(context, R.raw.click);
        pair       = MediaPlayer.create(context, R.raw.pair);
        winner     = MediaPlayer.create(context, R.raw.applause);
        playerlose = MediaPlayer.create(context, R.raw.birds_death_1);
    }

    public void NewGame() {
        int[] counter = new int[CardNo];
        for (int i = 0; i < CardNo; ++i) {
            counter[i] = PicCount;
        }
        Random rnd = new Random();
        // The whole padded grid is cleared first, so the border ring stays -1 and routes can run
        // around the outside of the cards.
        for (int i = 0; i <= GameHight + 1; ++i) {
            for (int j = 0; j <= GameWidth + 1; ++j) {
                CardMatrix[i][j] = -1;
            }
        }
        for (int i = 1; i <= GameHight; ++i) {
            for (int j = 1; j <= GameWidth; ++j) {
                // Rejection sampling: types that have used up their 4 copies are redrawn. Retries
                // grow near the end, but the copies exactly fill the 104 cells.
                int curRnd = rnd.nextInt(CardNo);
                while (counter[curRnd] == 0) {
                    curRnd = rnd.nextInt(CardNo);
                }
                CardMatrix[i][j] = curRnd;
                counter[curRnd]--;
            }
        }
        RemainingCount = GameHight * GameWidth;
        CardSelected = false;
        // Starts the elapsed-time clock read by onTouchEvent.
        tStart = System.currentTimeMillis();
    }

    private void DrawBG(Canvas canvas) {

        // Rescales on every draw, starting from the current bitmaps, to a size a little smaller
        // than a cell.
        for (int i = 0; i < CardNo; ++i) {
            CardImages[i] = Bitmap.createScaledBitmap(CardImages[i],
                    (getWidth()-36)/9, (getHeight()-56)/14, true);
        }

        canvas.drawColor(Color.TRANSPARENT);

        for (int i = 0; i <= GameHight + 1; ++i) {
            for (int j = 0; j <= GameWidth + 1; ++j) {
                // With a 480 by 800 view, CardSizeW = 462 / 9 = 51 and CardSizeH = 772 / 14 = 55,
                // while the bitmaps are 444 / 9 = 49 by 744 / 14 = 53.
                CardSizeH = (getHeight()-28)/14;
                CardSizeW = (getWidth()-18)/9;
                int x1 = j * CardSizeW;
                int y1 = i * CardSizeH;
                int x2 = x1 + CardSizeW;
                int y2 = y1 + CardSizeH;
                //Fill Empty Square
                if (CardMatrix[i][j] == -1) {
                    // Transparent, so cleared cells and the border show whatever lies behind the
                    // view.
                    Paint paint_empty = new Paint();
                    paint_empty.setColor(Color.TRANSPARENT);
                    paint_empty.setStrokeWidth(2);
                    canvas.drawRect(x1, y1, x2, y2, paint_empty);

                } else {
                    //Set border square
                    Paint paint_bg = new Paint();
                    Bitmap bitmap = CardImages[CardMatrix[i][j]];
                    paint_bg.setStrokeWidth(2);
                    paint_bg.setStyle(Paint.Style.STROKE);
                    paint_bg.setColor(Color.TRANSPARENT);
                    canvas.drawRect(x1, y1, x2, y2, paint_bg);
                    //Set position fill picture for square
                    canvas.drawBitmap(bitmap, x1 + 1, y1 + 1, null);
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
     * A second tap on another cell of the same type tries to connect the pair, and a tap on a
     * different type drops the selection. Tapping the selected card again changes nothing.
     */
    private void CardClick(int x, int y) {
        // x is a column and y is a row of the padded grid. Border cells, and cells already
        // cleared, hold -1 and ignore taps, as does the whole board while a matched pair waits
        // to be removed.
        if (CardMatrix[y][x] == -1 || DrawPath_) {
            return;
        }
        if (!CardSelected) {
            CardSelected = true;
            CardX = x;
            CardY = y;
            invalidate();
        } else if (x != CardX || y != CardY){
            if (CardMatrix[y][x] == CardMatrix[CardY][CardX]) {
                // Clear both cards temporarily so the route search can reach them
                int n = CardMatrix[y][x];
                CardMatrix[y][x] = -1;
                CardMatrix[CardY][CardX] = -1;

                // MAX_VALUE means no route yet; FindRoute lowers it whenever it reaches the target
                // by a shorter path.
                rCount = Integer.MAX_VALUE;
                tCount = 0;

                // Searches from the second card toward CardX and CardY. Direction.None marks the
                // start so that the first move is not counted as a turn.
                FindRoute(x, y, Direction.None);

                // Cards are restored straight away, so they stay drawn under the route until the
                // thread removes them.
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
                    // During that second, CurX/CurY and CardX/CardY must not change, because the
                    // thread reads them after the sleep, so CardClick ignores taps until then.
                    DrawPath_ = true;
                    // The one-second pause runs on its own thread so the UI thread keeps drawing.
                    // That is also why this code uses postInvalidate instead of invalidate.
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
                            CardMatrix[CurY][CurX] = -1;
                            CardMatrix[CardY][CardX] = -1;
                            // Only levels 1 to 4 shift cards; level 0 or above 4 leaves the grid
                            // as it is. The shift runs along the row or column of CardX and CardY.
                            switch (Leve) {
                                case 1:
                                    Left();
                                    break;
                                case 2:
                                    Right();
                                    break;
                                case 3:
                                    Top();
                                    break;
                                case 4:
                                    Bottom();
                                    break;
                            }
                            RemainingCount -= 2;
                            CardSelected = false;

                            // Board cleared. A normal win adds this board's Score to the total and
                            // advances the level; the onTick of the timer then opens the win
                            // dialog.
                            if (RemainingCount == 0) {
                                if (!gameover)  {
                                            Leve++;
                                            winScore+= Score;
                                            countreplay=3;
                                            if (Start.is_sound_on)   {
                                            winner.start();
                                            }
                                            if (highScore < winScore) {
                                                highScore = winScore;
                                            }
                                            if (winScore>bestScore) {
                                                bestScore = winScore;
                                            }
                                            // The best score is written under "H_SCORE_MEDIUM"
                                            // only when it beats the saved value. apply() writes
                                            // it in the background.
                                            if (MainActivity.savehighScore < bestScore) {
                                                MainActivity.savehighScore = bestScore;
                                                SharedPreferences.Editor editor = MainActivity.settings.edit();
                                                editor.putInt("H_SCORE_MEDIUM",bestScore);
                                                editor.apply();
                                            }

                                } else {
                                        // Clearing a board while gameover is set spends a replay
                                        // instead of counting as a win.
                                        lose="";
                                        gameover = false;
                                        countreplay--;
                                        if ( countreplay < 0 ) {
                                            winScore = 0;
                                            Leve = 0;
                                            countreplay = 3;
                                        }
                                }
                                health = 0;
                                Score = 0;
                            }
                            postInvalidate();
                        }
                    }).start();
                } else {
                    // Same type but no route with at most two turns, so the selection is dropped.
                    CardSelected = false;
                    if (Start.is_sound_on)   {
                    no_.start();
                    }
                    invalidate();
                }
            } else {
                // Different types. If the board is already lost, this tap also spends a replay.
                CardSelected = false;
                if (Start.is_sound_on)   {
                no_.start();
                }
                if (gameover)  {
                    lose="";
                    gameover = false;
                    countreplay--;
                    if ( countreplay < 0 ) {
                        winScore = 0;
                        Leve = 0;
                        countreplay = 3;
                    }
                    health = 0;
                    Score = 0;
                }
                invalidate();
            }
        }
    }

    /**
     * Moves row CardY, columns CardX + 1 to GameWidth + 1, one step left. The border -1 fills
     * column GameWidth; for example, with CardX 3, columns 4 to 9 move to 3 to 8.
     */
    public void Left() {
        for (int i = CardX; i <=GameWidth; ++i) {
            CardMatrix[CardY][i] = CardMatrix[CardY][i+1];
        }
    }

    /**
     * Moves row CardY, columns 0 to CardX - 1, one step right, so column 1 takes the border's -1.
     */
    public void Right() {
        for (int i = CardX; i >=1; --i) {
            CardMatrix[CardY][i] = CardMatrix[CardY][i-1];
        }
    }

    /**
     * Moves column CardX, rows 0 to CardY - 1, one step down, so row 1 takes the border's -1.
     */
    public void Top() {
        for (int i = CardY; i >=1; --i) {
            CardMatrix[i][CardX] = CardMatrix[i-1][CardX];
        }
    }

    /**
     * Moves column CardX, rows CardY + 1 to GameHight + 1, one step up, so row GameHight takes the
     * border's -1.
     */
    public void Bottom() {
        for (int i = CardY; i <=GameHight; ++i) {
            CardMatrix[i][CardX] = CardMatrix[i+1][CardX];
        }
    }

    // Depth-first search for the shortest route with at most two turns
    private void FindRoute(int x, int y, Direction dir) {
        // Bounds include the border ring, so a route may leave the card area and come back.
        if (0 <= x && x <= GameWidth + 1 && 0 <= y && y <= GameHight + 1) {
            // Only -1 cells can be entered; cards and cells already on this route (-2) block it.
            if (CardMatrix[y][x] != -1) {
                return;
            }
            tX[tCount] = x;
            tY[tCount] = y;
            directions[tCount] = dir;
            // Counts turns including this step before tCount grows, so a step that makes a third
            // turn leaves nothing behind.
            if (CountTurn(directions, tCount + 1) > 2) {
                return;
            }
            tCount++;
            // Marks the cell as on the route so it is not entered twice in one path.
            CardMatrix[y][x] = -2;
            if (x == CardX && y == CardY) {
                // Lengths are counted in cells, endpoints included; for example, two cards side by
                // side give rCount 2.
                if (tCount < rCount) {
                    rCount = tCount;
                    for (int i = 0; i < tCount; ++i) {
                        rX[i] = tX[i];
                        rY[i] = tY[i];
                    }
                }
            } else {
                FindRoute(x - 1, y, Direction.Left);
                FindRoute(x + 1, y, Direction.Right);
                FindRoute(x, y - 1, Direction.Up);
                FindRoute(x, y + 1, Direction.Down);
            }
            // Backtracking restores -1. This is correct because every entered cell was -1, and
            // CardClick then puts back the two cards it cleared.
            tCount--;
            CardMatrix[y][x] = -1;
        }
    }

    /**
     * Indices start at 2 because directions[0] is the start's None. For None, Right, Right, Down,
     * Down, Left with count 6, turns occur at 3 and 5, so n = 2 and the path is allowed; one more
     * Up would make 3.
     */
    private int CountTurn(Direction[] directions, int count) {
        int n = 0;
        for (int i = 2; i < count; ++i) {
            if (directions[i-1] != directions[i]) {
                n++;
            }
        }
        return n;
    }

    private void FindRouteBFS(int srcX, int srcY) {
        final int Max = (GameHight + 2) * (GameWidth + 2);
        BlockingQueue<Node> queue = new ArrayBlockingQueue<Node>(Max);

        int[] path = new int[Max];

        for (int i = 0; i < Max; ++i) {
            path[i] = 0;
        }

        path[srcY * 10 + srcX] = -1;
        queue.add(new Node(srcX, srcY, 0));

        while (!queue.isEmpty()) {
            Node node = queue.poll();
            if (node.x == CardX && node.y == CardY) {
                rCount = node.Level + 1;
                for (int i = 0; i < rCount; ++i) {
                    rX[rCount - i - 1] = node.x;
                    rY[rCount - i - 1] = node.y;
                    int tmp = path[node.y * node.x];
                    node.x = tmp % 10;
                    node.y = tmp / 10;
                }
                return;
            }

            if (node.Level < 3) {
                for (int i = 0; i < 4; ++i) {
                    int x = node.x + dX[i];
                    int y = node.y;
                    while (0 <= x && x <= GameWidth + 1
                            && 0 <= y + dY[i] && y + dY[i] <= GameHight + 1
                            && CardMatrix[y + dY[i]][x] == -1) {
                        y += dY[i];

                        if (path[y * 10 + x] == 0) {
                            path[y * 10 + x] = node.y * 10 + node.x;
                            queue.add(new Node(x, y, node.Level + 1));
                        }
                        x += dX[i];
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas)  {
        DrawBG(canvas);
        // The route is drawn after the cards so it lies over them.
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
        Paint watch = new Paint();
        watch.setColor(Color.YELLOW);
        watch.setTextSize(Rect_textSize);
        canvas.drawText ("Best: "+ bestScore, 4, Space_height + Tp_textSize+
                getHeight()/50, p);
        // Yellow bar of width Rect_width / 5 * 4, centred; at width 480 and density 1.5, that is
        // 324 px starting at x = 78.
        canvas.drawRect((getWidth() - Rect_width / 5*4) / 2,
                (getWidth()/50) - (4 * density),
                ((getWidth() - Rect_width / 5*4) / 2) + Rect_width / 5*4,
                Rect_height , r);
        // Red bar with the same left edge, of width timer * density / 5 * 4. At 270 s it covers
        // the yellow bar; at 135 s it covers half of it.
        canvas.drawRect((getWidth() - Rect_width / 5*4) / 2,
                (getWidth()/50) - (4 * density),
                ((getWidth() - Rect_width / 5*4) / 2) + (timer*density)/5*4, Rect_height, paint);
        canvas.drawText(" "+lose, (getWidth()/2) - (20 * density),
                (getWidth()/50) - (6 * density) + (Rect_textSize),watch );
        canvas.drawText( "L: "+ Leve, getWidth()/6*2 + (4 * density), Space_height + Tp_textSize+
                getHeight()/50, p);
        // While cards remain, this board's Score is shown. After a clear, it shows winScore
        // divided by Leve, the average per board.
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The click sound plays only for a first tap, not the one that completes a pair.
            if (!CardSelected) {
             if (Start.is_sound_on)   {
                Click.start();
             }
            }
            // With cells of 51 by 55 px, a tap at (100, 200) maps to column 1, row 3.
            int x = (int) (event.getX() / CardSizeW);
            int y = (int) (event.getY() / CardSizeH);
            // Accepts columns 0 to 8 and rows 0 to 13. The border cells in that range hold -1, so
            // CardClick ignores them.
            if (0 <= x && x <= GameWidth
                && 0 <= y && y <= GameHight ) {
                CardClick(x, y);
            }
        }
        tEnd = System.currentTimeMillis();
        tDelta =  tEnd - tStart;
        // Runs for every touch event, not just ACTION_DOWN, giving 270 minus whole seconds since
        // NewGame.
        health = 270 - (long) (tDelta / 1000.0);
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    private void Timer() {
        CountDownTimer = new CountDownTimer((270 * 1000),1000 ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come every 1000 ms, so timer falls in whole seconds.
                timer = millisUntilFinished / 1000;
                invalidate();
                if (timer < 0) {
                    timer =0;
                }
                // Board cleared with time left: the countdown stops and the win dialog opens on
                // the next tick.
                if (RemainingCount == 0 && timer > 0)
                {
                    CountDownTimer.cancel();
                    showDialogNewGame();
                }
            }

            @Override
            public void onFinish() {
                if (timer == 0 && RemainingCount >=0){
                    if (Start.is_sound_on)   {
                        playerlose.start();
                    }
                    // gameover is set before the dialog so that showDialogNewGame picks the lose
                    // message and button.
                    gameover = true;
                    CountDownTimer.cancel();
                    showDialogNewGame();
                }
            }
        }.start();
    }

    private void showDialogNewGame() {
        // The builder uses myContext. Because the dialog is not cancelable, only its single button
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        if (gameover) {
            builder.setMessage ("You Lose ?")
                    .setCancelable(false)
                    .setPositiveButton ( "rePlay" , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            lose="";
                            gameover = false;
                            // Replay spends one replay; when replays run out, total and level
                            // restart from 0. start() reruns the full 270-second countdown, and
                            // NewGame deals a fresh board.
                            countreplay--;
                            if ( countreplay < 0 ) {
                                winScore = 0;
                                Leve = 0;
                                countreplay=3;
                            }
                            health = 0;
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
                            // Leve was already raised by the removal thread, so this button only
                            // restarts the countdown and deals a new board.
                            timer = 270;
                            health = 0;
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
        int beginX, beginY;
        int endX, endY;
        // rX[0] is the second tapped card and rX[rCount - 1] is the first selected one. Lines join
        // cell centres; for example, cell (2, 3) with 51 by 55 px cells has its centre at (127,
        // 192).
        beginX = rX[0] * CardSizeW + CardSizeW / 2;
        beginY = rY[0] * CardSizeH + CardSizeH / 2;
        for (int i = 1; i < rCount; ++i) {
            endX = rX[i] * CardSizeW + CardSizeW / 2;
            endY = rY[i] * CardSizeH + CardSizeH / 2;
          canvas.drawLine(beginX, beginY, endX, endY, p4);

            beginX = endX;
            beginY = endY;
        }
    }

    public class Node {
        public int x;
        public int y;
        public int Level;
        public Node(int _x, int _y, int level) {
            x = _x;
            y = _y;
            Level = level;

        }
    }
    public int getScore() {
        // Returns only the current board's points, not the running total in winScore.
        return Score;
    }
}

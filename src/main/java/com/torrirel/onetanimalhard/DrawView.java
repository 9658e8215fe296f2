/*
 * Runs a tile-pairing board game on an Android view. NewGame deals 26 picture types, four of each,
 * into the 13×8 interior of a 15×10 matrix whose border ring stays empty (-1), and onDraw paints
 * that matrix along with a score row and a time bar. A touch is mapped to a cell and passed to
 * CardClick, which keeps the first card selected and, when a second card has the same type, calls
 * FindRoute to look through empty cells for a route with at most two turns. A found route is shown
 * for one second by a background thread, which then empties both cells, may slide a row or column
 * depending on Leve, and updates the win bookkeeping. A 260-second CountDownTimer drives the time
 * bar and opens the win or lose dialog, whose button restarts the timer and deals a new board.
 */
package com.torrirel.onetanimalhard;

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

import com.torrirel.onetanimal.R;
import com.torrirel.onetanimal.Start;

import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class DrawView extends View {
	/**
	 * Card picture sets. Init picks one by Start.theme_case and decodes entries 0 to CardNo-1, so
	 * any set it uses needs at least 26 ids; a card value in CardMatrix is an index into the
	 * chosen set.
	 */
	public static int[] ImagePath1_1 = new int[] {
			R.drawable.dragon1,
			R.drawable.dragon2,
			R.drawable.dragon3,
			R.drawable.dragon4,
			R.drawable.dragon5,
			R.drawable.dragon6,
			R.drawable.dragon7,
			R.drawable.dragon8,				
			R.drawable.dragon9,
			R.drawable.dragon10,
			R.drawable.dragon11,
			R.drawable.dragon12,
			R.drawable.dragon13,
			R.drawable.dragon14,
			R.drawable.dragon15,
			R.drawable.dragon16,	
			R.drawable.dragon17,
			R.drawable.dragon18,
			R.drawable.dragon19,
			R.drawable.dragon20,
			R.drawable.dragon21,
			R.drawable.dragon22,
			R.drawable.dragon23,
			R.drawable.dragon24,
			R.drawable.dragon25,
			R.drawable.dragon26
};
	public static int[] ImagePath2 = new int[] {
		    R.drawable.food1,
		    R.drawable.food2,
		    R.drawable.food3,
		    R.drawable.food4,
		    R.drawable.food5,
		    R.drawable.food6,
		    R.drawable.food7,
		    R.drawable.food8,				
		    R.drawable.food9,
		    R.drawable.food10,
		    R.drawable.food11,
		    R.drawable.food12,
		    R.drawable.food13,
		    R.drawable.food14_2,
		    R.drawable.food15,
		    R.drawable.food16,	
		    R.drawable.food17,
		    R.drawable.food18,
		    R.drawable.food19_2,
		    R.drawable.food20,
		    R.drawable.food21_2,
		    R.drawable.food22,				
		    R.drawable.food23,
		    R.drawable.food24_2,
		    R.drawable.food25,
            R.drawable.food26
};
	public static int[] ImagePath3 = new int[] {
		    R.drawable.dogcat1,
		    R.drawable.dogcat2,
		    R.drawable.dogcat3_2,
		    R.drawable.dogcat4,
		    R.drawable.dogcat5,
		    R.drawable.dogcat6,
		    R.drawable.dogcat7,
		    R.drawable.dogcat8,
			R.drawable.dogcat9,
			R.drawable.dogcat10,
			R.drawable.dogcat11,
			R.drawable.dogcat12,				
			R.drawable.dogcat13,
			R.drawable.dogcat14,
			R.drawable.dogcat15,
			R.drawable.dogcat16,	
			R.drawable.dogcat17,
			R.drawable.dogcat18,
			R.drawable.dogcat19_2,
			R.drawable.dogcat20,
			R.drawable.dogcat21,
			R.drawable.dogcat22,				
			R.drawable.dogcat23,
			R.drawable.dogcat24,
			R.drawable.dogcat25,
            R.drawable.dogcat26
};
	public static int[] ImagePath4 = new int[] {
		    R.drawable.newyear1,
		    R.drawable.newyear2,
		    R.drawable.newyear3,
		    R.drawable.newyear4,
		    R.drawable.newyear5,
		    R.drawable.newyear6,
		    R.drawable.newyear7,
		    R.drawable.newyear8_2,				
		    R.drawable.newyear9,
			R.drawable.newyear10_2,
			R.drawable.newyear11,
			R.drawable.newyear12,
			R.drawable.newyear13,
			R.drawable.newyear14,
			R.drawable.newyear15,
			R.drawable.newyear16,	
			R.drawable.newyear17,
			R.drawable.newyear18,
			R.drawable.newyear19,
			R.drawable.newyear20,
			R.drawable.newyear21,
			R.drawable.newyear22_2,
			R.drawable.newyear23_2,				
			R.drawable.newyear24,
			R.drawable.newyear25,
            R.drawable.newyear26
};
	public static int[] ImagePath5 = new int[] {
		    R.drawable.fruit1,
		    R.drawable.fruit2,
		    R.drawable.fruit3,
		    R.drawable.fruit4,
		    R.drawable.fruit5,
		    R.drawable.fruit6,
		    R.drawable.fruit7,
		    R.drawable.fruit8,				
		    R.drawable.fruit9,
			R.drawable.fruit10,
			R.drawable.fruit11,
			R.drawable.fruit12,
			R.drawable.fruit13,
			R.drawable.fruit14,
			R.drawable.fruit15,
			R.drawable.fruit16,	
			R.drawable.fruit17,
			R.drawable.fruit18,
			R.drawable.fruit19,
			R.drawable.fruit20,
			R.drawable.fruit21,
			R.drawable.fruit22,
			R.drawable.fruit23,				
			R.drawable.fruit24,
			R.drawable.fruit25,
            R.drawable.fruit26
};
	/**
	 * Alternate set for theme 5, which Init picks only once bestScore is at least 1040 and the
	 * random ran_imagepath is a multiple of 3.
	 */
	public static int[] ImagePath5_1 = new int[] {
			R.drawable.fruit1,
			R.drawable.fruit2,
			R.drawable.fruit5,
			R.drawable.fruit6,
			R.drawable.fruit7,
			R.drawable.fruit9,
			R.drawable.fruit12,
			R.drawable.fruit15,
			R.drawable.fruit16,	
			R.drawable.fruit17,
			R.drawable.fruit22,
			R.drawable.fruit23,				
			R.drawable.fruit24,
			R.drawable.fruit26, 
			R.drawable.fruit27,
			R.drawable.fruit28,
			R.drawable.fruit29,
			R.drawable.fruit30,
			R.drawable.fruit31,
			R.drawable.fruit32,				
			R.drawable.fruit33,
			R.drawable.fruit34,
			R.drawable.fruit35,
			R.drawable.fruit36,					
			R.drawable.fruit37,
			R.drawable.fruit38
};
	public static int[] ImagePath6 = new int[] {
		    R.drawable.cake1,
		    R.drawable.cake2,
		    R.drawable.cake3,
		    R.drawable.cake4,
		    R.drawable.cake5,
		    R.drawable.cake6,
		    R.drawable.cake7,
		    R.drawable.cake8,				
		    R.drawable.cake9,
			R.drawable.cake10,
			R.drawable.cake11,
			R.drawable.cake12,
			R.drawable.cake13,
			R.drawable.cake14,
			R.drawable.cake15,
			R.drawable.cake16,	
			R.drawable.cake17,
			R.drawable.cake18,
			R.drawable.cake19,
			R.drawable.cake20,
			R.drawable.cake21,
			R.drawable.cake22,
			R.drawable.cake23,				
			R.drawable.cake24,
			R.drawable.cake25,
            R.drawable.cake26
};
	public static int[] ImagePath7 = new int[] {
			R.drawable.car1,
			R.drawable.car2,
			R.drawable.car3,
			R.drawable.car4,
			R.drawable.car5,
			R.drawable.car6,
			R.drawable.car7,
			R.drawable.car8,				
			R.drawable.car9,
			R.drawable.car10,
			R.drawable.car11,
			R.drawable.car12,
			R.drawable.car13,
			R.drawable.car14,
			R.drawable.car15,
			R.drawable.car16,	
			R.drawable.car17,
			R.drawable.car18,
			R.drawable.car19,
			R.drawable.car20,
			R.drawable.car21,
			R.drawable.car22,
			R.drawable.car23,				
			R.drawable.car24,
			R.drawable.car25,
            R.drawable.car26
};
	/**
	 * Alternate set for theme 7, picked when bestScore is at least 1040 and ran_imagepath is a
	 * multiple of 4 but not of 5.
	 */
	public static int[] ImagePath7_1 = new int[] {
			R.drawable.moto_others1,
			R.drawable.moto_others2,
			R.drawable.moto_others3,
			R.drawable.moto_others4,	
			R.drawable.moto_others5,
			R.drawable.moto_others6,
			R.drawable.moto_others7,
			R.drawable.moto_others8,				
			R.drawable.moto_others9,
			R.drawable.moto_others10,
			R.drawable.moto_others11,
			R.drawable.moto_others12,
			R.drawable.moto_others13,
			R.drawable.moto_others14,
			R.drawable.moto_others15,
			R.drawable.moto_others16,	
			R.drawable.moto_others17,
			R.drawable.moto_others18,
			R.drawable.moto_others19,
			R.drawable.moto_others20,
			R.drawable.moto_others21,
			R.drawable.moto_others22,				
			R.drawable.moto_others23,
			R.drawable.moto_others24,
			R.drawable.moto_others25,	
			R.drawable.moto_others26
	};
	/**
	 * Alternate set for theme 7, picked when bestScore is at least 1040 and ran_imagepath is a
	 * multiple of 5 (0, 5 or 10).
	 */
	public static int[] ImagePath7_2 = new int[] {
			R.drawable.flower1,
			R.drawable.flower2,
			R.drawable.flower3,
			R.drawable.flower20,	
			R.drawable.flower6,
			R.drawable.flower8,
			R.drawable.flower7,
			R.drawable.flower17,				
			R.drawable.flower16,
			R.drawable.flower10,
			R.drawable.flower11,
			R.drawable.flower12,
			R.drawable.flower13,
			R.drawable.flower14,
			R.drawable.cuteicon6,
			R.drawable.cuteicon10_2,	
			R.drawable.cuteicon16,
			R.drawable.cuteicon22,
			R.drawable.cuteicon1,
			R.drawable.cuteicon2,
			R.drawable.cuteicon3,
			R.drawable.cuteicon4,				
			R.drawable.cuteicon9,
			R.drawable.cuteicon12,
			R.drawable.cuteicon13,	
			R.drawable.cuteicon15,
	};
	// Ảnh
	public static int[] ImagePath8 = new int[] {
		    R.drawable.candy1,
		    R.drawable.candy2_2,
		    R.drawable.candy3_3,
		    R.drawable.candy4_3,
		    R.drawable.candy5,
		    R.drawable.candy6_2,
		    R.drawable.candy7,
		    R.drawable.candy8_3,				
		    R.drawable.candy9_3,
			R.drawable.candy10_3,
			R.drawable.candy11,
			R.drawable.candy12_2,
			R.drawable.candy13_3,
			R.drawable.candy14_2,
			R.drawable.candy15_2,
			R.drawable.candy16_3,	
			R.drawable.candy17_2,
			R.drawable.candy18_2,
			R.drawable.candy19_2,
			R.drawable.candy20_3,
			R.drawable.candy21,
			R.drawable.candy22_2,
			R.drawable.candy23_3,				
			R.drawable.candy24,
			R.drawable.candy25_3,
            R.drawable.candy26
};
    /**
     * Set by Init to the chosen theme's array; it is static, so every DrawView shares the last
     * choice.
     */
    public static int[] ImagePath;

    /**
     * CardX and CardY hold the column and row of the first selected card, the target that
     * FindRoute searches toward.
     */
    int CardX, CardY, Score = 0, ran_imagepath = 0;
    /**
     * 26 types × 4 copies = 104 cards, which fill the 8 columns × 13 rows exactly; the matrix adds
     * one empty border cell on each side, giving 10×15.
     */
    final int CardNo = 26, PicCount = 4, GameWidth = 8, GameHight = 13;
	/**
	 * Replays left before progress is wiped. It starts at 3, so the fourth loss in a row takes it
	 * to -1 and resets winScore and Leve.
	 */
	public static int countreplay = 3;
    boolean gameover = false;
	/**
	 * True while one card is selected and the next tap should try to pair with it.
	 */
	Boolean CardSelected;
    /**
     * Indexed [row][column]: -1 is an empty cell, -2 marks a cell on the route FindRoute is
     * currently exploring, and 0..25 is a card type.
     */
    int[][] CardMatrix;
    private Bitmap[] CardImages;
    /**
     * tX/tY hold the route FindRoute is exploring and rX/rY the shortest route found so far; 150
     * slots cover all 10×15 cells.
     */
    int[] tX, tY, rX, rY;
    com.torrirel.onetanimal.Direction[] routeDirections;
    /**
     * CurX/CurY keep the second card of a matched pair for the removal thread. rCount is
     * Integer.MAX_VALUE while no route has been found. RemainingCount counts cards still on the
     * board.
     */
    int CurX, CurY, tCount, rCount, RemainingCount, BuocDiChuyen;
    /**
     * health is the number of seconds left, computed from tStart in onTouchEvent.
     */
    long tStart, tEnd, tDelta, elapsedSeconds, health = 0, reset = 0;

    /**
     * A full board is worth 52 pairs × 20 = 1040 points. bestScore starts from the saved high
     * score when the class is first initialised.
     */
    public static int winScore = 0, bestScore = MainActivity.savehighScore;
    /**
     * Drawn beside the time bar by onDraw; every reset path sets it to an empty string.
     */
    String lose = "";
    public Context myContext;
    private String str_time;
    /**
     * Static, so the timer created by the most recent view is the one the dialogs restart and the
     * timer callbacks cancel.
     */
    public static CountDownTimer CountDownTimer;
    private MediaPlayer no_,Click,pair, winner, playerlose;
	/**
	 * Seconds left, copied from each tick. It starts at 260 to match the 260000 ms countdown and
	 * scales the red time bar.
	 */
	private long timer = 260;
	/**
	 * Derived from the static winScore when the view is built: for example, winScore 2080 gives
	 * level 2. The removal thread uses it to choose a slide: 1 left, 2 right, 3 top, 4 bottom; any
	 * other value means no slide.
	 */
	int Leve = winScore/1040;
	private int highScore;
	public int Td_highScore_px_x = 330, Td_highScore_px_y = 24, Td_bestScore_px_x = 0, Td_bestScore_px_y = 24;
	/**
	 * dp values turned into pixels, for example 330 dp at density 2 is 660 px.
	 */
	final int Td_highScore_x = (int)(Td_highScore_px_x*getResources().getDisplayMetrics().density), Td_highScore_y = (int)(Td_highScore_px_y*getResources().getDisplayMetrics().density), Td_bestScore_y = (int)(Td_bestScore_px_y*getResources().getDisplayMetrics().density);
	final float Tp_textSize = 14 * getResources().getDisplayMetrics().density, Space_height = 4 * getResources().getDisplayMetrics().density, Space_lose = 4 *getResources().getDisplayMetrics().density, Rect_textSize = 14 * getResources().getDisplayMetrics().density, Rect_height = 14* getResources().getDisplayMetrics().density;
	final float density = getResources().getDisplayMetrics().density, Rect_width = 260*density;
	/**
	 * Pixel size of one matrix cell. DrawBG recomputes it from the view size, and onTouchEvent
	 * divides touch coordinates by it.
	 */
	public int CardSizeW = 34, CardSizeH = 34;
	private int[] ImagePath1 = {
		    R.drawable.image1,
		    R.drawable.image2,
		    R.drawable.image3,
		    R.drawable.image4_2,
		    R.drawable.image5,
		    R.drawable.image6,
		    R.drawable.image7_2,
		    R.drawable.image8_2,				
		    R.drawable.image9,
			R.drawable.image10,
			R.drawable.image11_2,
			R.drawable.image12,
			R.drawable.image13_2,
			R.drawable.image14,
			R.drawable.image10_2,
			R.drawable.image16,	
			R.drawable.image17,
			R.drawable.image18,
			R.drawable.image19,
			R.drawable.image20,
			R.drawable.image21_2,
			R.drawable.image8_3,		
			R.drawable.image10_3,
			R.drawable.image24,
			R.drawable.image25,
			R.drawable.image26
};
	/**
	 * True while a matched route is on screen. CardClick ignores taps then, and onDraw draws the
	 * route.
	 */
	Boolean DrawPath_ = false;

	public final int width = 480, height = 800;

	// Hướng dịch chuyển: phải, xuống, trái, lên
	int[] dX = { 1, 0, -1, 0 }, dY = { 0, 1, 0, -1 };

	/**
	 * Init must run before NewGame, because Init allocates CardMatrix, which NewGame fills. The
	 * countdown starts as soon as the view is built.
	 */
	public DrawView (Context context) {
		super(context);
		Init();
		NewGame();
		InitSound(context);
		myContext = context;
		Timer();
	}
	
	/**
	 * Handles a tap on cell (x, y) in matrix coordinates. The first tap on a card selects it, a
	 * tap on the same card again does nothing, and a second different card tries to make a pair
	 * with it. While a matched pair waits to be removed, taps do nothing.
	 */
	private void CardClick(int x, int y) {
		// Tapping an empty cell does nothing, and neither does tapping while a route is still on
		// screen.
		if (CardMatrix[y][x] == -1 || DrawPath_) {
			// Nếu ô này đã ăn rồi thì không có hiệu lực gì hết;
		} else {
			if (!CardSelected) { // Chưa có ô nào ngoài ô này được chọn
				CardSelected = true;
				CardX = x;
				CardY = y;
				invalidate();
			} else {
				if (x == CardX && y == CardY) {
				} else { // Kiểm tra xem 2 ô được chọn có ăn nhau được hay không
					// Cards of the same type still need a connecting route; cards of different
					// types are rejected in the else branch.
					if (CardMatrix[y][x] == CardMatrix[CardY][CardX]) {
						int ntmp = CardMatrix[y][x];
						// Khai báo tạm
						CardMatrix[y][x] = -1;
						CardMatrix[CardY][CardX] = -1;
						// Vét cạn tối đa 3 hướng để tìm ra đường đi.
						rCount = Integer.MAX_VALUE;
						// The search starts from the tapped card with no direction, so the first
						// step is not counted as a turn.
						tCount = 0;
						FindRoute(x, y, com.torrirel.onetanimal.Direction.None);
						// Both cards are restored at once; they are only cleared later by the
						// removal thread, after the route has been shown.
						CardMatrix[CardY][CardX] = CardMatrix[y][x] = ntmp;
						// Tìm được một đường đi hợp lệ.
						
							if (rCount != Integer.MAX_VALUE) {
								if (Start.is_sound_on) {
									pair.start();
								}
									// Each matched pair adds 20 to the score for the current
									// board.
									Score += 20;
								CurX = x;
								CurY = y;
								// Shows the route for one second off the UI thread, then removes
								// the pair. This is why postInvalidate is used here and not
								// invalidate. Taps are ignored until the pair is gone.
								DrawPath_ = true;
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
										// Both cards are cleared only after the one-second
										// display, so onDraw keeps showing them under the route
										// until then.
										CardMatrix[CurY][CurX] = -1;
										CardMatrix[CardY][CardX] = -1;
										// Slides the row or column of the first selected card into
										// the gap; for example, at level 1 Left pulls the cards to
										// the right of CardX one step left.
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
										// Two cards leave the board per match, so 104 cards reach
										// 0 after 52 matches.
										RemainingCount -= 2;
										CardSelected = false;
										if (RemainingCount == 0 ){
											// The board was cleared before time ran out: the level
											// goes up and this board's Score is added to winScore.
											if (gameover == false){
												Leve++;
											winScore += Score;
											countreplay = 3;
											if (Start.is_sound_on) {
												winner.start();
											}
											if (highScore < winScore) {
												highScore = winScore;
											}
											if (bestScore < winScore)
												bestScore = winScore;
											// The best score is saved only when it beats the value
											// already stored, under the key H_SCORE_HARD.
											if (MainActivity.savehighScore < bestScore) {
												MainActivity.savehighScore = bestScore;
												SharedPreferences.Editor editor = MainActivity.settings.edit();
												editor.putInt("H_SCORE_HARD", bestScore);
												editor.apply();
											}											
											}
											else {
												// The board was cleared after time had already run
												// out, which uses one replay, just as the lose
												// dialog does.
												lose = "";
												gameover = false;
												countreplay--;
											if (countreplay < 0) {
												winScore = 0;
												Leve = 0;
												countreplay = 3;
												}
										}
											// The per-board score and health start again from zero
											// for the next board.
											health = 0;
											Score = 0;									
										}
										postInvalidate();
									}
								}).start();
							} else { // Không có đường đi hợp lệ
								// Same type but no route with two turns or fewer: the selection is
								// dropped and the rejection sound plays.
								CardSelected = false;
								if (Start.is_sound_on) {
									no_.start();
								}
								invalidate();
							}							
					} else {
						// Different types: the selection is dropped, so the next tap starts a new
						// selection.
						CardSelected = false;
						if (Start.is_sound_on) {
							no_.start();
						}
						// Once time has run out, a wrong pair uses a replay with the same counter
						// rules as the lose dialog.
						if (gameover) {
							lose = "";
							gameover = false;
							countreplay--;
							if (countreplay < 0) {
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
		}

	}

	/**
	 * Counts direction changes in r[1..Max-1]. Index 0 holds None, so the loop starts at 2 and the
	 * first move is not a turn. Example: None, Left, Left, Up, Up, Right gives 2 turns.
	 */
	private int CountTurn(com.torrirel.onetanimal.Direction[] r, int Max) {
		int count = 0;
		for (int i = 2; i < Max; i++)
			if (r[i-1] != r[i]) {
				count += 1;
			}
		return count;
	}

	/**
	 * Rescales every card bitmap on each draw, then paints all 15×10 cells, border included, with
	 * each cell's image offset one pixel inside it.
	 */
	private void DrawBG(Canvas canvas) {
		
		for (int j = 0; j < CardNo; j++) {
			// At 480×800 a bitmap becomes (480-36)/9 = 49 by (800-56)/14 = 53 pixels, a little
			// smaller than the 51×55 cell, which leaves a margin.
			CardImages[j] = Bitmap.createScaledBitmap(CardImages[j], (getWidth() - 36) / 9,	(getHeight() - 56) / 14, true);
		}
		
		canvas.drawColor(Color.TRANSPARENT);
		for (int i = 0; i <= 14; i++)
			for (int j = 0; j <= 9; j++) {
				// Cell size at 480×800: width (480-18)/9 = 51, height (800-28)/14 = 55.
				CardSizeH = (getHeight()-28)/14;
                CardSizeW = (getWidth()-18)/9;
				int x = j * CardSizeW;
				int y = i * CardSizeH;
                int x2 = x+CardSizeW;
				int y2 = y+CardSizeH;
				// An empty cell gets a transparent rectangle, so nothing shows there.
				if (CardMatrix[i][j] == -1) {
					// Xoá ô này đi
					Paint p1 = new Paint();
					p1.setColor(Color.TRANSPARENT);
					p1.setStrokeWidth(2);
					canvas.drawRect(x, y, x2, y2, p1);
				} else {					
					// Vẽ hình ảnh lên
					Paint p2 = new Paint();
					Bitmap bm = CardImages[CardMatrix[i][j]];
					p2.setStrokeWidth(2);
					p2.setStyle(Paint.Style.STROKE);
					p2.setColor(Color.TRANSPARENT);
					canvas.drawRect(x, y, x2, y2,p2);
					canvas.drawBitmap(bm, x+1, y+1, null); 
					// A red 4-pixel outline marks the first selected card.
					if (CardSelected == true) {
						if (CardX == j && CardY == i) {
							final Paint pSelected;
							pSelected = new Paint();
							pSelected.setColor(Color.RED);
							pSelected.setStyle(Paint.Style.STROKE);
							pSelected.setStrokeWidth(4);
							canvas.drawRect(x, y, x2, y2, pSelected);
						}
					}
				}				
			}
	}

	// DFS
	private void FindRoute(int x, int y, com.torrirel.onetanimal.Direction d) {
		// The route may pass through the border ring (x 0..9, y 0..14), which lets it go around
		// the outside of the cards.
		if (x < 0 || x > 9 || y < 0 || y > 14)
			return;

		// Only empty cells can be entered. Cards block the route, and -2 blocks cells already on
		// the current route, which prevents loops.
		if (CardMatrix[y][x] != -1)
			return;

		tX[tCount] = x;
		tY[tCount] = y;
		// The direction of the step into this cell is stored so CountTurn can count the bends so
		// far.
		routeDirections[tCount] = d;

		// Any route with more than two turns is pruned here, before the search goes deeper.
		int total = CountTurn(routeDirections, tCount + 1);
		if (total > 2)
			return;

		tCount++;
		CardMatrix[y][x] = -2; // tạm thời

		// Tìm thấy 1 đường đi
		if (x == CardX && y == CardY) {
			// Keeps the route with the fewest cells, endpoints included. rCount is the cell count
			// that DrawPath walks through.
			if (tCount < rCount) {
				rCount = tCount;
				int i;
				for (i = 0; i < tCount; i++) {
					rX[i] = tX[i];
					rY[i] = tY[i];
				}
			}
		} else {
			// Explores every direction. The search covers all routes with two turns or fewer, not
			// only the first one found.
			FindRoute(x - 1, y, com.torrirel.onetanimal.Direction.Left);
			FindRoute(x + 1, y, com.torrirel.onetanimal.Direction.Right);
			FindRoute(x, y - 1, com.torrirel.onetanimal.Direction.Up);
			FindRoute(x, y + 1, com.torrirel.onetanimal.Direction.Down);
		}
		tCount--;
		CardMatrix[y][x] = -1;
	}
	
    /**
     * Breadth-first alternative to FindRoute. Each Node's Level counts the straight segments taken
     * from the start, so routes stop at 3 segments, which is 2 turns.
     */
    private void FindRouteBFS(int xStart, int yStart) {
        BlockingQueue<Node> que = new ArrayBlockingQueue<Node>(150);
        int i, x, y;
        int[] prevCell = new int[150];
        for (i = 0; i < 150; i++)
            prevCell[i] = 0;

        // prevCell stores each cell's parent as y*10+x; 0 means not reached yet, and the start
        // cell is marked -1.
        prevCell[yStart * 10 + xStart] = -1;

        que.add(new Node(xStart, yStart, 0));
        while (!que.isEmpty()) {
            Node curCell = que.poll();
            // dẫ tới đích
            if (curCell.x == CardX && curCell.y == CardY) {
                rCount = curCell.Level + 1;
			
                for (i = rCount - 1; i >= 0; i--) {
                    rX[i] = curCell.x;
                    rY[i] = curCell.y;
                    // chuyển lại tọa độ loại 1 chiều thành 2 chiều
                    int tmp = prevCell[curCell.y * curCell.x];
                    curCell.x = tmp % 10;
                    curCell.y = tmp / 10;
                }
                break;
            } else { 
                // Quét 4 hướng, thử đẩy các ô hợp lệ vào hàng đợi
                if (curCell.Level < 3) {
                    // From each cell, slides in a straight line in all four directions through
                    // empty cells, queueing each newly reached cell one segment deeper.
                    for (i = 0; i < 4; i++) {
                        x = curCell.x + dX[i]; 
                        y = curCell.y + dY[i];
                        while (x >= 0 && x < 10 && y >= 0 && y < 15
                        && CardMatrix[y][x] == -1) {
                            // Nếu ô này chưa có kí hiệu cha - đường đi của nó
                            // thì thêm nó vào đường đi.
                            if (prevCell[y * 10 + x] == 0) {
                                // A cell is queued only while its prevCell entry is still 0, so
                                // the queue stays within its capacity of 150.
                                prevCell[y * 10 + x] = curCell.y * 10 + curCell.x;
                                que.add(new Node(x, y, curCell.Level + 1));
                            }
                            x += dX[i];
                            y += dY[i];
                        }
                    }
                }
            }
        }
    }
	// Khoi tao
	private void Init() {

		// Load tat ca cac hinh
		CardImages = new Bitmap[CardNo];		
		// ran_imagepath is 0..13 and picks between a theme's normal and alternate sets.
		Random generator = new Random();
		ran_imagepath = generator.nextInt(14);
		for (int i = 0; i < CardNo; i++) {			
			if (Start.theme_case == 1){
				ImagePath = ImagePath1;
			} else if (Start.theme_case == 2){
				ImagePath = ImagePath2;
			} else if (Start.theme_case == 3){
				ImagePath = ImagePath3;
			} else if (Start.theme_case == 4){
				ImagePath = ImagePath4;
			} else if (Start.theme_case == 5){
				// For theme 5 the alternate set needs bestScore ≥ 1040 and ran_imagepath in {0, 3,
				// 6, 9, 12}.
				if (bestScore/1040 > 0 && ran_imagepath%3 == 0){
					ImagePath = ImagePath5_1;
				} else {
					ImagePath = ImagePath5;}
				} else if (Start.theme_case == 6){
				ImagePath = ImagePath6;
			} else if (Start.theme_case == 7){
					// The %5 test comes first, so 0 picks ImagePath7_2, while 4, 8 and 12 pick
					// ImagePath7_1.
					if (bestScore/1040 > 0 && ran_imagepath%5 == 0){
						 ImagePath = ImagePath7_2; 
						}
			else if (bestScore/1040 > 0 && ran_imagepath%4 == 0){
					 ImagePath = ImagePath7_1; 
					}
				else
					ImagePath = ImagePath7;
			} else {ImagePath = ImagePath8;}
			
			// Card type i is drawn with the bitmap decoded from entry i of the chosen set.
			CardImages[i] = BitmapFactory.decodeResource(getResources(), ImagePath[i]);
		}
		// Two more rows and two more columns than the playing area, for the empty border ring.
		CardMatrix = new int[GameHight + 2][GameWidth + 2];
		rX = new int[150];
		rY = new int[150];
		tX = new int[150];
		tY = new int[150];
		routeDirections = new com.torrirel.onetanimal.Direction[150];
	}

	private void InitSound(Context context) {
		no_ = MediaPlayer.create(context, R.raw.no);
		Click = MediaPlayer.create(context, R.raw.click);
		pair = MediaPlayer.create(context, R.raw.pair);
		winner = MediaPlayer.create(context, R.raw.applause);
		playerlose = MediaPlayer.create(context, R.raw.birds_death_1);
	}

	/**
	 * Counts down 260 s with one tick per second; each tick stores the seconds left in timer and
	 * redraws the bar.
	 */
	private void Timer(){
		CountDownTimer = new CountDownTimer(260000, 1000){
			@Override
			public void onFinish(){
				// Acts only when the last tick left timer at 0. It marks the game lost and shows
				// the lose dialog.
				if(timer == 0 && RemainingCount >=0){
					if (Start.is_sound_on) {
							playerlose.start();
						}
					gameover = true;
					CountDownTimer.cancel();	
							showDialogNewGame();
				}
			}
			
			@Override
			public void onTick(long milis){
				timer = milis/1000;
				invalidate();
				if(timer < 0){
					timer = 0;
				}
				// A cleared board with time left stops the countdown and opens the win dialog,
				// since gameover is false.
				if (RemainingCount == 0 && timer > 0){
					CountDownTimer.cancel();
					showDialogNewGame();
				}
			}
				
		}.start();
	}
	
	/**
	 * Non-cancelable dialog, so play can only go on through its button. Both buttons reset timer
	 * to 260, restart the shared countdown and deal a new board.
	 */
	private void showDialogNewGame(){
		AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		if (gameover==true){
		builder.setMessage("You Lose ?")
		.setCancelable(false)
		.setPositiveButton("rePlay", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			lose = "";
 			gameover = false;
 			// Losses use up the replay counter: 3, 2, 1, 0, and at -1 winScore and Leve reset and
 			// the counter returns to 3.
 			countreplay--;
			if (countreplay < 0) {
				winScore = 0;
				Leve = 0;
				countreplay = 3;
				}
			health = 0;
			Score = 0;
			timer = 260;
			CountDownTimer.start();
			NewGame();
				}
			});
		} else {			
			builder.setMessage("You Win ?")
			.setCancelable(false)
			.setPositiveButton("Level+", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				timer = 260;
				health = 0;
				// RemainingCount is set above zero before the next tick so the cleared-board check
				// in onTick cannot fire again; NewGame then sets it to 104.
				RemainingCount = 6;
				CountDownTimer.start();
				NewGame();
			}
		});
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}	
	
	/**
	 * Shifts column CardX upward from row CardY: each cell takes the value below it, and row 13
	 * takes the border row 14.
	 */
	public void Bottom(){
		 for (int i =CardY;i<=GameHight;i++){
			 CardMatrix[i][CardX]= CardMatrix[i+1][CardX];
         }	 
	 }	
	
	// DRAW PATH
    public void DrawPath(Canvas canvas) {
        // Joins the centres of the cells rX/rY[0..rCount-1] with red lines, using the same cell
        // size as DrawBG.
        int i, x1, y1, x2, y2;
        Paint p = new Paint();
        p.setColor(Color.RED);
        x1 = rX[0] * CardSizeW + CardSizeW / 2;
        y1 = rY[0] * CardSizeH + CardSizeH / 2;
        for (i = 1; i < rCount; i++) {
            x2 = rX[i] * CardSizeW + CardSizeW / 2;
            y2 = rY[i] * CardSizeH + CardSizeH / 2;
            canvas.drawLine(x1, y1, x2, y2, p);
            x1 = x2;
            y1 = y2;
        }
    }
	
	/**
	 * Shifts row CardY left from column CardX: each cell takes its right neighbour, and column 8
	 * takes the border column 9.
	 */
	public void Left(){
		 for (int i =CardX;i<=GameWidth;i++){
			 CardMatrix[CardY][i]= CardMatrix[CardY][i+1];
		 }	 
	 }	

	// Khoi tao
	public void NewGame() {
		// Each type starts with PicCount (4) copies left to deal.
		int[] CardTypes = new int[CardNo];
		for (int c = 0; c < CardNo; c++) {
			CardTypes[c] = PicCount;
		}
		int x, y;
		int l1;
		Random generator = new Random();

		// Khoi tao bang cho moi o = -1;
		for (y = 0; y <= 14; y++) {
			// Clears the whole 15×10 matrix, border included, so the ring is empty before dealing.
			for (x = 0; x <= 9; x++) {
				CardMatrix[y][x] = -1;
			}
		}

		// Ham dac biet, khoi tao ngau nhien cho cac game moi
		for (y = 1; y <= GameHight; y++) {
			for (x = 1; x <=GameWidth; x++) {
				// Chọn 1 phát sinh ngẫu nhiên một loại dữ liệu
				l1 = generator.nextInt(CardNo);
				// Redraws when a type has no copies left. The supply is exactly 104 copies for 104
				// cells, so every type ends at 0.
				while (CardTypes[l1] == 0) { // loại này đã dùng hết, chọn lại
					l1 = generator.nextInt(CardNo);
				}
				// Gán dữ liệu vào CardMatrix
				CardMatrix[y][x] = l1;
				// Sau khi gán ảnh, ảnh đó phải bị trừ đi 1
				CardTypes[l1]--;
			}
		}
		// 13 × 8 = 104 cards on a new board.
		RemainingCount = 104; // số ô còn lại chưa ăn
		CardSelected = false;
		// Dat lai thoi gian tinh toan
		tStart = System.currentTimeMillis();
	}

	/**
	 * Shifts row CardY right from column CardX: each cell takes its left neighbour, and column 1
	 * takes the border column 0.
	 */
	public void Right(){
		 for (int i =CardX;i>=1;i--){
			 CardMatrix[CardY][i]= CardMatrix[CardY][i-1];
	      }	 
		 }	

	/**
	 * Shifts column CardX downward from row CardY: each cell takes the value above it, and row 1
	 * takes the border row 0.
	 */
	public void Top(){
		 for (int i =CardY;i>=1;i--){
			 CardMatrix[i][CardX]= CardMatrix[i-1][CardX];
	      }	 
		 }	
	
	/**
	 * Draws the board first, then the route while a match is on screen, then the text row and the
	 * time bar on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
            DrawBG(canvas);
        if (DrawPath_) {
            DrawPath(canvas);
        }
        Paint p1 = new Paint();
        p1.setColor(Color.WHITE);
        p1.setTextSize(Tp_textSize);
        p1.setFakeBoldText(true);
        Paint p2 = new Paint();
        p2.setColor(Color.RED);
        p2.setTextSize(Rect_textSize);
        p2.setAntiAlias(true);
        p2.setFakeBoldText(true);
        Paint p3 = new Paint();
        p3.setColor(Color.YELLOW);
        p3.setTextSize(Rect_textSize);
        Paint p4 = new Paint();
        p4.setColor(Color.YELLOW);
        p4.setTextSize(Rect_textSize);
    	canvas.drawText("Best: "+ bestScore ,4,getHeight()/50 +Space_height+Tp_textSize,p1);
		// Yellow background of the time bar, 4/5 of 260 dp (208 dp) wide, centred horizontally.
		canvas.drawRect((getWidth()-Rect_width/5*4)/2,getWidth()/50-4*density,(getWidth()+Rect_width/5*4)/2, Rect_height,p3);
		// The red part is timer×density×4/5 wide, so at 260 s it covers all 208 dp and at 130 s
		// half of it.
		canvas.drawRect((getWidth()-Rect_width/5*4)/2,getWidth()/50-4*density,(getWidth()-Rect_width/5*4)/2+timer*density/5*4, Rect_height,p2);				
		canvas.drawText( " "+lose, (getWidth() / 2) - density*20,getWidth()/50 - 6*density +Rect_textSize,p4);
		canvas.drawText("L: "+Leve, (getWidth()/6*2)+4*density,getHeight()/50 +Space_height+Tp_textSize,p1);
		// While cards remain, the current board's score is shown; after a clear, winScore divided
		// by Leve is shown.
		if (RemainingCount > 0){
			canvas.drawText("S: "+Score,(getWidth()/6*3)-6*density,getHeight()/50 +Space_height+Tp_textSize,p1);
		} else
			canvas.drawText("S: "+winScore/Leve, (getWidth()/6*3)-6*density,getHeight()/50 +Space_height+Tp_textSize,p1);
		canvas.drawText("Wscore: "+ (winScore), (getWidth()/6*4)-10*density,getHeight()/50 +Space_height+Tp_textSize,p1);	
		}

	/**
	 * Consumes every touch event; only ACTION_DOWN selects cards.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (CardSelected==false){
				if (Start.is_sound_on) {
					Click.start();
				}
			}	
			// Converts pixels to a matrix cell; for example, x 130 with 51-pixel cells is column
			// 2.
			final int FX = (int) (event.getX() / CardSizeW);
			final int FY = (int) (event.getY() / CardSizeH);

			// Accepts columns 0..8 and rows 0..13. Border cells in that range reach CardClick but
			// are empty, so they do nothing there.
			final boolean IsInArea = (FX >= 0) &    // trong pham vi
					(FX <= (GameWidth)) &// trong pham vi
					(FY >= 0) &     // trong pham vi
					(FY <= (GameHight)); // trong pham vi
			if (IsInArea) {
				CardClick(FX, FY);
			}
		}
		// health is recomputed on every touch as 260 minus the whole seconds since NewGame set
		// tStart.
		tEnd = System.currentTimeMillis();
		tDelta = tEnd - tStart;
		
		// thời gian còn lại (giây)
		health = 260 - (long) (tDelta / 1000.0);
		return true;
	}
	
	/**
	 * Queue entry for FindRouteBFS: a cell and the number of straight segments used to reach it.
	 */
	public class Node {
		public int x, y, Level;

		public Node(int x1, int y1, int Level1) {
			x = x1;
			y = y1;
            this.Level = Level1;
        }
    }

	public int getScore(){
		return this.Score;
	}
    private SharedPreferences getSharedPreferences(String string, int modePrivate) {
        return null;
    }
}

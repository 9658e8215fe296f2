package com.torrirel.onetanimal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Test helper: plays any of the three boards through taps, and reads the board's own fields.
 */
class Board {
    final Activity activity;
    final View view;

    Board(Activity activity) {
        this.activity = activity;
        // The board is the only view the activity set as content.
        this.view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The state every test starts from: no score, three replays, sound on, media decodable. */
    static void reset() {
        // Lets MediaPlayer.create succeed on the sound resources under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Start.is_sound_on = true;
        Start.is_music_on = false;
        Start.theme_case = 0;
        // Static fields outlive a test, so each test starts from zero score and three replays.
        DrawView.winScore = com.torrirel.onetanimalmedium.DrawView.winScore = com.torrirel.onetanimalhard.DrawView.winScore = 0;
        DrawView.countreplay = com.torrirel.onetanimalmedium.DrawView.countreplay = com.torrirel.onetanimalhard.DrawView.countreplay = 3;
    }

    Object get(String name) {
        try {
            return field(name).get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void set(String name, Object value) {
        try {
            field(name).set(view, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Field field(String name) throws NoSuchFieldException {
        // Looks up the field on the view's own class, so the same name works for any of the three
        // DrawView classes.
        Field f = view.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    int[][] matrix() {
        return (int[][]) get("CardMatrix");
    }

    int cell(int col, int row) {
        // The board is indexed [row][column].
        return matrix()[row][col];
    }

    int score() {
        return (Integer) get("Score");
    }

    int level() {
        return (Integer) get("Leve");
    }

    int remaining() {
        return (Integer) get("RemainingCount");
    }

    boolean selected() {
        return (Boolean) get("CardSelected");
    }

    /** Empties the board and lays cards given as {column, row, type}. */
    void lay(int[]... cards) {
        for (int[] row : matrix()) {
            java.util.Arrays.fill(row, -1);
        }
        // RemainingCount is set to the number of cards laid, so removing them all empties the
        // board.
        for (int[] c : cards) {
            matrix()[c[1]][c[0]] = c[2];
        }
        set("RemainingCount", cards.length);
    }

    /**
     * Lays the whole padded grid from 15 rows of 10 characters: '.' is empty, '#' a card that is
     * never tapped, and 'a' to 'y' card types 0 to 24.
     */
    void draw(String... rows) {
        int count = 0;
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < 10; x++) {
                char c = rows[y].charAt(x);
                // '#' becomes type 25, which no letter a to y maps to, so it never pairs with a
                // tapped card.
                matrix()[y][x] = c == '.' ? -1 : c == '#' ? 25 : c - 'a';
                count += c == '.' ? 0 : 1;
            }
        }
        set("RemainingCount", count);
    }

    void tap(int col, int row) {
        // Uses the sizes from the last draw; before the first draw they are the defaults.
        int w = (Integer) get("CardSizeW");
        int h = (Integer) get("CardSizeH");
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                col * w + w / 2f, row * h + h / 2f, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }

    /** Taps two cards and, when the board takes the pair, waits for its thread to remove them. */
    void pair(int col1, int row1, int col2, int row2) throws InterruptedException {
        int before = remaining();
        int scoreBefore = score();
        tap(col1, row1);
        tap(col2, row2);
        // A changed score means the pair was taken. Removal happens on the board's thread after
        // about a second, so this polls for up to 3 s, then waits 200 ms more for the thread's
        // remaining steps.
        if (score() != scoreBefore) {
            long end = System.currentTimeMillis() + 3000;
            while (remaining() == before && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
        }
        // Runs work pending on the main looper.
        idle(Duration.ZERO);
    }

    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * Lets the round's time run out. On a device the timer's ticks come a little late, so the
     * last one sees 0 seconds left; the clock is moved past one tick first to do the same here.
     */
    static void runOutOfTime() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // 271 s passes the end of the 270 s countdown.
        idle(Duration.ofSeconds(271));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    static void press(AlertDialog d) {
        // These dialogs have only the positive button.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
    }

    /** The shared music player, or null when none plays. */
    static MediaPlayer menuTrack() {
        try {
            Field f = Music.class.getDeclaredField("mp");
            f.setAccessible(true);
            return (MediaPlayer) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    boolean playing(String player) {
        return ((MediaPlayer) get(player)).isPlaying();
    }
}

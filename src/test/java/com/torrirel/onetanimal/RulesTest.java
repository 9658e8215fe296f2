/*
 * Checks the rules the jobs depend on, each on a board, a screen or a static field set up by hand:
 * which pairs have a legal route, how medium and hard boards close the gap by level, what a win or
 * a loss does to score, level and replays, how theme taps cycle and are saved, and how music and
 * sound follow the settings. The row and column helpers lay a small board, make one pair and read
 * back the cells that should have moved. Most tests set static fields such as DrawView.winScore or
 * Start.is_music_on directly before opening screens, since the screens read them when they are
 * built.
 */
package com.torrirel.onetanimal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the jobs rest on: routes, collapse, round end, replays, settings, start and
 * music.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        Board.reset();
    }

    /**
     * Delegates to JobsTest.open, so both test classes build activities the same way.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return JobsTest.open(cls, intent);
    }

    /**
     * Setting reads GAME_MODE to decide which board to restart; 1, 2 and 3 are easy, medium and
     * hard, matching the games list used below.
     */
    static Intent mode(int gameMode) {
        return new Intent(RuntimeEnvironment.getApplication(), Setting.class).putExtra("GAME_MODE", gameMode);
    }

    @Test
    public void pairsNeedAFreeRouteOfAtMostTwoTurns() throws Exception {
        // Coordinates are (column, row) counted from 0 at the top-left of the drawing, so (2,2) is
        // the first 'a'; the outer ring of dots leaves free space around the cards.
        Board b = new Board(open(MainActivity.class, null));
        b.draw("..........",
               ".f######f.",
               ".#a..a###.",
               ".########.",
               ".#b..####.",
               ".###.####.",
               ".###b####.",
               ".########.",
               ".#c.#e#e#.",
               ".##.#####.",
               ".##..c###.",
               ".########.",
               ".#d.#d###.",
               ".##...###.",
               "..........");
        // Column 3 of row 2 is a dot, so tapping it selects nothing.
        b.tap(3, 2);
        assertFalse(b.selected());
        b.tap(2, 2);
        b.tap(3, 2);
        b.tap(2, 2);
        assertTrue(b.selected());
        assertEquals(0, b.score());

        // The two 'a' cards face each other across two dots, so the straight route scores the
        // first 20 points.
        b.pair(2, 2, 5, 2);
        assertEquals(20, b.score());
        assertEquals(-1, b.cell(2, 2));
        assertEquals(-1, b.cell(5, 2));
        assertTrue(b.playing("pair"));

        // Refused in turn: b against f differ; the d cards at (2,12) and (5,12) only connect
        // through row 13 with three turns; the e cards have walls on every side.
        b.pair(2, 4, 1, 1);
        b.pair(2, 12, 5, 12);
        b.pair(5, 8, 7, 8);
        assertEquals(20, b.score());
        assertFalse(b.selected());
        int[][] refused = {{2, 4}, {1, 1}, {2, 12}, {5, 12}, {5, 8}, {7, 8}};
        for (int[] c : refused) {
            assertTrue(b.cell(c[0], c[1]) >= 0);
        }

        // These routes take one turn (b down column 4) or two (c through column 3, and f over the
        // empty row 0), so with the first pair the score reaches 4 × 20 = 80.
        b.pair(2, 4, 4, 6);
        b.pair(2, 8, 5, 10);
        b.pair(1, 1, 8, 1);
        assertEquals(80, b.score());
        assertEquals(-1, b.cell(4, 6));
        assertEquals(-1, b.cell(5, 10));
        assertEquals(-1, b.cell(8, 1));
    }

    /**
     * Row 7 after a pair that removes column 4 with no shift: the gap stays at index 3.
     */
    static final int[] NO_SHIFT = {1, 2, 3, -1, 5, 6, 7, 8};

    /**
     * Row 7 holds values 1 to 8, with 0 in column 4 paired against (4,9); the board keeps its
     * level, so the result shows how that level closes the gap.
     */
    static int[] rowAfterPair(Board b, int level) throws InterruptedException {
        b.set("Leve", level);
        b.lay(new int[] {1, 7, 1}, new int[] {2, 7, 2}, new int[] {3, 7, 3}, new int[] {4, 7, 0},
                new int[] {5, 7, 5}, new int[] {6, 7, 6}, new int[] {7, 7, 7}, new int[] {8, 7, 8},
                new int[] {4, 9, 0});
        b.pair(4, 7, 4, 9);
        return Arrays.copyOfRange(b.matrix()[7], 1, 9);
    }

    /**
     * Column 4 holds 11 to 23 with 0 at row 7, paired against (6,7), so the gap opens mid-column.
     */
    static int[] columnAfterPair(Board b, int level) throws InterruptedException {
        b.set("Leve", level);
        int[][] cards = new int[14][];
        for (int row = 1; row <= 13; row++) {
            cards[row - 1] = new int[] {4, row, row == 7 ? 0 : 10 + row};
        }
        cards[13] = new int[] {6, 7, 0};
        b.lay(cards);
        b.pair(4, 7, 6, 7);
        int[] column = new int[13];
        for (int row = 1; row <= 13; row++) {
            column[row - 1] = b.cell(4, row);
        }
        return column;
    }

    @Test
    public void mediumAndHardShiftTheFirstCardsLineByLevelAndEasyNever() throws Exception {
        // At level 3 cards above the gap move down one and row 1 empties; at level 4 cards below
        // move up and row 13 empties.
        int[] top = {-1, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23};
        int[] bottom = {11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, -1};
        List<Class<? extends Activity>> shifting = Arrays.asList(
                com.torrirel.onetanimalmedium.MainActivity.class, com.torrirel.onetanimalhard.MainActivity.class);
        for (Class<? extends Activity> game : shifting) {
            Board b = new Board(open(game, null));
            assertArrayEquals(NO_SHIFT, rowAfterPair(b, 0));
            // Level 1 slides row 7 left and level 2 slides it right, the empty cell ending at the
            // far side.
            assertArrayEquals(new int[] {1, 2, 3, 5, 6, 7, 8, -1}, rowAfterPair(b, 1));
            assertArrayEquals(new int[] {-1, 1, 2, 3, 5, 6, 7, 8}, rowAfterPair(b, 2));
            assertArrayEquals(top, columnAfterPair(b, 3));
            assertArrayEquals(bottom, columnAfterPair(b, 4));
        }
        // Easy keeps the gap where it was even at level 1.
        assertArrayEquals(NO_SHIFT, rowAfterPair(new Board(open(MainActivity.class, null)), 1));
    }

    @Test
    public void winAddsTheBoardAndLosesSpendReplaysUntilTheyRunOut() throws Exception {
        com.torrirel.onetanimalmedium.DrawView.winScore = 1040;
        com.torrirel.onetanimalmedium.DrawView.countreplay = 1;
        SharedPreferences scores = RuntimeEnvironment.getApplication().getSharedPreferences("HIGH_SCORE", Context.MODE_PRIVATE);
        // The stored 1060 is below the 1080 reached after the win, so the best score must be
        // overwritten.
        scores.edit().putInt("H_SCORE_MEDIUM", 1060).commit();
        Board b = new Board(open(com.torrirel.onetanimalmedium.MainActivity.class, null));
        assertEquals(1, b.level());
        b.lay(new int[] {1, 1, 0}, new int[] {3, 1, 0}, new int[] {1, 3, 1}, new int[] {4, 3, 1});
        b.pair(1, 1, 3, 1);
        b.pair(1, 3, 4, 3);
        // Two pairs add 40 to 1040; the win raises level 1 to 2 and replays from 1 to 3.
        assertEquals(1080, com.torrirel.onetanimalmedium.DrawView.winScore);
        assertEquals(2, b.level());
        assertEquals(3, com.torrirel.onetanimalmedium.DrawView.countreplay);
        assertEquals(1080, scores.getInt("H_SCORE_MEDIUM", 0));

        Board.idle(Duration.ofSeconds(1));
        assertEquals("You Win ?", Board.message(Board.dialog()));
        Board.press(Board.dialog());
        assertEquals(104, b.remaining());
        // A fresh board has 26 values with four copies each, 26 × 4 = 104 cells, which the count
        // checks.
        int[] copies = new int[26];
        for (int row = 1; row <= 13; row++) {
            for (int col = 1; col <= 8; col++) {
                copies[b.cell(col, row)]++;
            }
        }
        int[] four = new int[26];
        Arrays.fill(four, 4);
        assertArrayEquals(four, copies);

        Board.runOutOfTime();
        assertEquals("You Lose ?", Board.message(Board.dialog()));
        Board.press(Board.dialog());
        // A loss spends one replay and keeps the score.
        assertEquals(2, com.torrirel.onetanimalmedium.DrawView.countreplay);
        assertEquals(1080, com.torrirel.onetanimalmedium.DrawView.winScore);

        // With no replays left, a loss starts over: 3 replays, score 0, level 0.
        com.torrirel.onetanimalmedium.DrawView.countreplay = 0;
        Board.runOutOfTime();
        Board.press(Board.dialog());
        assertEquals(3, com.torrirel.onetanimalmedium.DrawView.countreplay);
        assertEquals(0, com.torrirel.onetanimalmedium.DrawView.winScore);
        assertEquals(0, b.level());
    }

    @Test
    public void replayAtZeroStartsOverAndAClosedGameKeepsNoTimer() {
        com.torrirel.onetanimalhard.DrawView.winScore = 2080;
        com.torrirel.onetanimalhard.DrawView.countreplay = 0;
        ActivityController<com.torrirel.onetanimalhard.MainActivity> game =
                Robolectric.buildActivity(com.torrirel.onetanimalhard.MainActivity.class).setup();
        game.get().onBackPressed();
        Intent prompt = JobsTest.next(game.get());
        game.pause().stop().destroy();
        // The game was destroyed, so its timer must not raise a dialog.
        Board.runOutOfTime();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        com.torrirel.onetanimalhard.ReplayActivity replay = open(com.torrirel.onetanimalhard.ReplayActivity.class, prompt);
        // The prompt shows the 0 replays left; taking one still resets to 3 and passes 0 as
        // NOW_WINSCORE.
        assertEquals("0", ((TextView) replay.findViewById(R.id.replayLabel)).getText().toString());
        replay.findViewById(R.id.btn_replay).performClick();
        assertEquals(3, com.torrirel.onetanimalhard.DrawView.countreplay);
        Intent again = JobsTest.next(replay);
        assertEquals(0, again.getIntExtra("NOW_WINSCORE", -1));
        assertEquals(0, new Board(open(com.torrirel.onetanimalhard.MainActivity.class, again)).level());
    }

    static boolean[] themeFlags() {
        return new boolean[] {Start.theme1_check_on, Start.theme2_check_on, Start.theme3_check_on,
                Start.theme4_check_on, Start.theme5_check_on, Start.theme6_check_on,
                Start.theme7_check_on, Start.theme8_check_on};
    }

    /**
     * Checks that exactly one theme flag is on, both in Start's statics and in MUSIC_GAME, and
     * that Start.theme_case names it.
     */
    static void assertTheme(int theme, Activity screen) {
        SharedPreferences saved = screen.getSharedPreferences("MUSIC_GAME", Context.MODE_PRIVATE);
        boolean[] expected = new boolean[8];
        expected[theme - 1] = true;
        boolean[] stored = new boolean[8];
        for (int n = 1; n <= 8; n++) {
            stored[n - 1] = saved.getBoolean("theme" + n + "_check_on", false);
        }
        assertArrayEquals(expected, themeFlags());
        assertArrayEquals(expected, stored);
        assertEquals(theme, Start.theme_case);
    }

    @Test
    public void themeTapsCycleAndRestartTheGameOfTheMode() {
        List<Class<? extends Activity>> games = Arrays.asList(MainActivity.class,
                com.torrirel.onetanimalmedium.MainActivity.class, com.torrirel.onetanimalhard.MainActivity.class);
        for (int mode = 1; mode <= 3; mode++) {
            // Each game is opened first, and view 40 in Setting then restarts the game of the mode
            // given by GAME_MODE.
            open(games.get(mode - 1), null);
            Setting setting = open(Setting.class, mode(mode));
            setting.findViewById(40).performClick();
            assertEquals(games.get(mode - 1).getName(), JobsTest.next(setting).getComponent().getClassName());
        }

        Setting setting = open(Setting.class, mode(1));
        for (int theme = 1; theme <= 8; theme++) {
            // Theme buttons sit at ids 40, 50, and so on up to 110.
            int button = 30 + 10 * theme;
            // A tap on an unselected theme selects it; a tap on the selected one moves to the
            // next, and theme 8 wraps to 1 since 8 % 8 + 1 = 1.
            if (!themeFlags()[theme - 1]) {
                setting.findViewById(button).performClick();
                assertTheme(theme, setting);
            }
            setting.findViewById(button).performClick();
            assertTheme(theme % 8 + 1, setting);
        }
    }

    @Test
    public void soundOffKeepsTheBoardSilent() throws Exception {
        // View 20 switches sound off before the board opens, so the pair below still scores but
        // plays no pair sound.
        open(Setting.class, null).findViewById(20).performClick();
        Board b = new Board(open(MainActivity.class, null));
        b.lay(new int[] {1, 1, 0}, new int[] {3, 1, 0}, new int[] {5, 5, 1});
        b.pair(1, 1, 3, 1);
        assertEquals(20, b.score());
        assertFalse(b.playing("pair"));
    }

    @Test
    public void savedChoicesComeBackOnTheNextStart() {
        // A start with nothing saved gives music on, sound on and theme 0.
        open(Start.class, null);
        assertTrue(Start.is_music_on);
        assertTrue(Start.is_sound_on);
        assertEquals(0, Start.theme_case);

        open(MainActivity.class, null);
        Setting setting = open(Setting.class, mode(1));
        setting.findViewById(10).performClick();
        setting.findViewById(20).performClick();
        // View 90 is theme 6, since 30 + 10 × 6 = 90.
        setting.findViewById(90).performClick();

        // The statics are reset by hand, so the values asserted next can only come from MUSIC_GAME
        // when Start reopens.
        Start.is_music_on = Start.is_sound_on = true;
        Start.theme6_check_on = false;
        Start.theme_case = 0;
        open(Start.class, null);
        assertFalse(Start.is_music_on);
        assertFalse(Start.is_sound_on);
        assertTheme(6, setting);
    }

    @Test
    public void musicPlaysOnlyWhenOnAndKeepsOnePlayer() {
        Context context = RuntimeEnvironment.getApplication();
        // With music off, play creates no player.
        Music.play(context, R.raw.menu);
        assertNull(Board.menuTrack());

        Start.is_music_on = true;
        Music.play(context, R.raw.menu);
        MediaPlayer first = Board.menuTrack();
        // A second play releases the first player to END and starts a new one, so only one player
        // exists at a time.
        Music.play(context, R.raw.menu);
        MediaPlayer second = Board.menuTrack();
        assertNotSame(first, second);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(second.isPlaying());

        Music.stop(context);
        assertNull(Board.menuTrack());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void screensOfOtherVersionsWorkWhenStartedDirectly() {
        for (Class<? extends Activity> screen : Arrays.asList(Setting3.class, Setting612.class)) {
            Start.is_music_on = false;
            Activity setting = open(screen, null);
            // On both screens view 10 turns music on and starts the menu track, and view 30 closes
            // the screen.
            setting.findViewById(10).performClick();
            assertTrue(Start.is_music_on);
            assertTrue(Board.menuTrack().isPlaying());
            setting.findViewById(30).performClick();
            assertTrue(setting.isFinishing());
        }
        open(MainActivity.class, null);
        Activity replay = open(com.torrirel.onetanimal612.ReplayActivity.class, null);
        // Replay from this screen restarts the easy game that was opened just before.
        replay.findViewById(R.id.btn_replay).performClick();
        assertEquals(MainActivity.class.getName(), JobsTest.next(replay).getComponent().getClassName());
    }
}

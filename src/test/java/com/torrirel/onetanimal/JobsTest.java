/*
 * Drives each player-facing job through real activities under Robolectric: the start screen, the
 * mode menu, a full round on each of the three boards, the back-key replay prompt, and the
 * settings screen reached from a game. The helper next pops the intent that an activity just
 * started, and open builds an activity with that intent and runs it through its setup lifecycle.
 * Board is the test's handle on a game's state; the tests also read and write static fields such
 * as Start.theme_case and DrawView.countreplay, so those fields carry over between tests.
 */
package com.torrirel.onetanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * One test for each job of the app, reached the way a player reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Runs before every test because the static music, theme and replay fields would otherwise
     * carry over from the previous test.
     */
    @Before
    public void setUp() {
        Board.reset();
    }

    /**
     * Robolectric hands back each started intent once, so a second call returns the next one or
     * null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The intent may be null, as several tests pass, and setup takes the activity through create,
     * start and resume before it is returned.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void startPlaysMenuMusicAndOpensModeMenu() {
        ActivityController<Start> start = Robolectric.buildActivity(Start.class).setup();
        // Setting up Start alone is enough to switch music on and start the menu track.
        assertTrue(Start.is_music_on);
        assertTrue(Board.menuTrack().isPlaying());

        start.get().findViewById(R.id.play).performClick();
        assertEquals(ModeOnetAnimal.class.getName(), next(start.get()).getComponent().getClassName());
        // Pausing the start screen must release the menu track, so by then no player remains.
        start.pause();
        assertNull(Board.menuTrack());
    }

    @Test
    public void modeMenuShowsThemeArtAndOpensEachBoard() {
        // Theme 4 selects the drawables with the _4 suffix checked below, so the art must follow
        // Start.theme_case.
        Start.theme_case = 4;
        ModeOnetAnimal menu = open(ModeOnetAnimal.class, null);
        // The three arrays and the list are read by the same index i, so easy, medium and hard
        // stay matched.
        int[] ids = {R.id.easy, R.id.medium, R.id.hard};
        int[] art = {R.drawable.easy_4, R.drawable.medium_4, R.drawable.hard_4};
        List<Class<?>> games = Arrays.asList(MainActivity.class,
                com.torrirel.onetanimalmedium.MainActivity.class, com.torrirel.onetanimalhard.MainActivity.class);
        for (int i = 0; i < 3; i++) {
            ImageButton button = menu.findViewById(ids[i]);
            assertEquals(art[i], shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertEquals(games.get(i).getName(), next(menu).getComponent().getClassName());
        }
    }

    @Test
    public void roundOnEachBoard() throws Exception {
        List<Class<? extends Activity>> games = Arrays.asList(MainActivity.class,
                com.torrirel.onetanimalmedium.MainActivity.class, com.torrirel.onetanimalhard.MainActivity.class);
        String[] keys = {"H_SCORE_EASY", "H_SCORE_MEDIUM", "H_SCORE_HARD"};
        for (int i = 0; i < 3; i++) {
            Board.reset();
            ActivityController<? extends Activity> game = Robolectric.buildActivity(games.get(i)).setup();
            Board board = new Board(game.get());
            // 104 cells is a full board of 13 rows by 8 columns.
            assertEquals(104, board.remaining());
            // Each card is {column, row, value}; two cards hold value 0 and two hold value 1.
            board.lay(new int[] {1, 1, 0}, new int[] {3, 1, 0}, new int[] {1, 3, 1}, new int[] {4, 3, 1});

            // Cells (1,1) and (1,3) hold different values, so the pair is refused: score stays 0,
            // (1,1) keeps its card and the selection is cleared.
            board.pair(1, 1, 1, 3);
            assertEquals(0, board.score());
            assertEquals(0, board.cell(1, 1));
            assertFalse(board.selected());

            board.tap(1, 1);
            // The second tap on (3, 1) comes while the route shows, and the board ignores it.
            board.pair(3, 1, 3, 1);
            // One accepted pair scores 20 and leaves 2 of the 4 laid cards.
            assertEquals(20, board.score());
            assertEquals(2, board.remaining());
            assertEquals(-1, board.cell(1, 1));
            assertEquals(-1, board.cell(3, 1));

            // Clearing the last pair ends the round: level rises to 1, and the 40 points from two
            // pairs are saved as this board's high score.
            board.pair(4, 3, 1, 3);
            assertEquals(1, board.level());
            assertEquals(40, board.activity.getSharedPreferences("HIGH_SCORE", Context.MODE_PRIVATE).getInt(keys[i], 0));
            // The win dialog shows only after a second of idle time on the main looper.
            Board.idle(java.time.Duration.ofSeconds(1));
            assertEquals("You Win ?", Board.message(Board.dialog()));
            Board.press(Board.dialog());
            assertEquals(104, board.remaining());

            // Both ends of a round rebuild a full board of 104 cells once the dialog is pressed.
            Board.runOutOfTime();
            assertEquals("You Lose ?", Board.message(Board.dialog()));
            Board.press(Board.dialog());
            assertEquals(104, board.remaining());
            // The field is read by name; after one win and one loss the replay count is 2.
            assertEquals(2, board.get("countreplay"));
            game.pause().stop().destroy();
        }
    }

    @Test
    public void backKeyOpensReplayPrompt() {
        // The score set before the game opens is what the replay prompt must pass back as
        // NOW_WINSCORE.
        DrawView.winScore = 1040;
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // Back needs both the down and the up event before the game finishes and opens
        // ReplayActivity.
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.get().isFinishing());

        ReplayActivity replay = open(ReplayActivity.class, next(game.get()));
        // The prompt shows 3 replays left, and taking a replay spends one, leaving 2.
        assertEquals("3", ((TextView) replay.findViewById(R.id.replayLabel)).getText().toString());
        replay.findViewById(R.id.btn_replay).performClick();
        assertEquals(2, DrawView.countreplay);
        Intent again = next(replay);
        assertEquals(1040, again.getIntExtra("NOW_WINSCORE", -1));
        // A game reopened with NOW_WINSCORE 1040 starts at level 1.
        assertEquals(1, new Board(open(MainActivity.class, again)).level());

        replay.findViewById(R.id.btn_noreplay).performClick();
        assertTrue(replay.isFinishing());
    }

    @Test
    public void settingsFromGameChangeSoundAndThemeAndRestartGame() {
        com.torrirel.onetanimalmedium.MainActivity game = open(com.torrirel.onetanimalmedium.MainActivity.class, null);
        // Menu item 0 of the medium game opens Setting, tagged with GAME_MODE 2 so Setting can
        // restart the medium board.
        shadowOf(game).clickMenuItem(0);
        Intent intent = next(game);
        assertEquals(Setting.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("GAME_MODE", 0));

        Setting setting = open(Setting.class, intent);
        // After the taps on views 20 and 60 the test expects sound off and theme 3, with theme 3
        // also saved in MUSIC_GAME.
        setting.findViewById(20).performClick();
        setting.findViewById(60).performClick();
        assertFalse(Start.is_sound_on);
        assertEquals(3, Start.theme_case);
        assertTrue(setting.getSharedPreferences("MUSIC_GAME", Context.MODE_PRIVATE).getBoolean("theme3_check_on", false));
        assertEquals(com.torrirel.onetanimalmedium.MainActivity.class.getName(), next(setting).getComponent().getClassName());
    }

    @Test
    public void musicFollowsTheSettingAtTheTap() {
        Setting setting = open(Setting.class, null);
        // With no start screen open, no menu track exists until view 10 is tapped.
        assertNull(Board.menuTrack());
        setting.findViewById(10).performClick();
        assertTrue(Board.menuTrack().isPlaying());
        // A second tap on view 10 releases the player and clears it.
        setting.findViewById(10).performClick();
        assertNull(Board.menuTrack());
    }
}

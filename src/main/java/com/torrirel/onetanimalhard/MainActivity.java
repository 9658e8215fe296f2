package com.torrirel.onetanimalhard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;

import com.torrirel.onetanimal.R;
import com.torrirel.onetanimal.Setting;

/**
 * The hard game: a DrawView board, settings in the action bar menu, and the replay prompt on the
 * back key.
 */
public class MainActivity extends Activity {

    public static int savehighScore;
    /**
     * Best scores of the three modes, one key each.
     */
    public static SharedPreferences settings;
    private CountDownTimer roundTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One file serves all three modes; this one reads and writes only H_SCORE_HARD.
        settings = getSharedPreferences("HIGH_SCORE", MODE_PRIVATE);
        savehighScore = settings.getInt("H_SCORE_HARD", 0);
        // DrawView's class may have been loaded before the score was read.
        DrawView.bestScore = savehighScore;
        // An extra carries a running total in; without it, the static total stays as it was.
        DrawView.winScore = getIntent().getIntExtra("NOW_WINSCORE", DrawView.winScore);
        setContentView(new DrawView(this));
        // Read right after construction, while it still holds this view's timer.
        roundTimer = DrawView.CountDownTimer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.setting);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(this, Setting.class);
        // 3 marks hard; easy sends 1 and medium sends 2.
        intent.putExtra("GAME_MODE", 3);
        startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishing here runs onDestroy, which stops this game's timer.
        startActivity(new Intent(this, ReplayActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only this game's own timer: the static one may belong to a newer game by now.
        roundTimer.cancel();
        super.onDestroy();
    }
}

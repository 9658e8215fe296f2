/*
 * Settings screen that toggles game music and click sounds, shows a banner ad and closes when the
 * home button is pressed. The on/off state lives in the static flags Start.is_music_on and
 * Start.is_sound_on. onCreate reads these flags to pick each button's icon, and each toggle flips
 * its flag and saves it to the "MUSIC_GAME" preferences. onCreate also replaces the button ids
 * with 10, 20 and 30, which onClick switches on. onPause and onResume stop and restart the menu
 * music, so it plays only while this screen is in front and music is on.
 */
package com.torrirel.onetanimal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Setting3 extends Activity implements View.OnClickListener {

    protected ImageButton music_on_off, sound_on_off, home;

    /**
     * Only mediaSound_button_play is created; it plays on every sound toggle and is released in
     * onDestroy.
     */
    MediaPlayer
            mediaSound_button_click,
            mediaSound_button_play;

    /**
     * Holds the keys is_music_on and is_sound_on that the two toggle methods write.
     */
    SharedPreferences preferences;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Show layout
        setContentView(R.layout.activity_setting_3);

        // Load ad
        mAdView = (AdView)findViewById( R.id.adView );

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        //Create sound
        mediaSound_button_play= MediaPlayer.create(this, R.raw.click);

        // Setup preferences
        preferences = getSharedPreferences("MUSIC_GAME",Context.MODE_PRIVATE);


        music_on_off = (ImageButton) findViewById(R.id.music_on_off);

        sound_on_off = (ImageButton) findViewById(R.id.sound_on_off);

        home = (ImageButton) findViewById(R.id.home);


        //music
        if(Start.is_music_on) {

            music_on_off.setImageResource(R.drawable.music_on_symbol);

            Log.i("", "music is on");
        }
            else music_on_off.setImageResource(R.drawable.music_off_symbol);

        // After this, the button no longer has its layout id, so a later
        // findViewById(R.id.music_on_off) would not find it; onClick matches on 10 instead.
        music_on_off.setId(10);

        music_on_off.setBackground(null);


        //sound
        if(Start.is_sound_on) {

            sound_on_off.setImageResource(R.drawable.volume_on_symbol);

            Log.i("", "sound is on");
        }
        else sound_on_off.setImageResource(R.drawable.volume_off_symbol);

        sound_on_off.setId(20);

        sound_on_off.setBackground(null);


        home.setImageResource(R.drawable.btn_play);

        home.setId(30);

        home.setBackground(null);


        // Setup listeners
        home.setOnClickListener(this);
        music_on_off.setOnClickListener(this);
        sound_on_off.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the activity from showing an options menu.
        return false;
    }


    @Override
    public void onClick(View v) {
        // Clicks from views with any other id fall through and do nothing.
        switch(v.getId()) {
            case 10:
                onMusicButtonClicked(); break;
            case 20:
                onVolumeButtonClicked(); break;
            case 30:
                onHomeButtonClicked(); break;

        }

    }


    private void onMusicButtonClicked() {

        // Edits are staged here and saved only by apply at the end, while the static flag changes
        // at once for other screens that read Start.
        SharedPreferences.Editor editor= preferences.edit();

        if(Start.is_music_on) {

            editor.putBoolean("is_music_on", false);

            Start.is_music_on = false;

            music_on_off.setImageResource(R.drawable.music_off_symbol);

            Music.stop(this);
        }

        else {
            editor.putBoolean("is_music_on", true);

            music_on_off.setImageResource(R.drawable.music_on_symbol);

            Start.is_music_on = true;

            Music.play(this,R.raw.menu);
        }

        editor.apply();

    }

    private void onVolumeButtonClicked() {

        SharedPreferences.Editor editor= preferences.edit();

        if(Start.is_sound_on) {
            editor.putBoolean("is_sound_on", false);

            Start.is_sound_on = false;

            sound_on_off.setImageResource(R.drawable.volume_off_symbol);

            // The click plays whether sound is being switched off or on.
            mediaSound_button_play.start();
        }

        else {
            editor.putBoolean("is_sound_on", true);

            Start.is_sound_on = true;

            sound_on_off.setImageResource(R.drawable.volume_on_symbol);

            mediaSound_button_play.start();
        }

        editor.apply();

    }

    private void onHomeButtonClicked() {

        // Closes this activity and returns to whichever screen opened it.
        finish();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The stop pairs with the restart in onResume; both check the same flag, so switching
        // music off here leaves it silent after resuming.
        if(Start.is_music_on) Music.stop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Start.is_music_on) Music.play(this,R.raw.menu);

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // The ad view and the click player are released before the superclass teardown; the null
        // checks cover a failed onCreate.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mediaSound_button_play != null) {
            mediaSound_button_play.release();
        }
        super.onDestroy();
    }

}

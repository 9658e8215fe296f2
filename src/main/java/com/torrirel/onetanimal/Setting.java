/*
 * Runs the settings screen, where the user toggles music and click sounds and picks one of eight
 * themes. Each choice is kept in two places: in static fields of Start, which this screen reads
 * and writes directly, and in the "MUSIC_GAME" shared preferences. onCreate paints every button
 * from those static flags, gives each a fixed numeric id and routes all clicks to onClick, which
 * switches on those ids. Every theme handler leaves exactly one of the eight theme flags true and
 * sets Start.theme_case to that theme's number. It then cancels a DrawView countdown and launches
 * a game activity or Start, chosen by the GAME_MODE extra. Pausing the screen stops the menu music
 * and resuming it restarts the track, but only while music is on.
 */
package com.torrirel.onetanimal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Handles clicks for its own buttons. onCreate registers this activity as the listener of all
 * eleven buttons, so onClick is the single entry point for every tap on this screen.
 */
public class Setting extends Activity implements View.OnClickListener{


    /**
     * Handle on the "MUSIC_GAME" preferences, opened in onCreate. Each toggle handler opens a
     * fresh editor on it and commits with apply at the end, so one tap produces one batched write.
     */
    SharedPreferences preferences;
    /**
     * The eight theme buttons show their _1 drawable when the matching Start flag is true and
     * their _2 drawable when it is false. The music, sound and home buttons make up the rest of
     * the eleven views looked up in onCreate.
     */
    protected ImageButton music_on_off, sound_on_off, home, theme1_check_no, theme2_check_no, theme3_check_no, theme4_check_no,
            theme5_check_no, theme6_check_no, theme7_check_no, theme8_check_no;
    /**
     * mediaSound_button_play is created in onCreate from R.raw.click and released in onDestroy.
     * Every click sound on this screen is played through it.
     */
    MediaPlayer mediaSound_button_click, mediaSound_button_play;
    /**
     * Kept as a field rather than a local so that onDestroy can reach it and destroy it.
     */
    NativeExpressAdView adView;
    /**
     * Returning false means the options menu is never shown for this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return false;

    }

    /**
     * Builds the screen in a fixed order: ad request, click player, preferences, view lookups,
     * then for each button its image, numeric id and background. Listener registration comes last,
     * after every field that onClick and the handlers touch has been assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The cast assumes that the layout's adView element is a NativeExpressAdView. Any other
        // view type throws ClassCastException here.
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        // The listed test devices receive test ads instead of live ones. The builder adds no other
        // targeting to the request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F682C7F310E0C9D54D4A0E3B2EABD216")
                .addTestDevice("B9C253D6D04ADE1F523EAF4518BC91AF")
                .addTestDevice("47D7B8444F26A1850F51BBC9D05DB14F")
                .addTestDevice("167E544678C6A2A785653741DCAB41CB")
                .build();
        // Loading is asynchronous, so the rest of onCreate does not wait for the ad to arrive.
        adView.loadAd(adRequest);

        // A single player is reused for every click. Calling start again after playback has
        // completed replays the sample from its beginning.
        mediaSound_button_play = MediaPlayer.create(this, R.raw.click);

        // MODE_PRIVATE limits the file to this app. The handlers write the keys is_music_on,
        // is_sound_on and theme1_check_on through theme8_check_on here.
        preferences = getSharedPreferences("MUSIC_GAME", Context.MODE_PRIVATE);
        // These lookups only work after setContentView above; before it, findViewById would return
        // null for every id.
        music_on_off = (ImageButton) findViewById(R.id.music_on_off);
        sound_on_off = (ImageButton) findViewById(R.id.sound_on_off);
        home = (ImageButton) findViewById(R.id.home);
        // The theme buttons are found by their layout ids theme1 to theme8. Further down, setId
        // replaces those ids with numeric ones.
        theme1_check_no = (ImageButton) findViewById(R.id.theme1);
        theme2_check_no = (ImageButton) findViewById(R.id.theme2);
        theme3_check_no = (ImageButton) findViewById(R.id.theme3);
        theme4_check_no = (ImageButton) findViewById(R.id.theme4);
        theme5_check_no = (ImageButton) findViewById(R.id.theme5);
        theme6_check_no = (ImageButton) findViewById(R.id.theme6);
        theme7_check_no = (ImageButton) findViewById(R.id.theme7);
        theme8_check_no = (ImageButton) findViewById(R.id.theme8);


        // The icon follows the static Start.is_music_on, not the stored preference, so it is only
        // as current as that flag was when this screen opened.
        if (Start.is_music_on) {
            music_on_off.setImageResource(R.drawable.music_on_symbol);
            Log.i("", "music is on");
        } else {
            music_on_off.setImageResource(R.drawable.music_off_symbol);
        }
        // Replaces the layout id with 10, the value that onClick switches on. After this call,
        // findViewById(R.id.music_on_off) no longer finds this button.
        music_on_off.setId(10);
        // Clearing the background leaves only the drawable visible, with no default button frame
        // behind it.
        music_on_off.setBackground(null);

        // The click-sound toggle follows the same pattern: volume_on_symbol when Start.is_sound_on
        // is true, volume_off_symbol otherwise.
        if (Start.is_sound_on) {
            sound_on_off.setImageResource(R.drawable.volume_on_symbol);
            Log.i("", "sound is on");
        } else {
            sound_on_off.setImageResource(R.drawable.volume_off_symbol);
        }
        // Id 20 routes taps on this button to onVolumeButtonClicked.
        sound_on_off.setId(20);
        sound_on_off.setBackground(null);

        // The home button shows the btn_play image, but its handler does nothing except finish
        // this activity.
        home.setImageResource(R.drawable.btn_play);
        // Id 30 routes taps on this button to onHomeButtonClicked.
        home.setId(30);
        home.setBackground(null);

        // Each theme button is painted from its own flag only. If several flags were true, several
        // buttons would show as selected; the handlers below always leave exactly one flag true.
        if(Start.theme1_check_on){
            theme1_check_no.setImageResource(R.drawable.theme1_1);

            Log.i("","theme1 is check; theme2 not check");
        }else {
            theme1_check_no.setImageResource(R.drawable.theme1_2);
        }
        // Theme ids go up in steps of ten, from 40 for theme1 to 110 for theme8. They must stay
        // distinct and must match the case labels in onClick, or taps will reach the wrong handler
        // or none.
        theme1_check_no.setId(40);
        theme1_check_no.setBackground(null);

        // Theme2 shows theme2_1 when its flag is true and theme2_2 when it is false.
        if(Start.theme2_check_on){
            theme2_check_no.setImageResource(R.drawable.theme2_1);

            Log.i("","theme2 is check; theme1 not check");
        }else {
            theme2_check_no.setImageResource(R.drawable.theme2_2);
        }
        // Id 50 routes taps on this button to onTheme2ButtonClicked.
        theme2_check_no.setId(50);
        theme2_check_no.setBackground(null);

        // Same pattern for theme3, which is painted from Start.theme3_check_on.
        if(Start.theme3_check_on){
            theme3_check_no.setImageResource(R.drawable.theme3_1);
            Log.i("","theme3 is check; theme1 not check");
        }else {
            theme3_check_no.setImageResource(R.drawable.theme3_2);
        }
        // Id 60 routes taps on this button to onTheme3ButtonClicked.
        theme3_check_no.setId(60);
        theme3_check_no.setBackground(null);

        if(Start.theme4_check_on){
            theme4_check_no.setImageResource(R.drawable.theme4_1);
            Log.i("","theme4 is check; theme1 not check");
        }else {
            theme4_check_no.setImageResource(R.drawable.theme4_2);
        }
        // Id 70 routes taps on this button to onTheme4ButtonClicked.
        theme4_check_no.setId(70);
        theme4_check_no.setBackground(null);

        if(Start.theme5_check_on){
            theme5_check_no.setImageResource(R.drawable.theme5_1);
            Log.i("","theme5 is check; theme1 not check");
        }else {
            theme5_check_no.setImageResource(R.drawable.theme5_2);
        }
        // Id 80 routes taps on this button to onTheme5ButtonClicked.
        theme5_check_no.setId(80);
        theme5_check_no.setBackground(null);

        if(Start.theme6_check_on){
            theme6_check_no.setImageResource(R.drawable.theme6_1);
            Log.i("","theme6 is check; theme1 not check");
        }else {
            theme6_check_no.setImageResource(R.drawable.theme6_2);
        }
        // Id 90 routes taps on this button to onTheme6ButtonClicked.
        theme6_check_no.setId(90);
        theme6_check_no.setBackground(null);


        if(Start.theme7_check_on){
            theme7_check_no.setImageResource(R.drawable.theme7_1);
            Log.i("","theme7 is check; theme1 not check");
        }else {
            theme7_check_no.setImageResource(R.drawable.theme7_2);
        }
        // Id 100 routes taps on this button to onTheme7ButtonClicked.
        theme7_check_no.setId(100);
        theme7_check_no.setBackground(null);


        if(Start.theme8_check_on){
            theme8_check_no.setImageResource(R.drawable.theme8_1);
            Log.i("","theme8 is check; theme1 not check");
        }else {
            theme8_check_no.setImageResource(R.drawable.theme8_2);
        }
        // Id 110, the last of the theme ids, routes taps on this button to onTheme8ButtonClicked.
        theme8_check_no.setId(110);
        theme8_check_no.setBackground(null);

        // Every button shares this activity as its listener, so a new button also needs a numeric
        // id set above and a case added in onClick.
        home.setOnClickListener(this);
        music_on_off.setOnClickListener(this);
        sound_on_off.setOnClickListener(this);
        theme1_check_no.setOnClickListener(this);
        theme2_check_no.setOnClickListener(this);
        theme3_check_no.setOnClickListener(this);
        theme4_check_no.setOnClickListener(this);
        theme5_check_no.setOnClickListener(this);
        theme6_check_no.setOnClickListener(this);
        theme7_check_no.setOnClickListener(this);
        theme8_check_no.setOnClickListener(this);
    }

    /**
     * The ad view and the click player are released before the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        // Both fields are assigned in onCreate; the null checks let teardown continue even if
        // either one was never set.
        if (adView != null) {
            adView.destroy();
        }
        if (mediaSound_button_play != null) {
            mediaSound_button_play.release();
        }
        // The superclass teardown runs last, after the ad view and the player have been freed.
        super.onDestroy();
    }



    /**
     * Dispatches on the numeric ids set in onCreate rather than on R.id values. For example,
     * tapping the theme3 button gives id 60 and calls onTheme3ButtonClicked. An id that matches no
     * case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Ids 10, 20 and 30 belong to the music, sound and home buttons.
            case 10:
                onMusicButtonClicked();
                break;

            case 20:
                onVolumeButtonClicked();
                break;

            case 30:
                onHomeButtonClicked();
                break;

            // Ids 40 through 110, in steps of ten, map to themes 1 through 8 in order.
            case 40:
                onTheme1ButtonClicked();
                break;

            case 50:
                onTheme2ButtonClicked();
                break;

            case 60:
                onTheme3ButtonClicked();
                break;

            case 70:
                onTheme4ButtonClicked();
                break;

            case 80:
                onTheme5ButtonClicked();
                break;

            case 90:
                onTheme6ButtonClicked();
                break;

            case 100:
                onTheme7ButtonClicked();
                break;

            case 110:
                onTheme8ButtonClicked();
                break;

        }

    }

    /**
     * Only closes this screen; no flag, preference or sound changes here.
     */
    private void onHomeButtonClicked() {
        finish();
    }

    /**
     * Flips Start.is_music_on, writes the new value to the is_music_on preference, swaps the icon,
     * and stops or starts the menu track through Music.
     */
    private void onMusicButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The flag is read before it is changed, so the branch taken matches the icon the user saw
        // at the moment of the tap.
        if (Start.is_music_on) {
            editor.putBoolean("is_music_on", false);
            Start.is_music_on = false;
            music_on_off.setImageResource(R.drawable.music_off_symbol);

            // The flag is cleared before this stop, so onPause, which checks the same flag, will
            // not call Music.stop again when the screen pauses.
            Music.stop(Setting.this);
        } else {
            // The flag is set true before Music.play, so a later onPause will stop the track and
            // onResume will start it again.
            editor.putBoolean("is_music_on", true);
            music_on_off.setImageResource(R.drawable.music_on_symbol);
            Start.is_music_on = true;

            // R.raw.menu is the same track that onResume restarts.
            Music.play(Setting.this, R.raw.menu);
        }

        // apply writes asynchronously. The static flag already holds the new value, so nothing on
        // this screen waits for the write to finish.
        editor.apply();
    }

    /**
     * Flips Start.is_sound_on and the is_sound_on preference; the volume icon follows the new
     * value.
     */
    private void onVolumeButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        if (Start.is_sound_on) {
            editor.putBoolean("is_sound_on", false);
            Start.is_sound_on = false;
            sound_on_off.setImageResource(R.drawable.volume_off_symbol);
            // This start is not gated on is_sound_on, unlike the theme handlers, so the click
            // plays when sound is turned off as well as when it is turned on.
            mediaSound_button_play.start();
        } else {
            editor.putBoolean("is_sound_on", true);
            sound_on_off.setImageResource(R.drawable.volume_on_symbol);
            Start.is_sound_on = true;
            // The flag is already true here, so later theme clicks will play the click sound.
            mediaSound_button_play.start();
        }

        // Same asynchronous write as in the music toggle.
        editor.apply();
    }



    /**
     * Tapping theme1 while it is already selected advances the choice to theme2; tapping it
     * otherwise selects theme1. Either way, every other theme flag is cleared in Start, in the
     * editor and on its button image, so exactly one of the eight stays true, and theme_case ends
     * equal to the selected number.
     */
    private void onTheme1ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // Branches on the flag as it stood before this tap. For example, if theme1 was on, the
        // result is theme2 with theme_case 2.
        if (Start.theme1_check_on) {


            // Already-selected path: theme1 and themes 3 to 8 are switched off first. Theme2 is
            // skipped because it is switched on just below.
            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);


            // Theme2 becomes the only true flag, and its button switches to the selected image.
            editor.putBoolean("theme2_check_on", true);
            Start.theme2_check_on = true;
            theme2_check_no.setImageResource(R.drawable.theme2_1);

            // theme_case holds the chosen theme as a number from 1 to 8; here it is 2.
            Start.theme_case = 2;
            // Alongside theme_case 2, the static DrawView.ImagePath is pointed at ImagePath2. The
            // handlers for themes 2 to 8 do not assign ImagePath.
            DrawView.ImagePath = DrawView.ImagePath2;

            // The click sound respects the sound setting here, unlike in the volume toggle.
            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE comes from the intent that opened this screen. A missing extra gives 0,
            // which falls through to the last branch and opens Start.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            // Mode 1 opens this package's MainActivity and cancels this package's DrawView
            // countdown.
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // The countdown is cancelled before the new activity is requested.
                // DrawView.CountDownTimer is read as a static field, so it must already be
                // assigned when this runs.
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }


        }else{

            // Not-yet-selected path: theme1 becomes the only true flag, and themes 2 to 8 are
            // cleared after it.
            editor.putBoolean("theme1_check_on", true);
            Start.theme1_check_on = true;
            theme1_check_no.setImageResource(R.drawable.theme1_1);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 1 matches the theme1 selection made above.
            Start.theme_case = 1;
            // ImagePath is paired with ImagePath1 for theme_case 1, mirroring the ImagePath2
            // assignment in the other branch.
            DrawView.ImagePath = DrawView.ImagePath1;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same GAME_MODE dispatch as in the first branch. No finish() is called, so the theme
            // change itself does not close this activity.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }


        }
        // The editor is applied only after the new activity has been requested. The static Start
        // flags were updated earlier, so any code reading them sees the new theme whenever the
        // preference write lands.
        editor.apply();
    }

    /**
     * Theme2: if it is already selected, the choice advances to theme3 with theme_case 3;
     * otherwise theme2 is selected with theme_case 2.
     */
    private void onTheme2ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // Branches on Start.theme2_check_on as it stood before this tap.
        if (Start.theme2_check_on) {


            // Clears theme2 and every theme except theme3, which is set true below.
            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);


            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // Theme3 is the one flag left true on this path.
            editor.putBoolean("theme3_check_on", true);
            Start.theme3_check_on = true;
            theme3_check_no.setImageResource(R.drawable.theme3_1);

            // Only theme_case changes here; ImagePath is not touched by this handler.
            Start.theme_case = 3;

            // Plays the click only when sound is on.
            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE 1, 2 or 3 picks the base, medium or hard MainActivity and cancels that
            // same package's countdown; anything else returns to Start.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme2 is set true first, then themes 1 and 3 to 8 are cleared.
            editor.putBoolean("theme2_check_on", true);
            Start.theme2_check_on = true;
            theme2_check_no.setImageResource(R.drawable.theme2_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 2 matches the theme2 flag just set.
            Start.theme_case = 2;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same dispatch on GAME_MODE as the branch above.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // A single apply commits all eight theme keys written in whichever branch ran.
        editor.apply();
    }

    /**
     * Theme3: if it is already selected, the choice advances to theme4 with theme_case 4;
     * otherwise theme3 is selected with theme_case 3.
     */
    private void onTheme3ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The prior value of Start.theme3_check_on decides between advancing and selecting.
        if (Start.theme3_check_on) {


            // Advancing path: theme3 is turned off and theme4 is turned on immediately after,
            // before the remaining flags are cleared.
            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            // Theme4 is the one flag set true on this path.
            editor.putBoolean("theme4_check_on", true);
            Start.theme4_check_on = true;
            theme4_check_no.setImageResource(R.drawable.theme4_1);

            // Themes 1, 2 and 5 to 8 are cleared so that only theme4 remains true.
            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);



            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 4 matches the theme4 flag set above.
            Start.theme_case = 4;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE dispatch; as before, the countdown cancelled belongs to the same package
            // as the activity started.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme3 is set true and all seven other theme flags are cleared.
            editor.putBoolean("theme3_check_on", true);
            Start.theme3_check_on = true;
            theme3_check_no.setImageResource(R.drawable.theme3_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 3 matches the theme3 flag set above.
            Start.theme_case = 3;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // Commits the theme keys written in either branch.
        editor.apply();
    }

    /**
     * Theme4: if it is already selected, the choice advances to theme5 with theme_case 5;
     * otherwise theme4 is selected with theme_case 4.
     */
    private void onTheme4ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The prior value of Start.theme4_check_on decides the branch.
        if (Start.theme4_check_on) {


            // Advancing path: theme4 is cleared and theme5 is set, then the other six flags are
            // cleared.
            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            // Theme5 is the one flag set true on this path.
            editor.putBoolean("theme5_check_on", true);
            Start.theme5_check_on = true;
            theme5_check_no.setImageResource(R.drawable.theme5_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);





            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 5 matches theme5.
            Start.theme_case = 5;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE dispatch; a default of 0 opens Start.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme4 is set true and themes 1 to 3 and 5 to 8 are cleared.
            editor.putBoolean("theme4_check_on", true);
            Start.theme4_check_on = true;
            theme4_check_no.setImageResource(R.drawable.theme4_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 4 matches theme4.
            Start.theme_case = 4;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same GAME_MODE dispatch as in the advancing branch.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // Commits the theme keys written in either branch.
        editor.apply();
    }

    /**
     * Theme5: if it is already selected, the choice advances to theme6 with theme_case 6;
     * otherwise theme5 is selected with theme_case 5.
     */
    private void onTheme5ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The prior value of Start.theme5_check_on decides the branch.
        if (Start.theme5_check_on) {


            // Advancing path: theme5 is cleared, theme6 is set, and the remaining six flags are
            // cleared.
            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            // Theme6 is the one flag set true on this path.
            editor.putBoolean("theme6_check_on", true);
            Start.theme6_check_on = true;
            theme6_check_no.setImageResource(R.drawable.theme6_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);





            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 6 matches theme6.
            Start.theme_case = 6;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE dispatch; modes 2 and 3 cancel the countdown in the medium and hard
            // packages respectively.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme5 is set true and the other seven flags are cleared.
            editor.putBoolean("theme5_check_on", true);
            Start.theme5_check_on = true;
            theme5_check_no.setImageResource(R.drawable.theme5_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 5 matches theme5.
            Start.theme_case = 5;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same GAME_MODE dispatch as in the advancing branch.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // Commits the theme keys written in either branch.
        editor.apply();
    }

    /**
     * Theme6: if it is already selected, the choice advances to theme7 with theme_case 7;
     * otherwise theme6 is selected with theme_case 6.
     */
    private void onTheme6ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The prior value of Start.theme6_check_on decides the branch.
        if (Start.theme6_check_on) {


            // Advancing path: theme6 is cleared, theme7 is set, and the other six flags are
            // cleared.
            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            // Theme7 is the one flag set true on this path.
            editor.putBoolean("theme7_check_on", true);
            Start.theme7_check_on = true;
            theme7_check_no.setImageResource(R.drawable.theme7_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);





            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 7 matches theme7.
            Start.theme_case = 7;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE dispatch to the game activity or Start.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme6 is set true and the other seven flags are cleared.
            editor.putBoolean("theme6_check_on", true);
            Start.theme6_check_on = true;
            theme6_check_no.setImageResource(R.drawable.theme6_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 6 matches theme6.
            Start.theme_case = 6;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same GAME_MODE dispatch as in the advancing branch.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // Commits the theme keys written in either branch.
        editor.apply();
    }

    /**
     * Theme7: if it is already selected, the choice advances to theme8 with theme_case 8;
     * otherwise theme7 is selected with theme_case 7.
     */
    private void onTheme7ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The prior value of Start.theme7_check_on decides the branch.
        if (Start.theme7_check_on) {


            // Advancing path: theme7 is cleared, theme8 is set, and themes 1 to 6 are cleared.
            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            // Theme8 is the one flag set true on this path.
            editor.putBoolean("theme8_check_on", true);
            Start.theme8_check_on = true;
            theme8_check_no.setImageResource(R.drawable.theme8_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);





            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            // theme_case 8, the highest value any handler assigns.
            Start.theme_case = 8;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE dispatch to the game activity or Start.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme7 is set true and the other seven flags are cleared.
            editor.putBoolean("theme7_check_on", true);
            Start.theme7_check_on = true;
            theme7_check_no.setImageResource(R.drawable.theme7_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // theme_case 7 matches theme7.
            Start.theme_case = 7;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same GAME_MODE dispatch as in the advancing branch.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // Commits the theme keys written in either branch.
        editor.apply();
    }

    /**
     * Theme8: if it is already selected, the choice wraps around to theme1 with theme_case 1;
     * otherwise theme8 is selected with theme_case 8. Repeated taps on already-selected themes
     * therefore cycle 1, 2, ..., 8, 1.
     */
    private void onTheme8ButtonClicked() {
        SharedPreferences.Editor editor = preferences.edit();

        // The prior value of Start.theme8_check_on decides between wrapping around and selecting.
        if (Start.theme8_check_on) {


            // Wrap-around path: theme8 is cleared and theme1 is set true in its place.
            editor.putBoolean("theme8_check_on", false);
            Start.theme8_check_on = false;
            theme8_check_no.setImageResource(R.drawable.theme8_2);

            // Theme1 is the one flag set true on this path, closing the cycle.
            editor.putBoolean("theme1_check_on", true);
            Start.theme1_check_on = true;
            theme1_check_no.setImageResource(R.drawable.theme1_1);

            // Themes 2 to 7 are cleared so that theme1 stays the only true flag.
            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            // theme_case 1 is set here, but unlike in onTheme1ButtonClicked, ImagePath is not
            // reassigned.
            Start.theme_case = 1;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // GAME_MODE dispatch to the game activity or Start.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }else{

            // Selecting path: theme8 is set true and themes 1 to 7 are cleared.
            editor.putBoolean("theme8_check_on", true);
            Start.theme8_check_on = true;
            theme8_check_no.setImageResource(R.drawable.theme8_1);

            editor.putBoolean("theme1_check_on", false);
            Start.theme1_check_on = false;
            theme1_check_no.setImageResource(R.drawable.theme1_2);

            editor.putBoolean("theme2_check_on", false);
            Start.theme2_check_on = false;
            theme2_check_no.setImageResource(R.drawable.theme2_2);

            editor.putBoolean("theme3_check_on", false);
            Start.theme3_check_on = false;
            theme3_check_no.setImageResource(R.drawable.theme3_2);

            editor.putBoolean("theme4_check_on", false);
            Start.theme4_check_on = false;
            theme4_check_no.setImageResource(R.drawable.theme4_2);

            editor.putBoolean("theme5_check_on", false);
            Start.theme5_check_on = false;
            theme5_check_no.setImageResource(R.drawable.theme5_2);

            editor.putBoolean("theme6_check_on", false);
            Start.theme6_check_on = false;
            theme6_check_no.setImageResource(R.drawable.theme6_2);

            editor.putBoolean("theme7_check_on", false);
            Start.theme7_check_on = false;
            theme7_check_no.setImageResource(R.drawable.theme7_2);

            // theme_case 8 matches theme8.
            Start.theme_case = 8;

            if (Start.is_sound_on) {
                mediaSound_button_play.start();
            }

            // Same GAME_MODE dispatch as in the wrap-around branch.
            int gameMode = getIntent().getIntExtra("GAME_MODE", 0);
            if (gameMode == 1) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 2) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalmedium.MainActivity.class);
                com.torrirel.onetanimalmedium.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else if (gameMode == 3) {
                Intent intent = new Intent(getApplicationContext(), com.torrirel.onetanimalhard.MainActivity.class);
                com.torrirel.onetanimalhard.DrawView.CountDownTimer.cancel();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }

        }
        // Commits the theme keys written in either branch.
        editor.apply();
    }






    /**
     * Stops the menu music whenever this screen leaves the foreground, including when a theme
     * handler starts another activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Gated on the flag, so music already stopped by the music toggle is not stopped a second
        // time.
        if (Start.is_music_on) Music.stop(this);
    }

    /**
     * Runs after onCreate on first display and again after each return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts R.raw.menu only while music is on, pairing with the stop in onPause.
        if (Start.is_music_on) Music.play(this, R.raw.menu);
    }

    /**
     * Only delegates to the superclass; music is already handled in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}

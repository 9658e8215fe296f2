/*
 * Starts the app: it loads the stored sound, music and theme choices from the MUSIC_GAME
 * preferences into static flags, works out theme_case from them, and opens the mode menu when the
 * play button is tapped. While this screen is in the foreground it starts the menu track, and when
 * the screen is paused it stops the track.
 */
package com.torrirel.onetanimal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher. Loads the saved music, sound and theme choices into the static flags that every
 * screen reads, and opens the mode menu.
 */
public class Start extends Activity {

    /**
     * Static, so the game and settings screens read these choices without opening the preference
     * file again.
     */
    public static boolean is_music_on, is_sound_on, theme1_check_on, theme2_check_on,
            theme3_check_on, theme4_check_on, theme5_check_on, theme6_check_on, theme7_check_on,
            theme8_check_on;
    /**
     * Number of the theme whose flag is set, or 0 when none is.
     */
    public static int theme_case;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Same file and keys as Setting writes.
        SharedPreferences preferences = getSharedPreferences("MUSIC_GAME", Context.MODE_PRIVATE);
        // Sound and music are on by default, and every theme is off.
        is_music_on = preferences.getBoolean("is_music_on", true);
        is_sound_on = preferences.getBoolean("is_sound_on", true);
        theme1_check_on = preferences.getBoolean("theme1_check_on", false);
        theme2_check_on = preferences.getBoolean("theme2_check_on", false);
        theme3_check_on = preferences.getBoolean("theme3_check_on", false);
        theme4_check_on = preferences.getBoolean("theme4_check_on", false);
        theme5_check_on = preferences.getBoolean("theme5_check_on", false);
        theme6_check_on = preferences.getBoolean("theme6_check_on", false);
        theme7_check_on = preferences.getBoolean("theme7_check_on", false);
        theme8_check_on = preferences.getBoolean("theme8_check_on", false);

        boolean[] themes = {theme1_check_on, theme2_check_on, theme3_check_on, theme4_check_on,
                theme5_check_on, theme6_check_on, theme7_check_on, theme8_check_on};
        // When several theme flags are set, the last one wins: flags 3 and 6 together give
        // theme_case 6.
        theme_case = 0;
        for (int i = 0; i < themes.length; i++) {
            if (themes[i]) {
                theme_case = i + 1;
            }
        }

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Start.this, ModeOnetAnimal.class));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is stopped only when it is on, the same test onResume uses to start it.
        if (is_music_on) Music.stop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (is_music_on) Music.play(this, R.raw.menu);
    }
}

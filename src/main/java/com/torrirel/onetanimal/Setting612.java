/*
 * Settings screen that toggles background music and button sound. Each toggle flips the static
 * flag in Start, swaps the button icon and stores the new value in the MUSIC_GAME preferences; the
 * play button simply closes the screen. onCreate gives the three buttons fixed ids 10, 20 and 30
 * so that the shared onClick can dispatch on them. While music is on, the menu track is stopped in
 * onPause and restarted in onResume. The ad and the click-sound player are released in onDestroy.
 */
package com.torrirel.onetanimal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class Setting612 extends Activity implements View.OnClickListener {
	  /**
	   * Opened in onCreate, and both toggles write through it, so they can only run after onCreate
	   * has finished.
	   */
	  SharedPreferences preferences;
	  protected ImageButton music_on_off;
	  protected ImageButton sound_on_off;
	  protected ImageButton home;
		/**
		 * Only mediaSound_button_play is assigned, holding the click sound created in onCreate.
		 */
		MediaPlayer mediaSound_button_play, mediaSound_button_click;
		NativeExpressAdView adView;

	private void onHomeButtonClicked() {
	    finish();
	  }

	  private void onVolumeButtonClicked() 
	  { 
	    SharedPreferences.Editor editor = preferences.edit();
	    // Both branches play the click, so switching sound off still produces one click.
	    if(Start.is_sound_on){
	      editor.putBoolean("is_sound_on", false);
	      Start.is_sound_on = false;
				sound_on_off.setImageResource(R.drawable.volume_off_symbol);
				//Playing the menu button sound
				mediaSound_button_play.start();

	    }
	    else
	    { 
	      editor.putBoolean("is_sound_on", true);
				Start.is_sound_on = true;
			 sound_on_off.setImageResource(R.drawable.volume_on_symbol);
	      //Playing the menu button sound
	      mediaSound_button_play.start();
	    }//end if
	    // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
	    // the toggle does not block the UI.
	    editor.apply();
	  }//end onVolumeButtonClicked()
	  
	  private void onMusicButtonClicked() 
	  { 
	    SharedPreferences.Editor editor = preferences.edit();
	    if (Start.is_music_on)
	    {
	      editor.putBoolean("is_music_on", false);
			Start.is_music_on = false;
			music_on_off.setImageResource(R.drawable.music_off_symbol);
	        // Music.stop releases the shared player, so turning music back on needs a fresh
	        // Music.play call.
	        Music.stop(this);//stop the background music
	    }
	    else
	    { 
	      editor.putBoolean("is_music_on", true);
			music_on_off.setImageResource(R.drawable.music_on_symbol);
	      Start.is_music_on = true;
	        // Music.play also checks Prefs.getMusic, so the track starts only if that returns true
	        // as well.
	        Music.play(this, R.raw.menu);//starting the background music
	    }//end if
	    editor.apply();
	  }//end onMusicButtonClicked()
	  
	  public void onClick(View view) {
	    // Dispatch depends on onCreate having replaced the layout ids with 10, 20 and 30; any
	    // other id falls through and does nothing.
	    switch (view.getId()) {
	    //music_on_off = 10, sound_on_off = 20, home = 30
	    case 10 : 
	      onMusicButtonClicked();
	      break;
	    case 20 : 
	      onVolumeButtonClicked();
	      break;
	    case 30 : 
	      onHomeButtonClicked();
	    }//end switch
	  }//end onClick

	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_setting_612);

		  adView = (NativeExpressAdView) findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder()
				  .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				  .addTestDevice("F682C7F310E0C9D54D4A0E3B2EABD216")
				  .addTestDevice("B9C253D6D04ADE1F523EAF4518BC91AF").
				  addTestDevice("47D7B8444F26A1850F51BBC9D05DB14F").
				  addTestDevice("167E544678C6A2A785653741DCAB41CB").
				  build();
		  adView.loadAd(adRequest);

		  //Create MediaPlayer object for the button click sound
		  mediaSound_button_play = MediaPlayer.create(Setting612.this, R.raw.click);
	    
	    // Private preferences file shared by both toggles; the keys match the Start flag names.
	    preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
	    music_on_off = (ImageButton) this.findViewById(R.id.music_on_off);
	    sound_on_off = (ImageButton) this.findViewById(R.id.sound_on_off);
	    home = (ImageButton) this.findViewById(R.id.home);
	    if (Start.is_music_on)
		  {
		  music_on_off.setImageResource(R.drawable.music_on_symbol);
		  Log.i("", "music is on");
		}
	    else
		{
		  music_on_off.setImageResource(R.drawable.music_off_symbol);
		}//end if

		  // Overwrites the layout id, so later findViewById(R.id.music_on_off) calls would no
		  // longer find this view.
		  music_on_off.setId(10);
		  music_on_off.setBackground(null);

	    if (Start.is_sound_on)
		{
		  sound_on_off.setImageResource(R.drawable.volume_on_symbol);
		  Log.i("", "sound is on");
		} 
	    else
		{
		  sound_on_off.setImageResource(R.drawable.volume_off_symbol);
		}//end if
	    
		  sound_on_off.setId(20);
		sound_on_off.setBackground(null);
	    
	    home.setImageResource(R.drawable.btn_play);
	    home.setId(30);
		  home.setBackground(null);
	    
	    home.setOnClickListener(this);
	    music_on_off.setOnClickListener(this);
	    sound_on_off.setOnClickListener(this);
	  }//end onCreate()
	  
	  /**
	   * Returning false keeps any options menu from being shown.
	   */
	  public boolean onCreateOptionsMenu(Menu menu) {
	    
	    return false;
	  }//end onCreateOptionsMenu()

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Frees the click player's native resources; the music player is owned statically by Music
		// and is not touched here.
		if (mediaSound_button_play != null) {
			mediaSound_button_play.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: because Music.stop releases the player, the menu track restarts
		// from the beginning whenever this screen returns to the foreground.
		if (Start.is_music_on)
			Music.stop(this);//stop the background music
	}//end onPause

	@Override
	protected void onResume() {
		super.onResume();
		if (Start.is_music_on)
			Music.play(this, R.raw.menu);//starting the background music
	}//end onResume()

	@Override
	protected void onStop() {
		super.onStop();
	}//end onStop()

	  
}//end class Setting612

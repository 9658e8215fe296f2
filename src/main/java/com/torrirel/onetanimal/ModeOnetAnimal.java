/*
 * Difficulty picker screen. It loads a native express ad and skins the easy, medium and hard image
 * buttons from the shared static Start.theme_case. It then wires each button to start the
 * MainActivity of a different package. Only the button artwork depends on the theme; which
 * activity each button launches does not. The ad view loaded in onCreate is released again in
 * onDestroy.
 */
package com.torrirel.onetanimal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class ModeOnetAnimal extends Activity{
	/**
	 * Kept as a field rather than a local so that onDestroy can destroy the same ad view that
	 * onCreate loaded.
	 */
	NativeExpressAdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode_onet_animal);
		adView = (NativeExpressAdView) findViewById(R.id.adView);
		// The listed device ids are marked as test devices on this request before build() produces
		// the request handed to loadAd.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("F682C7F310E0C9D54D4A0E3B2EABD216")
				.addTestDevice("B9C253D6D04ADE1F523EAF4518BC91AF").
				addTestDevice("47D7B8444F26A1850F51BBC9D05DB14F").
				addTestDevice("167E544678C6A2A785653741DCAB41CB").
				build();
		adView.loadAd(adRequest);

		ImageButton easy =  (ImageButton)findViewById(R.id.easy);
		ImageButton medium =  (ImageButton)findViewById(R.id.medium);
		ImageButton hard =  (ImageButton)findViewById(R.id.hard);

		// Theme 1 uses the unsuffixed drawable and themes 2 to 7 use the matching _N suffix. Every
		// other value, such as 0 or 9, falls through to the _8 variant.
		if(Start.theme_case==1){
			easy.setImageResource(R.drawable.easy);
		}
		else if(Start.theme_case==2){
			easy.setImageResource(R.drawable.easy_2);
		}
		else if(Start.theme_case==3){
			easy.setImageResource(R.drawable.easy_3);
		}
		else if(Start.theme_case==4){
			easy.setImageResource(R.drawable.easy_4);
		}
		else if(Start.theme_case==5){
			easy.setImageResource(R.drawable.easy_5);
		}
		else if(Start.theme_case==6){
			easy.setImageResource(R.drawable.easy_6);
		}
		else if(Start.theme_case==7){
			easy.setImageResource(R.drawable.easy_7);
		}
		else{
			easy.setImageResource(R.drawable.easy_8);
		}

		// The same mapping as for easy, so the three buttons always share one theme's artwork; for
		// example, theme_case 4 gives easy_4, medium_4 and hard_4.
		if(Start.theme_case==1){
			medium.setImageResource(R.drawable.medium);
		}
		else if(Start.theme_case==2){
			medium.setImageResource(R.drawable.medium_2);
		}
		else if(Start.theme_case==3){
			medium.setImageResource(R.drawable.medium_3);
		}
		else if(Start.theme_case==4){
			medium.setImageResource(R.drawable.medium_4);
		}
		else if(Start.theme_case==5){
			medium.setImageResource(R.drawable.medium_5);
		}
		else if(Start.theme_case==6){
			medium.setImageResource(R.drawable.medium_6);
		}
		else if(Start.theme_case==7){
			medium.setImageResource(R.drawable.medium_7);
		}
		else{
			medium.setImageResource(R.drawable.medium_8);
		}

		if(Start.theme_case==1){
			hard.setImageResource(R.drawable.hard);
		}
		else if(Start.theme_case==2){
			hard.setImageResource(R.drawable.hard_2);
		}
		else if(Start.theme_case==3){
			hard.setImageResource(R.drawable.hard_3);
		}
		else if(Start.theme_case==4){
			hard.setImageResource(R.drawable.hard_4);
		}
		else if(Start.theme_case==5){
			hard.setImageResource(R.drawable.hard_5);
		}
		else if(Start.theme_case==6){
			hard.setImageResource(R.drawable.hard_6);
		}
		else if(Start.theme_case==7){
			hard.setImageResource(R.drawable.hard_7);
		}
		else{
			hard.setImageResource(R.drawable.hard_8);
		}

		// Each listener only starts an activity and never finishes this one, so this screen stays
		// in the back stack beneath the game.
		easy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ModeOnetAnimal.this, MainActivity.class);
				startActivity(intent);

			}
		});

		medium.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Fully qualified because each difficulty has its own MainActivity class in a
				// separate package.
				Intent intent = new Intent(ModeOnetAnimal.this, com.torrirel.onetanimalmedium.MainActivity.class);
				startActivity(intent);
			}
		});

		hard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ModeOnetAnimal.this, com.torrirel.onetanimalhard.MainActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Releases the ad view loaded in onCreate; the null check skips this when it was never
		// assigned.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}

/*
 * Replay prompt screen. It shows the replay count read from DrawView's static counter, runs a
 * spinning frame animation and loads an ad. Replay updates DrawView's shared counters, cancels its
 * static timer and starts MainActivity with the current win score. Declining just finishes this
 * screen.
 */
package com.torrirel.onetanimal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class ReplayActivity extends Activity{
    NativeExpressAdView adView;
    /**
     * Snapshot of DrawView.countreplay taken in onCreate; the label shows it and is not refreshed
     * when the click handler lowers it.
     */
    public int countreplay;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay);

        TextView replayLabel = (TextView) findViewById(R.id.replayLabel);
        countreplay = DrawView.countreplay;
        replayLabel.setText("" + countreplay);

        ImageView wheelImage = (ImageView) findViewById(R.id.spinning_wheel_image_2);
        wheelImage.setBackgroundResource(R.drawable.spin_animation_2);
        // The cast holds because spin_animation_2 was just set as the background; start() begins
        // cycling its frames.
        AnimationDrawable frameAnimation = (AnimationDrawable) wheelImage.getBackground();
        frameAnimation.start();


        Button btnReplay = (Button)findViewById(R.id.btn_replay);
        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // The local copy and DrawView's static counter both drop by one; when the static
                // one goes from 0 to -1, it resets to 3 and winScore to 0.
                countreplay--;
                DrawView.countreplay--;
                // Example: a counter of 2 becomes 1, the branch is skipped, and the current
                // winScore is sent unchanged.
                if (DrawView.countreplay<0){
                    DrawView.countreplay = 3;
                    DrawView.winScore = 0;
                }
                // Read after the possible reset, so a replay that triggered the reset always sends
                // 0.
                intent.putExtra("NOW_WINSCORE",DrawView.winScore);
                // The timer held statically by DrawView is cancelled before the next MainActivity
                // is launched, and after the counters are updated.
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }
        });

        Button btnNoReplay = (Button)findViewById(R.id.btn_noreplay);
        btnNoReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, leaving DrawView's counters and timer as they are.
                finish();
            }
        });

        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F682C7F310E0C9D54D4A0E3B2EABD216")
                .addTestDevice("B9C253D6D04ADE1F523EAF4518BC91AF").
                addTestDevice("47D7B8444F26A1850F51BBC9D05DB14F").
                addTestDevice("167E544678C6A2A785653741DCAB41CB").
                build();
        adView.loadAd(adRequest);
    }



    @Override
    protected void onDestroy() {
        // Frees the ad loaded in onCreate before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}

/*
 * Shows the hard-mode replay screen with the replays left, read from the static
 * DrawView.countreplay. Pressing replay spends one replay on that shared counter. When the counter
 * drops below zero, both it and DrawView.winScore are reset. The resulting score then goes to
 * MainActivity as the NOW_WINSCORE extra once the shared timer is cancelled. The other button
 * simply finishes this activity, and onDestroy releases the ad view kept in a field.
 */
package com.torrirel.onetanimalhard;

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
import com.torrirel.onetanimal.R;

public class ReplayActivity extends Activity{

    public int countreplay;
    NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_hard);

        TextView replayLabel=(TextView)findViewById(R.id.replayLabel);

        countreplay = DrawView.countreplay;
        // Concatenating with an empty string turns the int into text, since setText with a bare
        // int would be read as a resource id.
        replayLabel.setText(countreplay + "");

        ImageView imgFrame = (ImageView) findViewById(R.id.spinning_wheel_image_2);
        imgFrame.setBackgroundResource(R.drawable.spin_animation_hard);
        AnimationDrawable frameAnimationSin = (AnimationDrawable) imgFrame.getBackground();
        frameAnimationSin.start();

        Button playButton=(Button)findViewById(R.id.btn_replay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                // Both copies are decremented; the check below reads the shared counter, since
                // the local one is stale once this screen is returned to.
                countreplay --;
                DrawView.countreplay--;
                // out of replays: reset the counter and the score
                if(DrawView.countreplay<0){
                    DrawView.countreplay=3;
                    DrawView.winScore=0;
                }
                // The score is read after the reset, so the extra carries the kept score or zero.
                // For example, 2 replays left becomes 1 and the score passes on, while 0 becomes
                // -1, resets to 3 and sends 0.
                intent.putExtra("NOW_WINSCORE",DrawView.winScore);
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }
        });

        Button noplayButton=(Button)findViewById(R.id.btn_noreplay);
        noplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Finishing leaves the shared counter and score exactly as they were.
                finish();
            }
        });

        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F682C7F310E0C9D54D4A0E3B2EABD216")
                .addTestDevice("B9C253D6D04ADE1F523EAF4518BC91AF")
                .addTestDevice("47D7B8444F26A1850F51BBC9D05DB14F")
                .addTestDevice("167E544678C6A2A785653741DCAB41CB")
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate stopped before assigning it; the ad is destroyed before
        // super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

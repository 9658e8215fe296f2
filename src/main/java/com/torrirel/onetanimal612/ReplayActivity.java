/*
 * Shows the end-of-round screen: it inflates its layout, starts a frame animation, wires two
 * buttons and loads a native express ad. The replay button cancels the static timer held by
 * DrawView and launches MainActivity. The other button just closes this screen. Unlike the hard
 * and medium variants, nothing here reads or changes a replay counter or score.
 */
package com.torrirel.onetanimal612;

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
import com.torrirel.onetanimal.DrawView;
import com.torrirel.onetanimal.MainActivity;
import com.torrirel.onetanimal.R;

public class ReplayActivity extends Activity{

    public int countreplay;
    NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_gm612);

        TextView replayLabel=(TextView)findViewById(R.id.replayLabel);

        ImageView imgFrame = (ImageView) findViewById(R.id.spinning_wheel_image_2);
        imgFrame.setBackgroundResource(R.drawable.spin_animation_hard);
        // The cast holds only because the background was just set to an animation drawable
        // resource, and start is needed for the frames to play.
        AnimationDrawable frameAnimationSin = (AnimationDrawable) imgFrame.getBackground();
        frameAnimationSin.start();

        Button playButton=(Button)findViewById(R.id.btn_replay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // The shared timer is cancelled before startActivity so it is stopped before the
                // new game screen starts.
                DrawView.CountDownTimer.cancel();
                startActivity(intent);
            }
        });

        Button noplayButton=(Button)findViewById(R.id.btn_noreplay);
        noplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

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
        // adView is still null if onCreate stopped before assigning it, so the check keeps destroy
        // from being called on null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Keeps at most one looping background track in a static MediaPlayer. play always stops and
 * releases the previous track first, then starts the new one only when Prefs.getMusic returns
 * true.
 */
package com.torrirel.onetanimal;

import android.content.Context;
import android.media.MediaPlayer;

public class Music {
	private static MediaPlayer mp = null;
	
	public static void play(Context context, int resource){
		stop(context);
		
		if (Prefs.getMusic(context)){
			mp = MediaPlayer.create(context, resource);
			mp.setLooping(true);
			mp.start();
		}
	}//end play
	
	public  static void stop(Context context){
		if (mp != null){
			mp.stop();
			mp.release();
			// Clearing the reference lets repeated stop calls do nothing and lets play create a
			// fresh player.
			mp = null;
		}
	}//end stop
	
}

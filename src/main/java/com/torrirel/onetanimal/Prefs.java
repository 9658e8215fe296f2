package com.torrirel.onetanimal;

import android.content.Context;

public class Prefs {
	/**
	 * Whether music is on, as the settings screens last set it. They set Start.is_music_on before
	 * they call Music.play and before their editor is applied, so the flag is read, not the file.
	 */
	public static boolean getMusic(Context context){
		// The context argument is not read.
		return Start.is_music_on;
	}
}

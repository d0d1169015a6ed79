/*
 * Groups a MediaPlayer with flags for prepared, unloaded and play-once-prepared state.
 */
package com.renrafen.ad.helpers.model;

import android.media.MediaPlayer;

public class AudioItem {
	
	public MediaPlayer mediaPlayer;
	public boolean isPrepared = false;
	public boolean isUnloaded = false;
	public boolean isPlayOnPrepare = false;

}

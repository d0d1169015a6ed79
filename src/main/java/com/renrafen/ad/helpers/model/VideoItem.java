/*
 * Groups a VideoView with flags for prepared, unloaded and play-once-prepared state.
 */
package com.renrafen.ad.helpers.model;

import android.widget.VideoView;

public class VideoItem {
	
	public VideoView view;
	public boolean isPrepared = false;
	public boolean isUnloaded = false;
	public boolean isPlayOnPrepare = false;

}

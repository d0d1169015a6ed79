/*
 * Records one media pick: video or not, callback id, chosen file, handled flag.
 */
package com.renrafen.ad.helpers.model;

import java.io.File;

public class PickEvent {
	
	public final boolean isVideo;
	public boolean isHandled = false;
	public String mCallbackID;
	public File mFile;
	
	public PickEvent(boolean isVideo) {
		this.isVideo = isVideo;
	}

}

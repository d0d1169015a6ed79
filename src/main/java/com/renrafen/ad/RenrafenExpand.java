/*
 * Moves an existing web view into a full-screen activity and hands it back when the activity is
 * destroyed. start records the caller and the web view and launches the activity only if none is
 * running; onCreate then rebinds the view's context to the new activity and makes the view its
 * content. The static orientation survives until onDestroy resets it, so lockOrientation works
 * before or after creation. A video view can be layered over the content with a close button, and
 * Back closes that video first, otherwise the expanded view itself.
 */
package com.renrafen.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrafen.ad.helpers.ASNKUtils;
import com.renrafen.ad.helpers.CloseButtonImage;
import com.renrafen.ad.view.RenrafenWebView;

/**
 * Full-screen activity that hosts an existing RenrafenWebView. The static fields pass the web view
 * across, because an Intent cannot carry a view.
 */
public class RenrafenExpand extends Activity {
	
	private static RenrafenExpand instance;
	private static Activity previousActivity;
	private static int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	private static RenrafenWebView webView;
	private FrameLayout videoView;
	private FrameLayout mContentView;

	public static void start(Activity pActivity, RenrafenWebView pWebView) {
		// A second start while an instance exists is ignored, so the first web view and caller
		// stay in place.
		if (instance == null) {
			previousActivity = pActivity;
			webView = pWebView;
			
			pActivity.startActivity(new Intent(pActivity, RenrafenExpand.class));	
		}
	}
	
	public static void lockOrientation(int pOrientation) {
		orientation = pOrientation;

		if (instance != null) {
			instance.setRequestedOrientation(pOrientation);
		}
	}
	
	public static RenrafenExpand getExpandActivity() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		webView.updateContext(this);
		// Reapplies any orientation set through lockOrientation before this activity existed.
		lockOrientation(orientation);

		setContentView(webView);
		mContentView = (FrameLayout)findViewById(android.R.id.content);
	}
	
	public void showVideoView (final View pView) {
		if (pView instanceof FrameLayout) {
			videoView = (FrameLayout) pView;
			
			// The close button is a 48-dip square pinned to the top right with 8 dip of padding,
			// so its image fills a 32-dip area.
			int mPadding = ASNKUtils.convertDipsToPixels(instance, 8);
			ImageView mCloseBtn = new ImageView (instance);
			
			mCloseBtn.setImageDrawable(CloseButtonImage.getCloseButton(instance));
			mCloseBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mCloseBtn.setPadding(mPadding, mPadding, mPadding, mPadding);
			mCloseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing goes through the web view's chrome client rather than calling
					// hideVideoView directly.
					webView.getWebChromeClient().onHideCustomView();	
				}
			});		
			
			int mPadding48 = ASNKUtils.convertDipsToPixels(instance, 48);
			videoView.addView(mCloseBtn, new FrameLayout.LayoutParams(mPadding48, mPadding48, Gravity.RIGHT | Gravity.TOP ));
			videoView.setBackgroundColor(Color.BLACK);
			mContentView.addView(videoView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);	
		}
	}
	
	public void hideVideoView () {
		if(videoView != null){
			mContentView.removeView(videoView);
			videoView = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The web view's context goes back to the launching activity before the static references
		// are cleared, after which a new start can launch the activity again.
		webView.updateContext(previousActivity);
		
		previousActivity = null;
		instance = null;
		webView = null;
		videoView = null;
		orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Receiver subscription follows the resume and pause pair, so it is active only while this
		// activity is in the foreground.
		webView.subscribeReceiver(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		webView.unsubscribeReceiver(this);
	}
	
	@Override
	public void onBackPressed() {
		if(videoView != null){
			webView.getWebChromeClient().onHideCustomView();	
		} else {
			webView.closeButton();
		}
	}
}

/*
 * A sample activity that builds a 320x50 banner request and adds the resulting RenrafenView to the
 * activity's root content frame.
 */
package com.renrafen.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.renrafen.ad.helpers.model.ASNKAdRequest;
import com.renrafen.ad.view.RenrafenView;

public class TestActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// android.R.id.content is the frame every Activity window provides, so it exists even
		// though no layout was set.
		FrameLayout content = (FrameLayout)findViewById(android.R.id.content);

		//Building Ad request
		ASNKAdRequest request =  new ASNKAdRequest()
				.setPubId("testmobilesdk")
				.setAdSpaceName("ros")
				.setAdSpaceIntegrationType("banner")
				.setAdSpaceWidth(320)
				.setAdSpaceHeight(50);

		//Initializing View
		RenrafenView mAdView = new RenrafenView(this, request);
		//Adding view to layout
		content.addView(mAdView);
	}
}

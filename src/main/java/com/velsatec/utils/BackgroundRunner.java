/*
 * Fetches an ad body off the main thread. doInBackground sends a GET for the first URL argument
 * through RestRequest, and onPostExecute passes the text to the OnAdReadyListener on the UI
 * thread.
 */
package com.velsatec.utils;

import android.os.AsyncTask;

import com.velsatec.model.OnAdReadyListener;

public class BackgroundRunner extends AsyncTask<String, Void, String> {

	private OnAdReadyListener mListener 	= null;
	private String 			  mResponseString 	= "";
	private String 			  mUrl 		= "";

	public void setOnAdReadyListener(OnAdReadyListener pListener) {
		mListener = pListener;
	}
	
	/**
	 * Returns an empty string, so requestAD uses the URL unchanged.
	 */
	private String prepareParameters() {
		String result = "";
		return result;
	}
	
	private String requestAD(String url) throws Exception {
		String result = "";

		RestRequest restRequest = new RestRequest(url + prepareParameters());
		RestResponse restResponse = restRequest.request();
		// Any failed response throws with its status message. doInBackground catches it and
		// returns null. A null RestResponse also ends there.
		if (restResponse.mIsSuccessful)
			result = restResponse.mContent;
		else
			throw new Exception(restResponse.mStatusMessage);
		
		return result;
	}

	@Override
	protected String doInBackground(String... urls) {
		String result = null;
		try {
			mUrl = urls[0];
			mResponseString = requestAD(mUrl);
			result = mResponseString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// On failure the listener is never called.
		if(mListener!=null && result!=null)
			mListener.onReady(result);
		super.onPostExecute(result);
	}
}

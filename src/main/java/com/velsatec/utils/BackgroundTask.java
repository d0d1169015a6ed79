/*
 * Runs a prepared RestRequest on a background thread and passes the RestResponse, which may be
 * null, to OnCompleteListener on the UI thread.
 */
package com.velsatec.utils;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask <Void, Void, RestResponse> {
	private RestRequest 	request 	= null ;
	private OnCompleteListener 	complete 	= null ;
	
	public BackgroundTask(RestRequest request) {
	     this.request = request;
	}
	
	public void setOnCompleteListener(OnCompleteListener value) {
         this.complete = value ;
	}
	
	protected RestResponse doInBackground(Void... v) {
		return request.request();
	}
	
	@Override
	protected void onPostExecute(RestResponse result) {
		// If no listener is set, the response is dropped.
		if (complete != null)
			complete.onComplete(result);
	}
	
	public interface OnCompleteListener {
		public void onComplete(RestResponse response);
	}

}

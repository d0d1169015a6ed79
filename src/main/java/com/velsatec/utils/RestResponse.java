/*
 * Holds the outcome of one HTTP call in public fields. The String constructor sets only a message;
 * the HttpResponse constructor reads the body, content type, reason phrase and status code.
 */
package com.velsatec.utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class RestResponse
{
	public String mContent ;
	public String mContentType ;
	public String mStatusMessage ;
	public int mStatusCode ;

	public boolean mIsSuccessful = false ;

	public RestResponse(String error)
	{
		mStatusMessage = error ;
	}

	public RestResponse(HttpResponse response)
	{
		try
		{
			// Gets response
			HttpEntity resEntity = response.getEntity() ;
			StatusLine responseStatusLine = response.getStatusLine() ;

			mContent = Utils.convertStreamToString(new Utils.FlushedInputStream(resEntity.getContent())) ;
			// A response without a Content-Type header throws here. mContent is already set, but
			// mIsSuccessful stays false.
			mContentType = resEntity.getContentType().getValue() ;
			mStatusMessage = responseStatusLine.getReasonPhrase() ;
			mStatusCode = responseStatusLine.getStatusCode() ;
			// True means the body was read, not that the status was 2xx. A 404 with a body still
			// counts as successful.
			mIsSuccessful = true ;
		}
		catch (Exception ex)
		{
			Log.e("Can't get http response", ex) ;
		}
	}
}

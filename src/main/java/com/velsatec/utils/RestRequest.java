/*
 * Runs one blocking HTTP call with Apache HttpClient. The caller sets the URL, method, optional
 * headers and entity. request() then builds the matching GET, POST, PUT or DELETE, adds the
 * headers, executes it and wraps the result in a RestResponse. It runs on the calling thread, so
 * BackgroundTask and BackgroundRunner call it off the UI thread.
 */
package com.velsatec.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestRequest
{
	private String mUrl = "" ;
	private String mMethod = "GET" ;
	private HashMap<String, String> mHeaders = null ;
	private HttpEntity mEntity = null ;

	public RestRequest(String url)
	{
		mUrl = url ;
	}

	public String getMethod()
	{
		return mMethod ;
	}

	public void setMethod(String method)
	{
		this.mMethod = method ;
	}

	public HashMap<String, String> getHeaders()
	{
		return mHeaders ;
	}

	public void setHeaders(HashMap<String, String> headers)
	{
		this.mHeaders = headers ;
	}

	public HttpEntity getEntity()
	{
		return mEntity ;
	}

	public void setEntity(HttpEntity entity)
	{
		this.mEntity = entity ;
	}

	public RestResponse request()
	{
		RestResponse restResponse = null ;

		try
		{
			// Set timeout parameters
			HttpParams httpParameters = new BasicHttpParams() ;
			// Both the connect and socket-read timeouts are 10000 ms, i.e. 10 seconds each.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000) ;
			HttpConnectionParams.setSoTimeout(httpParameters, 10000) ;

			// Creates Apache HttpClient
			HttpClient httpclient = new DefaultHttpClient(httpParameters) ;
			HttpUriRequest httpRequest = null ;

			// Matching is exact and case-sensitive. Any other method string leaves httpRequest
			// null, and the call then ends in one of the catch blocks below.
			if (mMethod.equals("GET"))
			{
				httpRequest = new HttpGet(mUrl) ;
			}
			else if (mMethod.equals("POST"))
			{
				HttpPost postRequest = new HttpPost(mUrl) ;
				// The entity is optional; without one, POST and PUT send no body.
				if (mEntity != null)
					postRequest.setEntity(mEntity) ;

				httpRequest = postRequest ;
			}
			else if (mMethod.equals("PUT"))
			{
				HttpPut putRequest = new HttpPut(mUrl) ;
				if (mEntity != null)
					putRequest.setEntity(mEntity) ;

				httpRequest = putRequest ;
			}
			else if (mMethod.equals("DELETE"))
			{
				httpRequest = new HttpDelete(mUrl) ;
			}

			// Add a given headers ( if necessary )
			if (mHeaders != null)
			{
				// Each key is added once, as a single header with its mapped value.
				Iterator<String> headersIterator = mHeaders.keySet().iterator() ;
				while (headersIterator.hasNext())
				{
					String key = headersIterator.next() ;
					httpRequest.addHeader(key, mHeaders.get(key)) ;
				}
			}


			// Execute HTTP Request
			try
			{
				// Any exception during execution becomes a message-only response with
				// mIsSuccessful false, not just a lost connection.
				HttpResponse response = httpclient.execute(httpRequest) ;
				restResponse = new RestResponse(response) ;
			}
			catch (Exception ex)
			{
				restResponse = new RestResponse("No Internet Connection") ;
			}

			// This is safe because the RestResponse constructor has already read the whole body.
			httpclient.getConnectionManager().shutdown() ;
		}
		catch (Exception ex)
		{
			Log.w("Internet connection failed:", ex) ;
		}

		// Null only when setting up the request throws; execution failures return a message-only
		// response instead.
		return restResponse ;
	}
}

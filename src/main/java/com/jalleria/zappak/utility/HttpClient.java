/*
 * Fetches a URL with a GET and returns the response body as text, or null when the request fails.
 */
package com.jalleria.zappak.utility;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClient {

	/** GETs the url and returns the body as text, or null on any failure. */
	public static String sendHttpGet(String url) {
		// Used both for connecting and for each socket read, so a server that stays silent for
		// more than 40 seconds ends the request.
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpclient.execute(new HttpGet(url));
			// The status code is not checked, so an error reply's body comes back as text too.
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			// Any exception, including a timeout, a malformed URL or no network, yields null;
			// callers must check for it.
			return null;
		}
	}
}

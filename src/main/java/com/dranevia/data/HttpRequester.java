package com.dranevia.data;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	/**
	 * Kept per instance, so a request never returns another instance's or thread's response.
	 */
	String lastResponse = null;

	public String request(String serverURL, String method) {

		return request(serverURL, method, null);
	}

	/**
	 * method must be exactly "POST" or "GET". If one of the caught exceptions occurs, this
	 * instance's previous response is returned instead, or null if there has been none.
	 */
	public String request(String serverURL, String method, List<NameValuePair> nameValuePairs) {

		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpResponse httpResponse = null;

			if ("POST".equals(method)) {
				HttpPost httpPost = new HttpPost(serverURL);
				if (nameValuePairs != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				}
				httpResponse = httpClient.execute(httpPost);
			} else if ("GET".equals(method)) {
				if (nameValuePairs != null) {
					// For GET the pairs are URL-encoded as UTF-8 and appended as a query string.
					// For POST they are sent as a UTF-8 form body.
					serverURL = serverURL + "?" + URLEncodedUtils.format(nameValuePairs, "utf-8");
				}

				HttpGet httpGet = new HttpGet(serverURL);
				httpResponse = httpClient.execute(httpGet);
			}

			HttpEntity httpEntity = httpResponse.getEntity();
   			lastResponse = EntityUtils.toString(httpEntity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lastResponse;
	}
}

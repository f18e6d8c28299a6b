/*
 * Small HTTP helpers for the media player. String-response GET and POST requests go through one
 * lazily created Volley queue. Redirect lookup, host-to-IP resolution and query-string parsing run
 * synchronously on the calling thread. The request methods only build a StringRequest, attach
 * headers or form parameters and enqueue it, so results reach the Volley listeners rather than the
 * caller. The synchronous helpers catch their failures, log them under TAG and fall back to the
 * input or an empty string instead of throwing.
 */
package com.tencent.qqlive.mediaplayer.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "HttpUtils.java";

	// Http Request from where
	public static final int QQ = 0;
	public static final int QZONE = 1;

	private volatile static RequestQueue sRequestQueue;

	public static String escapeQZOutputJson(String vinfo) {
		return escapeQZOutputJson_(vinfo);
	}

	/**
	 * Removes the "QZOutputJson=" prefix once if present, so "QZOutputJson={...}" becomes "{...}";
	 * other strings and null come back unchanged.
	 */
	public static String escapeQZOutputJson_(String vinfo) {
		if (vinfo != null && vinfo.startsWith("QZOutputJson=")) {
			return vinfo.substring("QZOutputJson=".length());
		}
		return vinfo;
	}

	/**
	 * Makes one GET with redirects turned off, so a 3xx response's Location header can be read
	 * instead of followed. Returns that header, or the input unchanged when the header is missing
	 * or empty or the request throws.
	 */
	public static String get302Url(String vid) {
		URL url;
		HttpURLConnection connection = null;
		try {
			url = new URL(vid);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setInstanceFollowRedirects(false);
			// Only the read timeout is set, to 5000 ms; the connection is disconnected in finally
			// on every path.
			connection.setReadTimeout(5000);
			connection.addRequestProperty("Accept-Charset", "UTF-8;");
			connection.connect();
			String location = connection.getHeaderField("Location");
			if (!TextUtils.isEmpty(location))
				return location;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return vid;

	}

	public static boolean isUrl(String url) {
		if (TextUtils.isEmpty(url))
			return false;
		if(url.split(":") == null) return false;
		return url.split(":")[0].matches("^((https|http|ftp|rtsp|mms)?)");
	}

	/**
	 * Creates the single shared Volley queue from the application context on first use, under the
	 * class lock, and returns that same queue on every later call.
	 */
	private static RequestQueue getRequestQueue() {
		synchronized (HttpUtils.class) {
			if (sRequestQueue == null) {
				synchronized (HttpUtils.class) {
					if (sRequestQueue == null) {
						sRequestQueue = Volley.newRequestQueue(TencentVideo
								.getApplicationContext());
					}
				}
			}
			return sRequestQueue;
		}
	}

	public static void get(String url, final Map<String, String> headers,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		LogUtil.i(TAG, "volley get " + url);
		// method 0 = GET
		StringRequest stringRequest = new StringRequest(0,
				url, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() {
				// Caller headers replace the defaults outright, so a non-null map without
				// User-Agent sends no User-Agent.
				if (headers != null)
					return headers;
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", "qqlive");
				return headers;
			}
		};
		getRequestQueue().add(stringRequest);
	}

	public static void get(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		LogUtil.i(TAG, "volley get " + url);
		// Uses Volley's plain GET constructor, with no header override.
		StringRequest stringRequest = new StringRequest(url, listener,
				errorListener);
		getRequestQueue().add(stringRequest);
	}

	public static void post(String url, final RequestParams requestParams,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		LogUtil.i(TAG, "volley post " + url);
		LogUtil.i(TAG, "volley post getParams" + "1" + String.valueOf(requestParams));
		// method 1 = POST
		StringRequest stringRequest = new StringRequest(1,
				url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// A null params object falls back to Volley's default parameters instead of
				// building a form body from the map.
				if (requestParams != null) {
					LogUtil.i(TAG,
							"volley post getParams" + "2"
									+ requestParams.getRequestParamsMap()
											.toString());
					return requestParams.getRequestParamsMap();
				}
				return super.getParams();
			}

			@Override
			public Map<String, String> getHeaders() {
				// This overload always sends the fixed User-Agent header and nothing else.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", "qqlive");
				return headers;
			}
		};
		getRequestQueue().add(stringRequest);
	}

	public static void post(String url, final RequestParams requestParams,
			final Map<String, String> headers, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		LogUtil.i(TAG, "volley post " + url);
		// method 1 = POST
		StringRequest stringRequest = new StringRequest(1,
				url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (requestParams != null) {
					return requestParams.getRequestParamsMap();
				}
				return super.getParams();
			}

			@Override
			public Map<String, String> getHeaders() {
				// As in the header-taking GET, a non-null map is sent exactly as given.
				if (headers != null)
					return headers;
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", "qqlive");
				return headers;
			}
		};
		getRequestQueue().add(stringRequest);
	}

	public static String changeDomainToIp(String url) {
		String retIp = "";
		try {
			if (url == null) {
				return retIp;
			}
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			if (!TextUtils.isEmpty(host)) {
				InetAddress retAddr = InetAddress.getByName(host);
				retIp = retAddr.getHostAddress();
			}

		} catch (IllegalStateException ise) {
			LogUtil.e(TAG, ise, "regex parser failed");
		} catch (UnknownHostException ue) {
			LogUtil.e(TAG, ue, "Convert IP failed");
		} catch (Exception e) {
			LogUtil.e(TAG, e, "ChangeDomain");
		}
		return retIp;
	}

	/**
	 * Scans an "a=1&b=2" style string for the first pair whose key equals name and returns its
	 * URL-decoded value, else an empty string; name "b" in "a=1&b=x%20y" gives "x y".
	 */
	public static String getHttpRequestParamValue(String request, String name) {
		String result = "";
		try {
			if (request == null || request.length() <= 0)
				return result;
			int offset = 0;
			int index;
			do {
				String param;
				// Each pass takes the text up to the next '&' and moves offset past it. The last
				// pair has no '&', so index is -1 and the loop ends after that pair.
				index = request.indexOf('&', offset);
				if (index >= 0) {
					param = request.substring(offset, index);
					offset = (index + 1);
				} else {
					param = request.substring(offset);
				}

				String key_value[] = param.split("=");
				String key = key_value[0];
				// "b=" splits to one element and yields an empty value; text after a second '=' is
				// dropped, so "k=a=b" gives "a".
				String value = key_value.length == 1 ? "" : key_value[1];
				String extractValue = "";
				try {
					extractValue = URLDecoder.decode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
					extractValue = "";
				}

				// Empty keys, which come from "&&" or "=x", are skipped.
				if (!TextUtils.isEmpty(key)) {
					if (key.equals(name)) {
						result = extractValue;
						break;
					}

				}
			} while (index >= 0);
		} catch (Exception e) {
			// A malformed percent escape in any earlier pair makes decode throw
			// IllegalArgumentException, which ends the whole scan here and returns the empty
			// result, even when a later pair would match.
			LogUtil.e(TAG, e, "ChangeDomain");
		}
		return result;
	}
}

/*
 * A blocking HTTP POST helper that sends a UTF-8 body over HttpURLConnection and returns the reply
 * body as a string. The shorter overloads pass no extra headers and a success flag that nobody
 * reads.
 */
package com.tencent.oma.push.guid;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpPoster {

	public static String post(String url, String data) throws IOException {
		return post(url, data, null);
	}

	public static String post(String url, String data, Map<String, String> headers)
			throws IOException {
		return post(url, data, headers, new AtomicBoolean(true));
	}

	public static String post(String url, String data, Map<String, String> headers,
			AtomicBoolean isSuccess) throws IOException {
		byte[] contentByte = data.getBytes(Charset.forName("UTF-8"));
		HttpURLConnection con = (HttpURLConnection) (new URL(url).openConnection());
		// Connection: close is set before the caller's headers, so a caller may override it;
		// Content-Length is set after them, so it always matches the encoded body.
		con.setRequestProperty("Connection", "close");
		con.setDoOutput(true);
		con.setDoInput(true);
		// 20-second limits, one for connecting and one for each read.
		con.setConnectTimeout(20000);
		con.setReadTimeout(20000);

		setHeaders(con, headers);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Length", Integer.toString(contentByte.length));

		con.setUseCaches(false);

		DataOutputStream wr = null;
		try {
			// Send request
			wr = new DataOutputStream(con.getOutputStream());
			wr.write(contentByte);
			wr.flush();

			// isSuccess reports only whether the status was 200; the body is returned either way.
			isSuccess.set(con.getResponseCode() == HttpURLConnection.HTTP_OK);

			// Get Response
			con.connect();
			
			// A non-200 reply is read from the error stream, and an empty string is returned when
			// there is none, so only isSuccess separates failure from a normal body.
			InputStream is = con.getResponseCode() == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream();
			if (is == null) {
				return "";
			}
			// Lines are joined without separators, so a multi-line reply comes back as a single
			// line.
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			try {
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			} finally {
				br.close();
			}
		} finally {
			// The writer is closed and the connection dropped even when sending or reading throws.
			StorageUtils.closeQuietly(wr);
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private static void setHeaders(final HttpURLConnection con, Map<String, String> headers) {
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				con.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
}

/*
 * Fetches text, usually JSON, from a URL, with a file cache checked first and two rounds of
 * network attempts after it. fetchTextFromUrl looks in FsCache, then tries the original host up to
 * retryTimes[0] times; if that round fails with an IOException, it tries a backup host built by
 * getBkDomain up to retryTimes[1] times. Each attempt takes its connect and read timeouts from the
 * shared static connectTimeOut array and HttpHelper.readTimeOut, indexed by attempt number, so
 * setConnectTimeOut affects every later fetch. A successful body is read by getContentFromIn,
 * reported to HttpReporter, and cached only when isValidJsonData accepts it.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.report.HttpHelper;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class HttpApi {
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "HttpApi.java"; 
	
	public static final int TIME_OUT_5S = 5 * 1000;
	public static final int TIME_OUT_10S = 10 * 1000;
	public static final int TIME_OUT_20S = 20 * 1000;
	public static final int TIME_OUT_30S = 20 * 1000;
	public static final int READ_TIME_OUT = 20 * 1000;
	//源站重试3次，备份域重试2次
	public static final int[] retryTimes = new int []{3, 2};
	//各次连接的超时时间（毫秒）
	public static final int[] connectTimeOut = new int[]{3000,3000,6000};
	/**
	 * Backup hosts are made by prefixing the host: for example host a.com becomes bka.com, while
	 * SPECIAL_DOMAIN gets a dotted prefix and becomes bk.live.player.example.
	 */
	private static final String bakPrefix = "bk";
	private static final String bakSpecialPrefix = "bk.";
	private static final String SPECIAL_DOMAIN = "live.player.example";
	
	/**
	 * 修改http连接策略
	 */
	public static void setConnectTimeOut(int firstTør,int secondTimes,int lastTimes){
		// Each value is applied only if strictly between 1000 and 50000 ms, so 800 keeps the
		// current entry; the array is static, so the change holds for all later calls.
		if(firstTør>1000&&firstTør<50*1000){
			connectTimeOut[0] = firstTør;
		}
		if(secondTimes>1000&&secondTimes<50*1000){
			connectTimeOut[1] = secondTimes;
		}
		if(lastTimes>1000&&lastTimes<50*1000){
			connectTimeOut[2] = lastTimes;
		}
	}
	
	public static String fetchTextFromUrl(int typeID,String url,
			long cachePeriod) throws IOException {
		String orgUrl = url;
		String retStr = null;
		long startTime = System.currentTimeMillis();
		long readEndTime = 0;
		long connectEndTime = 0;
		int responseCode = -1;
		boolean success = false;
		setHttpProPerty();
		// A cachePeriod of -1 accepts any cached string regardless of age, while 0 skips the cache
		// here, below and in the timeout fallback.
		if (cachePeriod == -1) {
			retStr = FsCache.getInstance().get(url);
			if (FsCache.isValidString(retStr)) {
				long endTime = System.currentTimeMillis() - startTime;
				LogUtil.printTag("HttpApi.java", 80, 0x32, "MediaPlayerMgr", (new StringBuilder(
								"[fetchTextFromUrl]读取缓存数据的耗时 ")).append(endTime).append(" 毫秒, moduleId=").append(typeID).toString());
				return retStr;
			}
		}
		// For other non-zero periods the cached copy is used only if hasValidCache confirms it is
		// still within that period.
		if (cachePeriod != 0 && FsCache.getInstance().hasValidCache(url, cachePeriod)) {
			retStr = FsCache.getInstance().get(url);
			if (FsCache.isValidString(retStr)) {
				long endTime = System.currentTimeMillis() - startTime;
				LogUtil.printTag("HttpApi.java", 80, 0x32, "MediaPlayerMgr", (new StringBuilder(
								"[fetchTextFromUrl]读取缓存数据的耗时 ")).append(endTime).append(" 毫秒, moduleId=").append(typeID).toString());
				return retStr;
			}
		}
		// The timer restarts so the reported durations exclude the cache lookup.
		startTime = System.currentTimeMillis();
		// 第一轮请求源站，第二轮请求备份域
		for (int retryTime = 0; retryTime < 2; retryTime++) {
			String paramUrl;
			if (retryTime == 1)
				paramUrl = getBkDomain(url);
			else
				paramUrl = orgUrl;
			ByteArrayOutputStream steaming = new ByteArrayOutputStream();
			int requestCount = 0;
			int retryTime1 = 0;
			HttpURLConnection httpURLConnection = null;
			try {
				// The source host gets 3 attempts and the backup host 2. retryTime1 indexes
				// connectTimeOut and HttpHelper.readTimeOut, so both need at least 3 entries.
				while (retryTime1 < retryTimes[retryTime]) {
					// requestCount counts attempts and is decremented after success, so one
					// attempt that succeeds first time is reported as 0.
					requestCount++;
					try {
						int connectTimeOut = HttpApi.connectTimeOut[retryTime1];
						int readTimeout = HttpHelper.readTimeOut[retryTime1];
						// A connection left from a failed attempt is released before a new one is
						// opened.
						if (httpURLConnection != null) {
							httpURLConnection.disconnect();
						}
						httpURLConnection = (HttpURLConnection) new URL(paramUrl).openConnection();
						httpURLConnection.setConnectTimeout(connectTimeOut);
						httpURLConnection.setRequestProperty("User-Agent", HttpHelper.userAgent);
						httpURLConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
						httpURLConnection.setReadTimeout(readTimeout);
						httpURLConnection.setUseCaches(false);
						httpURLConnection.connect();
						connectEndTime = System.currentTimeMillis();
						responseCode = httpURLConnection.getResponseCode();
						// Any response code, including 4xx or 5xx, ends the retry loop; only a
						// thrown exception or error leads to another attempt.
						break;
					} catch (Exception ex) {
						LogUtil.printTag("HttpApi.java", 80, 0x32, "MediaPlayerMgr", (new StringBuilder("\u91CD\u8BD5")).append(retryTime1).append("\u6B21\u540E\u51FA\u73B0\u7684\u9519\u8BEF").append("+Connection exception =").append(ex.toString()).append(" ,url=").append(getRemoteUrl(paramUrl)).toString());
					} catch (Error rtexception) {
						LogUtil.printTag("HttpApi.java", 80, 0xa, "MediaPlayerMgr", (new StringBuilder("connect error,")).append(rtexception.toString()).toString());
					}
					retryTime1++;
				}
				if (httpURLConnection != null) {
					// Codes below 300 count as success; anything else becomes
					// HttpResponseException, an IOException, so it reaches the catch below like a
					// network failure.
					if (responseCode < 300) {
						retStr = getContentFromIn(httpURLConnection, "utf-8");
						readEndTime = System.currentTimeMillis();
						requestCount--;
						int reponseTime = (int) (connectEndTime - startTime);
						int readTime = (int) (readEndTime - connectEndTime);
						HttpReporter.reportDuration(null, typeID, paramUrl,
								reponseTime, readTime, requestCount, responseCode);
						if (retStr != null && isValidJsonData(retStr)) {
							// The body is cached under the original url even when it came from the
							// backup host, so later lookups use the same key.
							FsCache.getInstance().put(url, retStr);
						}
						success = true;
					} else {
						throw new HttpResponseException(responseCode,
								httpURLConnection.getResponseMessage());
					}
				} else {
					throw new IOException();
				}
			} catch (IOException e) {
				// 备份域超时时退回使用缓存
				if ((e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException)
						&& retryTime == 1 && cachePeriod != 0) {
					// This fallback ignores cachePeriod age and returns any valid cached copy, but
					// only after a timeout in the backup round.
					retStr = FsCache.getInstance().get(url);
					if (FsCache.isValidString(retStr)) {
						LogUtil.printTag("HttpApi.java", 80, 0x32, "MediaPlayerMgr", (new StringBuilder(
								"[fetchTextFromUrl]网络超时：读取缓存的内容耗时 ")).append(readEndTime - startTime).append(" 毫秒,url=").append(getRemoteUrl(paramUrl)).append(" ,moduleId=").append(typeID).toString());
						return retStr;
					}
				}
				LogUtil.printTag("HttpApi.java", 80, 0xa, "MediaPlayerMgr", "[fetchTextFromUrl]抛出网络异常：" + e.toString()
						+ " http 返回码：" + responseCode + " result=" + retStr + ",url=" + getRemoteUrl(paramUrl));
				HttpReporter.reportException(typeID, paramUrl, e, retryTime != 0);
				// Only a failure in the backup round reaches the caller; a failure in the first
				// round falls through to the next loop pass.
				if (retryTime != 0) {
					throw e;
				}
			} finally {
				// Disconnecting here releases the connection whether the round succeeded, threw or
				// returned from the cache.
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				try {
					steaming.close();
				} catch (Exception exception1) {
					LogUtil.printTag("HttpApi.java", 80, 40, "MediaPlayerMgr", "释放streaming" + exception1.toString());
				}
			}
			if (success)
				return retStr;
		}
		return retStr;
	}

	public static String getBkDomain(String url) {
		try {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			if (host != null) {
				String bkDomain = host.equals(SPECIAL_DOMAIN) ? bakSpecialPrefix + host : bakPrefix + host;
				// String.replace swaps every occurrence of the host text in the url, not just the
				// authority part.
				url = url.replace(host, bkDomain);
			}
		} catch (Exception ex) {

		}
		// If parsing throws or there is no host, the url comes back unchanged.
		return url;
	}

	private static void setHttpProPerty() {
		// Turning off keep-alive is a process-wide system property, so each attempt opens a new
		// socket.
		System.setProperty("http.keepAlive", "false");
	}

	/**
	 * 根据content编码信息读取流
	 */
	private static String getContentFromIn(
			HttpURLConnection httpURLConnection, String encoding)
			throws IOException {
		String content = null;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		InputStream inputStream = null;
		String contentEncoding;
		// A null connection yields an empty string rather than null.
		if (httpURLConnection == null) {
			try {
				outStream.close();
			} catch (IOException e) {
				LogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr", "[getContentFromIn] when close stream, throw exception = " + e.toString());
			}
			return "";
		}
		try {
			// 先看是不是有gzip编码.
			if (httpURLConnection.getContentEncoding() != null) {
				contentEncoding = httpURLConnection.getContentEncoding();
			} else {
				contentEncoding = null;
			}
			// Only a Content-Encoding of exactly gzip, in any case, is unzipped; any other
			// encoding is read as raw bytes.
			if (contentEncoding != null
					&& "gzip".equalsIgnoreCase(contentEncoding)) {
				inputStream = new GZIPInputStream(
						httpURLConnection.getInputStream());
			}
			if (inputStream == null) {
				inputStream = httpURLConnection.getInputStream();
			}
			if (inputStream != null) {
				int len = -1;
				byte[] buf = new byte[2048];
				// The body is copied in 2048-byte chunks into memory, so a large response can
				// raise OutOfMemoryError, which is logged and rethrown.
				while ((len = inputStream.read(buf)) != -1) {
					outStream.write(buf, 0, len);
				}
				outStream.flush();
				byte[] data = outStream.toByteArray();
				// The bytes are decoded with the platform default charset.
				content = new String(data);
			}
		} catch (IOException e) {
			LogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr",
					"[getContentFromIn] stream operation, throw exception = "
							+ e.toString());
			throw e;
		} catch (OutOfMemoryError e) {
			LogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr",
					"[getContentFromIn] stream operation, throw exception = "
							+ e.toString());
			throw e;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr",
							"[getContentFromIn] when close stream, throw exception = "
									+ e.toString());
				}
			}
			try {
				outStream.close();
			} catch (IOException e) {
				LogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr", "[getContentFromIn] when close stream, throw exception = " + e.toString());
			}
		}
		return content;
	}

	/**
	 * 判断请求的响应值是否合法。
	 */
	private static boolean isValidJsonData(String content) {
		boolean isValid = false;
		try {
			// replace removes every occurrence of the prefix, for example QZOutputJson={"code":0}
			// becomes {"code":0}.
			if (content.startsWith("QZOutputJson=")) {
				content = content.replace("QZOutputJson=", "");
			}
			JSONObject jsonObj = new JSONObject(content);
			// returncode is checked before code; a value of 0 is valid, and an object with neither
			// key is also valid, while text that is not a JSON object returns false.
			if (jsonObj.has("returncode")) {
				if (jsonObj.optInt("returncode", 0) == 0) {
					isValid = true;
				}
			} else if (jsonObj.has("code")) {
				if (jsonObj.optInt("code", 0) == 0) {
					isValid = true;
				}
			} else{
				isValid = true;
			}
		} catch (Exception e) {
			LogUtil.printTag("HttpApi.java", 0, 20, "MediaPlayerMgr",
					"[isValidJsonData] when close stream, throw exception = "
							+ e.toString());
		}
		return isValid;
	}

	/**
	 * 根据url获取url后面的数据段落
	 */
	private static String getRemoteUrl(String url) {
		String ret = url;
		if (!TextUtils.isEmpty(url)) {
			int start = url.indexOf("?");
			ret = url.substring(start + 1, url.length());
		}
		return ret;
	}

}

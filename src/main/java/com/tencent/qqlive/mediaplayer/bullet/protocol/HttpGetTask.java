/*
 * Runs one HTTP GET on a worker thread and reports a single result code, plus the body on success,
 * to its listener together with its task id. run checks preconditions, holds a partial wake lock
 * while executing the request, and maps the HTTP status or the thrown exception to a code. In all
 * cases it then releases the wake lock and drains the entity. cancelTask may be called from
 * another thread to silence and abort the task.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.network.NetworkUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

/**
 * 用于执行Http Get请求
 * 
 */
public class HttpGetTask implements Runnable {

	private int mTaskId;
	private HttpClient mHttpClient;

	private IHttpGetTaskListener mListener;
	private HttpGet mHttpGet;
	private String mGetUrl;
	private HashMap<String, String> mHttpHeaders;
	private boolean mIsCanceled;

	public HttpGetTask(HttpClient client, String url, int taskId) {
		this.mTaskId = taskId;
		this.mHttpClient = client;
		this.mGetUrl = url;
		this.mIsCanceled = false;
	}

	public void run() {
		// Pre-flight codes: -802 for no client or URL, -801 if already cancelled, -800 when no
		// network is active; no request is sent in these cases.
		if (null == mHttpClient || TextUtils.isEmpty(mGetUrl)) {
			onFinish(-802, null, null);
			return;
		}
		if(mIsCanceled) {
			onFinish(-801, null, null);
			return;
		}
		if (!NetworkUtil.isNetworkActive()) {
			onFinish(-800, null, null);
			return;
		}

		mHttpGet = new HttpGet(mGetUrl);
		addHttpHeader(mHttpGet,mHttpHeaders);

		PowerManager.WakeLock wakelock = null;
		HttpEntity resEntity = null;
		// Stays -827 unless a branch below sets it, which is the code a generic Exception reports.
		int commCode = -827;
		Exception outException = null;

		try {
			PowerManager powerManager = (PowerManager) TencentVideo.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakelock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
			// Not reference-counted, so the single release in finally frees it however the lock
			// was reached.
			wakelock.setReferenceCounted(false);
			wakelock.acquire();

			HttpResponse response = mHttpClient.execute(mHttpGet);
			if (null != response) {
				// Results: 200 with a body gives 0 and the bytes, 200 with no entity gives -840, a
				// null response gives -841, and any other status is passed as the code itself,
				// e.g. 404.
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					resEntity = response.getEntity();
					if (null != resEntity) {
						onFinish(0, null, EntityUtils.toByteArray(resEntity));
					} else {
						commCode = -840;
						onFinish(commCode, null, null);
					}
				} else {
					// The error entity is kept only so finally can consume it and free the
					// connection.
					resEntity = response.getEntity();
					commCode = response.getStatusLine().getStatusCode();
					onFinish(commCode, null, null);
				}
			} else {
				commCode = -841;
				onFinish(commCode, null, null);
			}
		} catch (MalformedURLException e) {
			commCode = -820;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (ClientProtocolException e) {
			commCode = -821;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (ConnectTimeoutException e) {
			commCode = -822;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (ConnectException e) {
			commCode = -824;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (SocketTimeoutException e) {
			commCode = -823;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (SocketException e) {
			commCode = -825;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (IOException e) {
			commCode = -826;
			outException = e;
			onFinish(commCode, outException, null);
		} catch (Exception e) {
			outException = e;
			onFinish(commCode, outException, null);
		} catch (Throwable e) {
			commCode = -827;
			e.printStackTrace();
			outException = new RuntimeException(e);
			onFinish(commCode, outException, null);
		} finally {
			if (wakelock != null && wakelock.isHeld()) {
				wakelock.release();
				wakelock = null;
			}
			// Consuming the entity returns the pooled connection for reuse.
			if (null != resEntity) {
				try {
					resEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
				resEntity = null;
			}
		}
	}

	/**
	 * Clears the listener first so a result arriving later is dropped, then aborts any in-flight
	 * request; before run creates mHttpGet, only the flag stops the task.
	 */
	public void cancelTask() {
		this.mIsCanceled = true;
		this.mListener = null;
		HttpGet httpGet = mHttpGet;
		if (null != httpGet) {
			httpGet.abort();
			mHttpGet = null;
		}
	}
	
	private void addHttpHeader(HttpGet request, HashMap<String,String> httpHeaders) {
		if (request != null && httpHeaders != null) {
			for (Map.Entry<String,String> entry : httpHeaders.entrySet()) {
				request.addHeader(entry.getKey().toString(), entry.getValue().toString());
			}	
		}
	}
	/**
	 * The exception is not forwarded; listeners see only the task id, the code and the data.
	 */
	protected void onFinish(int commCode, Exception exception, byte[] data) {
		IHttpGetTaskListener listener = mListener;
		if (null != listener) {
			listener.onFinish(mTaskId, commCode, data);
		}
	}
 public void setHttpHeaders(HashMap<String, String> mHttpHeaders) {
		this.mHttpHeaders = mHttpHeaders;
	}
public void setListener(IHttpGetTaskListener mListener) {
		this.mListener = mListener;
	}
}

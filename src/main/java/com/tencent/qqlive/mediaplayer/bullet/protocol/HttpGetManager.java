/*
 * Process-wide entry point for HTTP GET requests: sendRequest builds an HttpGetTask on a shared
 * ApiHttpClient, records it under a fresh id in mRequetMap and starts it on the HTTP thread pool.
 * The manager is every task's listener; on finish it removes the id's entry and forwards the
 * result to the caller's listener, so cancelRequest, which removes the entry first, keeps a
 * cancelled request from being reported. Network connect and change events reset the shared
 * client.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.network.APN;
import com.tencent.qqlive.mediaplayer.network.NetworkMonitor;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class HttpGetManager implements  IHttpGetTaskListener, NetworkMonitor.ConnectivityChangeListener {
	private static HttpGetManager _instance;
	public static synchronized HttpGetManager getInstance()
	{
		if (_instance ==null) _instance = new HttpGetManager();
		return _instance;
	}
	/**
	 * 最大并发线程数量
	 */
	final static int MAX_RUNNING_THREAD = 10; 
	
	private ApiHttpClient mHttpClient;
	public class HttpGetRequest {
		public HttpGetTask mHttpGetTask;
		public IHttpGetTaskListener  mListener;
	}
	/**
	 * Pending requests by id; an entry lives from sendRequest until onFinish or cancelRequest
	 * removes it, whichever comes first.
	 */
	protected ConcurrentHashMap<Integer, HttpGetRequest> mRequetMap;
	
	private HttpGetManager()
	{
		mHttpClient = new ApiHttpClient();
		mRequetMap = new ConcurrentHashMap<Integer, HttpGetRequest> ();
		NetworkMonitor.getInstance().register(this);
	}
	
  /**
   * @return request 唯一标记ID
   */
	public int sendRequest(String url, IHttpGetTaskListener l)
	{
	 // Returns -1 for an empty URL or a null listener, with nothing started.
	 if (TextUtils.isEmpty(url) || l ==null) return -1;
	 int id = ProtocolManager.createRequestId();
	 HttpGetTask task = createHttpGetTask(id, url);
	 if (task == null)  return -1;
	 HttpGetRequest httpTask = new HttpGetRequest();
	 httpTask.mHttpGetTask = task;
	 httpTask.mListener = l;
	 // The entry is stored before the task starts so that a fast finish already finds it.
	 mRequetMap.put(id, httpTask);
	 ThreadUtil.startRunnableRequestInHttpPool(task, ThreadUtil.MID);
	 return id;
	
	}
	/**
	 * 取消id 对于的 request
	 * 如果网络回来后必须要求listener一定不会回调，请使用这个接口。
	 */
	public void cancelRequest(int id){
		HttpGetRequest r= mRequetMap.remove(id);
		if (r == null) return;
		r.mHttpGetTask.cancelTask();
	}
	@Override
	public void onConnected(APN apn) {
		mHttpClient.reset();
	}
	

	
	private HttpGetTask createHttpGetTask(int id, String getUrl)
	{
		 HttpGetTask task = new HttpGetTask(mHttpClient.getHttpClient(), getUrl, id);
		 task.setListener(this);
		 task.setHttpHeaders(new HashMap<String, String>());
		 return task;
	}
	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {
		mHttpClient.reset();
	}
	@Override
	public void onDisconnected(APN apn) {
		
	}
	
	
	///保证onFinishi回调信息传递时，mapping 信息被删除。
	@Override
	public void onFinish(int id, int errcode, byte[] response) {
		// remove makes delivery happen at most once per id and skips requests already cancelled.
		HttpGetRequest request = mRequetMap.remove(id);
		if (request== null) return;
		IHttpGetTaskListener  listener = request.mListener;
		if(listener !=null) listener.onFinish(id,errcode,response);
		
	}

}

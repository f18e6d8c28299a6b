/*
 * A process-wide singleton that sends JCE request structs as network tasks and routes each result
 * back to the caller's listener. sendRequest builds a task, stores it with its listener in
 * mRequetMap under the task's own id, then starts it on the HTTP thread pool. The task reports
 * back through onNetWorkFinish, which removes the entry and notifies the listener. cancelRequest
 * removes the same entry, so whichever of cancel or finish runs first decides whether the listener
 * is called. Connectivity callbacks reset the one shared ApiHttpClient that every task uses.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.ResponseHead;
import com.tencent.qqlive.mediaplayer.network.APN;
import com.tencent.qqlive.mediaplayer.network.NetworkMonitor;
import com.taf.JceStruct;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.HashMap;

public class ProtocolManager implements INetWorkListener, NetworkMonitor.ConnectivityChangeListener{

	private static ProtocolManager _instance = null;

	public synchronized static ProtocolManager getInstance() {
		if (_instance == null) {
			_instance = new ProtocolManager();
		}
		return _instance;
	}

	public enum AutoFlag {
		Unknown(0), Manual(1), Auto(2);
		public final int value;
		/**
		 * Cached once, so valueOf does not copy the array that values() returns on every lookup.
		 */
		private static final AutoFlag[] values = AutoFlag.values();

		AutoFlag(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Unmatched codes fall back to Unknown; for example, valueOf(5) returns Unknown instead of
		 * throwing.
		 */
		public static AutoFlag valueOf(int value) {
			for (AutoFlag item : values) {
				if (item.value == value) {
					return item;
				}
			}
			return Unknown;
		}
	}

	private ProtocolManager() { 
		mHttpClient = new ApiHttpClient();
		NetworkMonitor.getInstance().register(this);
	}
	
	static int mRequestId = 1;

	/**
	 * Pre-increments, so the first call returns 2. After Integer.MAX_VALUE the counter overflows
	 * to negative values, and zero is skipped when the count passes through it.
	 */
	public synchronized static int createRequestId() {
		mRequestId++;
		if(mRequestId == 0) {
			mRequestId = 1;
		}
		return mRequestId;
	}

	private ApiHttpClient mHttpClient;
	
	/**
	 * Holds pending requests keyed by NetWorkTask.getTaskId(). Each entry is removed exactly once,
	 * by either cancellation or completion.
	 */
	protected java.util.concurrent.ConcurrentHashMap<Integer, ProtocolRequestStruct> mRequetMap = new java.util.concurrent.ConcurrentHashMap<Integer, ProtocolRequestStruct>();
	

	/**
	 * The shorter overloads default taskCmdId to -1 and autoFlag to Unknown.
	 */
	public int sendRequest(int cmdId, JceStruct request, IProtocolListener aIProtocolListener) {
		return sendRequest(cmdId, -1, request, aIProtocolListener);
	}
	
	public int sendRequest(int cmdId, AutoFlag autoFlag, JceStruct request, IProtocolListener aIProtocolListener) {
		return sendRequest(cmdId, -1, autoFlag, request, aIProtocolListener);
	}
	
	/**
	 * 协议发送接口
	 * 
	 * @param cmdId
	 *            协议号cmdid
	 * @param request
	 *            请求的协议内容，是个继承自JceStruct的类
	 * @param aIProtocolListener
	 *            协议回调接口
	 * @return 成功返回cmdId 失败，返回-1
	 */
	public int sendRequest(int cmdId, int taskCmdId, JceStruct request, IProtocolListener aIProtocolListener) {
		return sendRequest(cmdId, taskCmdId, AutoFlag.Unknown, request, aIProtocolListener);
	}
	
	/**
	 * autoFlag must be non-null, because its value is read unconditionally.
	 */
	public int sendRequest(int cmdId, int taksCmdId, AutoFlag autoFlag, JceStruct request, IProtocolListener aIProtocolListener) {
		if (request == null) {
			return -1;
		}

		NetWorkTask task = createNetWorkTask(cmdId, request);
		task.setCmdId(taksCmdId);
		task.setIsAuto(autoFlag.getValue());
		ProtocolRequestStruct info = new ProtocolRequestStruct();
		info.mIProtocolListener = aIProtocolListener;
		info.mNetWorkTask = task;
		// The entry must be registered before the task starts; otherwise a fast completion on the
		// pool thread would find no entry and drop the result.
		mRequetMap.put(task.getTaskId(), info);
		ThreadUtil.startRunnableRequestInHttpPool(task, ThreadUtil.HIGH);
		return cmdId;
	}
	
	/**
	 * 取消请求：把任务从任务列表中移走并取消该任务
	 * 
	 */
	public void cancelRequest(int aRequestId) {
		// Removing first means a later onNetWorkFinish for this id returns early, so the listener
		// is never called after a cancel. An unknown id does nothing.
		ProtocolRequestStruct info = mRequetMap.remove(aRequestId);
		if(info!=null){
			info.mNetWorkTask.cancelTask();
		}
	}
	
	
	/**
	 * 创建网络任务
	 * 
	 * @param cmdId
	 * @param request
	 */
	private NetWorkTask createNetWorkTask(int cmdId, JceStruct request) {
		// Server info is read at every task creation, so each request uses whatever server is
		// current at that moment.
		ServerSwitchManager.ServerInfo serverInfo = ServerSwitchManager.getInstance().getServerInfo();
		NetWorkTask task = new NetWorkTask(mHttpClient, serverInfo, cmdId);
		task.setCmdRequest(request);
		task.setINetWorkListener(this);
		HashMap<String, String> httpHeaders = new HashMap<String, String>();
		task.setHttpHeaders(httpHeaders);
		
		return task;
	}


	@Override
	public void onNetWorkFinish(NetWorkTask task, int requestId, int error, JceStruct request,
			ResponseHead pkg, JceStruct response) {

		// Removal is atomic on the concurrent map, so only one of completion or cancellation gets
		// the entry.
		ProtocolRequestStruct info = mRequetMap.remove(requestId);
		if (info == null) {
			return;
		}

		IProtocolListener aIProtocolListener = info.mIProtocolListener;

		if (aIProtocolListener != null) {
			aIProtocolListener.onProtocoRequestFinish(requestId, error, request, response);
		}
        reportLog(task,requestId, error, request, response);
	}

	private void reportLog(NetWorkTask task, int requestId, int error, JceStruct request, JceStruct response) {
		// The reflective errCode lookup runs only when both request and response are present.
		if(response!=null && request!=null){
			ProtocolPackage.getErrCodeFromObject(response);
		}	
	}

	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {
		mHttpClient.reset();//apn切换了，重置ApiHttpClient底层的链接池
	}

	@Override
	public void onConnected(APN apn) {
		mHttpClient.reset();//apn连接上了，重置ApiHttpClient底层的链接池
	}

	@Override
	public void onDisconnected(APN apn) {
		
	}
	
}

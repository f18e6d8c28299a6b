/*
 * Passes GUID arrival on to listeners in this process. registerCallback registers a binder
 * callback with GuidFetcher, and each onGuid call sends onNotify(2) to every registered
 * ServiceListener; getGuid reads the current GUID bytes from GuidManager.
 */
package com.tencent.mtt.browser.push.service;

import android.os.RemoteException;

import com.tencent.common.task.TaskObserverBase;
import com.tencent.mtt.base.wup.GuidFetchCallback;
import com.tencent.mtt.base.wup.GuidFetcher;
import com.tencent.mtt.base.wup.GuidManager;

import java.util.ArrayList;

class ServiceProcessManager extends TaskObserverBase {

	private final String tag = "ServiceProcessManager";
	private static ServiceProcessManager instance;
	private ServiceCallback callback;
	private ArrayList<ServiceListener> listeners;
	private GuidManager wupManager;

	private ServiceProcessManager() {
		listeners = new ArrayList<ServiceListener>();
		wupManager = GuidManager.getInstance();
	}

	public static ServiceProcessManager getInstance() {
		if (instance == null) {
			instance = new ServiceProcessManager();
		}
		return instance;
	}

	/**
	 * Reuses one callback object, so calling this again registers the same instance.
	 */
	public void registerCallback() {
		if (callback == null) {
			callback = new ServiceCallback();
		}
		GuidFetcher.getInstance().registerGuidListener(callback);
	}

	void notifyListeners(int type) {
		if (listeners.size() > 0) {
			for (ServiceListener _temp : listeners) {
				_temp.onNotify(type);
			}
		}
	}

	public void addListener(ServiceListener listener) {
		// Null listeners and duplicate listeners are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public byte[] getGuid() {
		return wupManager.getGuidBytes();
	}

	private class ServiceCallback extends GuidFetchCallback.Stub {

		@Override
		public void onGuid(String guid) throws RemoteException {
			notifyListeners(2);
		}

	}
}

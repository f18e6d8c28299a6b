/*
 * Serves as the in-process entry point of the plugin system, and almost every method forwards
 * straight to the QBPluginServiceImpl.getService() object. The instance is a lazily created
 * singleton. Callback registration wraps each caller's list callback in one cached inner
 * IQBPluginCallback, so registering the same outer callback again reuses its wrapper. Status,
 * whitelist and loader setters write directly into the service's state.
 */
package com.tencent.common.plugin.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.common.plugin.exports.IQBPluginInProc;
import com.tencent.common.plugin.exports.QBPluginInfo;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.external.IDownloadSpecicalWhiteList;
import com.tencent.common.plugin.external.IPluginDir;
import com.tencent.common.plugin.external.IPluginLoader;
import com.tencent.common.plugin.external.IPluginRelateFunc;
import com.tencent.common.wup.WUPRequestBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PluginInProcImpl implements IQBPluginInProc {
	/**
	 * Volatile so that a thread passing the unsynchronized null check in getInstance never sees a
	 * partly constructed instance.
	 */
	private static volatile PluginInProcImpl inst = null;
	/**
	 * Maps each caller list callback to the wrapper built for it; nothing in this class removes
	 * entries, so wrappers live as long as this singleton.
	 */
	private final Map<IQBPluginPullListCallback,IQBPluginCallback> mCallbacks;

	PluginInProcImpl(){
		super();
        mCallbacks = new ConcurrentHashMap<IQBPluginPullListCallback,IQBPluginCallback>();
	}
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PluginInProcImpl getInstance()
    {
        if (inst == null)
        {
            synchronized (PluginInProcImpl.class)
            {
                if (inst == null)
                    inst = new PluginInProcImpl();
            }
        }
        return inst;
    }


	@Override
	public boolean isPluginSystemInit() {
		return QBPluginServiceImpl.isSystemInit();
	}
	
	@Override
	public boolean handlePluginCmd()
	{
		return QBPluginServiceImpl.getService().handlePluginCmd();
	}
	
	@Override
	public boolean addPluginInfoToLocalHashMap(String pkgName, String localPath, int verCode, int pluginType)
	{
		return QBPluginServiceImpl.getService().addPluginInfo(pkgName, localPath, verCode, pluginType);
	}

	@Override
	public boolean initPluginSystem(IPluginRelateFunc rlateFunc,
			IPluginDir pluginDir, int pluginType)
	{
		return QBPluginServiceImpl.getService().initPluginSystem(rlateFunc, pluginDir, pluginType);
	}

	@Override
	public WUPRequestBase getPluginRequest(String pkgName, String qua, int pluginType)
	{
		return QBPluginServiceImpl.getService().getPluginRequest(pkgName, qua, pluginType);
	}

	@Override
	public boolean removePluginJarFileFromPluginInfoList(String pkgName, int pluginType)
	{
		return QBPluginServiceImpl.getService().removePluginJarFile(pkgName, pluginType);
	}

	/**
	 * The service object itself is returned as the binder, so callers in other processes talk to
	 * the same object these methods use.
	 */
	@Override
	public IBinder getInstanceBinder()
	{
		return QBPluginServiceImpl.getService();
	}

	@Override
	public QBPluginInfo getLocalPluginInfo(String pkgName, int pkgVersion, int pluginType)
	{
		return QBPluginServiceImpl.getService().getLocalPluginInfo(pkgName, pkgVersion, pluginType);
	}
	
	@Override
	public void loadDiskPluginInfoList()
	{
		QBPluginServiceImpl.getService().loadDiskPluginInfoList();
		
		return ;
	}
	
	@Override
	public void handlePushRet(byte[] pkgList)
	{
		QBPluginServiceImpl.getService().handlePushRet(pkgList);
		
		return ;
	}	
	
	@Override
	public boolean initApplicationCommon(Context context, Context extraContext, boolean bFullMode)
	{
		return QBPluginServiceImpl.getService().initApplicationCommon(context, extraContext, bFullMode);
	}

	@Override
	public boolean setIsPluginInstall(String pkgName, boolean bInstalled, int pluginType)
	{
		return QBPluginServiceImpl.getService().setPluginInstalled(pkgName, bInstalled, pluginType);
	}
	
	/**
	 * Only status 1 (pending) is stored; any other value is ignored here. The write happens under
	 * the service's requestLock so code synchronizing on that lock sees it consistently.
	 */
	@Override
	public void setPluginRequestStatus(int status)
	{
		final int STATUS_REQUEST_PENDING = 1;
		
		if (STATUS_REQUEST_PENDING == status)
		{
			synchronized (QBPluginServiceImpl.getService().requestLock)
			{
				QBPluginServiceImpl.getService().requestStatus = status;
			}
		}
	}
	
	

	@Override
	public void setPluginCallback(final IQBPluginPullListCallback outerCallback,int type)
	throws RemoteException {
		IQBPluginCallback innerCallback;
		// Locked even though the map is concurrent because the get-then-put must be atomic;
		// without it, two threads could build two different wrappers for one outer callback.
		synchronized (mCallbacks) {
			innerCallback = mCallbacks.get(outerCallback);
			if (innerCallback == null) {
				// The wrapper relays only the two plugin-list events; download, install and
				// system-init events are dropped. Its asBinder returns null, so it is a plain
				// local object, not a binder.
				innerCallback = new IQBPluginCallback() {

					@Override
					public void onGetPluginListSucc(String cmd, int type)
							throws RemoteException {
						outerCallback.onGetPluginListSucc(cmd, type);
					}

					@Override
					public void onGetPluginListFailed(String cmd, int type)
							throws RemoteException {
						outerCallback.onGetPluginListFailed(cmd, type);
					}

					@Override
					public void onPluginDownloadSuccessed(String pkgName,
							String url, String fileName, String md5, int totalSize,
							int downloadedSize, int status, int pluginType, boolean fromSdcard)
							throws RemoteException {
					}

					@Override
					public void onPluginDownloadStarted(String pkgName,
							String url, int downloadedSize, int totalSize, int status, int pluginType)
							throws RemoteException {
					}

					@Override
					public void onPluginDownloadProgress(String pkgName,
							String url, int downloadedSize, int totalSize, int status, int pluginType)
							throws RemoteException {
					}

					@Override
					public void onPluginDownloadFailed(String pkgName,
							String url, int errorCode, int status, int pluginType)
							throws RemoteException {
					}

					@Override
					public void onPluginDownloadCreated(String pkgName,
							String url, int status, int pluginType)
							throws RemoteException {
					}

					@Override
					public void onPluginInstallSuccessed(String pkgName,
							QBPluginItemInfo info, int status, int pluginType)
							throws RemoteException {
					}

					@Override
					public void onPluginInstallFailed(String pkgName, int errorCode,
							int pluginType) throws RemoteException {
					}

                    @Override
                    public void onPluginSystemInit(boolean bInit, int pluginType) throws RemoteException {

                    }

					@Override
					public IBinder asBinder() {
						return null;
					}
				};
				mCallbacks.put(outerCallback, innerCallback);
			}
		}
		// notify service
		QBPluginServiceImpl.getService().setPluginCallback(innerCallback, type);

	}

	@Override
	public int forcePullPluginList(int iCmdId) throws RemoteException {
		return QBPluginServiceImpl.getService().forcePullPluginList(iCmdId);
	}
	
	@Override
	public void setIDownloadSpecicalWhiteList(IDownloadSpecicalWhiteList whiteList) {
		// Plain field assignment on the service, with no locking.
		QBPluginServiceImpl.getService().downloadWhiteList = whiteList;
	}
	
	@Override
	public boolean refreshPluignListIfNeeded(int pluginType) {
		// A RemoteException is turned into false, so callers cannot tell a failed call from a list
		// that needed no refresh.
		try {
			return QBPluginServiceImpl.getService().refreshPluignListIfNeeded(pluginType);
		} catch (RemoteException e) {
			return false;
		}
	}
	@Override
	public void setTbsPluginLoader(IPluginLoader pl) {
		QBPluginServiceImpl.setTbsPluginLoader(pl);
	}
}

/*
 * Client side of a cross-process channel. connect finds a binder through IPCUtils.queryBinder and
 * registers this process's name, pid and inherited binder entity with the remote side. It keeps
 * the resulting link in mConnection. callServer sends a module name, action and Bundle, either
 * synchronously for an IPCResult or asynchronously through an IPCResultCallback. The connection is
 * built once and reused. A ClientDeathRecipient holding this client and the binder is linked to
 * that binder. Remote-call failures become result codes or exception results rather than thrown
 * exceptions.
 */
package com.qq.e.comm.plugin.ipc.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ipc.IPCBinderEntity;
import com.qq.e.comm.plugin.ipc.IPCConnection;
import com.qq.e.comm.plugin.ipc.IPCModuleManager;
import com.qq.e.comm.plugin.ipc.IPCResult;
import com.qq.e.comm.plugin.ipc.IPCResultCallback;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.IPCUtils;

public class IPCClient extends IPCModuleManager {
    /**
     * Stays null until connectProvider succeeds, then every call reuses it. Nothing in this class
     * clears it.
     */
    public IPCConnection mConnection;

    public IPCClient(Context context) {
        super(context);
    }

    /**
     * Exceptions from the remote call itself are caught and returned as exception results after
     * being printed.
     */
    public IPCResult callServer(String moduleName, String action, Bundle params) {
        connect(null);
        if (params != null) {
            // Setting the plugin class loader lets parcelable values in the Bundle be unmarshalled
            // with the plugin's classes instead of the default loader.
            params.setClassLoader(GDTADManager.getInstance().getPM().getPluginClassLoader());
        }
        IPCResult result;
        try {
            // -1: no connection, -2: connection not available
            if (mConnection == null) {
                result = IPCResult.createResult(-1, null);
            } else {
                if (mConnection.isAvailable()) {
                    result = mConnection.callModule(moduleName, action, params);
                } else {
                    result = IPCResult.createResult(-2, null);
                }
            }
        } catch (RemoteException ipce) {
            ipce.printStackTrace();
            result = IPCResult.createExceptionResult(ipce);
        } catch (Throwable t) {
            t.printStackTrace();
            result = IPCResult.createExceptionResult(t);
        }
        return result;
    }

    /**
     * Both branches run on the calling thread, because connect invokes the listener before it
     * returns. If the connection fails, the callback gets code -105 and no remote call is made. On
     * success, a non-null value from callModuleAsync, including an exception result, goes to the
     * callback right away. A null return delivers nothing here.
     */
    public void callServer(final String moduleName, final String action, final Bundle params, final IPCResultCallback ipcResultCallback) {
        connect(new IPCClientConnectListener() {
            @Override
            public void connectSuccess(IPCConnection conn) {
                if (params != null) {
                    params.setClassLoader(GDTADManager.getInstance().getPM().getPluginClassLoader());
                }
                IPCResult result = null;
                try {
                    result = mConnection.callModuleAsync(moduleName, action, params, ipcResultCallback);
                } catch (RemoteException ipce) {
                    ipce.printStackTrace();
                    result = IPCResult.createExceptionResult(ipce);
                } catch (Throwable t) {
                    t.printStackTrace();
                    result = IPCResult.createExceptionResult(t);
                }
                if (result != null && ipcResultCallback != null) {
                    ipcResultCallback.onCallback(result);
                }
            }

            @Override
            public void connectFailed() {
                if (ipcResultCallback != null) {
                    ipcResultCallback.onCallback(IPCResult.createResult(-105, null));
                }
            }
        });
    }

    @Override
    public void callbackResult(int id, IPCResult ipcResult) {
        try {
            mConnection.binderEntity.callback(id, ipcResult);
        } catch (RemoteException ipce) {
            ipce.printStackTrace();
        }
    }

    /**
     * Builds the connection on first use only. It reports success only if the binder is both alive
     * and answers a ping. A dead binder gives connectFailed, while mConnection keeps the old
     * object and is not rebuilt here.
     */
    public void connect(IPCClientConnectListener listener) {
        if (mConnection == null) {
            connectProvider();
        }
        if (mConnection != null && mConnection.binderEntity.asBinder().isBinderAlive() &&
                mConnection.binderEntity.asBinder().pingBinder()) {
            if (listener != null) {
                listener.connectSuccess(mConnection);
            }
        } else {
            if (listener != null) {
                listener.connectFailed();
            }
        }
    }

    private void connectProvider() {
        try {
            IBinder binder = IPCUtils.queryBinder(mContext);
            IPCBinderEntity binderEntity = IPCBinderEntity.Stub.asInterface(binder);
            // With no binder entity the method returns early and leaves mConnection null, so the
            // next connect tries again.
            if (binderEntity == null) {
                return;
            }
            String clientName = GDTADManager.getInstance().getProcessName();
            if (binderEntity != null) {
                binderEntity.setClient(clientName, android.os.Process.myPid(), mBinderEntity);
            }
            // mConnection is assigned before linkToDeath. If linking fails, the connection is kept
            // but has no death recipient, and the exception is only logged.
            mConnection = new IPCConnection(clientName, binderEntity);
            mConnection.callbackManager = this;
            IPCClientHelper.ClientDeathRecipient clientDeathRecipient = new IPCClientHelper.ClientDeathRecipient();
            clientDeathRecipient.ipcClient = this;
            clientDeathRecipient.binder = binder;
            binder.linkToDeath(clientDeathRecipient, 0);
        } catch (Exception e) {
            GDTLogger.e("connectProvider error:", e);
        }
    }
}

/*
 * Hands the device guid to in-process waiters, to IGuidListenerExt extensions and, through a
 * broadcast limited to this app's package, to change watchers. requestGuid queues each waiter
 * under pendingLock and sends a guid request built by GuidManager. This singleton set itself as
 * GuidManager's callback when it was built, so GuidManager later calls onResult. onResult pushes
 * the guid bytes to the extensions and drains the queue with the current guid string.
 * registerGuidListener instead passes the waiter over a bound binder service.
 */
package com.tencent.mtt.base.wup;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import com.tencent.common.bridge.BinderServiceProxyBase;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.CommonService;
import com.tencent.mtt.ContextHolder;

import java.util.ArrayList;

public class GuidFetcher extends BinderServiceProxyBase implements GuidManager.Callback {

    /**
     * Created eagerly, so the constructor registers with GuidManager as soon as this class is
     * initialized.
     */
    private static GuidFetcher instance = new GuidFetcher();
    private ArrayList<GuidFetchCallback> pendingCallbacks;
    /**
     * A zero-length array serves only as the monitor guarding pendingCallbacks.
     */
    private Object pendingLock = new byte[0];

    public static GuidFetcher getInstance() {
        return instance;
    }

    private GuidFetcher() {
        // register callback
        GuidManager.getInstance().callback = this;
    }

    /**
     * The first check, made without the guid read, skips fetching the guid string when nobody
     * waits. The queue is then rechecked under the lock, each waiter is called, and the list is
     * cleared. An exception from one waiter is swallowed so the rest still run. Waiters are called
     * while the lock is held, so requestGuid blocks until the drain finishes.
     */
    private void flushPendingCallbacks() {
        synchronized (pendingLock) {
            if (pendingCallbacks == null || pendingCallbacks.size() <= 0) {
                return;
            }
        }

        String result = GuidManager.getInstance().getGuidString();
        try {
            synchronized (pendingLock) {
                if (pendingCallbacks == null || pendingCallbacks.size() <= 0) {
                    return;
                }

                for (GuidFetchCallback cb : pendingCallbacks) {
                    try {
                        cb.onGuid(result);
                    } catch (Exception e) {
                    }
                }
                pendingCallbacks.clear();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected IInterface asBindler(IBinder binder) {
        return asInterface(binder);
    }

    @Override
    protected String getBridgeExtenstionFilter() {
        return "guid_fetch";
    }

    protected CommonService asInterface(IBinder obj) {
        return CommonService.CommonServiceStub.asInterface(obj);
    }

    // 外部注册 guid 获取 listener
    public void registerGuidListener(GuidFetchCallback callback) {
        if (callback == null) return;

        // Binds lazily on first use. If mBinderService is still null afterwards, nothing is sent
        // for this callback.
        if (mBinderService == null) {
            bindQBService();
        }

        try {
            if (mBinderService != null) {
                ((CommonService) mBinderService).sendRequest(callback);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResult(boolean success, byte[] guid, int source) {
        if (GuidManager.getInstance().lastGuid != null && ByteUtils.isAllZeroBytes(GuidManager.getInstance().lastGuid)) {

        }

        // send guid to members
        try {
            IGuidListenerExt[] listeners = AppManifest.getInstance().queryExtensions(IGuidListenerExt.class);
            if (listeners != null && listeners.length > 0) {
                for (IGuidListenerExt l : listeners) {
                    l.setGuid(guid);
                }
            }
        } catch (Exception e) {
        }

        // The queue is drained on every result, failed ones included, so waiters get whatever guid
        // string GuidManager holds at this point.
        flushPendingCallbacks();

        // notify on guid changed
        if (source == 1) {
            return;
        }

        if (success) {
            Intent broadcast = new Intent();
            broadcast.setAction("com.tencent.QQBrowser.action.guidchanged");
            broadcast.setPackage(ContextHolder.getAppContext().getPackageName());
            ContextHolder.getAppContext().sendBroadcast(broadcast);
        }
    }

    public void requestGuid(GuidFetchCallback callback) {

        if (callback == null) return;

        synchronized (pendingLock) {
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
            }
            pendingCallbacks.add(callback);
        }

        // If createRequest returns null and GuidManager reports no request in flight, the queue is
        // flushed right away with the current guid string rather than waiting for onResult.
        WUPRequestBase req = GuidManager.getInstance().createRequest(0, GuidManager.defaultSource);
        if (req != null) {
            WUPTaskProxy.send(req);
        } else if (!GuidManager.getInstance().requesting) {
            // no request running, flush pending callbacks
            flushPendingCallbacks();
        }
    }
}

/*
 * Links this process to a bound remote service through a Messenger, in both directions. Binding
 * delivers the service's binder to onServiceConnected, which stores it as the shared messenger.
 * Outgoing requests (open lock-screen settings, report an exception) become Messages with codes
 * 260 and 261 and are sent through that messenger. IncomingMessageHandler dispatches codes from
 * the other side to config storage, the event bus, the lock-screen plugin and error reporting.
 * When the link drops, or a send fails on a dead binder, the assist service is bound again.
 */
package com.tencent.reading.push.communicate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.reading.cornerstone.registry.ILockScreenService;
import com.tencent.reading.cornerstone.registry.PluginService;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.common.PushEventBus;
import com.tencent.reading.push.config.ConfigRequest;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.config.RemoteConfig;
import com.tencent.reading.push.util.LazyValue;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;

public class CommunicateServiceConnection implements ServiceConnection, CommunicateCallback {
    /**
     * One shared connection: getInstance returns what holder holds, and holder's create() builds
     * it.
     */
    private static LazyValue<CommunicateServiceConnection> holder = new LazyValue<CommunicateServiceConnection>() {
        @Override // com.tencent.reading.push.util.LazyValue
        protected CommunicateServiceConnection create() {
            return new CommunicateServiceConnection();
        }
    };
    /**
     * Null until onServiceConnected runs; sendMessage drops messages while it is null.
     */
    public Messenger messenger;

    public static CommunicateServiceConnection getInstance() {
        return holder.get();
    }

    /**
     * Static, so it holds no reference to a connection instance; each case returns as soon as its
     * work is done.
     */
    public static class IncomingMessageHandler extends Handler {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 257:
                        String muid = (String) msg.getData().get("muid");
                        return;
                    case 258:
                        // The class loader must be set before getParcelable, or the bundle cannot
                        // unmarshal the RemoteConfig parcel it received.
                        msg.getData().setClassLoader(RemoteConfig.class.getClassLoader());
                        RemoteConfigManager.set((RemoteConfig) msg.getData().getParcelable("remoteConfig"));
                        return;
                    case 259:
                        PushEventBus.getInstance().post(new ConfigRequest());
                        return;
                    case 260:
                        // If the lock-screen plugin service is not available, the request is
                        // silently ignored.
                        ILockScreenService iLockScreenService = (ILockScreenService) PluginService.getService("com.tencent.reading.lockscreen");
                        if (iLockScreenService != null) {
                            iLockScreenService.startLockScreenSettingActivity(AppBridge.getApplication());
                            return;
                        }
                        return;
                    case 261:
                        if (msg.getData() != null) {
                            // Lets the bundle resolve the serialized throwable's class when
                            // reading it back.
                            msg.getData().setClassLoader(Throwable.class.getClassLoader());
                            AppBridge.reportError((Throwable) msg.getData().getSerializable("exception"));
                            return;
                        }
                        return;
                    default:
                        super.handleMessage(msg);
                        return;
                }
            } catch (Throwable th) {
                // Any failure, including a cast of an unexpected payload, is logged and not
                // rethrown, so one bad message does not escape handleMessage.
                PushLog.logWarn("CommunicateService", PushLog.stackTraceOf(th));
            }
        }
    }

    /**
     * Messages are not queued or retried. Without a messenger the message is logged and dropped,
     * and after a failed send it is lost even if the service is then rebound.
     */
    private void sendMessage(Message msg) {
        try {
            if (this.messenger != null) {
                this.messenger.send(msg);
            } else {
                PushLog.logWarn("CommunicateService", "sendMessage: null == mMessenger");
            }
        } catch (Throwable th) {
            PushLog.logWarn("CommunicateService", PushLog.stackTraceOf(th));
            // From Android N, only a DeadObjectException leads to rebinding. Below N, any
            // RemoteException does, and that includes DeadObjectException. Other errors are only
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!(th instanceof DeadObjectException)) {
                    return;
                }
                PushAssistHelper.bindAssistService(AppBridge.getApplication());
                PushLog.logWarn("CommunicateService", "DeadObjectException, restart PushService");
            } else if (!(th instanceof RemoteException)) {
            } else {
                PushAssistHelper.bindAssistService(AppBridge.getApplication());
            }
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.messenger = new Messenger(service);
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        // Rebinds only while push is enabled; otherwise the lost connection is left alone.
        if (!PushAssistHelper.isPushEnabled()) {
            return;
        }
        PushLog.logDebug("PushService", "onServiceDisconnected. Restart PushService");
        PushAssistHelper.bindAssistService(AppBridge.getApplication());
    }

    @Override // com.tencent.reading.push.communicate.CommunicateCallback
    public void requestLockScreenSettings() {
        Message obtain = Message.obtain();
        obtain.what = 260;
        sendMessage(obtain);
    }

    @Override // com.tencent.reading.push.communicate.CommunicateCallback
    public void reportException(Throwable th) {
        Message obtain = Message.obtain();
        obtain.what = 261;
        Bundle bundle = new Bundle();
        // The throwable is carried as a Serializable under "exception", the key that code 261 in
        // handleMessage reads back.
        bundle.putSerializable("exception", th);
        obtain.setData(bundle);
        sendMessage(obtain);
    }
}

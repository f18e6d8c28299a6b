/*
 * Answers the push service's state queries. The three push callbacks accept nothing and return
 * false. onCheckBrowserState returns 0 while the app is in the foreground, and otherwise returns
 * the shared browserState. Helper.onSplashDestroy sets that state to 2 and cancels message 2, so
 * after it runs, the background answer changes from 0 to 2.
 */
package com.tencent.reading.push.startup;

import android.os.RemoteException;

import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.facade.IPushMsgHandleService;
import com.tencent.mtt.browser.push.ui.ServiceManager;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;

import java.util.List;

public class PushMsgHandleServiceImpl implements IPushMsgHandleService {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile PushMsgHandleServiceImpl instance = null;
    /**
     * Starts at 0 and is read only when the app is not in the foreground.
     */
    public static int browserState = 0;

    private PushMsgHandleServiceImpl() {

    }

    public static PushMsgHandleServiceImpl getInstance() {
        if (instance == null) {
            synchronized (PushMsgHandleServiceImpl.class) {
                if (instance == null) {
                    instance = new PushMsgHandleServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isBrowserWindowActive() throws RemoteException {
        return false;
    }

    @Override
    public boolean onReceivePush(RawPushData msg) throws RemoteException {
        return false;
    }

    @Override
    public boolean onReceiveMultiPush(int windowId, List<RawPushData> pushList) throws RemoteException {

        return false;
    }

    @Override
    public int onCheckBrowserState() throws RemoteException {
        if (AppLifecycleMonitor.sharedInstance().isInForeground()) {
            return 0;
        }
        return browserState;
    }

    public static class Helper {
        public static Helper getInstance() {
            return HelperHolder.INSTANCE;
        }

        /**
         * The holder class is initialised on the first getInstance call, and the JVM makes that
         * initialisation thread safe.
         */
        static class HelperHolder {
            static final Helper INSTANCE = new Helper();
        }

        public void onSplashDestroy(EventMessage eventMessage) {
            PushMsgHandleServiceImpl.browserState = 2;
            ServiceManager.getInstance().cancelMessage(2);
        }
    }
}

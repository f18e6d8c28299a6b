/*
 * Listens to the network status receiver and passes each change to up to three sinks: a tips bar,
 * a no-connection toast and a caller's Handler. Every constructor registers at once, so the
 * receiver keeps the observer until unregister is called. Which sinks fire depends on what the
 * constructor set; the no-argument form only toasts.
 */
package com.tencent.reading.system;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class NetStatusObserver implements NetStatusReceiver.StatusListener {
    public NetTipsBar tipsBar;
    private Handler handler = null;
    private boolean showToastOnChange;

    /**
     * Hook for subclasses, called only when a tips bar is set.
     */
    protected void onConnectionChanged(boolean isConnected) {
    }

    public NetStatusObserver(NetTipsBar tipsBar, boolean showToastOnChange) {
        this.tipsBar = tipsBar;
        this.showToastOnChange = showToastOnChange;
        register();
    }

    public NetStatusObserver(NetTipsBar tipsBar, Handler handler) {
        this.tipsBar = tipsBar;
        this.handler = handler;
        register();
    }

    public NetStatusObserver(Handler handler) {
        this.handler = handler;
        register();
    }

    public NetStatusObserver() {
        this.showToastOnChange = true;
        register();
    }

    private void register() {
        NetStatusReceiver.getInstance().addListener(this);
    }

    @Override
    public void onStatusChanged(int oldType, int newType, int oldSubtype, int newSubtype) {
        // Availability is read from the receiver at call time, not derived from the type
        // arguments.
        final boolean isConnected = NetStatusReceiver.isNetAvailable();
        if (this.tipsBar != null) {
            // Posted to the view so the change runs on its UI thread. The bar is hidden when
            // connected and shown otherwise, then brought to the front so siblings do not
            // cover it.
            this.tipsBar.post(new Runnable() {
                @Override
                public void run() {
                    NetStatusObserver.this.tipsBar.setVisibility(isConnected ? View.GONE : View.VISIBLE);
                    NetStatusObserver.this.tipsBar.bringToFront();
                }
            });
            onConnectionChanged(isConnected ? false : true);
        }
        if (this.showToastOnChange && !isConnected) {
            // Posted through the main-thread handler so the toast is shown from that thread.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getString(R.string.netstatus_no_connection));
                }
            });
        }
        // The message carries availability in obj and, under is_net_status_changed, whether type
        // or subtype differed; equal old and new types and subtypes give false even though the
        // callback fired.
        if (this.handler != null) {
            Message msg = Message.obtain();
            msg.obj = Boolean.valueOf(isConnected);
            Bundle data = new Bundle();
            data.putBoolean("is_net_status_changed", oldType != newType || oldSubtype != newSubtype);
            msg.setData(data);
            this.handler.sendMessage(msg);
        }
    }

    public void unregister() {
        NetStatusReceiver.getInstance().removeListener(this);
    }
}

/*
 * A broadcast receiver that checks network connectivity on every broadcast. It shows or hides an
 * optional tips bar and posts the result to an optional Handler. Either one or both can be
 * supplied; with neither, onReceive only checks the network.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.renews.network.http.util.NetworkChecker;

/**
 * 网络变化广播接收器（检查及提示网络变化）</br>
 */
public class NetTipsReceiver extends BroadcastReceiver {

    private Handler handler = null;
    private NetTipsBar tipsBar = null;

    public NetTipsReceiver(Handler handler) {
        super();
        this.handler = handler;
    }

    public NetTipsReceiver(NetTipsBar netTipsBar) {
        super();
        this.tipsBar = netTipsBar;
    }

    public NetTipsReceiver(NetTipsBar bar, Handler handler) {
        super();
        this.tipsBar = bar;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkChecker.isNetworkConnected(context);
        if (tipsBar != null) {
            if (connected) {
                tipsBar.setVisibility(View.GONE);
                // The value passed is whether the bar is now visible, not whether the network is
                // up: a connected network passes false.
                onConnectionChanged(false);
            } else {
                tipsBar.setVisibility(View.VISIBLE);
                onConnectionChanged(true);
            }
        }
        if (handler != null) {
            // A pooled message whose obj is the boxed connectivity result, true when connected;
            // what and arg fields keep their defaults.
            Message msg = Message.obtain();
            msg.obj = connected;
            handler.sendMessage(msg);
        }
    }

    /**
     * Empty hook for subclasses. It is reached only when a tips bar was supplied.
     */
    protected void onConnectionChanged(boolean connected) {
    }
}

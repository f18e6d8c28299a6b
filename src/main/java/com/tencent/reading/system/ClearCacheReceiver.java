/*
 * Receiver that, on the com.tencent.reading.clear.cache action, asks its NetTipsBar to refresh;
 * other actions, and a receiver holding no bar, do nothing.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.ui.view.NetTipsBar;

/*
 * 缓存清理的广播接收者
 */
public class ClearCacheReceiver extends BroadcastReceiver {
    private NetTipsBar tipsBar;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.tencent.reading.clear.cache")) {
            if (tipsBar != null) {
                tipsBar.refresh();
            }
        }
    }
}

/*
 * Reacts to connectivity-change broadcasts by posting a check to RoutineDaemon, which schedules a
 * login for the current APN type when the network is up and the account info asks for a request on
 * that type.
 */
package com.tencent.kdfacade;

import android.content.Intent;

import com.tencent.common.http.Apn;
import com.tencent.common.task.RoutineDaemon;
import com.tencent.mtt.browser.network.BroadcastObserver;

public class NetworkChangeReceiver implements BroadcastObserver {
    @Override
    public void onBroadcastReceive(Intent intent) {
        // Null intents and every other action return at once without posting anything.
        if (intent == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            return;
        }
        RoutineDaemon.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Broadcasts that report a lost connection end here and do nothing further.
                if (Apn.isNetworkConnected()) {
                    int apnTypeS = Apn.getApnTypeS();
                    if (LoginManager2.getInstance().getAccountInfo().shouldRequestOnApn(apnTypeS)) {
                        LoginManager2.getInstance().scheduleLogin(Apn.getApnTypeS(), true, true);
                    }
                }
            }
        });
    }
}

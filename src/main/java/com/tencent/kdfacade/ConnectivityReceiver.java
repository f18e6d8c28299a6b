/*
 * Listens for connectivity broadcasts and, once the network is up and the request builder allows
 * fetching the IP list for the current APN type, schedules a login request on RoutineDaemon.
 */
package com.tencent.kdfacade;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.common.http.Apn;
import com.tencent.common.task.RoutineDaemon;
import com.tencent.mtt.browser.connectivity.ConnectivityListener;

public class ConnectivityReceiver implements ConnectivityListener {

    @Override
    public void onConnectivityChanged(Intent intent) {
        if (intent == null) {
            return;
        }

        // Null intents and any action other than a connectivity change are ignored, so only real
        // network changes queue work.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            RoutineDaemon.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    // The APN type is read again for the check and again for the schedule, so both
                    // calls use the value current at that moment.
                    if (Apn.isNetworkConnected()) {
                        if (LoginManager2.getInstance().getRequestBuilder().canFetchIpList(Apn.getApnTypeS())) {
                            LoginManager2.getInstance().scheduleLoginRequest(Apn.getApnTypeS(), true, true);
                        }
                    }
                }
            });
        }
    }
}

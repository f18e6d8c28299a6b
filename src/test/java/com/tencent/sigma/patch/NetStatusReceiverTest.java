/*
 * Drives the patch module's NetStatusReceiver through three connectivity broadcasts and checks the
 * network name it reports after each. The receiver is registered for CONNECTIVITY_CHANGE on the
 * application context. The shadow ConnectivityManager is rearranged before each broadcast: first
 * LTE active with wifi also connected gives "4g", then wifi active gives "wifi", then no active
 * network gives not connected and "unknown".
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetStatusReceiverTest {

    /**
     * Builds a NetworkInfo whose state and detailed state both follow connected; isAvailable is
     * always true.
     */
    private static NetworkInfo info(int type, int subtype, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    // Registered as HotPatchService registers it, for the connectivity change broadcast.
    @Test
    public void eachConnectivityBroadcastRefreshesTheNetworkThatItReportsByName() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        context.registerReceiver(NetStatusReceiver.getInstance(),
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Subtype 13 is NETWORK_TYPE_LTE, which the receiver reports as "4g" even while wifi is
        // connected too, because mobile is the active network.
        NetworkInfo lte = info(ConnectivityManager.TYPE_MOBILE, 13, true);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, lte);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, 0, true));
        connectivity.setActiveNetworkInfo(lte);
        broadcast(context);
        assertEquals("4g", NetStatusReceiver.getNetworkTypeName());

        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, 0, true);
        // Mobile drops to a disconnected subtype 2 (EDGE) and wifi becomes the active network.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, 2, false));
        connectivity.setActiveNetworkInfo(wifi);
        broadcast(context);
        assertEquals("wifi", NetStatusReceiver.getNetworkTypeName());

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, 0, false));
        // A null active network is the case where nothing is connected.
        connectivity.setActiveNetworkInfo(null);
        broadcast(context);
        assertFalse(NetStatusReceiver.isConnected());
        assertEquals("unknown", NetStatusReceiver.getNetworkTypeName());
    }

    /**
     * Sends the broadcast and then runs the main looper, because Robolectric delivers broadcasts
     * to registered receivers through posted main-thread tasks; without idle() the assertions
     * would read the old state.
     */
    private static void broadcast(Context context) {
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

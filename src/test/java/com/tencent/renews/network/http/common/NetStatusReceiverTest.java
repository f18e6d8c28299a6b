/*
 * Checks that NetStatusReceiver decides "wifi" from the active network rather than from any
 * connected network. The test registers both wifi and LTE mobile as connected and marks wifi
 * active. It then calls updateNetworkStatus directly instead of sending a broadcast.
 */
package com.tencent.renews.network.http.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.renews.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetStatusReceiverTest {

    // On wifi, mobile data often stays connected in the background: the active network decides.
    @Test
    public void wifiThatIsTheActiveNetworkWinsOverConnectedMobileData() {
        Context context = RuntimeEnvironment.getApplication();
        // NetworkManager is initialised with the application context first; the other three
        // arguments are passed as null.
        NetworkManager.init(context, null, null, null);
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Subtype 13 is TelephonyManager.NETWORK_TYPE_LTE, so the mobile network is also a live,
        // fast connection competing with wifi.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 13, true,
                NetworkInfo.State.CONNECTED));
        connectivity.setActiveNetworkInfo(wifi);

        // Calls the update directly, so no broadcast or looper idling is needed.
        NetStatusReceiver.getInstance().updateNetworkStatus();

        assertTrue(NetStatusReceiver.isWifi());
    }
}

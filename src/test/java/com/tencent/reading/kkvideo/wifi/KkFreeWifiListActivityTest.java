package com.tencent.reading.kkvideo.wifi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.reading.kkvideo.wifi.list.WifiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KkFreeWifiListActivityTest {

    private static Object adapterOf(KkFreeWifiListActivity page) throws Exception {
        Field adapter = KkFreeWifiListActivity.class.getDeclaredField("wifiAdapter");
        adapter.setAccessible(true);
        return adapter.get(page);
    }

    // With wifi on, the free-wifi page scans once wifi reports itself enabled and has the wifi SDK check the
    // networks around; with no checking service nothing is scored, so of the strongest networks it lists those
    // that need no password or a WPA one, strongest first (the enterprise network is left out). Started, not
    // resumed: resuming reports the page through odk's process-wide event store, which StatServiceTest expects
    // to find empty.
    @Test
    public void scannedNetworksThatCanBeJoinedAreListedStrongestFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -70, 2412),
                ShadowScanResult.newInstance("Office", "aa:aa:aa:aa:aa:02", "[WPA2-EAP-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Home", "aa:aa:aa:aa:aa:03", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));

        ActivityController<KkFreeWifiListActivity> page =
                Robolectric.buildActivity(KkFreeWifiListActivity.class, new Intent()).create().start();
        page.get().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ListAdapter shown = (ListAdapter) adapterOf(page.get());
        assertEquals(2, shown.getCount());
        assertEquals("Home", ((WifiItem) shown.getItem(0)).ssid);
        assertEquals("Cafe", ((WifiItem) shown.getItem(1)).ssid);
    }

    // Joining an open network goes through the wifi SDK, which refuses with its "wifi manager not installed"
    // code when that app is missing: the page says so rather than showing a bare error code.
    @Test
    public void joiningWithoutTheWifiManagerAppSaysItIsNeeded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "aa:aa:aa:aa:aa:01", "[ESS]", -70, 2412)));
        ActivityController<KkFreeWifiListActivity> page =
                Robolectric.buildActivity(KkFreeWifiListActivity.class, new Intent()).create().start();
        page.get().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Field listField = KkFreeWifiListActivity.class.getDeclaredField("wifiListView");
        listField.setAccessible(true);
        ListView list = (ListView) listField.get(page.get());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("wifi manager need to be installed", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Fills a read-only page of device facts: model, screen size, time zone, network type, a device
 * identifier, OS name and release, and SDK level. onCreate inflates the layout, initViews looks up
 * the items, and bindData sets the back button and writes each value as that item's right-hand
 * text. Every value is read once in onCreate, and nothing here refreshes the values afterwards.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PirvateSettingItemView;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.TimeZone;

public class PrivacySettingDeviceActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * Three items use PirvateSettingItemView and the rest use SettingItemView; both expose
     * setRightDesc, which bindData calls for every value.
     */
    private PirvateSettingItemView deviceNameItem;
    private PirvateSettingItemView resolutionItem;
    private PirvateSettingItemView timeZoneItem;

    private SettingItemView networkItem;
    private SettingItemView sdkVersionItem;
    private SettingItemView deviceIdItem;
    private SettingItemView osItem;
    private SettingItemView osVersionItem;

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        deviceNameItem = (PirvateSettingItemView)findViewById(R.id.item_device_name);
        resolutionItem = (PirvateSettingItemView)findViewById(R.id.item_resolution);
        timeZoneItem = (PirvateSettingItemView)findViewById(R.id.item_time_zone);

        sdkVersionItem = (SettingItemView)findViewById(R.id.item_sdk_version);
        networkItem = (SettingItemView)findViewById(R.id.item_network);
        deviceIdItem = (SettingItemView)findViewById(R.id.item_device_id);
        osItem = (SettingItemView)findViewById(R.id.item_os);
        osVersionItem = (SettingItemView)findViewById(R.id.item_os_version);

        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.Ft4));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    /**
     * The checks run in a fixed order and the first true one wins: if NetStatusReceiver reports
     * both wifi and 4G, the result is "wifi". When none match, a fixed fallback label is returned,
     * so the initial empty string never reaches the caller.
     */
    private String getNetworkType() {
        String network = "";
        if(NetStatusReceiver.isWifi()) {
            network = "wifi";
        } else if(NetStatusReceiver.is2G()) {
            network = "2G";
        } else if(NetStatusReceiver.is3G()) {
            network = "3G";
        } else if(NetStatusReceiver.is4G()) {
            network = "4G";
        } else if(NetStatusReceiver.is5G()) {
            network = "5G";
        } else {
            network = "未知";
        }

        return network;
    }

    private void bindData() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        deviceNameItem.setRightDesc(DeviceModelSerial.getModel());


        // The zone ID is the process's default time zone as it stands when the page is created.
        TimeZone tz = TimeZone.getDefault();
        String timeZone = tz.getID();

        // Width is always the short side and height the long side, whatever the orientation: a
        // 1080 by 2340 screen shows "1080 * 2340" whether it is held upright or sideways.
        int h = DeviceUtils2.getScreenLongSide();
        int w = DeviceUtils2.getScreenShortSide();
        String wh = w + " * " + h;
        resolutionItem.setRightDesc(wh);
        networkItem.setRightDesc(getNetworkType());
        timeZoneItem.setRightDesc(timeZone);
        deviceIdItem.setRightDesc(DeviceIdentities.getInterceptedImei());
        // The OS name is a fixed literal, while the release and SDK level come from Build.
        osItem.setRightDesc("android");
        osVersionItem.setRightDesc(Build.VERSION.RELEASE);
        // SDK_INT is an int, so it is joined with an empty string to get text; for example, 30
        // becomes "30".
        sdkVersionItem.setRightDesc(Build.VERSION.SDK_INT+"");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // EventCollector sees each touch before and after dispatch, and the value returned is
        // super's result, unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because both initViews and bindData depend on the views it
        // inflates.
        setContentView(R.layout.privacy_setting_device_activity);

        initViews();
        bindData();
    }
}

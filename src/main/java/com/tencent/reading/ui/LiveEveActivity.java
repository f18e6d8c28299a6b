/*
 * Shows the live forecast list on top of AbsLiveActivity, keyed by a virtual channel id taken from
 * the intent extra "chlid". The controller's cache key joins the fixed "rss_live_eve_" prefix with
 * that id, and the list type is "eve_live". An OK result for request 203 that has the reserved
 * flag set merges the returned reservations and forces a refresh.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.context.KeyedChannelContext;
import com.tencent.reading.rss.channels.controller.FormattedListController;
import com.tencent.reading.rss.channels.controller.HttpListController;
import com.tencent.reading.ui.view.AbsLiveActivity;
import com.tencent.renews.network.http.callback.HttpCallback;

import java.util.Map;

public class LiveEveActivity extends AbsLiveActivity {
    private String virtualChannelId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public String getBossPageId() {
        return "22";
    }

    @Override
    public String getVirtualChannelId() {
        return this.virtualChannelId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Map map;
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 203) {
            if (intent.getBooleanExtra("live_waiting_reserved", false)) {
                this.waitingReserved = true;
                map = (Map) intent.getSerializableExtra("live_reserverd_set");
            } else {
                return;
            }
        } else {
            return;
        }
        this.reservedLives.putAll(map);
        this.channelController.refreshData(true, 0, "", "refresh_auto");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BossReporter.reportEvent(this, "boss_live_forecast_shown");
    }

    @Override
    protected FormattedListController<ChannelSupplier<ChannelListResultWrapper>> createController(HttpCallback<Object> httpCallback) {
        // Example: "chlid" = "abc" gives the key "rss_live_eve_abc"; if virtualChannelId is still
        // null when this runs, string concatenation yields "rss_live_eve_null".
        return new HttpListController(new KeyedChannelContext(this, getChannelId() + getVirtualChannelId(), getListType(), "liveEve"), httpCallback);
    }

    @Override
    protected String getChannelId() {
        return "rss_live_eve_";
    }

    @Override
    protected void applyIntent(Intent intent) {
        // Stores the id that getVirtualChannelId returns and that createController builds into the
        // list key.
        this.virtualChannelId = intent.getStringExtra("chlid");
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(2131756104);
    }

    @Override
    protected String getListType() {
        return "eve_live";
    }
}

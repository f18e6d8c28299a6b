/*
 * Shows a list of live videos for one tag, which comes from the launching intent. applyIntent
 * stores the tag in channelTag. The tag is then used in the title, the virtual channel id, the
 * controller's channel context and a "shown" report sent from onCreate. Touch and configuration
 * events are also passed on to the EventCollector.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.context.KeyedChannelContext;
import com.tencent.reading.rss.channels.controller.FormattedListController;
import com.tencent.reading.rss.channels.controller.PlainChannelController;
import com.tencent.reading.ui.view.AbsLiveActivity;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.http.callback.HttpCallback;

public class LiveSubActivity extends AbsLiveActivity {

    private String channelTag;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector runs twice for each touch: before dispatch, with a false result and a true
        // flag, and again after dispatch, with the real result and a false flag.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchResult = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchResult, false);
        return dispatchResult;
    }

    @Override
    public String getVirtualChannelId() {
        return channelTag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        // The report carries whatever tag channelTag holds when onCreate runs.
        prop.put("tag_name", channelTag);
        BossReporter.trackEventWithProperties(this, "boss_live_tag_shown", prop);
    }

    @Override
    protected FormattedListController<? extends ChannelSupplier<ChannelListResultWrapper>> createController(HttpCallback<Object> callback) {
        // The context key joins the fixed prefix and the tag. A tag of "Sports" gives
        // "rss_live_sub_Sports", so each tag's list gets its own key.
        KeyedChannelContext channelContext = new KeyedChannelContext(this, getChannelId() + getVirtualChannelId(), getListType(), channelTag);
        return new PlainChannelController(channelContext, callback);
    }

    @Override
    protected String getChannelId() {
        return "rss_live_sub_";
    }

    @Override
    protected void applyIntent(Intent intent) {
        channelTag = intent.getStringExtra("key_live_sub_tag");
    }

    @Override
    protected String getTitleText() {
        // The title is the tag followed by the live_sub_title string resource.
        return channelTag + getResources().getString(R.string.live_sub_title);
    }

    @Override
    protected String getListType() {
        return "sub_live";
    }
}

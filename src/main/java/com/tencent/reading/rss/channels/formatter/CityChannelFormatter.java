/*
 * Backs a city channel's feed. When the feed is empty it shows a switch-city panel inside the
 * empty view. Tapping the panel's button builds an intent for the city list: the channel key, the
 * selected city channel and a copy of the key's channel list, with one entry marked selected. It
 * launches that intent for a result with request code 198, but only when the context is the splash
 * activity class. initViews must run before showContent, showNoData or showError, because it
 * creates the panel that those three methods show or hide.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.house.model.City;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.CyCityListActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ThrottledClickListener;

import java.util.LinkedList;
import java.util.List;

public class CityChannelFormatter extends RssChannelContent<RssContentView> {

    private final String channelTitle;
    private View switchCityView;
    private TextView cityNameText;
    private TextView switchCityButton;

    public CityChannelFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
        channelTitle = context.getString(R.string.city_channel_no_city);
    }

    @Override
    public void showContent() {
        emptyView.setListStatus(0);
        listView.setVisibility(View.VISIBLE);
        switchCityView.setVisibility(View.GONE);
    }

    /**
     * Attached to the panel's change-city button in initViews; each onSingleClick it delivers
     * calls registerEventSubscriptions, which opens the city list.
     */
    private View.OnClickListener switchCityClickListener = new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
            registerEventSubscriptions();
        }
    };

    /**
     * Written with System.currentTimeMillis() at the start of every registerEventSubscriptions
     * call.
     */
    long lastClickTime;

    /**
     * Builds and launches the city-list intent for this channel's key with "channels_city_from"
     * set to 2.
     */
    public void registerEventSubscriptions() {
        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(context, CyCityListActivity.class);
        intent.putExtra("channels_city_from", 2);
        intent.putExtra("channels_city_parent", getChannelKey());

        String channelKey = getChannelKey();
        Channel channel = CityChannelManager.getInstance().getSelectedChannel(channelKey);
        City city;
        // If the manager has no selected channel yet but a located city is known, locateCity is
        // applied and the selected channel is read again. When both are missing, channel stays
        // null.
        if ((channel == null) && ((city = ReadingLoactionManager.getInstance().getLocationCity()) != null)) {
            CityChannelManager.getInstance().locateCity(city);
            channel = CityChannelManager.getInstance().getSelectedChannel(channelKey);
        }
        List<Channel> channels = CityChannelManager.getInstance().getChannelsByKey(channelKey);
        // The "old" extra is put before channel is reassigned from the list below, so it holds the
        // channel as the manager reported it.
        intent.putExtra("channels_city_old", channel);
        if (channels != null) {
            // The manager's list is copied into a LinkedList; the copy, not the manager's list,
            // becomes the "channels_city_list" extra.
            LinkedList<Channel> channelList = new LinkedList<>();
            channelList.addAll(channels);
            if (!ListUtils.isEmpty(channelList)) {
                // With no current channel, position stays 0, so the first list entry becomes the
                // one marked selected. Otherwise the list's own instance equal to channel is taken
                // and marked.
                int position = 0;
                if (channel != null) {
                    position = channelList.indexOf(channel);
                }
                channel = channelList.get(position);
            }
            if (channel != null){
                channel.setIsSelected(true);
            }
            intent.putExtra("channels_city_list", channelList);

        }
        // The intent is launched only when the context is an instance of the splash activity
        // class. The click event is reported only for the "kb_news_life" key, and only inside that
        // branch.
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
            SplashNavigator.startSplashForResult(context, intent, 198);
            if ("kb_news_life".equals(channelKey)) {
                BossReporter.trackEvent(AppGlobals.getApplication(), "minsheng_switch_city_click");
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Added to the state layout hidden. Only showNoData makes it visible.
        switchCityView = LayoutInflater.from(context).inflate(R.layout.lay_switch_city, null, false);
        switchCityView.setVisibility(View.GONE);
        cityNameText = (TextView) switchCityView.findViewById(R.id.cityname_text);
        switchCityButton = (TextView) switchCityView.findViewById(R.id.change_city);
        switchCityButton.setOnClickListener(switchCityClickListener);
        // The panel lives inside emptyView, so the status calls on emptyView and the panel's own
        // visibility are set together in each show method.
        emptyView.addView(switchCityView);
    }

    @Override
    public void showNoData() {
        // Hides the list and its footer and reveals the panel; status 0 is the same value
        // showContent uses.
        emptyView.setListStatus(0);
        listView.setFootVisibility(false);
        listView.setVisibility(View.GONE);
        switchCityView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Error state uses status 3 on emptyView and hides the panel; the list's visibility is
        // left as it was.
        emptyView.setListStatus(3);
        switchCityView.setVisibility(View.GONE);
    }
}

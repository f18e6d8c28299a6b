/*
 * Shows a city-type channel that, when it has no feed data, swaps its list for an inflated no-data
 * panel added to the refresh layout. The loading, data and empty callbacks switch between list and
 * panel. The panel's select-city button opens the city list activity with source value 2 and the
 * channel key as parent. It also passes the previously selected city channel, falling back to the
 * last located city, and the channel list with one entry marked selected.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.activity.BackToMainLauncher;
import com.tencent.reading.house.model.City;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.CyCityListActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 数据为空的城市
 */
public class NoDataCityChannelView extends ChannelContentFormatter<RssContentView> {
    private final String defaultCityName;

    public NoDataCityChannelView(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
        defaultCityName = context.getString(MainBaseResources.StringResources.sub_city_default_name);
    }

    private View noDataView;
    private TextView noDataNotice;
    private TextView selectCityButton;

    @Override
    public void setupListView() {
        super.setupListView();
        // Inflated without attaching, then added to the refresh layout by hand, so it appears
        // beside the list rather than inside it.
        noDataView = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.view_city_nodata, null, false);
        noDataView.setVisibility(View.GONE);
        noDataNotice = (TextView) noDataView.findViewById(MainBaseResources.Id2.empty_text_notice);

        // 选择城市
        selectCityButton = (TextView) noDataView.findViewById(MainBaseResources.Id2.btn_go_selectcity);
        selectCityButton.setOnClickListener(selectCityClickListener);

        refreshLayout.addView(noDataView);
    }

    @Override
    public void showLoadingView() {
        refreshLayout.setState(3);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onDataChanged() {
        refreshLayout.setState(0);
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        refreshLayout.setState(0);
        listView.setPullRefreshEnabled(true);
        listView.setVisibility(View.GONE);
        // noData UI提示语
        noDataView.setVisibility(View.VISIBLE);
    }

    // 选择城市
    private View.OnClickListener selectCityClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
            openCityList();
        }
    };
    long lastOpenTime = 0;

    /**
     * Looks up the selected channel for this id. If there is none, it seeds the manager with the
     * last located city and asks again. The "channels_city_old" extra is set before the list step
     * below reassigns the local variable, so it carries this lookup result, possibly null.
     */
    private void openCityList() {
        lastOpenTime = System.currentTimeMillis();

        Intent intent = new Intent(context, CyCityListActivity.class);
        intent.putExtra("channels_city_from", 2);
        intent.putExtra("channels_city_parent", getChannelKey());


        String channelId = getChannelId();
        Channel oldChannel = CityChannelManager.getInstance().getSelectedChannel(channelId);
        if (oldChannel == null) {
            City city = ReadingLoactionManager.getInstance().getLastChannelCity();
            if (city != null) {
                CityChannelManager.getInstance().setLocatedCity(city);
                oldChannel = CityChannelManager.getInstance().getSelectedChannel(channelId);
            }
        }
        List<Channel> channels = CityChannelManager.getInstance().getChannelsByKey(channelId);
        intent.putExtra("channels_city_old", oldChannel);

        if (channels != null) {
            LinkedList<Channel> channelList = new LinkedList<Channel>();
            // The copy is shallow, so setIsSelected below changes the same Channel objects the
            // manager holds.
            channelList.addAll(channels);
            // 被选中的默认分类
            if (!CollectionUtils.isEmpty(channelList)) {
                // With no previous selection the first entry is chosen. For example, with [A, B,
                // C] and nothing selected, A is marked; with B previously selected, indexOf gives
                // 1 and the list's own B is marked.
                oldChannel = channelList.get(oldChannel == null ? 0 : channelList.indexOf(oldChannel));
            }
            if (oldChannel != null) {
                oldChannel.setIsSelected(true);
            }
            intent.putExtra("channels_city_list", channelList);
        }

        Class<?> splashActivity = KBIntentAgent.getActivityClass("SplashActivity");
        if (splashActivity.isInstance(context)) {
            BackToMainLauncher.startMainActivityForResult(context, intent, 198);
            // The click is reported only for the "kb_news_life" channel and only when the activity
            // was launched.
            if ("kb_news_life".equals(channelId)) {
                BossReporter.trackCustomEvent(AppGlobals.getApplication(), "minsheng_switch_city_click");
            }
        }
    }
}

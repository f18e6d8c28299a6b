/*
 * Shows a city feed channel with two extra empty-state panels and a location-switch tip. When the
 * list is empty, it shows either a panel linking to the system location settings or a no-news
 * panel with a select-city button, depending on a location and network check. The select-city
 * clicks launch the city list activity with the current channel and all local channels. After
 * setup and on each refresh, subscribeEvents shows a cached location tip for the located channel.
 * For other channels it waits 200 ms, then listens once for a sticky CityChangeEvent and shows the
 * tip if the city differs. Bus subscriptions collect in disposables3 until onDestroyView, and the
 * cached location is cleared on onStop and when the channel goes to the top.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.activity.BackToMainLauncher;
import com.tencent.reading.house.model.City;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.SimpleChannelAdapter2;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.view.LbsSwitchTipsView;
import com.tencent.reading.rss.channels.view.RssRegionContentView;
import com.tencent.reading.rss.event.CityChangeEvent;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.location.ChannelLocationHolder;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.CyCityListActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebouncedClickListener;

import com.tencent.thinker.framework.base.event.AppEventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class CityChannelView extends ChannelContentFormatter<RssRegionContentView> {
    /**
     * Null until setupListView runs; checkPluginStart and onDataArrived bind it again to views
     * that may not have had it yet.
     */
    protected View.OnClickListener locationClickListener;

    public CityChannelView(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
    }

    private RelativeLayout noDataLayout;
    private RelativeLayout noGpsLayout;
    private TextView noDataText;
    private Button goSettingButton;
    private Button selectCityButton;
    long lastClickTime = 0;

    /**
     * Inflates only once per instance; later calls keep the existing view. The null parent means
     * no root layout params come from a container.
     */
    @Override protected void ensureContentView() {
        if (null == contentView) {
            contentView = (RssRegionContentView) LayoutInflater.from(context)
                    .inflate(MainBaseResources.Layout2.rss_content_view_layout_city,
                            null);
        }
    }

    /**
     * Must run before showEmptyView, showLoadingView or onDataChanged, because those use the
     * panels and buttons fetched here.
     */
    @Override public void setupListView() {
        super.setupListView();
        listView.setFootViewAddMore(true, true, true);
        noDataLayout = ((RssRegionContentView) contentView).getNoDataView();
        noGpsLayout = ((RssRegionContentView) contentView).getNoGPSView();
        noDataLayout.setVisibility(View.GONE);
        noGpsLayout.setVisibility(View.GONE);
        noDataText = ((RssRegionContentView) contentView).getNoDataText();
        goSettingButton = ((RssRegionContentView) contentView).getGoSetting();
        selectCityButton = ((RssRegionContentView) contentView).getGoSelectCity();
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                updateDailyFlag();
            }
        };
        // Sets the debounce interval to 500 ms, so a double tap opens the city list at most once.
        clickListener.setIntervalMs(500);
        locationClickListener = clickListener;
        goSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                Class<?> splashActivity =
                        KBIntentAgent.getActivityClass("SplashActivity");
                // The settings screen is opened only when the context is an instance of the class
                // resolved for "SplashActivity"; from any other context the click does nothing.
                if (splashActivity.isInstance(context)) {
                    BackToMainLauncher.startMainActivityForResult(context, it, 0);
                }
            }
        });
        selectCityButton.setOnClickListener(locationClickListener);

        Button goSelectCityButton = (Button) noDataLayout.findViewById(MainBaseResources.Id2.btn_go_selectcity);
        goSelectCityButton.setOnClickListener(locationClickListener);
        // preview channels hide the change-city button
        goSelectCityButton.setVisibility(getChannelType().equals("channel_preview") ? View.GONE : View.VISIBLE);

        // Runs again on every onRefresh, so each non-located refresh schedules another timer and
        // adds another bus subscription.
        subscribeEvents();
    }

    /**
     * Enables video playback and binds the select-city listener again once page content has
     * loaded.
     */
    @Override public void onPageLoaded() {
        videoPlayEnabled = true;
        checkPluginStart();
    }

    /**
     * Preview channels keep no location click handler; for others, setting the same listener again
     * is harmless, so this can run on load, pause and data arrival.
     */
    public void checkPluginStart() {
        if (contentView == null || "channel_preview".equals(getChannelType())) {
            return;
        }
        if (((RssRegionContentView) contentView).getLocationView() != null) {
            ((RssRegionContentView) contentView).getLocationView()
                    .setOnClickListener(locationClickListener);
        }
        if (selectCityButton != null) {
            selectCityButton.setOnClickListener(locationClickListener);
        }
    }

    @Override public void onRefresh() {
        super.onRefresh();
        subscribeEvents();
    }

    /**
     * @see #applyCachedLocation()
     * @see #onStop()
     */
    private void subscribeEvents() {
        if (isNetAutoPlayAllowed()) {
            applyCachedLocation();
        } else {
            hideLbsTips();
            // 延迟后监听城市切换事件
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override public void accept(Long aLong) throws Exception {
                            onTick(aLong);
                        }

                        public void onTick(Long ticker) {
                            watchCityChange();
                        }
                    });
        }
    }

    /**
     * A cached flag set elsewhere makes pausing clear it and start a "refresh_auto" refresh, so
     * pending data is reloaded once.
     */
    @Override public void onPause() {
        super.onPause();
        if (isFlagCached()) {
            setFlagCached(false);
            refreshController.refresh(true, "refresh_auto");
        }

        checkPluginStart();
    }

    /**
     * Opens the city list with the current channel, source value 1 and every local channel. The
     * click is reported even when the activity is not launched.
     */
    private void updateDailyFlag() {
        Intent intent = new Intent(context, CyCityListActivity.class);
        intent.putExtra("channels_city_old", getChannel());
        intent.putExtra("channels_city_from", 1);
        // Intent.putExtra needs a Serializable here, so the list type returned by the manager must
        // implement it or the cast throws.
        intent.putExtra("channels_city_list", (Serializable) ChannelsDatasManager
                .getInstance().getChannelsByType(ChannelType.LOCAL_CHANNEL));
        Class<?> splashActivity = KBIntentAgent.getActivityClass("SplashActivity");
        if (splashActivity.isInstance(context)) {
            // Request code 198 is the same one used by the no-data city channel, so one result
            // handler can cover both launch paths.
            BackToMainLauncher
                    .startMainActivityForResult(context, intent, 198);
        }
        BossReporter.trackCustomEvent(AppGlobals.getApplication(),
                "boss_channel_list_local_select_city_click");
    }

    @Override protected CompositeFeedListAdapter<SimpleChannelAdapter2> createAdapter() {
        SimpleChannelAdapter2 channelAdapter2 = new SimpleChannelAdapter2(context);
        return new CompositeFeedListAdapter<SimpleChannelAdapter2>(context, getFeedFactory()
                , channelAdapter2);
    }

    /**
     * If the location and network check fails, the location-settings panel is shown; otherwise a
     * no-data event is reported and the no-news panel shows the string resource formatted with the
     * channel name.
     */
    @Override public void showEmptyView() {
        refreshLayout.setState(0);
        listView.setPullRefreshEnabled(true);
        listView.setVisibility(View.GONE);
        if (!isAutoPlayConfigOn()) {
            noGpsLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(),
                    "boss_channel_list_local_no_data");
            noGpsLayout.setVisibility(View.GONE);
            String str = context.getResources().
                    getString(MainBaseResources.StringResources.cy_region_no_news);
            String strFormat = String.format(str, getChannel().getChannelName());
            noDataText.setText(strFormat);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both empty-state panels are hidden while loading, so a stale prompt never shows beside the
     * loading state.
     */
    @Override public void showLoadingView() {
        refreshLayout.setState(3);
        noDataLayout.setVisibility(View.GONE);
        noGpsLayout.setVisibility(View.GONE);
    }

    /**
     * Data arrived, so the list comes back and both panels are hidden, which undoes showEmptyView.
     */
    @Override public void onDataChanged() {
        refreshLayout.setState(0);
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noGpsLayout.setVisibility(View.GONE);
    }

    /**
     * 定位设置是否打开
     *
     * @return true 定位设置打开，false 定位设置未打开
     */
    private boolean isAutoPlayConfigOn() {
        LocationManager locationManager;
        NetworkInfo networkInfo;
        try {
            locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            return false;
        }
        try {
            //只要有一个成功就返回true
            return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || networkInfo
                    .isAvailable());
        } catch (Exception e) {
            try {
                return networkInfo.isAvailable();
            } catch (Exception e1) {
                return false;
            }
        }
    }

    /**
     * From value 0 shows a no-more-news tip, but only if the adapter already has items; with an
     * empty adapter it does nothing. Other from values use the base behaviour.
     */
    @Override public void loadPageDelayed(int from, String str) {
        if (from == 0) {
            if (feedAdapter.getCount() > 0) {
                // A zero delay still defers the tip to the list's message queue, after the current
                // layout pass.
                listView.postDelayed(new Runnable() {
                    @Override public void run() {
                        showNoDataTips(context.getResources()
                                .getString(MainBaseResources.StringResources.cy_region_no_more_news));
                    }
                }, 0);
            }
        } else {
            super.loadPageDelayed(from, str);
        }
    }

    /**
     * After the base handling, the location view gets the select-city listener, in case it was
     * created by this data.
     */
    @Override public void onDataArrived(FeedListResult response, Message msg) {
        super.onDataArrived(response, msg);
        if (contentView != null && ((RssRegionContentView) contentView).getLocationView() != null) {
            ((RssRegionContentView) contentView).getLocationView()
                    .setOnClickListener(locationClickListener);
        }
    }

    /**
     * Shows the tip only with a tips controller and a non-empty message, and returns true.
     * Otherwise pull-to-refresh is turned back on and it returns false.
     */
    protected boolean showNoDataTips(String message) {
        if (tipsController != null && message != null && message.length() > 0) {
            tipsController.showGirlHang(null, message, null, false, true, getItemCount());
            return true;
        }
        listView.setPullRefreshEnabled(true);
        return false;
    }

    /**
     * Tapping the channel scrolls to the first row after the header views.
     */
    @Override public void onChannelClick() {
        if (listView != null) {
            scrollPastHeader(listView.getHeaderViewsCount());
        }
    }

    /**
     * The message text is not shown here; with header views present, the list only stops scrolling
     * and jumps to the first row after the headers, and with no headers nothing happens.
     */
    @Override public void onErrorMessage(String errMsg) {
        if (listView != null) {
            int headerViewsCount = listView.getHeaderViewsCount();
            if (headerViewsCount > 0) {
                listView.smoothScrollBy(0, 0);
                listView.setSelection(headerViewsCount);
                return;
            }
        }
    }

    //------------------------------------------------------------------------
    // 定位相关

    /**
     * 拦截城市定位变化
     *
     * @see #applyCachedLocation()
     * @see #showLbsSwitchTips(ChannelLocationHolder.ChannelLocation)
     * @see #onDestroyView()
     */
    private CompositeDisposable disposables3 = new CompositeDisposable();

    /**
     * 是否为定位栏目
     */
    private boolean isNetAutoPlayAllowed() {
        return ChannelLocationHolder.getInstance().isLocatedChannel(getChannel());
    }

    /**
     * With no cached location nothing happens. Otherwise the tip is attempted and the city name is
     * saved even if the tip is then skipped.
     */
    private void applyCachedLocation() {
        ChannelLocationHolder.ChannelLocation sLocationCity = ChannelLocationHolder.getInstance().getChannelLocation();
        if (sLocationCity != null) {
            showLbsSwitchTips(sLocationCity);

            saveCityName(sLocationCity.city.getCityname());
        }
    }

    /**
     * Only the channel equal to the manager's located channel, with a content view, gets a tip. An
     * already selected city or a missing refresh controller stops early. The city name is saved
     * only when the tip is shown and playback is allowed. The location is written back to the
     * holder whenever the tip view exists, even if nothing was shown.
     */
    private void showLbsSwitchTips(ChannelLocationHolder.ChannelLocation sLocationCity) {
        if (sLocationCity != null
                && isPasteboardAutoPlay()
                && contentView != null) {
            City city = sLocationCity.city;
            if (isCitySelected2(city)) {// 相同城市不显示
                return;
            }

            if (refreshController == null) return;

            if (contentView != null
                    && ((RssRegionContentView) contentView).getLbsSwitchTipsView() != null) {
                boolean show = ((RssRegionContentView) contentView).getLbsSwitchTipsView()
                        .showTips(sLocationCity);
                if (show && videoPlayPolicy != null && videoPlayPolicy.isPlayAllowed()) {
                    saveCityName(city.getCityname());

                    UploadLogManager.debug("LocationMap",
                            "showLbsSwitchTipsView as currentTab: " + city.getCityname());
                }
                // 继续向数据缓冲区更新定位地点
                ChannelLocationHolder.getInstance().setChannelLocation(sLocationCity);
            }
        }
    }

    /**
     * apply writes in the background, so a read right after still sees the new value in memory,
     * but the value may not be on disk yet.
     */
    public static void saveCityName(String cityName) {
        SharedPreferences.Editor edit = AppSharedPrefs.getConfigPrefs().edit();
        edit.putString("CITY_NAME_KEY", cityName);
        edit.apply();
    }

    /**
     * @see #subscribeEvents()
     * @see #hideLbsTips()
     */
    @Override public void onStateChanged(boolean top, String channelId, boolean isSubItem) {
        super.onStateChanged(top, channelId, isSubItem);
        if (top && isNetAutoPlayAllowed()) {
            hideLbsTips();
            // 切到当前栏目，清空数据
            ChannelLocationHolder.getInstance().clearChannelLocation();
        }
    }

    /**
     * Cancels any pending tip before hiding it, with no animation flag passed as false.
     */
    private void hideLbsTips() {
        if (contentView != null) {
            LbsSwitchTipsView lbsSwitchTipsView =
                    ((RssRegionContentView) contentView).getLbsSwitchTipsView();
            lbsSwitchTipsView.cancel();
            lbsSwitchTipsView.hide(false);
        }
    }

    /**
     * 是否为自动定位城市
     */
    private boolean isPasteboardAutoPlay() {
        Channel channel = getChannel();
        Channel firstChannel = ChannelsDatasManager.getInstance().getLocatedChannel();

        return channel == null || firstChannel == null ? false : channel.equals(firstChannel);
    }

    /**
     * Matches on the city name only, through the channels manager.
     */
    private boolean isCitySelected2(City city) {
        return ChannelsDatasManager.getInstance().isCitySelected(city.cityname);
    }

    /**
     * take(1) ends the subscription after the first event, the sticky one included. removeSticky
     * is called only in the branch that shows the tip, so an ignored event stays on the bus for
     * later listeners.
     */
    private void watchCityChange() {
        Disposable disposable = AppEventBus.getInstance().toObservableSticky(CityChangeEvent.class)
                .take(1)
                .subscribe(new Consumer<CityChangeEvent>() {
                    @Override public void accept(CityChangeEvent cityChangeEvent) throws Exception {
                        onCityChanged(cityChangeEvent);
                    }

                    public void onCityChanged(CityChangeEvent event) {
                        UploadLogManager.info("LocationMap", "watchCityChangeEvent : " + event
                                + " isFirstCity: "
                                + isPasteboardAutoPlay());

                        // 是自动定位城市，并且选择了不同的城市，才需要显示Tips。
                        if (isPasteboardAutoPlay() && !isCitySelected2(event.city)) {
                            // 移除Sticky事件
                            AppEventBus.getInstance().removeSticky(event);
                            // 向视图中更新定位地点
                            showLbsSwitchTips(
                                    new ChannelLocationHolder.ChannelLocation(getChannel(),
                                            event.city));
                        }
                    }
                });
        disposables3.add(disposable);
    }

    /**
     * @see #subscribeEvents()
     */
    private void disposeSubscriptions() {
        if (disposables3 != null && !disposables3.isDisposed()) {
            disposables3.dispose();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        disposeSubscriptions();
    }

    /**
     * Clearing here means a cached location is shown only within one start-stop span.
     */
    @Override public void onStop() {
        super.onStop();

        ChannelLocationHolder.getInstance().clearChannelLocation();
    }
}

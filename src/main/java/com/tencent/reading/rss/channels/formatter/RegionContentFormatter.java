/*
 * Backs a local (region) channel feed. When results are empty it shows either a no-GPS panel or a
 * no-data panel with a select-city button. initViews and onVisible call loadLocation: if shared
 * ChannelLocationState holds a city for this channel it is applied; otherwise switch tips are
 * hidden and, after 200 ms, a one-shot CityChangeEvent subscription is added. onLocationChanged
 * shows location tips only while this channel is the located channel and the city is not already
 * selected. Select-city clicks open the city list for result 198 through SplashNavigator. GPS
 * checks go through AspectJ join points handed to LocationAspect, and onDestroy disposes every
 * held subscription.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.house.model.City;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.view.LbsSwitchTipsView;
import com.tencent.reading.rss.channels.view.RssRegionContentView;
import com.tencent.reading.rss.event.CityChangeEvent;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.location.ChannelLocationState;
import com.tencent.reading.rss.location.ChannelLocationState.ChannelCity;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.injector.LocationAspect;
import com.tencent.reading.ui.view.CyCityListActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class RegionContentFormatter extends RssChannelContent<RssRegionContentView> {

    /**
     * Created in initViews and shared by the select-city and no-data change-city buttons;
     * registerEventSubscriptions re-attaches it.
     */
    protected View.OnClickListener clickListener;
    private Button goSelectCityButton;
    private Button goSettingButton;
    private RelativeLayout noDataLayout;
    private RelativeLayout noGpsLayout;
    private TextView noDataText;
    /**
     * Holds the watchCityChange subscriptions. In RxJava, a Disposable added after dispose() is
     * disposed immediately, so watches started after onDestroy end at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by onRefreshNeeded; the next onShow then refreshes automatically.
     */
    private boolean needRefresh;

    public RegionContentFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    /**
     * Runs from initViews and again from each onVisible. Every pass down the uncached branch adds
     * one more CityChangeEvent subscription.
     */
    private void loadLocation() {
        if (hasCachedLocation()) {
            applyCachedLocation();
        } else {
            hideLbsSwitchTips();
            // Observable.timer emits on RxJava's computation scheduler by default, so
            // watchCityChange subscribes 200 ms later on that thread, not the caller's.
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            watchCityChange();
                        }
                    });
        }
    }

    /**
     * Reached only when hasCachedLocation is true. It feeds the shared current ChannelCity through
     * onLocationChanged's guards, then stores its city name in prefs even if those guards return
     * early.
     */
    private void applyCachedLocation() {
        ChannelCity channelCity = ChannelLocationState.getInstance().current;
        if (channelCity != null) {
            onLocationChanged(channelCity);
            saveCityName(channelCity.city.getCityname());
        }
    }

    /**
     * Does nothing before contentView exists. Otherwise it turns off the tips view's location
     * switch and dismisses any tip it shows.
     */
    private void hideLbsSwitchTips() {
        if (contentView != null) {
            LbsSwitchTipsView lbsSwitchTipsView = contentView.getLbsSwitchTipsView();
            lbsSwitchTipsView.disableLocationSwitch();
            // 取消 channel 的切换提示
            lbsSwitchTipsView.dismissTips(false);
        }
    }

    private void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Clears process-wide ChannelLocationState, which every region formatter reads through
     * hasCachedLocation and applyCachedLocation.
     */
    public void stopLocationUpdates() {
        ChannelLocationState.getInstance().clear();
    }

    @Override
    protected void initEmptyView() {
        // Inflates the region layout only once. The base call then works on this view, so
        // contentView must be set before it runs.
        if (contentView == null) {
            contentView = (RssRegionContentView) LayoutInflater.from(context).inflate(R.layout.lay_region_content, null);
        }
        // The base binds the channel to the view and finds its list.
        super.initEmptyView();
    }

    @Override
    public void showContent() {
        emptyView.setListStatus(0);
        noDataLayout.setVisibility(View.GONE);
        noGpsLayout.setVisibility(View.GONE);
    }

    @Override
    protected CombinedFeedAdapter<ChannelListAdapter> createAdapter() {
        ChannelListAdapter listAdapter = new ChannelListAdapter(context);
        return new CombinedFeedAdapter<>(context,
                createFeedListStyle(),
                listAdapter);
    }

    @Override
    public void onLoadFailed(int scenes, String msg) {
        // Scene 0 only shows a tip when the adapter already has items; with an empty adapter
        // nothing happens. Posting with a 0 ms delay queues the tip on the list's message queue
        // rather than showing it during this call. Any other scene goes to the base handling.
        if (0 == scenes) {
            if (0 < feedAdapter.getCount()) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTip(context.getResources().getString(R.string.feed_list_ui_tips_onloadfailed));
                    }
                }, 0);
            }
        } else {
            super.onLoadFailed(scenes, msg);
        }

    }

    @Override
    public void handleMessage(ChannelListWrapper formatter, Message msg) {
        super.handleMessage(formatter, msg);
    }

    /**
     * Returns early without recording anything unless the city exists, this channel is the located
     * channel, contentView exists, the city is not yet selected and a loader exists. Once past
     * these guards and with a tips view present, the city becomes the shared current value whether
     * or not showLocationTips returned true.
     */
    public void onLocationChanged(ChannelCity channelCity) {
        if (channelCity == null || !isFirstCity() || contentView == null) return;
        if (isCitySelected(channelCity.city)) return;
        if (loader == null) return;
        if (contentView != null && contentView.getLbsSwitchTipsView() != null) {
            if (contentView.getLbsSwitchTipsView().showLocationTips(channelCity)) {
                if (showFlag) {
                    // 显示频道切换成功
                    saveCityName(channelCity.city.getCityname());
                    LogUploader.logDebug("LocationMap",
                            "showLbsSwitchTipsView as currentTab: " + channelCity.city.getCityname());
                }
            }
            // 记录当前值
            ChannelLocationState.getInstance().current = channelCity;
        }
    }

    /**
     * With, say, 2 header views, selection moves to position 2, the first feed row. With no
     * headers nothing moves.
     */
    public void scrollToTop(String prompt) {
        if (listView != null) {
            int headerCount = listView.getHeaderViewsCount();
            if (headerCount > 0) {
                listView.smoothScrollBy(0, 0);
                listView.setSelection(headerCount);
            }
        }
    }

    @Override
    public void onLoadFinished(boolean isRefresh, String failMsg, boolean isCache) {
        super.onLoadFinished(isRefresh, failMsg, isCache);
        if (isRefresh) {
            // 刷新成功
            if (hasCachedLocation()) {
                // 有位置信息
                hideLbsSwitchTips();
                ChannelLocationState.getInstance().clear();
            }
        }
    }

    /**
     * Matches by city name only, through the channel data manager.
     */
    public boolean isCitySelected(City city) {
        if (ChannelsDatasManager.getInstance().isCitySelected(city.cityname)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when a tips view exists and the message is non-empty. Otherwise it hides
     * the list footer and returns false; listView must then be non-null.
     */
    protected boolean showTip(String message) {
        if (tipsView != null && message != null && 0 < message.length()) {
            tipsView.showGirlView(null, message, null, false, true, feedAdapter != null ? feedAdapter.getCount() : 0);
            return true;
        } else {
            listView.setFootVisibility(false);
            return false;
        }
    }

    /**
     * Called from onShow and onRefreshNeeded. It re-attaches the shared click listener except for
     * the "channel_preview" key or before contentView exists.
     */
    public void registerEventSubscriptions() {
        if (contentView != null && !"channel_preview".equals(getChannelKey())) {
            if (goSelectCityButton != null) {
                goSelectCityButton.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Opens the city list with "channels_city_from" set to 1, the current channel as the old value
     * and all LOCAL_CHANNEL channels as the list. The launch needs a splash-activity context, but
     * the click event is reported every time.
     */
    public void updateDailyTimelineFlag() {
        Intent intent = new Intent(context, CyCityListActivity.class);
        intent.putExtra("channels_city_old", getChannel());
        intent.putExtra("channels_city_from", 1);
        intent.putExtra("channels_city_list", (Serializable)
                ChannelsDatasManager.getInstance().getChannelsOfType(ChannelType.LOCAL_CHANNEL));
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
            SplashNavigator.startSplashForResult(context, intent, 198);
        }
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_list_local_select_city_click");
    }

    /**
     * True only when both this channel and the located channel exist and are equal; false if
     * either is null.
     */
    public boolean isFirstCity() {
        final Channel channel = getChannel();
        Channel locatedChannel = ChannelsDatasManager.getInstance()
                .getLocatedChannel();
        return channel != null && locatedChannel != null && channel.equals(locatedChannel);
    }

    /**
     * take(1) handles at most one CityChangeEvent per subscription. A matching event is posted
     * back to the bus before the tips are shown for this channel and that city.
     */
    public void watchCityChange() {
        Disposable subscribe = EventBus.getInstance()
                .toObservable(CityChangeEvent.class)
                .take(1)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCityChanged((CityChangeEvent) o);
                    }

                    public void onCityChanged(CityChangeEvent event) {
                        LogUploader.logInfo("LocationMap",
                                "watchCityChangeEvent : " + event + " isFirstCity: " + isFirstCity());
                        if (isFirstCity()) {
                            if (!isCitySelected(event.city)) {
                                EventBus.getInstance().post(event);
                                onLocationChanged(new ChannelCity(getChannel(), event.city));
                            }
                        }
                    }
                });
        disposables.add(subscribe);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (needRefresh) {
            needRefresh = false;
            setPullState(0);
            loader.onRefreshRequest(true, "refresh_auto");
        }
        registerEventSubscriptions();
    }

    @Override
    public void initViews() {
        super.initViews();
        listView.setFootViewAddMore(true, true, true);

        noDataLayout = contentView.getNoDataView();
        noGpsLayout = contentView.getNoGPSView();
        noDataLayout.setVisibility(View.GONE);
        noGpsLayout.setVisibility(View.GONE);
        noDataText = contentView.getNoDataText();
        goSettingButton = contentView.getGoSetting();
        goSelectCityButton = contentView.getGoSelectCity();
        // One throttled listener with a 500 ms setting drives both city buttons, so they share a
        // single click gate.
        ThrottledClickListener throttledListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateDailyTimelineFlag();
            }
        };
        throttledListener.setIntervalMs(500);
        clickListener = throttledListener;
        // Opens the system location-source settings with request code 0, only from a
        // splash-activity context. The click is reported to EventCollector either way.
        goSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
                    SplashNavigator.startSplashForResult(context, intent, 0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        goSelectCityButton.setOnClickListener(clickListener);
        Button changeCity = noDataLayout.findViewById(R.id.change_city);
        changeCity.setOnClickListener(clickListener);
        // The no-data change-city button is hidden for "channel_preview", the same key
        // registerEventSubscriptions skips.
        changeCity.setVisibility(getChannelKey().equals("channel_preview") ? View.GONE : View.VISIBLE);
        // Called last, because hideLbsSwitchTips and onLocationChanged need contentView and the
        // loaded views.
        loadLocation();
    }

    /**
     * Marks the next onShow to auto-refresh and re-attaches the click listener right away.
     */
    public void onRefreshNeeded() {
        this.needRefresh = true;
        registerEventSubscriptions();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadLocation();
    }

    public void restoreScroll() {
        if (listView != null) {
            listView.setSelection(listView.getHeaderViewsCount());
        }
    }

    @Override
    public void showNoData() {
        emptyView.setListStatus(0);
        listView.setFootVisibility(false);
        listView.setVisibility(View.GONE);
        if (!isLocationAvailable()) {
            noGpsLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_list_local_no_data");
            noGpsLayout.setVisibility(View.GONE);
            String test = String.format(context.getResources().getString(R.string.city_channel_no_data), getChannel().getChannelName());
            noDataText.setText(test);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the shared location state whether its cached city belongs to this formatter's channel.
     */
    private boolean hasCachedLocation() {
        return ChannelLocationState.getInstance().isCurrentChannel(getChannel());
    }

    @Override
    public void onDestroy() {
        // Runs base teardown first, then disposes the city-change subscriptions.
        super.onDestroy();
        disposeSubscriptions();
    }

    @Override
    public void showError() {
        emptyView.setListStatus(3);
        noDataLayout.setVisibility(View.GONE);
        noGpsLayout.setVisibility(View.GONE);
    }

    /**
     * Static write to config prefs under "CITY_NAME_KEY". apply() commits in memory now and to
     * disk asynchronously.
     */
    public static void saveCityName(String cityname) {
        SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
        editor.putString("CITY_NAME_KEY", cityname);
        editor.apply();
    }

    /**
     * No active network: the answer is only the GPS retry check. Failure while getting services or
     * network info gives false. Otherwise the result is GPS enabled or network available. If the
     * GPS check throws, network availability decides, and false if that also throws. Anything
     * escaping the outer try is rethrown unchanged.
     */
    private boolean isLocationAvailable() {
        try {
            boolean isLocationAvailable = false;
            LocationManager locationManager;
            NetworkInfo networkInfo;
            try {
                locationManager = (LocationManager)
                        context.getSystemService(Context.LOCATION_SERVICE);
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    // 双判断2
                    JoinPoint joinPoint = Factory.makeJP(retryCheckJoinPoint, this, locationManager, "gps");
                    // Slot order must match the casts in GpsProviderRetryCheck.run.
                    Object[] closureState = {this, locationManager, "gps", joinPoint};
                    return LocationAspect.getInstance().aroundProviderEnabled(
                            new GpsProviderRetryCheck(closureState).linkClosureAndJoinPoint(4112));
                }
            } catch (Exception e) {
                return isLocationAvailable;
            }
            try {
                JoinPoint joinPoint = Factory.makeJP(gpsCheckJoinPoint, this, locationManager, "gps");
                Object[] closureState = {this, locationManager, "gps", joinPoint};
                // networkInfo is non-null here because the null case returned above. The || skips
                // isAvailable whenever the aspect reports GPS enabled.
                isLocationAvailable = LocationAspect.getInstance().aroundProviderEnabled(
                        new GpsProviderCheck(closureState).linkClosureAndJoinPoint(4112))
                        || networkInfo.isAvailable();  // 双判断1
                return isLocationAvailable;
            } catch (Exception e) {
                // the GPS check failed, fall back to the network state
                try {
                    return networkInfo.isAvailable();
                } catch (Exception ignored) {
                    return isLocationAvailable;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable unwrapped, so callers see it as it was
            // thrown.
            throw sneakyThrow(throwable);
        }
    }

    // GPS 位置是否开启检测
    static final boolean checkGpsProviderEnabled(RegionContentFormatter formatter, LocationManager locationManager,
                                                 String provider, JoinPoint joinPoint) {
        return locationManager.isProviderEnabled(provider);
    }

    /**
     * Same provider check, reached through GpsProviderRetryCheck on the no-network path.
     */
    static final boolean checkGpsProviderEnabledRetry(RegionContentFormatter formatter, LocationManager locationManager,
                                                      String provider, JoinPoint joinPoint) {
        return locationManager.isProviderEnabled(provider);
    }

    // rethrows a checked throwable from the aspect advice without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once at class load, so both static join point parts exist before any
        // isLocationAvailable call.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RssRegionContentFormater.java", RegionContentFormatter.class);
        // Both static parts describe a public method call to
        // LocationManager.isProviderEnabled(String provider) returning boolean; they differ only
        // in the trailing number passed to makeSJP.
        gpsCheckJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1",
                        "isProviderEnabled",
                        "android.location.LocationManager",
                        "java.lang.String",
                        "provider",
                        "",
                        "boolean"),
                247);
        retryCheckJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1",
                        "isProviderEnabled",
                        "android.location.LocationManager",
                        "java.lang.String",
                        "provider",
                        "",
                        "boolean"),
                253);
    }

    /**
     * These carry no initializer, so the values set by the earlier static block are not
     * overwritten, even though the declarations come after it.
     */
    private static JoinPoint.StaticPart gpsCheckJoinPoint;
    private static JoinPoint.StaticPart retryCheckJoinPoint;
}

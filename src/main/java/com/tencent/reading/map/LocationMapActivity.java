/*
 * Lets the user pick a place on a map: it tracks the device position, searches for places around
 * the map center and returns the chosen one to the caller as result extras. Location callbacks
 * fill currentPoi and, on the first fix, set selectedLatLng and animate the camera there. Map
 * touches, camera animations and page-1 results schedule handler message 11, which compares the
 * map center with selectedLatLng and, when it moved or a refresh is still pending, cuts the list
 * back to the current-location row and requests page 1. HTTP callbacks fill poiList with
 * currentPoi first and drive the list status and footer, and the confirm button returns the
 * adapter's selected row.
 */
package com.tencent.reading.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.map.MapPoiItem;
import com.tencent.reading.model.pojo.map.MapPoiRoundSearch;
import com.tencent.reading.report.ReportHelper;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugUtils;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.theme.ThemeManager;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.tencentmap.mapsdk.map.CancelableCallback;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own location listener, theme listener, immersive host and HTTP callback, so
 * location, theme and search results all arrive in this instance's methods.
 */
public class LocationMapActivity extends MapActivity implements TencentLocationListener, ImmersiveHelper.ImmersiveHost, ThemeManager.ThemeChangeListener, HttpCallback {

    public static final String KEY_START_FROM = "key_start_from";
    protected ThemeManager networkHelper;
    private TitleBar titleBar;
    MapView mapView;
    private TencentMap tencentMap;
    ImageView locateButton;
    View placeholderView;
    private PullToRefreshFrameLayout refreshLayout;
    private PullRefreshListView poiListView;
    private PoiListAdapter poiAdapter;
    private CompositeDisposable disposables;
    /**
     * Zoom level the camera is raised to when it starts below it; used in onCreate and again after
     * the first-fix animation.
     */
    private int targetZoom;
    LatLng currentLatLng;
    protected double currentLatitude;
    protected double currentLongitude;
    protected String currentName;
    protected String currentAddress;
    /**
     * Set on the first successful fix; it guards the one-time camera move and enables the locate
     * button.
     */
    protected boolean locationFixed;
    protected boolean immersiveEnabled;
    /**
     * One object reused for the device's own position: each fix rewrites its fields, and page-1
     * results insert this same reference at index 0.
     */
    MapPoiItem currentPoi;
    private List<MapPoiItem> poiList;
    /**
     * Pages loaded so far: reset to 0 when page 1 is requested, set to 1 when page 1 arrives, and
     * incremented for each non-empty later page. The footer asks for currentPage + 1.
     */
    int currentPage;
    /**
     * Starts true so the first message 11 searches even when the map center equals selectedLatLng;
     * cleared once that search starts.
     */
    private boolean needsRefresh;
    View.OnTouchListener mapTouchListener;
    /**
     * Anchor of the current result set, copied from selectedLatLng only for page 1, so later pages
     * stay around the same point even after a row tap moves selectedLatLng.
     */
    double searchLongitude;
    double searchLatitude;
    /**
     * Point the results belong to; set by the first fix, by row taps and by message 11 to the map
     * center.
     */
    LatLng selectedLatLng;
    private Handler uiHandler;
    private String startFrom;

    protected TencentLocationManager locationManager;

    /**
     * Holds the activity through a weak reference so delayed messages, queued for up to 500 ms, do
     * not keep a finished activity reachable; onDestroy also drops pending messages.
     */
    static class MapActivityHandler extends Handler {

        WeakReference<LocationMapActivity> activityRef;

        MapActivityHandler(LocationMapActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LocationMapActivity activity = activityRef.get();
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are ignored.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 11:
                    LatLng newLatLng = activity.tencentMap.getMapCenter();
                    // Reads as (selectedLatLng set and center differs) or needsRefresh. For
                    // example, with selectedLatLng at 39.90,116.40 and a drag that moves the
                    // center to 39.91,116.40, the latitude differs and a new search runs. With an
                    // unchanged center and needsRefresh false, nothing happens.
                    if (activity.selectedLatLng != null &&
                            (activity.selectedLatLng.getLatitude() != newLatLng.getLatitude()
                                    || activity.selectedLatLng.getLongitude() != newLatLng.getLongitude())
                            || activity.needsRefresh) {
                        // The list is cut back to the current-location row first; selectedLatLng
                        // then takes the new center so requestPoiPage(1) anchors the search there.
                        activity.updatePoiList();
                        activity.selectedLatLng = new LatLng(newLatLng.getLatitude(), newLatLng.getLongitude());
                        activity.searchNearbyPoi();
                        activity.needsRefresh = false;
                    }
                    break;
            }
        }

    }

    public LocationMapActivity() {
        networkHelper = null;
        targetZoom = 16;
        currentLatitude = 0.0;
        currentLongitude = 0.0;
        currentName = null;
        currentAddress = null;
        locationFixed = false;
        immersiveEnabled = false;
        currentPoi = new MapPoiItem();
        poiList = new ArrayList<>();
        currentPage = 0;
        needsRefresh = true;
        // Each finger lift replaces the pending message 11 with one due 500 ms later, so a pan
        // made of several touches causes a single check after the user stops. Returning false
        // leaves the event to the map so panning still works.
        mapTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==event.ACTION_UP) {
                    uiHandler.removeMessages(11);
                    uiHandler.sendEmptyMessageDelayed(11, 500 );
                }
                return false;
            }
        };
        // Created on the thread that constructs the activity, so the handler uses that thread's
        // looper.
        uiHandler = new MapActivityHandler(this);
    }

    private TencentLocationRequest createLocationRequest() {
        // Asks for updates every 3000 ms; onLocationChanged runs for each one.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(3000);
        return request;
    }

    /**
     * Page 1 starts a new result set by resetting currentPage and saving the anchor, while any
     * other page reuses the saved anchor. Nothing is sent before selectedLatLng exists, and the
     * reply is routed by tag in onHttpRecvOK.
     */
    private void requestPoiPage(int page) {
        if (selectedLatLng == null) {
            return;
        }
        if (page == 1) {
            currentPage = 0;
            searchLongitude = selectedLatLng.getLongitude();
            searchLatitude = selectedLatLng.getLatitude();
        }
        HttpCommand request = ApiRequestFactory.getInstance().buildPoiSearch(searchLongitude, searchLatitude, page);
        TaskExecutor.execute(request, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed to each ReportHelper call in this class so reports can tell entry points apart.
        startFrom = getIntent().getStringExtra(KEY_START_FROM);
        overridePendingTransition(2130772054, 2130772044);
        networkHelper = ThemeManager.getInstance();
        networkHelper.addListener(this);
        setContentView(R.layout.comment_location_select_view_for_map);
        titleBar = (TitleBar) findViewById(R.id.layout_title_bar);
        mapView = (MapView) findViewById(R.id.indoor_building_map);
        final UiSettings uiSettings = mapView.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPosition(2);
        uiSettings.setZoomGesturesEnabled(true);
        int maxZoomLevel;
        int zoomLevel;
        tencentMap = mapView.getMap();
        maxZoomLevel = tencentMap.getMaxZoomLevel();
        zoomLevel = tencentMap.getZoomLevel();
        // Raises the zoom only when the map starts below targetZoom and can go above it. For
        // example, max 19 and current 10 gives setZoom(16); a current level of 18 or a max of 16
        // leaves the zoom unchanged.
        if (maxZoomLevel != zoomLevel && maxZoomLevel > targetZoom && zoomLevel < targetZoom) {
            tencentMap.setZoom(targetZoom);
        }
        locateButton = (ImageView) findViewById(R.id.location_button);
        placeholderView = findViewById(R.id.placeholder);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.refresh_container);
        poiListView = refreshLayout.getPullToRefreshListView();
        refreshLayout.setListStatus(3);
        poiAdapter = new PoiListAdapter(this);
        poiListView.setAdapter(poiAdapter);
        // Needs tencentMap, so it runs after getMap. startLocationUpdates may close the page if
        // the location service fails to start.
        addCenterMarker();
        startLocationUpdates();
        bindListeners();
        updateImmersive(isImmersiveAvailable());
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the exit animation applies to this closing activity.
        overridePendingTransition(2130772044, 2130772055);
    }

    /**
     * Both title-bar buttons leave through here after setting the result.
     */
    protected void exitPage() {
        finish();
    }

    protected boolean isImmersiveAvailable() {
        return DeviceUtils.isImmersiveSupported();
    }

    protected void addCenterMarker() {
        // No fix exists on the call from onCreate, so the map center is used. An anchor of 0.5,1.0
        // puts the bottom center of the pin on the position.
        MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng != null ? currentLatLng : tencentMap.getMapCenter()).anchor(0.5F,1.0F).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pickup_location_pin_comment));
        tencentMap.addMarker(markerOptions).showInfoWindow();
        mapView.setOnTouchListener(mapTouchListener);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getNavBarColor() {
        return -16777216;
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    @Override
    public boolean isNavBarLightMode() {
        return false;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public void setStatusBarLightMode(final boolean lightMode) {

    }

    private void updateImmersive(boolean immersiveAvailable) {
        // Immersive mode is only attempted on supported devices; the helper's return value becomes
        // what isImmersiveEnabled reports.
        immersiveEnabled = (immersiveAvailable) ? ImmersiveHelper.applyImmersive(this) : false;
    }

    protected void startLocationUpdates() {
        try {
            locationManager = com.tencent.map.geolocation.TencentLocationManager.getInstance(AppGlobals.getApplication());
            TencentLocationRequest request = createLocationRequest();
            // GPS is switched off for this request, so fixes come without it.
            request.setAllowGPS(false);
            locationManager.requestLocationUpdates(request, this);
            // The 15 s network check runs only on dual-SIM devices with API 22. Any location
            // callback disposes it, so its toast appears only when no callback arrived in time.
            if (NetStatusReceiver.getInstance().isDualSimCard2() && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                startTimeoutTimer();
            }
        } catch (Throwable e) {
            ToastHelper.getInstance().showWarning("此功能暂不可使用");
            LogUploader.logError("LocationMap", "不能获取定位信息", e);
            finish();
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int ret, String s) {
        // Any callback, success or failure, cancels the pending network-check timer.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        // Only a successful fix updates state. Any other code closes the page with no retry.
        if (ret == TencentLocation.ERROR_OK) {
            locResToString(tencentLocation);
        } else {
            ToastHelper.getInstance().showWarning("此功能暂不可使用");
            LogUploader.logError("LocationMap", "不能获取定位信息" + s);
            finish();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onHttpRecvOK(HttpCommand httpRequest, Object o) {

        // Empty replies are ignored, and the list status stays as it was.
        if ((null == httpRequest) || (null == o)) {
            return;
        }

        // The tag tells a page-1 search from a load-more request.
        final HttpTag tag = (HttpTag) httpRequest.getTag();
        if (tag.equals(HttpTag.GET_ROUND_POI_LIST)) {
            if (poiList == null) {
                poiList = new ArrayList<>();
            }
            // A page-1 reply replaces the whole list.
            poiList.clear();
            MapPoiRoundSearch searchRet = (MapPoiRoundSearch) o;
            // There are three outcomes. Results present shows them after the current-location row;
            // error code 0 with no results shows only that row; anything else sets status 2.
            if (searchRet != null && searchRet.getErr_code() == 0 && searchRet.getPoi_num() > 0 && searchRet.getPoilist().size() > 0) {
                poiList.addAll(searchRet.getPoilist());
                if (currentPoi != null) {
                    poiList.add(0, currentPoi);
                }
                if (DebugUtils.isDebuggable()) {
                    logPoiList(poiList, "首屏返回数据: ");
                }
                // Selection returns to row 0, the device's own position, and the list scrolls to
                // the top.
                poiAdapter.selectedPosition = 0;
                poiAdapter.addDataList(poiList);
                poiAdapter.notifyDataSetChanged();
                refreshLayout.setListStatus(0);
                poiListView.setSelection(0);
                // A total above 20 places turns the footer's load-more option on; otherwise it is
                // turned off.
                if (searchRet.getTotal_poi_num() > 20) {
                    poiListView.setFootViewAddMore(true, true, false);
                } else {
                    poiListView.setFootViewAddMore(true, false, false);
                }
                // Checks 300 ms later whether the map center still matches the anchor.
                // needsRefresh is already false, so it searches again only if the center moved in
                // the meantime.
                uiHandler.removeMessages(11);
                uiHandler.sendEmptyMessageDelayed(11, 300);
                currentPage = 1;
            } else if (searchRet != null && searchRet.getErr_code() == 0) {
                if (currentPoi != null) {
                    poiList.add(0, currentPoi);
                }
                if (DebugUtils.isDebuggable()) {
                    List<MapPoiItem> poiItemList = new ArrayList<>();
                    poiItemList.add(currentPoi);
                    logPoiList(poiItemList, "ErrorCode == 0: ");
                }
                poiAdapter.selectedPosition = 0;
                poiAdapter.addDataList(poiList);
                poiAdapter.notifyDataSetChanged();
                refreshLayout.setListStatus(0);
                poiListView.setSelection(0);
                poiListView.setFootViewAddMore(true, false, false);
                uiHandler.removeMessages(11);
                uiHandler.sendEmptyMessageDelayed(11, 300);
                currentPage = 1;
            } else {
                refreshLayout.setListStatus(2);
            }
            poiListView.finishRefresh(true);
        } else if (tag.equals(HttpTag.GET_ROUND_POI_LIST_MORE)) {
            if (poiList == null) {
                poiList = new ArrayList<>();
            }
            // currentPage is 0 until a page-1 reply arrives, including after a new page-1 request
            // reset it, so a late load-more reply for the old anchor is dropped.
            if (currentPage < 1) {
                return;
            }
            MapPoiRoundSearch searchRet = (MapPoiRoundSearch) o;
            if (searchRet != null && searchRet.getErr_code() == 0) {
                if (searchRet.getPoi_num() > 0 && searchRet.getPoilist().size() > 0) {
                    // Later pages append to a list that already holds the current-location row and
                    // the earlier pages.
                    poiList.addAll(searchRet.getPoilist());
                    if (DebugUtils.isDebuggable()) {
                        logPoiList(searchRet.getPoilist(), "拉取更多: ");
                    }
                    poiAdapter.addDataList(poiList);
                    poiAdapter.notifyDataSetChanged();
                    refreshLayout.setListStatus(0);
                    currentPage++;
                    // poiList.size() counts the prepended current-location entry too, so one is
                    // subtracted. With total_poi_num 45 and 41 entries, the footer still offers more.
                    if (poiList.size() - 1 < searchRet.getTotal_poi_num()) {
                        poiListView.setFootViewAddMore(true, true, false);
                    } else {
                        poiListView.setFootViewAddMore(true, false, false);
                    }
                } else {
                    // An empty later page turns load-more off without advancing currentPage.
                    poiListView.setFootViewAddMore(true, false, false);
                }
            }
            refreshLayout.setListStatus(0);
            poiListView.finishRefresh(true);
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand httpRequest, HttpEngine.HttpCode httpCode, String s) {
        final HttpTag tag = (HttpTag) httpRequest.getTag();
        if (DebugUtils.isDebuggable()) {
            LogUploader.logDebug("LocationMapActivity", "onHttpRecvError " + tag.toString());
        }
        // A failed page 1 sets status 2; a failed load-more restores status 0 and passes different
        // footer arguments.
        if (tag.equals(HttpTag.GET_ROUND_POI_LIST)) {
            refreshLayout.setListStatus(2);
        } else if (tag.equals(HttpTag.GET_ROUND_POI_LIST_MORE)) {
            refreshLayout.setListStatus(0);
            poiListView.setFootViewAddMore(false, true, true);
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand httpRequest) {
        // Cancellation is handled the same way as an error.
        HttpTag tag = (HttpTag) httpRequest.getTag();
        if (tag.equals(HttpTag.GET_ROUND_POI_LIST)) {
            refreshLayout.setListStatus(2);
        } else if (tag.equals(HttpTag.GET_ROUND_POI_LIST_MORE)) {
            refreshLayout.setListStatus(0);
            poiListView.setFootViewAddMore(false, true, true);
        }
    }

    /**
     * Writes each non-null item as [name|address] in one debug line; the callers only use it in
     * debuggable builds.
     */
    protected void logPoiList(List<MapPoiItem> poiItemList, String tips) {
        StringBuilder builder = new StringBuilder();
        for (MapPoiItem item : poiItemList) {
            if (item != null) {
                String addr = item.addr;
                builder.append(String.format("[%s|%s]", item.name, addr));
            }
        }
        LogUploader.logDebug("LocationMapActivity", tips + builder.toString());
    }

    /**
     * One-shot 15-second timer whose callback runs on the main thread. When the network is not
     * usable, it toasts one of two messages depending on whether a connection exists. It is kept
     * in disposables so a location callback or onDestroy can cancel it.
     */
    private void startTimeoutTimer() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        Disposable timer = Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!NetStatusReceiver.getInstance().isNetworkUsable()) {
                            if (NetStatusReceiver.isNetworkConnected()) {
                                ToastHelper.getInstance().showDefault(LocationMapActivity.this.getResources().getString(R.string.network_error_text));
                            } else {
                                ToastHelper.getInstance().showDefault(LocationMapActivity.this.getResources().getString(R.string.network_disconnect_text));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        disposables.add(timer);

    }

    /**
     * Returns nothing despite its name: it copies the fix into the current-position fields and
     * currentPoi, and on the first fix only it moves the camera there and schedules a check.
     */
    public void locResToString(TencentLocation receiver) {
        currentLatitude = receiver.getLatitude();
        currentLongitude = receiver.getLongitude();
        currentName = receiver.getName();
        currentAddress = receiver.getAddress();
        if (DebugUtils.isDebuggable()) {
            LogUploader.logDebug("LocationMapActivity", String.format("定位结果: Latitude = %s Longitude = %s Name = %s Address = %s", currentLatitude, currentLongitude, currentName, currentAddress));
        }
        currentLatLng = new LatLng(currentLatitude, currentLongitude);
        currentPoi.name = receiver.getName();
        currentPoi.addr = receiver.getAddress();
        currentPoi.latitude = currentLatitude;
        currentPoi.longitude = currentLongitude;
        // Later fixes only refresh currentPoi, so the camera and selectedLatLng stay where the
        // user put them.
        if (!locationFixed) {
            selectedLatLng = new LatLng(currentLatitude, currentLongitude);
            locationFixed = true;

            CancelableCallback callback = new CancelableCallback() {

                // Runs whether the 200 ms animation finishes or is interrupted, so the zoom check
                // and message 11 happen either way.
                private void onAnimationEnd() {
                    int maxZoom;
                    int zoomLevel;
                    maxZoom = tencentMap.getMaxZoomLevel();
                    zoomLevel = tencentMap.getZoomLevel();
                    if (maxZoom != zoomLevel && maxZoom > targetZoom && zoomLevel < targetZoom) {
                        tencentMap.setZoom(targetZoom);
                    }
                    uiHandler.removeMessages(11);
                    uiHandler.sendEmptyMessageDelayed(11, 100);
                }

                @Override
                public void onCancel() {
                    onAnimationEnd();
                }

                @Override
                public void onFinish() {
                    onAnimationEnd();
                }
            };

            tencentMap.animateTo(selectedLatLng, 200, callback);
            poiListView.setFootViewAddMore(true, false, false);
        }
        // This method can be reached from any thread, so the redraw goes through the thread check.
        checkIfUIThreadAndChange();
    }

    /**
     * invalidate may only be called on the main thread; from other threads, postInvalidate queues
     * the redraw instead.
     */
    private void checkIfUIThreadAndChange() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mapView.invalidate();
        } else {
            mapView.postInvalidate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    protected void bindListeners() {
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first fix. Otherwise it animates back to the latest fix
                // and schedules message 11; if the user had panned away, the center now differs
                // from selectedLatLng and the list is rebuilt around the device position.
                if (locationFixed) {
                    LatLng centerLatLng = new LatLng(currentLatitude, currentLongitude);
                    CancelableCallback callback = new CancelableCallback() {

                        private void onAnimationEnd() {
                            uiHandler.removeMessages(11);
                            uiHandler.sendEmptyMessageDelayed(11, 300);
                        }

                        @Override
                        public void onCancel() {
                            onAnimationEnd();
                        }

                        @Override
                        public void onFinish() {
                            onAnimationEnd();
                        }
                    };
                    tencentMap.animateTo(centerLatLng, 200, callback);
                    ReportHelper.reportLocationConfirm(startFrom);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        poiListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                ReportHelper.reportLoadMore(startFrom);
                // Requests the page after the last loaded one; for example, page 3 when two pages
                // are loaded.
                int index = currentPage;
                int page = index + 1;
                requestPoiPage(page);
            }
        });
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Out-of-range positions are only passed to the event collector.
                if (poiAdapter.getCount() > position) {
                    ReportHelper.reportPoiClick(startFrom);
                    MapPoiItem selectedItem = (MapPoiItem) parent.getItemAtPosition(position);
                    if (selectedItem != null) {
                        // A null row keeps the previous selectedLatLng, so the camera moves there
                        // instead.
                        selectedLatLng = new LatLng(selectedItem.latitude, selectedItem.longitude);
                    }
                    poiAdapter.selectedPosition = position;
                    poiAdapter.notifyDataSetChanged();
                    // selectedLatLng already equals the tapped point, so a later message 11
                    // searches only if the center ends up elsewhere.
                    tencentMap.animateTo(selectedLatLng);
                }
                EventCollector.getInstance().onItemClick(parent, view, position, id);
            }
        });
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent closeIntent = new Intent();
                // Back leaves with RESULT_CANCELED and an empty intent.
                setResult(Activity.RESULT_CANCELED, closeIntent);
                exitPage();
                ReportHelper.reportBack(startFrom);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        titleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the row at selectedPosition; with an empty adapter nothing is returned
                // and the page stays open.
                if (poiAdapter.getCount() > poiAdapter.selectedPosition) {
                    MapPoiItem selectedItem = (MapPoiItem) poiAdapter.getItem(poiAdapter.selectedPosition);
                    String name = "";
                    String address = "";
                    double latitude = 0;
                    double longitude = 0;
                    // A null row is returned as an empty name and address with coordinates 0.
                    if (selectedItem != null) {
                        name = selectedItem.name;
                        address = selectedItem.addr;
                        latitude = selectedItem.latitude;
                        longitude = selectedItem.longitude;
                    }
                    Intent data = new Intent();
                    // The caller reads the choice from these four extras.
                    data.putExtra("poiitem_name", name);
                    data.putExtra("poiitem_address", address);
                    data.putExtra("poiitem_latitude", latitude);
                    data.putExtra("poiitem_longitude", longitude);
                    if (DebugUtils.isDebuggable()) {
                        String debugStr = "";
                        if (selectedItem != null) {
                            debugStr = name + " " + address + " " + latitude + " " + longitude;
                        } else {
                            debugStr = "null";
                        }
                        LogUploader.logDebug("CommentLocationInfo", "LocationMapActivity setResult " + debugStr);
                    }
                    ReportHelper.reportSelect(startFrom);
                    setResult(Activity.RESULT_OK, data);
                    exitPage();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        refreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restores status 3 and starts over from page 1 at the current
                // selectedLatLng.
                refreshLayout.setListStatus(3);
                requestPoiPage(1);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates, theme callbacks, pending handler messages and the timer are all
        // stopped so none of them reach the destroyed activity.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (networkHelper != null) {
            networkHelper.removeListener(this);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Rethemes the refresh container and list when they exist, then hides the placeholder view.
     */
    public void applyTheme() {
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }
        if (poiListView != null) {
            poiListView.applyTheme();
        }
        placeholderView.setVisibility(View.GONE);
    }

    private void searchNearbyPoi() {
        requestPoiPage(1);
    }

    /**
     * While a new search runs, the list shrinks to the current-location row; the adapter update,
     * status 3 and scroll to the top are posted to the main thread.
     */
    private void updatePoiList() {
        if (poiList == null) {
            poiList = new ArrayList<>();
        }
        poiList.clear();
        if (currentPoi != null) {
            poiList.add(0, currentPoi);
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    poiAdapter.selectedPosition = 0;
                    poiAdapter.addDataList(poiList);
                    poiAdapter.notifyDataSetChanged();
                    refreshLayout.setListStatus(3);
                    poiListView.setSelection(0);
                }
            });
        }
    }
}

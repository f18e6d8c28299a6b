/*
 * Hosts a channel page rendered by a Viola view from a JS URL plus data. loadView does the first
 * load, and reloadViewIfNeed reloads only when the URL or data changed. Both store jsUrl, data and
 * channelId, then call refreshViolaPage, which builds the page parameters JSON and reinitializes
 * contentView. Appear and disappear notices go through activateView and deactivateView, which
 * viewActive limits to one per change; they are triggered both by setCurrentChannel and by
 * activity resume and pause. contentView is null until findViews runs, and most methods return
 * early in that case.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.channels.custom.CityChannelPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RssViolaView extends RssContentView {

    /**
     * Prevents sending a second appear or disappear notice to contentView when the state has not
     * changed.
     */
    private boolean viewActive;

    /**
     * Viola容器view
     */
    public ViolaCommonView contentView;

    private String jsUrl;
    private String data;
    /**
     * Changed only through setCurrentChannel. viewActive, by contrast, also follows activity
     * resume and pause.
     */
    private boolean currentChannel;

    public RssViolaView(Context context) {
        super(context);
    }

    public RssViolaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private String channelId;

    /**
     * 如果是本地城市，则添加城市参数配置
     *
     * @throws JSONException
     */
    private void addCityParams(JSONObject jsonObject) throws JSONException {
        String selectedCityCode = CityChannelPrefs.getSelectedCityCode();
        String selectedCityName = CityChannelPrefs.getSelectedCityName();

        // The saved city is used only when both its code and name are non-empty. Otherwise the
        // channel's city code is used, with the channel name as the city name, except that code
        // 440300 gets a fixed name. The caller has already checked that channel is non-null.
        if (!TextUtils.isEmpty(selectedCityCode) && !TextUtils.isEmpty(selectedCityName)) {
            jsonObject.put("cityCode", selectedCityCode);
            jsonObject.put("cityName", selectedCityName);
        } else {
            String cityName;
            if (Objects.equals("440300", channel.getCityCode())) {
                jsonObject.put("cityCode", "440300");
                cityName = "深圳";
            } else {
                jsonObject.put("cityCode", channel.getCityCode());
                cityName = channel.getChannelName();
            }
            jsonObject.put("cityName", cityName);
        }
    }

    private void refreshViolaPage(boolean preRefresh) {
        if (contentView == null) {
            return;
        }

        try {
            JSONObject viewParam = new JSONObject();
            viewParam.put("chlid", channelId);
            // cgitype falls back to 0 when no channel is set.
            viewParam.put("cgitype", channel == null ? 0 : channel.cgitype);
            viewParam.put("isCurrentChannel", TextUtils.equals(PageTracker.currentPageId, channelId));// 当前tab最外层pageId为频道id

            // 将用户主页图标及权限配置远端管理平台远程配置
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // The remote config entries are added only when a remote config has been loaded.
            if (remoteConfigV2 != null) {
                viewParam.put("rc_authority_icon", remoteConfigV2.getAuthorityIcon().getJsonFormat());
                viewParam.put("rc_enableZhuantTiAudio", DetailRemoteConfig2Holder.load(remoteConfigV2).enableZhuantTiAudio);
            }

            // These flags are sent only in debuggable or Rdm builds.
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                viewParam.put("isPre", DebugHelperService.PROXY.get().needUsePreEnv());
                viewParam.put("forceCleanExpose", DebugHelperService.PROXY.get().forceCleanChannelExposeCache());
            }

            // Only the redDotDataInfo entry of the converted JSON is copied into the page params.
            JSONObject redDotInfoJson = ViolaCommonView.redDotInfoToJson(channelFormatter.consumeRedDotInfo());
            if (redDotInfoJson != null) {
                viewParam.put("redDotDataInfo", redDotInfoJson.get("redDotDataInfo"));
            }

            // 本地城市频道添加城市参数
            if (channel != null && Objects.equals("kb_news_location", channel.getServerId())) {
                addCityParams(viewParam);
            }

            // On a JSONException this line is skipped, but the steps after the catch still run, so
            // the page is initialized without new params.
            contentView.setViolaPageData(viewParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // First load passes preRefresh false; reloadViewIfNeed passes true, so a reloaded page is
        // told straight away that it is visible.
        contentView.initReportManager(2, channelId, jsUrl);
        contentView.setData(jsUrl, data);
        contentView.initView();
        if (preRefresh) {
            contentView.notifyViewDidAppear(true);
        }
    }

    public void setCurrentChannel(boolean currentChannel) {
        // Setting the same value again does nothing.
        if (this.currentChannel == currentChannel) {
            return;
        }

        this.currentChannel = currentChannel;
        if (currentChannel) {
            activateView();
        } else {
            deactivateView();
        }
    }

    public void setOnListScrollPositionListener(ChannelDataSource dataSource) {
        if (contentView != null) {
            contentView.setOnListScrollPositionListener(dataSource);
        }
    }

    /**
     * 首次加载
     */
    public void loadView(String jsUrl, String data, String channelId) {
        // With no contentView, or an empty URL or channel id, nothing is stored or loaded. data is
        // allowed to be empty.
        if (contentView != null && !TextUtils.isEmpty(jsUrl) && !TextUtils.isEmpty(channelId)) {
            this.jsUrl = jsUrl;
            this.data = data;
            this.channelId = channelId;
            contentView.setLoadingBgTheme(jsUrl);
            // Loading status is set to 3 here and back to 0 by hideLoading.
            contentView.setLoadingStatus(3);
            // Pushes the container size to the Viola view on every layout change. Each call to
            // loadView adds another listener.
            contentView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (contentView != null) {
                        contentView.setSize(v.getWidth(), v.getHeight());
                    }
                }
            });
            refreshViolaPage(false);
            LogUploader.logInfo("RssViolaView", "loadView, jsUrl:" + this.jsUrl);
        }
    }

    public void setViewState(boolean isVisible, String animator) {
        if (contentView == null) {
            return;
        }
        contentView.notifyPageRefresh(isVisible, animator);
    }

    /**
     * 传入js和channel id都不为空时，只要有任一内容更新，都触发view刷新
     *
     * @param jsUrl jsurl
     * @param data json data
     * @param channelId 频道id
     * @return true刷新，false不刷新
     */
    public boolean reloadViewIfNeed(String jsUrl, String data, String channelId) {
        if (TextUtils.isEmpty(jsUrl) || TextUtils.isEmpty(channelId)) {
            return false;
        }
        // In debug builds the debug service can force a reload even when nothing changed.
        boolean isForceReload = DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().isForceReloadViolaJs();
        // Example: same URL and data but a new channelId returns false, and the stored channelId
        // is not updated.
        if (!isForceReload && TextUtils.equals(jsUrl, this.jsUrl) && TextUtils.equals(data, this.data)) {
            return false;
        }
        this.jsUrl = jsUrl;
        this.data = data;
        this.channelId = channelId;
        LogUploader.logWarn("RssViolaView", "reloadViewIfNeed, js update, new jsUrl:" + this.jsUrl);
        refreshViolaPage(true);
        return true;
    }

    @Override
    public void findViews() {
        contentView = (ViolaCommonView) findViewById(R.id.rss_viola_view);
        // Sets the base class's viewInflated flag once contentView has been looked up.
        viewInflated = true;
    }

    /**
     * Left empty, so this page sets up no net tips bar.
     */
    @Override
    protected void ensureNetTipsBar() {
    }

    @Override
    public void onPageSelected2() {
        super.onPageSelected2();
        // On selection, red dot info is pushed into the running instance with updateInstanceData
        // instead of reloading the page.
        JSONObject redDotInfoJson = ViolaCommonView.redDotInfoToJson(channelFormatter.consumeRedDotInfo());
        if (contentView != null && redDotInfoJson != null) {
            contentView.updateInstanceData(redDotInfoJson);
        }
    }

    private void activateView() {
        if (contentView != null && !viewActive) {
            viewActive = true;
            contentView.notifyViewDidAppear(false);
        }
    }

    private void deactivateView() {
        if (contentView != null && viewActive) {
            viewActive = false;
            contentView.notifyViewDidDisappear();
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public ViolaCommonView getContentView() {
        return contentView;
    }

    /**
     * Unlike most methods here, this one and hideLoading do not check contentView for null, so
     * findViews must have found it.
     */
    public void initPlusOneView() {
        contentView.setLoadingStatus(3);
    }

    public void hideLoading() {
        contentView.setLoadingStatus(0);
    }


    public void destroyView() {
        if (contentView == null) {
            return;
        }
        contentView.destroyInstance();
    }

    public void dispatchStart() {
        // Activity lifecycle calls are forwarded only when the Viola instance exists.
        if (contentView != null && contentView.getInstance() != null) {
            contentView.getInstance().onActivityStart();
        }
    }

    public void dispatchResume() {
        // Resume marks the page active before forwarding; pause marks it inactive first.
        activateView();

        if (contentView != null && contentView.getInstance() != null) {
            contentView.getInstance().onActivityResume();
        }
    }

    public void dispatchPause() {
        deactivateView();

        if (contentView != null && contentView.getInstance() != null) {
            contentView.getInstance().onActivityPause();
        }
    }

    public void dispatchStop() {
        if (contentView != null && contentView.getInstance() != null) {
            contentView.getInstance().onActivityStop();
        }
    }

    public void recycle() {
        if (contentView != null) {
            contentView.destroyInstance();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

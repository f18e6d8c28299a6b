package com.tencent.thinker.bizmodule.viola.module.submodule;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.download.DownloadStateListener;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.mainfacade.GameActionHandler;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeDownloadModule extends BridgeBaseModule {

    private DownloadStateListener mDownloadListener = new DownloadStateListener() {
        @Override
        public void downloadStateChanged(String appId, int state, long receivedDataLen, long totalDataLen, boolean isFilterByWifi) {
            if (mDownloadStateCallback != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", appId);
                    obj.put("state", state);
                    obj.put("receiveDataLen", receivedDataLen);
                    obj.put("totalDataLen", totalDataLen);
                    obj.put("isCheckReturn", isFilterByWifi);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDownloadStateCallback.invokeSuccess(getSuccInvokeObj(obj));
            }
        }

        @Override
        public void downloadListReceived(String jsonStr) {
            // ignore
        }
    };
    public BridgeParamObject mDownloadStateCallback;
    private GameActionHandler mJSDownloadWrapper;

    @Override
    public String getTag() {
        return "download";
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "startDownload")
    public void startDownload(BridgeParamObject obj) {
        if (obj.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            obj.invokeFailed("download init failed.");
            return;
        }
        String appId = obj.optString("packageName");
        String businessExtInfo = obj.optString("downloadUrl");
        String appExtInfo = obj.optString("versionCode");
        String from = obj.optString("appExtInfo");
        mJSDownloadWrapper.reportGameClickWithFlag(businessExtInfo, appId, appExtInfo, from, false);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "pauseDownload")
    public void pauseDownload(BridgeParamObject obj) {
        if (obj.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            obj.invokeFailed("download init failed.");
            return;
        }
        String appId = obj.optString("packageName");
        String businessExtInfo = obj.optString("downloadUrl");
        String appExtInfo = obj.optString("versionCode");
        String from = obj.optString("appExtInfo");
        mJSDownloadWrapper.reportGameExposure(businessExtInfo, appId, appExtInfo, from);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "continueDownload")
    public void continueDownload(BridgeParamObject obj) {
        if (obj.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            obj.invokeFailed("download init failed.");
            return;
        }
        String appId = obj.optString("packageName");
        String businessExtInfo = obj.optString("downloadUrl");
        String appExtInfo = obj.optString("versionCode");
        String from = obj.optString("appExtInfo");
        mJSDownloadWrapper.reportGameClickWithFlag(businessExtInfo, appId, appExtInfo, from, true);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "openApp")
    public void openApp(BridgeParamObject obj) {
        if (obj.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            obj.invokeFailed("download init failed.");
            return;
        }
        String appId = obj.optString("packageName");
        String businessExtInfo = obj.optString("downloadUrl");
        String appExtInfo = obj.optString("versionCode");
        mJSDownloadWrapper.showGameDialog(appId, businessExtInfo, appExtInfo);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "installApp")
    public void installApp(BridgeParamObject obj) {
        if (obj.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            obj.invokeFailed("download init failed.");
            return;
        }
        String appId = obj.optString("packageName");
        String appExtInfo = obj.optString("versionCode");
        String from = obj.optString("appExtInfo");
        GameInfo gameInfo = mJSDownloadWrapper.getGameInfo(from, appId);
        if (gameInfo != null) {
            mJSDownloadWrapper.showGameDialogWithInfo(appId, gameInfo.gameId, appExtInfo, gameInfo);
        }
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "checkDownloadState")
    public void checkDownloadState(final BridgeParamObject obj) {
        if (obj.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            obj.invokeFailed("download init failed.");
            return;
        }
        String appId = obj.optString("packageName");
        String businessExtInfo = obj.optString("downloadUrl");
        String appExtInfo = obj.optString("versionCode");
        String from = obj.optString("appExtInfo");
        mDownloadStateCallback = obj;
        mJSDownloadWrapper.reportGameClick(appId, businessExtInfo, appExtInfo, from);
    }

    @Override
    public void release() {
        if (mJSDownloadWrapper != null) {
            mJSDownloadWrapper.clearGameState();
        }
        if (mDownloadListener != null) {
            mDownloadListener = null;
        }
    }


    private <C> boolean checkInitDownloader() {
        if (mJSDownloadWrapper == null && getContext() instanceof LifeCycleBaseFragmentActivity) {
            mJSDownloadWrapper = AppManifest.getInstance().queryService(IGameService.class)
                    .createJsDownloadWrapper((LifeCycleBaseFragmentActivity) getContext(), mDownloadListener);
        }
        return mJSDownloadWrapper != null;
    }

}

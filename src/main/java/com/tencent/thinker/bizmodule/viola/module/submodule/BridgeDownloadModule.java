/*
 * Lets a page drive app downloads through a wrapper obtained from IGameService. Each action checks
 * the call with checkInvalid and creates the wrapper on first use through checkInitDownloader.
 * Creation needs the container's context to be a LifeCycleBaseFragmentActivity, and otherwise the
 * action fails with "download init failed.". The action then forwards packageName, downloadUrl,
 * versionCode and appExtInfo to the wrapper, with missing fields as empty strings. The wrapper is
 * built with mDownloadListener, whose state changes are pushed to the params saved by the latest
 * checkDownloadState. release clears the wrapper's game state.
 */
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

    /**
     * Turns each state change into {id, state, receiveDataLen, totalDataLen, isCheckReturn}, with
     * isCheckReturn taken from isFilterByWifi, and sends it as a success envelope. The same saved
     * params object receives a new invokeSuccess on every change. Nothing is sent until
     * checkDownloadState has stored a callback.
     */
    private DownloadStateListener mDownloadListener = new DownloadStateListener() {
        @Override
        public void downloadStateChanged(String appId, int state, long receivedDataLen, long totalDataLen, boolean isFilterByWifi) {
            if (mDownloadStateCallback != null) {
                JSONObject stateJson = new JSONObject();
                try {
                    stateJson.put("id", appId);
                    stateJson.put("state", state);
                    stateJson.put("receiveDataLen", receivedDataLen);
                    stateJson.put("totalDataLen", totalDataLen);
                    stateJson.put("isCheckReturn", isFilterByWifi);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDownloadStateCallback.invokeSuccess(getSuccInvokeObj(stateJson));
            }
        }

        @Override
        public void downloadListReceived(String jsonStr) {
            // ignore
        }
    };
    /**
     * Only the newest checkDownloadState caller is kept, and a later call replaces it, so earlier
     * callers stop getting updates.
     */
    public BridgeParamObject mDownloadStateCallback;
    /**
     * Created once and reused by all actions. It stays null while the context is not a
     * LifeCycleBaseFragmentActivity.
     */
    private GameActionHandler mJSDownloadWrapper;

    @Override
    public String getTag() {
        return "download";
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "startDownload")
    public void startDownload(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            params.invokeFailed("download init failed.");
            return;
        }
        String packageName = params.optString("packageName");
        String downloadUrl = params.optString("downloadUrl");
        String versionCode = params.optString("versionCode");
        String appExtInfo = params.optString("appExtInfo");
        // false is the only argument that differs from continueDownload's identical call. No reply
        // is sent on this path.
        mJSDownloadWrapper.reportGameClickWithFlag(downloadUrl, packageName, versionCode, appExtInfo, false);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "pauseDownload")
    public void pauseDownload(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            params.invokeFailed("download init failed.");
            return;
        }
        String packageName = params.optString("packageName");
        String downloadUrl = params.optString("downloadUrl");
        String versionCode = params.optString("versionCode");
        String appExtInfo = params.optString("appExtInfo");
        // Uses the same argument order as the click reports: downloadUrl, packageName,
        // versionCode, appExtInfo.
        mJSDownloadWrapper.reportGameExposure(downloadUrl, packageName, versionCode, appExtInfo);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "continueDownload")
    public void continueDownload(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            params.invokeFailed("download init failed.");
            return;
        }
        String packageName = params.optString("packageName");
        String downloadUrl = params.optString("downloadUrl");
        String versionCode = params.optString("versionCode");
        String appExtInfo = params.optString("appExtInfo");
        // Same call as startDownload, but with the flag set to true.
        mJSDownloadWrapper.reportGameClickWithFlag(downloadUrl, packageName, versionCode, appExtInfo, true);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "openApp")
    public void openApp(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            params.invokeFailed("download init failed.");
            return;
        }
        String packageName = params.optString("packageName");
        String downloadUrl = params.optString("downloadUrl");
        String versionCode = params.optString("versionCode");
        // Note the order packageName, downloadUrl, versionCode, which differs from the report
        // calls, and appExtInfo is not read.
        mJSDownloadWrapper.showGameDialog(packageName, downloadUrl, versionCode);
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "installApp")
    public void installApp(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            params.invokeFailed("download init failed.");
            return;
        }
        String packageName = params.optString("packageName");
        String versionCode = params.optString("versionCode");
        String appExtInfo = params.optString("appExtInfo");
        // GameInfo is looked up from appExtInfo and packageName. When none is found, no dialog is
        // shown and no reply is sent.
        GameInfo gameInfo = mJSDownloadWrapper.getGameInfo(appExtInfo, packageName);
        if (gameInfo != null) {
            mJSDownloadWrapper.showGameDialogWithInfo(packageName, gameInfo.gameId, versionCode, gameInfo);
        }
    }

    /**
     * 端上提供给KB部分页面触发的下载相关功能能力，如：开始下载、暂停下载、继续下载、打开、查询状态等（类似插件下载）
     */
    @BridgeMethod(name = "checkDownloadState")
    public void checkDownloadState(final BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        if (!checkInitDownloader()) {
            params.invokeFailed("download init failed.");
            return;
        }
        String packageName = params.optString("packageName");
        String downloadUrl = params.optString("downloadUrl");
        String versionCode = params.optString("versionCode");
        String appExtInfo = params.optString("appExtInfo");
        // The params are stored before reportGameClick, so a state change delivered during that
        // call reaches this caller rather than a previous one.
        mDownloadStateCallback = params;
        // Unlike the other report calls, this one takes packageName first.
        mJSDownloadWrapper.reportGameClick(packageName, downloadUrl, versionCode, appExtInfo);
    }

    @Override
    public void release() {
        // The wrapper exists only if some action succeeded in creating it.
        if (mJSDownloadWrapper != null) {
            mJSDownloadWrapper.clearGameState();
        }
        if (mDownloadListener != null) {
            mDownloadListener = null;
        }
    }


    private <C> boolean checkInitDownloader() {
        // A null context, when no container is attached, fails the instanceof test just like a
        // non-activity context. For example, the first call from a LifeCycleBaseFragmentActivity
        // creates the wrapper and later calls reuse it, while a plain Context makes every call
        // return false.
        if (mJSDownloadWrapper == null && getContext() instanceof LifeCycleBaseFragmentActivity) {
            mJSDownloadWrapper = AppManifest.getInstance().queryService(IGameService.class)
                    .createJsDownloadWrapper((LifeCycleBaseFragmentActivity) getContext(), mDownloadListener);
        }
        return mJSDownloadWrapper != null;
    }

}

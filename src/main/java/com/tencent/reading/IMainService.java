/*
 * Service interface through which other modules reach main-app features without referencing its
 * classes. It covers splash and main-screen state, saving the last channel and tab, page-ready and
 * detail-end reporting, dialogs, red-dot refresh, storage checks, and screens for settings,
 * images, chat preview and location. Implementations are not shown, so behavior beyond these
 * signatures rests on them.
 */
package com.tencent.reading;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.mtt.browser.facade.PushInitMessage;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.report.server.ArticleReportInfo;
import com.tencent.reading.skin.SkinTipsListener;
import com.tencent.reading.startup.boot.BootCallback;
import com.tencent.renews.network.http.request.RequestBuilder;

import java.util.ArrayList;
import java.util.Map;

@Service
public interface IMainService {
    void backToSplashActivity(Context context);

    boolean isUpdateShow();

    void notifyNewUserSimulated();

    void finishFlower();

    boolean isHeadUpShow();

    void saveLastChannel(String id);

    void saveLastTab(String idx);

    PushInitMessage getTwPushInfo();

    void startSettingActivity(Context context, int tab);

    void clearStorage();

    void showSkinTipsDialogFragmentDialog(Context context, SkinInfo skinInfo, SkinTipsListener listener);

    boolean isSplashActivity(Context context);

    boolean isSplashActivityResumed(Context cxt);


    void reportRedTask(final PublishHelperObject publishHelperObject);

    String getStartFromWhat();

    long getFirstDelayInMillis();

    /**
     * Takes whether a guide splash exists, plus the boot callback to run once the page list is
     * ready.
     */
    void OnPageListReady(boolean hasGuideSplash, BootCallback bootCallback);

    /**
     * Ends a detail-page view: channel, item id, key, report info, source, duration and a post
     * tail are passed through in one call.
     */
    void endDetail(String channel, String itemId, String key, ArticleReportInfo repInfo, String from, int duration, String postTail);

    /**
     * 检查当前是否停留在MainActivity中
     */
    boolean checkStayInMainActivity();

    String getAppListAndProcessList();

    /**
     * The answer to a full app-list report sent through the protobuf channel: whether the server took it,
     * a short message, and the tag the report was sent with.
     */
    void onRespReportAppListJson(boolean success, String message, String reportTag);

    boolean needClearWebViewMemCache();

    boolean isFloatFragmentShowing(Activity activity);

    RequestBuilder.RequestData buildH5CgiUrl(String url, Map<String, String> params);

    void navigateRedDotRefresh(int showToast);

    void navigateRedDotRefreshOver(String navtype);

    void onReScheduleDelayTask();

    void saveVer();

    void reBootIfNeed();

    void showPermissionGuideDialogIfNeed(Context context, String reason);

    /**
     * These Class-returning methods hand back screen types rather than starting them, so the
     * caller builds and starts its own intent.
     */
    Class<?> getMainActivityClass();

    void showQbUpgradeDialog(FragmentActivity fragmentActivity, QbUgCommData qbUgCommData);

    void doActionByClipBoard();

    Class getMineActivity();

    SkinInfo getCurrentSkinInfo();

    boolean isSDCardFull();

    /**
     * The screen that takes or picks a photo; the caller puts "action" ("take_photo" or
     * "select_photo") and "path" in its intent.
     */
    Class<?> getChatPreviewActivity();

    /**
     * maxCount caps how many images can be picked, and cameraEnabled controls whether the camera
     * is offered; type is passed through as given.
     */
    void startImageSelector(Context context, int maxCount, int type, boolean cameraEnabled);

    void startMediaImagePreview(Context context, ArrayList<LocalMedia> images);

    Class<?> getLocationMapActivity();
}

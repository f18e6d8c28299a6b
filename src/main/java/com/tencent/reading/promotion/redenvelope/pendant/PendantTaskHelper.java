/*
 * Turns a welfare task record into a floating pendant model and then finds the layout in the
 * current screen that should host it. buildTask copies task, coin and first advertising entry
 * fields into a new PendantTask and sets displayType to 4. findParentLayout then changes that same
 * task: it writes a bottom margin and display type chosen by the top activity's class name. It
 * returns null when the screen is not one it knows or the business id is not allowed there, so
 * buildTask must run before findParentLayout.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.LogUtils;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareRmpData;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareTaskData;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.ActivityStack;

import java.lang.ref.WeakReference;

public class PendantTaskHelper {

    /**
     * 组装悬浮球数据模型
     */
    public static final PendantTask buildTask(WelfareTaskData taskData) {
        PendantTask task = new PendantTask();
        task.taskName = taskData.taskName;
        // The business id is turned into an int here because findParentLayout later compares it
        // with 3000 to gate the browser and Viola screens.
        task.businessId = StringFormatUtils.parseIntOrZero(taskData.businessId);
        task.taskAccept = taskData.taskAccept;
        task.taskType = taskData.taskType;
        task.completed = taskData.completed;
        task.total = taskData.total;
        task.needRemind = taskData.needRemind;
        // This is only a default: findParentLayout overwrites it with 3 or 4 depending on which
        // screen hosts the pendant.
        task.displayType = 4;
        if (taskData.extraInfo != null) {
            task.coinDisplay = taskData.extraInfo.coinDisplay;
        }
        // When extraInfo is null, coinDisplay keeps its default. A value of 1 picks the coin
        // style, but the advertising block below can still replace it through iStyle.
        if (task.coinDisplay == 1) {
            task.style = PendantTask.WEL_STYLE_COIN;
        }
        // Only the first position and the first entry in its list are read; any later entries are
        // ignored.
        if (taskData.rmpData != null && taskData.rmpData.RmpPosData != null &&
            taskData.rmpData.RmpPosData.size() != 0) {
            WelfareRmpData.RmpPosData posData = taskData.rmpData.RmpPosData.get(0);
            if (posData != null && posData.list != null && posData.list.size() != 0) {
                WelfareRmpData.RmpInfo rmpInfo = posData.list.get(0);
                // Link, cash, bubble and style fields are copied only when both the private and UI
                // info are present. Control info is handled separately below.
                if (rmpInfo.RmpPrivateInfo != null && rmpInfo.RmpUIInfo != null) {
                    WelfareRmpData.RmpUIInfo uiInfo = rmpInfo.RmpUIInfo;
                    WelfareRmpData.RmpPrivateInfo privateInfo = rmpInfo.RmpPrivateInfo;
                    task.linkUrl = uiInfo.sLinkUrl;
                    // The cash amount gets a plus sign, so an iCash of 5 becomes "+5".
                    task.cashText = "+" + privateInfo.iCash;
                    // The close button shows only when the flag is exactly 1; any other value
                    // hides it.
                    task.needCloseBtn = privateInfo.iShowCloseButton == 1;
                    task.bubbleTitle = uiInfo.sWording;
                    task.imageUrl = uiInfo.sImageUrl;
                    task.style = privateInfo.iStyle;
                    task.bubbleShowSecond = privateInfo.iExpandShowSeconds;
                    task.bubbleDesc = uiInfo.sDesc;
                }
                // Control info is read even when the UI or private info was missing, so the report
                // URLs and show time can be set without a link or bubble.
                WelfareRmpData.RmpControlInfo controlInfo = rmpInfo.RmpControlInfo;
                if (controlInfo != null) {
                    task.pendantShowSecond = controlInfo.iShowSecond;
                    task.clickReportUrl = controlInfo.getClickReportUrl();
                    task.exposureReportUrl = controlInfo.getExposureReportUrl();
                    task.comeReportUrl = controlInfo.getRMPComeReportUrl();
                    task.closeReportUrl = controlInfo.getCloseReportUrl();
                }
            }
        }
        return task;
    }

    public static FrameLayout findParentLayout(PendantTask task) {
        WeakReference<Activity> activityWeakReference = ActivityStack.getCurrentActivity();
        LogUtils.e(PendantManager.PENDANT_SHOW_TAG, "business-id=" + task.businessId);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            Activity activity = activityWeakReference.get();
            String className = activityWeakReference.get().getClass().getSimpleName();
            LogUtils.e(PendantManager.PENDANT_SHOW_TAG + "+", "class-name=" + className);
            // 顶层为浮层界面时取第二层界面
            if (className.equalsIgnoreCase("KBTopFloatLayerActivity")) {
                // If the second activity is missing, className stays as the float layer name. That
                // name matches no branch below, so the method returns null.
                Activity secondActivity = ActivityStack.getActivity(2);
                if (secondActivity != null) {
                    className = secondActivity.getClass().getSimpleName();
                    LogUtils.e(PendantManager.PENDANT_SHOW_TAG, "real top class-name=" +
                                                                className);
                    activity = secondActivity;
                }
            }
            // Each known screen sets its own bottom margin and display type; for example
            // ShellActivity gives a margin of 150 with type 3.
            if ("SmallVideoDetailActivity".equalsIgnoreCase(className) ||
                "BixinVideoDetailActivity".equalsIgnoreCase(className)) {
                task.marginBottom = 160;
                task.displayType = 3;
            } else if ("ShellActivity".equalsIgnoreCase(className)) {
                task.marginBottom = 150;
                task.displayType = 3;
            } else if ("ImmersiveVideoActivity".equalsIgnoreCase(className) ||
                       "FilmTvImmersiveVideoActivity".equalsIgnoreCase(className)) {
                task.marginBottom = 160;
                task.displayType = 3;
            } else if ("ImmersiveVideoListActivity".equalsIgnoreCase(className)) {
                task.marginBottom = 62;
                task.displayType = 3;
            } else if ("KkShortVideoDetailActivity".equalsIgnoreCase(className) ||
                       "NewsDetailActivity".equalsIgnoreCase(className)) {
                task.marginBottom = 54;
                task.displayType = 4;
            } else if ("RssSpecialListActivityV2".equals(className)
                       || "SplashActivity".equals(className)
                       || "CustomWebBrowserForItemActivity".equalsIgnoreCase(className)) {
                // SplashActivity 针对联播的情况
                task.marginBottom = 62;
                task.displayType = 4;
                // On the item browser screen the pendant is only for business 3000, and its margin
                // drops from 62 to 32.
                if ("CustomWebBrowserForItemActivity".equalsIgnoreCase(className)) {
                    if (task.businessId != 3000) {
                        return null;
                    }
                    task.marginBottom = 32;
                }
                IFeedsService iFeedsService = AppManifest.getInstance().queryService
                        (IFeedsService.class);
                // On the splash screen no pendant is placed while the feeds service reports that
                // playback can continue.
                if (iFeedsService.canContinuePlay() && "SplashActivity".equals(className)) {
                    return null;
                }
            } else if ("ViolaActivity".equals(className)) {
                // As on the browser screen, Viola screens host the pendant only for business 3000.
                if (task.businessId != 3000) {
                    return null;
                }
                task.marginBottom = 120;
                task.displayType = 4;
            } else {
                // Any other screen gets no pendant, so callers must handle a null result.
                return null;
            }
            try {
                // The content frame is preferred; if it is absent, the decor view itself is cast.
                // Any exception here is printed and the method falls through to return null.
                View contentvView = activity.getWindow().getDecorView();
                FrameLayout contentFrameLayout = (FrameLayout) contentvView.findViewById(android.R.id.content);
                return contentFrameLayout != null ? contentFrameLayout : (FrameLayout) contentvView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached when there is no current activity or its reference has been cleared.
        return null;
    }
}

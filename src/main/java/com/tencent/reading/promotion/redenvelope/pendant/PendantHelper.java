/*
 * Finds the view that should host the pendant on the current screen and builds a PendantTask from
 * server welfare data. findPendantContainer looks at the top activity, or at the activity under a
 * floating layer. For a fixed set of activity simple names, it writes a width and display type
 * into the task and returns that activity's content FrameLayout. For any other screen it returns
 * null. createPendantTask copies the welfare fields and reads the first rmp entry for bubble,
 * image, cash, style and report data. These results match the arguments taken by
 * PendantManager.bindParentView and PendantManager.showPendant.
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
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.lang.ref.WeakReference;

/**
 * 信息流组件辅助类
 */
public class PendantHelper {
    /**
     * The task must be non-null because it is read before any check. The task is also changed in
     * place, so pendantWidth and displayType may already be overwritten when the method returns
     * null, as on the web-browser and splash paths below.
     */
    public static FrameLayout findPendantContainer(PendantTask pendantTask) {
        WeakReference<Activity> activityRef = ActivityStackManager.getCurrentActivityRef();
        LogUtils.e("PendantView", "business-id=" + pendantTask.businessId);
        // If there is no activity reference, or the activity has been collected, the method
        // returns null before touching the task.
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        Activity activity = activityRef.get();
        String simpleName = activityRef.get().getClass().getSimpleName();
        LogUtils.e("PendantView+", "class-name=" + simpleName);
        // When the floating-layer activity is on top, the activity that getActivityFromTop(2)
        // returns gives both the name and the container. If that lookup is null, the layer's own
        // name is kept, matches none of the checks below, and the method returns null.
        if (simpleName.equalsIgnoreCase("KBTopFloatLayerActivity")) {
            Activity activityFromTop = ActivityStackManager.getActivityFromTop(2);
            if (activityFromTop != null) {
                simpleName = activityFromTop.getClass().getSimpleName();
                LogUtils.e("PendantView", "real top class-name=" + simpleName);
                activity = activityFromTop;
            }
        }
        // Names are matched case-insensitively, except RssSpecialListActivityV2 and
        // SplashActivity, which use exact equals.
        if ("SmallVideoDetailActivity".equalsIgnoreCase(simpleName) || "BixinVideoDetailActivity".equalsIgnoreCase(simpleName)) {
            pendantTask.pendantWidth = 160;
            pendantTask.displayType = 3;
        } else if ("ShellActivity".equalsIgnoreCase(simpleName)) {
            pendantTask.pendantWidth = 150;
            pendantTask.displayType = 3;
        } else if ("ImmersiveVideoActivity".equalsIgnoreCase(simpleName) || "FilmTvImmersiveVideoActivity".equalsIgnoreCase(simpleName)) {
            pendantTask.pendantWidth = 160;
            pendantTask.displayType = 3;
        } else if ("ImmersiveVideoListActivity".equalsIgnoreCase(simpleName)) {
            pendantTask.pendantWidth = 62;
            pendantTask.displayType = 3;
        } else if ("KkShortVideoDetailActivity".equalsIgnoreCase(simpleName) || "NewsDetailActivity".equalsIgnoreCase(simpleName)) {
            pendantTask.pendantWidth = 54;
            pendantTask.displayType = 4;
        } else if ("RssSpecialListActivityV2".equals(simpleName) || "SplashActivity".equals(simpleName) || "CustomWebBrowserForItemActivity".equalsIgnoreCase(simpleName)) {
            pendantTask.pendantWidth = 62;
            pendantTask.displayType = 4;
            // On this browser screen only business id 3000 is accepted, and it gets a narrower
            // width of 32 instead of the 62 set just above.
            if ("CustomWebBrowserForItemActivity".equalsIgnoreCase(simpleName)) {
                if (pendantTask.businessId != 3000) {
                    return null;
                }
                pendantTask.pendantWidth = 32;
            }
            // The feeds service is queried before the name test on all three screens of this
            // branch. The method returns null only for the splash screen, and only when
            // canContinuePlay is true.
            if (AppManifest.getInstance().queryService(IFeedsService.class).canContinuePlay() && "SplashActivity".equals(simpleName)) {
                return null;
            }
        } else if ("ViolaActivity".equals(simpleName)) {
            // Only business id 3000 may show on this screen. Any other id returns null before
            // width or type are set.
            if (pendantTask.businessId != 3000) {
                return null;
            }
            pendantTask.pendantWidth = 120;
            pendantTask.displayType = 4;
        } else {
            return null;
        }
        // The content FrameLayout is preferred. If findViewById returns null, the decor view
        // itself is cast to FrameLayout. A failed cast or any other exception is printed and gives
        // null.
        try {
            View decorView = activity.getWindow().getDecorView();
            FrameLayout frameLayout = (FrameLayout) decorView.findViewById(android.R.id.content);
            return frameLayout == null ? (FrameLayout) decorView : frameLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * welfareTaskData must be non-null. displayType starts at 4 here, and findPendantContainer may
     * later replace it for the current screen.
     */
    public static final PendantTask createPendantTask(WelfareTaskData welfareTaskData) {
        PendantTask pendantTask = new PendantTask();
        pendantTask.taskName = welfareTaskData.taskName;
        pendantTask.businessId = StringUtils2.toIntSafe(welfareTaskData.businessId);
        pendantTask.taskAccept = welfareTaskData.taskAccept;
        pendantTask.taskType = welfareTaskData.taskType;
        pendantTask.completed = welfareTaskData.completed;
        pendantTask.total = welfareTaskData.total;
        pendantTask.needRemind = welfareTaskData.needRemind;
        pendantTask.displayType = 4;
        if (welfareTaskData.extraInfo != null) {
            pendantTask.coinDisplay = welfareTaskData.extraInfo.coinDisplay;
        }
        // A coinDisplay of 1 selects style 2, which PendantManager reports as "gold_coin". If rmp
        // info is present, style is overwritten by iStyle at the step below.
        if (pendantTask.coinDisplay == 1) {
            pendantTask.style = 2;
        }
        // Only the first position entry, and the first info in its list, are read. Any further
        // entries are ignored.
        if (!(welfareTaskData.rmpData == null || welfareTaskData.rmpData.RmpPosData == null || welfareTaskData.rmpData.RmpPosData.size() == 0)) {
            WelfareRmpData.RmpPosData rmpPosData = welfareTaskData.rmpData.RmpPosData.get(0);
            if (!(rmpPosData == null || rmpPosData.list == null || rmpPosData.list.size() == 0)) {
                WelfareRmpData.RmpInfo rmpInfo = rmpPosData.list.get(0);
                // UI fields are copied only when both the private and the UI info exist. Otherwise
                // the PendantTask defaults, such as empty strings, remain.
                if (!(rmpInfo.RmpPrivateInfo == null || rmpInfo.RmpUIInfo == null)) {
                    WelfareRmpData.RmpUIInfo rmpUIInfo = rmpInfo.RmpUIInfo;
                    WelfareRmpData.RmpPrivateInfo rmpPrivateInfo = rmpInfo.RmpPrivateInfo;
                    pendantTask.linkUrl = rmpUIInfo.sLinkUrl;
                    // The cash is prefixed with a plus sign, so an iCash of 50 becomes "+50".
                    pendantTask.cashText = "+" + rmpPrivateInfo.iCash;
                    // The close button is shown only when iShowCloseButton is exactly 1. Every
                    // other value hides it.
                    if (rmpPrivateInfo.iShowCloseButton == 1) {
                        pendantTask.needCloseBtn = true;
                    } else {
                        pendantTask.needCloseBtn = false;
                    }
                    pendantTask.bubbleTitle = rmpUIInfo.sWording;
                    pendantTask.imageUrl = rmpUIInfo.sImageUrl;
                    pendantTask.style = rmpPrivateInfo.iStyle;
                    pendantTask.bubbleShowSecond = rmpPrivateInfo.iExpandShowSeconds;
                    pendantTask.bubbleDesc = rmpUIInfo.sDesc;
                }
                // Control info is read whether or not the UI block above ran, so show time and
                // report URLs can be set without bubble or image data.
                WelfareRmpData.RmpControlInfo rmpControlInfo = rmpInfo.RmpControlInfo;
                if (rmpControlInfo != null) {
                    pendantTask.pendantShowSecond = rmpControlInfo.iShowSecond;
                    pendantTask.clickReportUrl = rmpControlInfo.getClickReportUrl();
                    pendantTask.exposureReportUrl = rmpControlInfo.getExposureReportUrl();
                    pendantTask.comeReportUrl = rmpControlInfo.getRMPComeReportUrl();
                    pendantTask.closeReportUrl = rmpControlInfo.getCloseReportUrl();
                }
            }
        }
        return pendantTask;
    }
}

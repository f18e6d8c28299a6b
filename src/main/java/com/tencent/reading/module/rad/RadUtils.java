/*
 * Classifies feed Items as ads and sorts them into display and click categories, mostly by
 * matching the article type and the pic show type against fixed string sets. A click flows from
 * openAdWithReport or reportAndOpenAd into openAdDetail. openAdDetail gives handleAdClick a
 * success consumer that reports the click, and a fallback that opens the in-app IMAX, video or
 * detail page. handleAdClick tries an AMS jump, a mini program or a deep link through
 * openDeepLink, and runs the fallback when none applies or a launch fails. The class keeps no
 * state of its own. Its only coordination is the RadEvent posted on the EventBus, which releases
 * the pending IMAX click animation.
 */
package com.tencent.reading.module.rad;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import android.animation.AnimatorListenerAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.ClickReporter;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoEventReporter;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.module.rad.ui.RadVideoActivity;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdClickHandler;
import com.tencent.renews.network.http.util.NetworkChecker2;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.vas.adsdk.factory.AdViewFactory;

import java.util.concurrent.TimeUnit;

/**
 * 广告工具方法
 */
public class RadUtils {

    /**
     * Log tag shared by the error logs written from this class.
     */
    private static final String TAG = "rad-utils";

    /**
     * A null item is never an ad; otherwise the answer rests only on the article type.
     */
    public static boolean isAdItem(@Nullable Item item) {
        return item != null && isAdArticleType(item.getArticletype());
    }

    /**
     * Only the exact strings "30" and "31" match; null, any other value, or a padded form such as
     * " 30" gives false.
     */
    public static boolean isAdArticleType(String articleType) {
        return "30".equals(articleType) || "31".equals(articleType);
    }

    /**
     * Needs an ad item whose extraInfo and sdkInfo are both present, then lets AdViewFactory
     * decide whether that sdkInfo is a super or PK ad.
     */
    public static boolean isSdkAd(Item item) {
        if (!isAdItem(item)) {
            return false;
        }
        boolean hasSdkInfo = (item.extraInfo != null && item.extraInfo.sdkInfo != null);
        return hasSdkInfo && AdViewFactory.INSTANCE.isSuperOrPkAd(item.extraInfo.sdkInfo);
    }

    /** 用于获取广告的 SdkInfo */
    public static String getSdkInfo(@Nullable Item item) {
        // A null item or missing extraInfo yields the empty string, and a null sdkInfo is passed
        // through nullToEmpty, so callers can skip a null check.
        AdExtraInfo adExtraInfo = item != null ? item.extraInfo : null;
        return StringFormatUtils.nullToEmpty(adExtraInfo != null ? adExtraInfo.sdkInfo : "");
    }

    /**
     * 是否广告并且非视频页中
     */
    public static boolean isAdOutsideVideoPage(@Nullable Item item, Context context) {
        // True only for ads shown in a context that is not RadVideoActivity; the check is a plain
        // instanceof on the context passed in.
        return isAdItem(item) && !isRadVideoActivity(context);
    }

    public static boolean isRadVideoActivity(Context context) {
        return context instanceof RadVideoActivity;
    }

    /**
     * Style one covers show types "116", "117", "118", "1103" and "2002"; these sets overlap with
     * other checks, e.g. "2002" is also an IMAX type in isImaxAd.
     */
    public static boolean isImageStyleOne(@Nullable Item item) {
        return isAdItem(item)
                && ("116".equals(item.getPicShowType())
                || "117".equals(item.getPicShowType())
                || "118".equals(item.getPicShowType())
                || "1103".equals(item.getPicShowType())
                || "2002".equals(item.getPicShowType()));
    }

    /**
     * Style two overlaps style three: "122" and "123" satisfy both, so a caller that tests both
     * decides which wins by the order of its checks.
     */
    public static boolean isImageStyleTwo(@Nullable Item item) {
        return isAdItem(item)
                && ("119".equals(item.getPicShowType())
                || "120".equals(item.getPicShowType())
                || "121".equals(item.getPicShowType())
                || "122".equals(item.getPicShowType())
                || "123".equals(item.getPicShowType())
                || "2001".equals(item.getPicShowType()));
    }

    /**
     * A subset of style two, limited to "122" and "123".
     */
    public static boolean isImageStyleThree(@Nullable Item item) {
        return isAdItem(item) && ("122".equals(item.getPicShowType())
                        || "123".equals(item.getPicShowType()));
    }

    /**
     * Three gates in order: the item must be an ad, it must have a video channel per
     * ItemTypeUtils, and then videoJumpFlag must be exactly 1. Any other flag value, such as 0 or
     * 2, disables the jump.
     */
    public static boolean isVideoJumpable(@Nullable Item item) {
        if (!isAdItem(item)) {
            // 非广告一律否决
            return false;
        }
        if (!ItemTypeUtils.hasVideoChannel(item)) {
            // 非视频样式广告一律否决
            return false;
        }
        AdExtraInfo info = item.extraInfo;
        // 没有 extraInfo 时默认允许跳转
        return info == null || info.videoJumpFlag == 1;
    }

    /**
     * @param item           广告对象
     * @return 是否是 IMAX 广告
     */
    public static boolean isImaxAd(@Nullable Item item) {
        // Only pic show types "2001" and "2002" can be IMAX, and even then isImaxDisplayable can
        // veto it through the material info.
        return isAdItem(item)
                && (
                ("2001".equals(item.getPicShowType()) || "2002".equals(item.getPicShowType()))
                        && isImaxDisplayable(item)
        );
    }

    /**
     * Permissive by default: a non-null item without extraInfo or without imaxMaterialInfo counts
     * as displayable. Only the material info's shouldShowAsImax can turn it off.
     */
    public static boolean isImaxDisplayable(@Nullable Item item) {
        return item != null
                && (item.extraInfo == null
                || item.extraInfo.imaxMaterialInfo == null
                || item.extraInfo.imaxMaterialInfo.shouldShowAsImax());
    }

    /**
     * Returns false when extraInfo is missing, whereas fillRadExtraInfo stores 1 in that case;
     * here only an explicit videoFolding of 1 gives true.
     */
    public static boolean isVideoFolding(@Nullable Item item) {
        if (item == null) {
            return false;
        }
        AdExtraInfo extraInfo = item.extraInfo;
        return extraInfo != null && extraInfo.videoFolding == 1;
    }

    /**
     * 是否需要联播
     * @param item           广告对象
     * @return 是否支持联播
     */
    public static boolean isAutoPlayNext(@Nullable Item item) {
        // Only an explicit autoPlayNext of 1 enables chained playback; a null item or missing
        // extraInfo means no.
        if (item == null) {
            return false;
        }
        AdExtraInfo extraInfo = item.extraInfo;
        return extraInfo != null && extraInfo.autoPlayNext == 1;
    }

    /**
     * 非广告一律有效; 广告样式在 101-99999 之间, 或为 1101、1102、1103 时有效
     */
    public static boolean isValidAdShowType(@Nullable Item item) {
        if (!isAdItem(item)) {
            return true;
        }
        String picShowType = item.getPicShowType();
        // 100 is a sentinel just below the valid range. A null or non-numeric show type makes
        // Integer.valueOf throw, the catch leaves 100, and the item is rejected unless it is a
        // detail type. For example, "abc" stays 100 and fails, "116" passes, and "0" parses but
        // fails.
        int showType = 100;
        try {
            showType = Integer.valueOf(picShowType);
        } catch (Exception ignored) {
        }
        return (showType >= 101 && showType <= 99999) || isDetailAdType(picShowType);
    }

    /** PicShowType 是否为 101-99999 之间的数字 */
    public static boolean hasNumericShowType(@Nullable Item item) {
        if (item == null) {
            return false;
        }
        String picShowType = item.getPicShowType();
        // Uses the same parse-with-sentinel approach as isValidAdShowType, but applies to any
        // non-null item, ad or not; e.g. "2001" and "99999" give true, "100000" and "-5" give
        // false.
        int showType = 100;
        try {
            showType = Integer.valueOf(picShowType);
        } catch (Exception ignored) {}
        return showType >= 101 && showType <= 99999;
    }

    /**
     * 是否下载或者跳转广告
     * @param item           广告对象
     * @return 是否下载或者跳转广告
     */
    public static boolean isDownloadOrLinkAd(@Nullable Item item) {
        // True if either the download test or the action test passes; one item can satisfy both.
        return isDownloadAd(item) || isActionAd(item);
    }

    /** 是否文本链接广告 */
    public static boolean isTextLinkAd(@Nullable Item item) {
        // Unlike most checks here, this does not require an ad article type; only the pic show
        // type decides.
        return item != null && ("102".equals(item.getPicShowType())
                || "104".equals(item.getPicShowType())
                || isDetailAdType(item.getPicShowType()));
    }

    /**
     * All three detail types also lie inside 101–99999, so hasNumericShowType is true for them as
     * well.
     */
    private static boolean isDetailAdType(String picShowType) {
        return "1103".equals(picShowType)
                || "1101".equals(picShowType)
                || "1102".equals(picShowType);
    }

    /**
     * 广告按钮类型: 3 有右侧按钮文字, 1 下载, 2 跳转, 都不是时为 -1
     *
     * @param item 广告对象
     * @return 按钮类型
     */
    public static int getAdButtonType(@Nullable Item item) {
        // The order is the priority. A download ad with rightButtonTxt "Open" returns 3; the same
        // ad without that text returns 1.
        if (hasRightButtonText(item)) {
            return 3;
        }
        if (isDownloadAd(item)) {
            return 1;
        }
        if (isActionAd(item)) {
            return 2;
        }
        return -1;
    }

    private static boolean hasRightButtonText(Item item) {
        // Null or empty text counts as absent, via TextUtils.isEmpty.
        return !TextUtils.isEmpty(getRightButtonText(item));
    }

    public static String getRightButtonText(@Nullable Item item) {
        // A null item or extraInfo gives ""; otherwise the raw rightButtonTxt is returned, and it
        // may itself be null.
        return item != null && item.extraInfo != null ? item.extraInfo.rightButtonTxt : "";
    }

    /**
     * 是否跳转类广告
     * @param item           广告对象
     * @return 是否跳转类广告
     */
    public static boolean isActionAd(@Nullable Item item) {
        // A null item short-circuits here, before getPicShowType is read below.
        ActionInfo actionInfo = item == null ? null : item.actionInfo;
        if (actionInfo == null) {
            return false;
        }
        String picShowType = item.getPicShowType();
        // Whitelist of show types that may carry an action; it is applied only when the show type
        // is numeric and in range.
        boolean isPicStyleAd = !TextUtils.isEmpty(picShowType)
                && ("107".equals(picShowType)
                || "108".equals(picShowType)
                || "110".equals(picShowType)
                || "118".equals(picShowType)
                || "121".equals(picShowType)
                || "2001".equals(picShowType)
                || "2002".equals(picShowType));
        // An action is usable when it names a package or an Android action; either one suffices.
        boolean actionInfoValid = !TextUtils.isEmpty(actionInfo.getPackageName())
                || !TextUtils.isEmpty(actionInfo.getAndroidAction());
        // Numeric in-range show types must also be whitelisted. For example, "107" with an
        // androidAction is an action ad, "104" with the same action is not, and a null or
        // non-numeric show type needs only a usable action.
        if (hasNumericShowType(item)) {
            return isPicStyleAd && actionInfoValid;
        }
        return actionInfoValid;
    }

    /**
     * 是否下载类广告
     * @param item 广告对象
     * @return 是否下载类广告
     */
    public static boolean isDownloadAd(@Nullable Item item) {
        // Mirrors isActionAd, using downloadInfo and a different whitelist.
        DownloadInfo downloadInfo = item == null ? null : item.downloadInfo;
        if (downloadInfo == null) {
            return false;
        }
        String picShowType = item.getPicShowType();
        // Because && binds tighter than ||, "2001" and "2002" are tested outside the non-empty
        // check; an empty show type still matches none of the strings.
        boolean isPicStyleAD = !TextUtils.isEmpty(picShowType)
                && ("105".equals(picShowType)
                || "106".equals(picShowType)
                || "109".equals(picShowType)
                || "111".equals(picShowType)
                || "112".equals(picShowType)
                || "117".equals(picShowType)
                || "120".equals(picShowType)
        )
                || "2001".equals(picShowType)
                || "2002".equals(picShowType);
        String downloadId = downloadInfo.getId();
        String downloadUrl = downloadInfo.getDownloadUrl();
        // Valid download info needs a non-empty id other than "0" and a non-empty download URL.
        boolean downloadInfoValid = !TextUtils.isEmpty(downloadId)
                && !"0".equals(downloadId) // id 为 0 视为无效
                && !TextUtils.isEmpty(downloadUrl);
        // Numeric in-range show types must also be whitelisted. For example, show type "105" with
        // id "12" and a URL is a download ad, "107" with the same info is not, and an id of "0"
        // fails in every case.
        if (hasNumericShowType(item)) {
            return isPicStyleAD && downloadInfoValid;
        }
        return downloadInfoValid;
    }

    /** 用户点击广告, 访问详情页 */
    public static void openAdWithReport(final Context context,
                                        final Item item,
                                        final String channel,
                                        final int listIndex,
                                        final ClickArea exposureInfo,
                                        final boolean videoLocate,
                                        final boolean upDown,
                                        final boolean enterVideoDetail) {
        // Delegates with no click delay. When enterVideoDetail is true, the fallback first reports
        // a feed click detail with code 10; otherwise nothing extra is reported before the page
        // opens.
        openAdDetail(context, item, channel, listIndex, exposureInfo, videoLocate,
                upDown, 0L, enterVideoDetail ? new Runnable() {
                    @Override
                    public void run() {
                        AdEventReporter.reportFeedClickDetail(item, null, null,
                                10, exposureInfo,
                                listIndex, channel, videoLocate, upDown);
                    }
                } : null);
    }

    /** 用户点击广告, 访问详情页 */
    public static void openAdDetail(final Context context,
                                    final Item item,
                                    final String channel,
                                    final int listIndex,
                                    final ClickArea exposureInfo,
                                    final boolean videoLocate,
                                    final boolean upDown,
                                    final long clickDelay,
                                    final Runnable reportTask) {
        // The consumer runs only when handleAdClick reports a successful jump (AMS jump, opened
        // mini program, or started deep link). It reports code 80 and a ReportManager entry
        // carrying the jump's target type.
        handleAdClick(context, item, exposureInfo, clickDelay, new Consumer<Integer>() {
            @Override
            public void accept(Integer targetType) {
                AdEventReporter.reportFeedClickDetail(item, null, null, 80,
                        exposureInfo, listIndex, channel, videoLocate, upDown);
                // 打点上报
                ReportManager.getInstance().reportItem(
                        item, targetType, channel);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // On the fallback path the caller's reportTask runs before the launch, so its
                // report is sent even if the launch later throws.
                if (reportTask != null) {
                    reportTask.run();
                }
                Uri uri = Uri.parse(item.getLinkUrl());
                try {
                    // IMAX is checked before video jumpability, so an IMAX item that also has a
                    // video channel opens the IMAX page.
                    if (isImaxAd(item)) {
                        AdIntentBuilder.createImaxIntent(context, item, uri,
                                            channel,
                                            exposureInfo != null ? exposureInfo.bounds : null)
                                .launch();
                        // Scheduled after the launch; the animation waits for a RadEvent instead
                        // of running at once.
                        scheduleViewAnimation(exposureInfo);
                    } else if (isVideoJumpable(item)) {
                        AdIntentBuilder.createVideoIntent(context, item, uri, channel)
                                .launch();
                    } else {
                        AdIntentBuilder.createDetailIntent(context, item, uri, channel)
                                .launch();
                    }
                } catch (Exception e) {
                    // Launch failures are logged and swallowed, and the success consumer is not
                    // called on this path.
                    UploadLogManager.error(TAG, "open rad detail page error.", e);
                }
            }
        });
    }

    /**
     * Subscribes for the first RadEvent posted on the EventBus. If none arrives within one second,
     * timeout emits an error that is logged, and no animation runs. take(1) ends the subscription
     * after one event, so each click animates at most once.
     */
    private static void scheduleViewAnimation(@Nullable final ClickArea exposureInfo) {
        if (exposureInfo == null) {
            return;
        }
        EventBus.getInstance().toObservable(RadEvent.class)
                .timeout(1, TimeUnit.SECONDS)
                .take(1)
                .subscribe(new io.reactivex.functions.Consumer<RadEvent>() {
                    @Override
                    public void accept(RadEvent radEvent) throws Exception {
                        animateClickedViews(exposureInfo);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RadLogger.error(TAG, "error when animating clicked views", e);
                    }
                });
    }

    private static void animateClickedViews(@Nullable final ClickArea exposureInfo) {
        if (exposureInfo == null) {
            return;
        }
        // Both views are read from references that can return null. Without an animated view there
        // is nothing to do, while a missing host view is tolerated.
        final View itemView = exposureInfo.animViewRef != null ? exposureInfo.animViewRef.get() : null;
        if (itemView == null) {
            return;
        }
        final View hostView = exposureInfo.linkedViewRef != null ? exposureInfo.linkedViewRef.get() : null;
        // loadAnimator builds a new animator from the resource on each call, so each click gets
        // its own instance.
        final Animator animator = AnimatorInflater.loadAnimator(
                itemView.getContext(), MainBaseResources.anim.imax_video_ad_fade_out);
        animator.setTarget(itemView);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The linked host view is hidden while the item view animates.
                if (hostView != null) {
                    hostView.setAlpha(0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel both reset scale and alpha to 1 and show the host view again, so
                // the views end up visible however the animation stops.
                itemView.setScaleX(1f);
                itemView.setScaleY(1f);
                itemView.setAlpha(1f);

                if (hostView != null) {
                    hostView.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                itemView.setScaleX(1f);
                itemView.setScaleY(1f);
                itemView.setAlpha(1f);

                if (hostView != null) {
                    hostView.setAlpha(1f);
                }
            }
        });
        animator.start();
    }

    public static void handleAdClick(final Context context, @Nullable final Item item,
                                     final ClickArea exposureInfo,
                                     final long clickDelay,
                                     @NonNull Consumer<Integer> consumer,
                                     @Nullable Runnable fallback) {
        if (item == null) {
            return;
        }
        // An AMS jump needs extraInfo with an eAdSource and acceptance by AmsAdJumpUtil as an AMS
        // ad; IMAX ads are excluded from it.
        final boolean jumpAms = item.extraInfo != null
                && item.extraInfo.eAdSource != null
                && AmsAdJumpUtil.INSTANCE.isAmsAd(item)
                && !RadUtils.isImaxAd(item);
        // An SDK jump is requested only by a jumpFlag of 1.
        boolean jumpSDK = item.extraInfo != null && 1 == item.extraInfo.jumpFlag;
        if (jumpSDK || jumpAms) {
            DownloadInfo downloadInfo = item.getDownloadInfo();
            ActionInfo actionInfo = item.getActionInfo();
            // Defaults used when neither source supplies data: an empty link, target type 0 and no
            // package.
            String link = "";
            int targetType = 0;
            String packageName = "";
            // The downloadInfo applink has priority. actionInfo is consulted only when that link
            // is empty, and then its target type and package replace the download ones.
            if (downloadInfo != null) {
                link = downloadInfo.applink;
                targetType = downloadInfo.targetType;
                packageName = downloadInfo.packageName;
            }
            boolean miniProgram = false;
            if (TextUtils.isEmpty(link) && actionInfo != null) {
                // check mini program first
                miniProgram = LinkButton.isMiniProgramAction(actionInfo);
                link = actionInfo.androidAction;
                targetType = actionInfo.getTargetType();
                packageName = actionInfo.packageName;
            }
            boolean hasLink = !TextUtils.isEmpty(link);
            // Branch priority is AMS jump, then mini program, then deep link, then fallback. The
            // AMS jump needs exposureInfo, whose click view is passed along with clickDelay. An
            // AMS item with a null exposureInfo drops to the later branches.
            if (jumpAms && exposureInfo != null) {
                AmsAdJumpUtil.INSTANCE.doAmsClickWithTime(item, context,
                        exposureInfo.clickViewRef.get(), clickDelay);
                // 打点上报
                consumer.accept(targetType);
            } else if (miniProgram) {
                boolean success;
                // Without a wxApp token the plain mini-program open is used; with one, the ad
                // variant also receives the wxApp action, trace data and token.
                if (TextUtils.isEmpty(actionInfo.getWxApp_token())) {
                    success = AppManifest.getInstance().queryService(ILoginProxyService.class)
                            .doOpenMiniProgram(actionInfo.getTargetAppId(), actionInfo.getAndroidAction(),
                                    actionInfo.getJumpType());
                } else {
                    success = AppManifest.getInstance().queryService(ILoginProxyService.class)
                            .doOpenAdMiniProgram(actionInfo.getTargetAppId(), actionInfo.getWxApp_action(),
                                    actionInfo.getJumpType(), actionInfo.getWxApp_traceData(), actionInfo.getWxApp_token());
                }
                // A successful open reports the click before the consumer runs; a failed open
                // falls back to the in-app page.
                if (success) {
                    if (consumer != null) {
                        ClickReporter.reportClick(item);
                        consumer.accept(targetType);
                    }
                } else if (fallback != null) {
                    fallback.run();
                }
            } else if (hasLink) {
                // Action code 245 is reported before the link is tried, whatever the outcome;
                // openDeepLink reports 246 only after the activity starts.
                ClickReporter.reportItemAction(item, 245);
                ImmersiveAdClickHandler.reportInstallState(item);
                openDeepLink(context, link, targetType, packageName, item, consumer, fallback);
            } else if (fallback != null) {
                fallback.run();
            }
        } else if (fallback != null) {
            // Neither jump kind requested, so the in-app page opens directly.
            fallback.run();
        }
    }

    /**
     * 打开 DeepLink
     * @param context    上下文
     * @param applink    访问地址
     * @param targetType 跳转目标类型, 成功后回传给 successTask
     * @param packageName 指定用哪个 App 去打开, 为空则不指定
     * @param item       Item 供控制监测
     * @param successTask 访问成功之后执行的任务
     * @param failTask   访问失败之后执行的任务
     */
    public static void openDeepLink(Context context,
                                    String applink,
                                    int targetType,
                                    String packageName,
                                    @Nullable Item item,
                                    @Nullable Consumer<Integer> successTask,
                                    @Nullable Runnable failTask) {
        try {
            // Any exception in this block routes to failTask. That includes a null scheme hitting
            // getScheme().startsWith, and ActivityNotFoundException from startActivity when no app
            // handles the intent.
            Uri uri = Uri.parse(applink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Naming a package restricts resolution to that app; if it is not installed,
            // startActivity throws and failTask runs.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }

            // qnreading 协议的链接没有带 "innerfrom" 时补上 "rad"
            if (uri.getScheme().startsWith("qnreading")) {
                // Only a missing or empty innerfrom query parameter gets the "rad" value, and it
                // is added as an intent extra, not to the URI.
                String innerfrom = UriParamUtils.getUriParam(uri, "innerfrom");
                if (TextUtils.isEmpty(innerfrom)) {
                    intent.putExtra("innerfrom", "rad");
                }
            }
            context.startActivity(intent);
            // Success reporting is tied to successTask: the click and action 246 are reported only
            // when a successTask is given, and only after startActivity returned without throwing.
            if (successTask != null) {
                ClickReporter.reportClick(item);
                ClickReporter.reportItemAction(item, 246);
                successTask.accept(targetType);
            }
        } catch (Exception e) {
            RadLogger.error(TAG, "error when open deepLink.", e);
            if (failTask != null) {
                failTask.run();
            }
        }
    }

    /**
     * 简化版, 不带 Item
     * @param context    上下文
     * @param applink    链接地址
     * @param targetType 跳转目标类型
     * @param packageName 指定用哪个 App 去打开, 为空则不指定
     * @param successTask 跳转成功任务
     * @param failTask   跳转失败任务
     */
    public static void openDeepLinkSimple(Context context,
                                          String applink,
                                          int targetType,
                                          String packageName,
                                          @Nullable Consumer<Integer> successTask,
                                          @Nullable Runnable failTask) {
        // Passes a null item, so the success reports in openDeepLink receive null.
        openDeepLink(context, applink, targetType, packageName, null, successTask, failTask);
    }

    /**
     * 以字体图标组件的形式拿到图片 Drawable
     * @param context   上下文
     * @param text      嵌入图片的文字
     * @param color     IconFont 的颜色
     * @param textSize  字号
     * @return          对应的 Drawable
     */
    public static Drawable getIconFontDrawable(Context context,
                                               String text,
                                               @ColorInt int color, int textSize) {
        // A new IconFont is created on every call; nothing is cached.
        IconFont iconFontDrawable = new IconFont(context);
        return iconFontDrawable.getIconDrawable(text, color, textSize);
    }

    /**
     * 注入 PicShowType 等信息
     * @param item      互选对象
     * @param position  位置
     * @param channelId 频道id
     */
    public static void fillRadExtraInfo(@Nullable Item item, int position, String channelId) {
        // The result is stored on downloadInfo, so items without download info are skipped
        // entirely.
        if (item == null || item.downloadInfo == null) {
            return;
        }
        RadExtraInfo extraInfo = new RadExtraInfo();
        extraInfo.channelId = channelId;
        extraInfo.newsid = item.getId();
        extraInfo.pvid = item.getPvid();
        extraInfo.listIndex = position;
        extraInfo.pic_show_type = item.getPicShowType();
        extraInfo.article_type = item.getArticletype();
        extraInfo.ad_str = item.getAdNewsCommon();
        // Stored as 1 or 0 from the full isVideoJumpable check, not copied from the raw flag.
        extraInfo.videoJumpFlag = RadUtils.isVideoJumpable(item) ? 1 : 0;
        extraInfo.linkUrl = item.getLinkUrl();
        extraInfo.effectUrl = item.effectUrl;
        extraInfo.traceId = item.traceId;
        // A missing extraInfo defaults videoFolding to 1 here.
        extraInfo.videoFolding = item.extraInfo == null ? 1 : item.extraInfo.videoFolding;
        // Replaces any earlier localInfo on every call.
        item.downloadInfo.localInfo = extraInfo;
    }

    /**
     * 根据用户意图跳转广告
     * @param context       上下文环境
     * @param item          广告对象
     * @param position      列表项广告处于列表的位置
     * @param stayTimeMills 停留时间
     * @param videoLength   广告视频长度
     * @param channelId     频道id
     */
    public static void reportAndOpenAd(final Context context, @Nullable final Item item,
                                       final int type,
                                       final long stayTimeMills,
                                       final long videoLength,
                                       final int position,
                                       final String channelId,
                                       final ClickArea exposureInfo,
                                       final boolean videoLocate,
                                       final boolean upDown) {
        if (item == null) {
            return;
        }
        // Reuses openAdDetail. The Runnable becomes its reportTask, so it runs only on the
        // fallback path, just before the page launches.
        openAdDetail(context, item, channelId, position, exposureInfo, videoLocate,
                upDown, videoLength, new Runnable() {
                    @Override
                    public void run() {
                        // For type 4 the span records the stay time, the current time and the
                        // video length rounded down to whole seconds in milliseconds, e.g. 12345
                        // ms becomes 12000. Any other type records only the stay time.
                        VideoEventReporter.TimeSpan timeSpan = type == 4
                                ? new VideoEventReporter.TimeSpan(stayTimeMills, System.currentTimeMillis(),
                                ((videoLength / 1000L) * 1000L))
                                : new VideoEventReporter.TimeSpan(stayTimeMills, 0L, 0L);
                        VideoEventReporter.reportVideoDetailEnter(item, exposureInfo, position,
                                channelId, timeSpan, videoLocate, upDown);
                    }
                });
    }

    /**
     * replayTimeLong is in seconds, e.g. 3 gives 3000 ms. Without extraInfo the default is 2000
     * ms, and a field value of 0 gives 0.
     */
    public static long getReplayTimeMillis(Item item) {
        AdExtraInfo extraInfo = item == null ? null : item.extraInfo;
        if (extraInfo == null) {
            return 2000L;
        }
        return extraInfo.replayTimeLong * 1000L;
    }

    /**
     * Same conversion as the replay time, with a 5000 ms default; e.g. a switchTimeLong of 4 gives
     * 4000.
     */
    public static long getSwitchTimeMillis(Item item) {
        AdExtraInfo extraInfo = item == null ? null : item.extraInfo;
        if (extraInfo == null) {
            return 5000L;
        }
        return extraInfo.switchTimeLong * 1000L;
    }

    public static String joinStrings(String[] strs) {
        // Joining is delegated entirely to NetworkChecker2.joinServers.
        return NetworkChecker2.joinServers(strs);
    }

    /**
     * 是否支持正文广告自动滑动，只要受开关控制和下发控制都是true 才能自动滑动
     */
    public static boolean isDetailAdAutoScroll(Item item) {
        if (item == null) {
            return false;
        }

        // The remote-config switch is checked first and vetoes everything. With it on, missing
        // extraInfo allows scrolling, and otherwise only a detailContentAdSlide of 1 does.
        INewsRemoteConfigHelper configHelper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        boolean isDetailAutoScroll = configHelper.getConfig().getAdDetailSetting()
                .isDetailAdAutoScrollEnabled(); //本地开关
        if (!isDetailAutoScroll) {
            return false;
        }

        AdExtraInfo extraInfo = item.extraInfo;
        if (extraInfo == null) {
            return true; // 默认true
        }
        return extraInfo.detailContentAdSlide == 1;
    }

    /**
     * Empty marker event; posting it on the EventBus releases the pending IMAX click animation in
     * scheduleViewAnimation.
     */
    public static class RadEvent extends BaseEvent2 {

    }
}

/*
 * Static helpers for "rad" feed ads. Most methods classify an Item by its article type ("30" or
 * "31"), its pic show type code, and fields in extraInfo, downloadInfo and actionInfo. Clicks flow
 * from openAdWithReport or openDetailPageWithReport into openDetailPage, which gives handleAdClick
 * two callbacks. The first runs after a successful deep link, mini-program or AMS jump and reports
 * the click; the second opens an IMAX, video or plain detail page. openDeepLink picks between
 * those callbacks depending on whether startActivity throws, and waitAndAnimate with
 * playClickAnimation plays a zoom on the clicked view once a ClickAnimEvent arrives.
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

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import android.animation.AnimatorListenerAdapter;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.download.view.LinkButton;
import com.tencent.reading.module.rad.model.ActionInfo;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.RadClickReporter;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.module.rad.ui.RadVideoActivity;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdUtil;
import com.tencent.renews.network.http.net.HttpConfig;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.vas.adsdk.factory.AdViewFactory;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class RadAdHelper {

    private static final String TAG = "rad-utils";
    /**
     * 商业广告类型的start
     */
    private static final int AD_KIND_NONE = -1;
    /**
     * 下载类型广告
     */
    private static final int AD_KIND_DOWNLOAD = 1;
    /**
     * 行动类型广告
     */
    private static final int AD_KIND_ACTION = 2;
    /**
     * 右按钮广告
     */
    private static final int AD_KIND_RIGHT_BUTTON = 3;
    /**
     * 商业广告类型的end
     */


    /**
     * 获取广告的类型
     */
    public static int getAdKind(Item item) {
        // The order of checks sets the priority: non-empty right-button text wins, then download,
        // then action. For example, an item with downloadable downloadInfo, pic type "2001" and a
        // rightButtonTxt returns 3, not 1.
        return hasRightButtonText(item) ? AD_KIND_RIGHT_BUTTON :
                isDownloadAd(item) ? AD_KIND_DOWNLOAD :
                        isActionAd(item) ? AD_KIND_ACTION : AD_KIND_NONE;
    }

    /**
     * 返回广告replay值的毫秒值
     */
    public static long getReplayTime(Item item) {
        //如果没有取到字段或者获取到的item为null值的时候，取默认的2000ms==2s
        final AdExtraInfo info = item == null ? null : item.extraInfo;
        if (info == null) {
            return 2000L;
        }
        // replayTimeLong is in seconds, so 3 becomes 3000 ms. A zero field gives 0; the 2000
        // default applies only when the item or its extraInfo is null.
        return info.replayTimeLong * 1000L;
    }

    /**
     * 获取图标字体的icon
     */
    public static Drawable getIconDrawable(Context context, String code, int colorId, int iconSize) {
        return new IconFont(context).getIconDrawable(code, colorId, iconSize);
    }

    /**
     * 获取sdk的 sdkInfo
     */
    public static String getSdkInfo(Item item) {
        final AdExtraInfo extraInfo = item != null ? item.extraInfo : null;
        // Returns "" instead of null when the item, its extraInfo or its sdkInfo is missing.
        return StringUtils2.nullToEmpty(extraInfo != null ? extraInfo.sdkInfo : "");
    }

    /**
     * 拼接字符串数组
     */
    public static String joinStrings(String[] splits) {
        return HttpConfig.joinWithComma(splits);
    }

    /**
     * 跳转到详情页, 并做链式上报
     */
    public static void openAdWithReport(Context context, Item item, int reportType, long start, long duration, int index, String channel, ClickArea clickArea, boolean isAutoPlay, boolean isReplay) {
        if (item == null) {
            return;
        }
        // duration goes to openDetailPage, which passes it on to handleAdClick as the click time.
        // The runnable runs only when the detail-page path is taken, so the video detail-entry
        // report is skipped after a successful deep-link or mini-program jump.
        openDetailPage(context, item, channel, index, clickArea, isReplay, true, duration, new Runnable() {
            @Override
            public void run() {
                // For report type 4 the range ends now, and the duration is truncated to whole
                // seconds, so 12345 ms becomes 12000. Any other type reports only the start time,
                // with end and duration set to 0.
                VideoReportHelper.TimeRange timeRange = reportType == 4 ?
                        new VideoReportHelper.TimeRange(start, System.currentTimeMillis(), duration / 1000 * 1000) :
                        new VideoReportHelper.TimeRange(start, 0, 0);
                VideoReportHelper.reportVideoDetailEnter(item, clickArea, index, channel, timeRange, isAutoPlay, isReplay);
            }
        });
    }

    /**
     * 处理点击逻辑, 用于打开广告详情页和执行深链
     *
     * @param context        上下文
     * @param item           广告 item
     * @param onDeepLink     执行深链回调
     * @param onDetailOpened 启动广告详情页回调. 无深链或唤端失败时被调用.
     */
    public static void handleAdClick(Context context, Item item, ClickArea clickArea, long clickTime,
                                     Consumer<Integer> onDeepLink, Runnable onDetailOpened) {
        if (item == null) {
            return;
        }

        // An AMS ad needs an ad source and AmsAdJumpUtil's confirmation. IMAX video ads are
        // excluded so that they keep the IMAX page path.
        boolean isAmsAd = item.extraInfo != null && item.extraInfo.eAdSource != null
                && AmsAdJumpUtil.INSTANCE.isAmsAd(item) && !isImaxVideoAd(item);

        // 如果是唤端广告, 则发起唤端任务
        if (item.extraInfo != null && 1 == item.extraInfo.jumpFlag || isAmsAd) {
            int targetType = 0;
            boolean isMiniAction = false;
            DownloadInfo downloadInfo = item.getDownloadInfo();
            ActionInfo actionInfo = item.getActionInfo();
            String deepLink = "";
            String targetPkgName = "";
            // The download info's applink comes first. Action info is used only when that gives no
            // link, and it then also replaces the target type and package name. isMiniAction is
            // set only in that branch, so it stays false whenever downloadInfo supplies an
            // applink.
            if (downloadInfo != null) {
                deepLink = downloadInfo.applink;
                targetType = downloadInfo.targetType;
                targetPkgName = downloadInfo.packageName;
            }
            if (TextUtils.isEmpty(deepLink) && actionInfo != null) {
                isMiniAction = LinkButton.isMiniProgramAction(actionInfo);
                deepLink = actionInfo.androidAction;
                targetType = actionInfo.getTargetType();
                targetPkgName = actionInfo.packageName;
            }

            boolean hasLink = !TextUtils.isEmpty(deepLink);
            // AMS ads with a click area let AmsAdJumpUtil do the jump with the clicked view and
            // the click time, and onDeepLink then reports with the target type. AMS ads without a
            // click area fall through to the branches below.
            if (isAmsAd && clickArea != null) {
                AmsAdJumpUtil.INSTANCE.doAmsClickWithTime(item, context, clickArea.clickViewRef.get(), clickTime);
                if (onDeepLink != null) {
                    onDeepLink.accept(targetType);
                }
            } else if (isMiniAction) {
                // 判断是微信小程序广告,附加参数不同
                boolean opened;
                // With a WeChat token, the ad variant that also carries trace data and the token
                // is used; otherwise the plain mini-program call with the android action is made.
                if (!TextUtils.isEmpty(actionInfo.getWxApp_token())) {
                    opened = AppManifest.getInstance().queryService(ILoginProxyService.class)
                            .doOpenAdMiniProgram(actionInfo.getTargetAppId(), actionInfo.getWxApp_action(),
                                    actionInfo.getJumpType(), actionInfo.getWxApp_traceData(), actionInfo.getWxApp_token());
                } else {
                    opened = AppManifest.getInstance().queryService(ILoginProxyService.class)
                            .doOpenMiniProgram(actionInfo.getTargetAppId(),
                                    actionInfo.getAndroidAction(), actionInfo.getJumpType());
                }
                if (!opened) {
                    if (onDetailOpened != null) {
                        onDetailOpened.run();
                    }
                } else {
                    // An opened mini program with no onDeepLink returns here without any click
                    // report.
                    if (onDeepLink == null) {
                        return;
                    }
                    //点击上报
                    RadClickReporter.reportClick(item);
                    onDeepLink.accept(targetType);
                }
            } else if (hasLink) {
                // Effect 245 is reported before the attempt; openDeepLink reports effect 246 and
                // the click only when the activity starts.
                RadClickReporter.reportEffect(item, 245);
                ImmersiveAdUtil.reportPackageState(item);
                openDeepLink(context, deepLink, targetType, targetPkgName, item, onDeepLink, onDetailOpened);
            } else if (onDetailOpened != null) {
                onDetailOpened.run();
            }
        } else if (onDetailOpened != null) {
            onDetailOpened.run();
        }
    }

    /**
     * 打开广告详情页, 或视频详情页
     *
     * @param context        上下文
     * @param item           广告 item
     * @param channel        频道 id
     * @param listIndex      此广告当前在列表的位置
     * @param area           点击热区
     * @param autoPlay       此视频是否由自动播放转全屏打开
     * @param launchRunnable 打开详情页时的回调
     */
    public static void openDetailPage(final Context context, final Item item, final String channel,
                                      final int listIndex, final ClickArea area, final boolean autoPlay,
                                      final boolean fromFeeds, final long duration, final Runnable launchRunnable) {
        // The success consumer reports a feed click with code 80, then reports the item with the
        // target type that handleAdClick passes in. The fallback runnable runs launchRunnable
        // before it opens any page, so caller reports come before the launch.
        handleAdClick(context, item, area, duration, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer adType) {
                        AdEventReporter.reportFeedClickDetail(item, null, null,
                                80, area, listIndex, channel, autoPlay, fromFeeds);
                        ReportManager.getInstance().reportItem(item, adType, channel);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (launchRunnable != null) {
                            launchRunnable.run();
                        }
                        // The page is chosen in this order: IMAX when isImaxVideoAd, then video
                        // when shouldJumpVideo, else the plain detail page. Exceptions from
                        // building or launching the intent are logged, not rethrown.
                        Uri adUri = Uri.parse(item.getLinkUrl());
                        try {
                            if (isImaxVideoAd(item)) {
                                AdIntentBuilder.createImaxIntent(context, item, adUri, channel,
                                        (area == null ? null : area.bounds)).launch();
                                // After the IMAX page launches, the clicked area animates only if
                                // a ClickAnimEvent arrives within one second.
                                waitAndAnimate(area);
                            } else if (shouldJumpVideo(item)) {
                                AdIntentBuilder.createVideoIntent(context, item, adUri, channel).launch();
                            } else {
                                AdIntentBuilder.createDetailIntent(context, item, adUri, channel).launch();
                            }
                        } catch (Exception e) {
                            LogUploader.logError(TAG, "open rad detail page error.", e);
                        }
                    }
                }
        );
    }

    /**
     * 打开广告详情页, 或视频详情页
     *
     * @param context        上下文
     * @param item           广告 item
     * @param channel        频道 id
     * @param listIndex      此广告当前在列表的位置
     * @param area           点击热区
     * @param autoPlay       此视频是否由自动播放转全屏打开
     * @param showReport     此视频在列表语境打开时是否需要上报
     */
    public static void openDetailPageWithReport(final Context context, final Item item, final String channel,
                                                final int listIndex, final ClickArea area, final boolean autoPlay,
                                                final boolean fromFeeds, final boolean showReport) {
        // Passes 0 as the click time. When showReport is true, a code-10 feed click report runs
        // just before the page opens; otherwise no launch callback is passed.
        openDetailPage(context, item, channel, listIndex, area, autoPlay, fromFeeds, 0, showReport ? new Runnable() {
            @Override
            public void run() {
                AdEventReporter.reportFeedClickDetail(item, null, null,
                        10, area, listIndex, channel, autoPlay, fromFeeds);
            }
        } : null);
    }

    /**
     * 打开深链; qnreading 协议且未带 innerfrom 参数时附加 innerfrom=rad
     */
    public static void openDeepLink(Context context, String linkUrl, int targetType, String pkgName,
                                    final Consumer<Integer> onOpenSuccess,
                                    final Runnable onOpenFailed) {
        // Delegates with a null item, so on success the click and effect reports receive null.
        openDeepLink(context, linkUrl, targetType, pkgName, null, onOpenSuccess, onOpenFailed);
    }

    /**
     * 打开深链; qnreading 协议且未带 innerfrom 参数时附加 innerfrom=rad
     */
    public static void openDeepLink(Context context, String linkUrl, int targetType, String pkgName, Item item,
                                    final Consumer<Integer> onOpenSuccess,
                                    final Runnable onOpenFailed) {
        // Any exception lands in onOpenFailed. This covers a link with no scheme, where getScheme
        // returns null and the startsWith call throws, and an intent that no activity handles.
        try {
            Uri uri = Uri.parse(linkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to pkgName means it resolves only inside that app. If the app is
            // not installed, startActivity throws and the failure callback runs.
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }
            if (uri.getScheme().startsWith("qnreading") &&
                    TextUtils.isEmpty(UriParamUtils.getUriParam(uri, "innerfrom"))) {
                intent.putExtra("innerfrom", "rad");
            }
            context.startActivity(intent);
            // The click report, the 246 effect report and the success callback all run only when a
            // success callback was supplied.
            if (onOpenSuccess != null) {
                //点击上报
                RadClickReporter.reportClick(item);
                //拉端上报
                RadClickReporter.reportEffect(item, 246);
                onOpenSuccess.accept(targetType);
            }
        } catch (Exception e) {
            // Failures are logged at info level and passed to the caller through onOpenFailed.
            RadLog.logInfo(TAG, "error when open deepLink.", e);
            if (onOpenFailed != null) {
                onOpenFailed.run();
            }
        }
    }

    /**
     * 通过解析 {@link Item} 及附加参数填充插件使用的参数.
     *
     * @param item      文章item
     * @param listIndex 文章在listItem中的index位置
     * @param channelId 上报的频道号
     */
    public static void fillRadExtraInfo(Item item, int listIndex, String channelId) {
        // Items without downloadInfo are skipped because the result is stored on
        // downloadInfo.localInfo, replacing any earlier value.
        if (item == null || item.downloadInfo == null) {
            return;
        }

        RadExtraInfo info = new RadExtraInfo();
        info.channelId = channelId;//频道号
        info.newsid = item.getId();//新闻id
        info.pvid = item.getPvid();//实验环境
        info.listIndex = listIndex;//文章在listItem中的index位置
        info.pic_show_type = item.getPicShowType();//图片展现样式
        info.article_type = item.getArticletype();//文章类型
        info.ad_str = item.getAdNewsCommon();
        info.videoJumpFlag = shouldJumpVideo(item) ? 1 : 0;//是否需要跳转腾讯视频
        info.linkUrl = item.getLinkUrl();//文章地址

        info.effectUrl = item.effectUrl;//动态上报 url

        info.traceId = item.traceId;
        // Defaults to 1 when extraInfo is missing, the same value isVideoFolding treats as
        // exposed.
        info.videoFolding = item.extraInfo == null ? 1 : item.extraInfo.videoFolding;
        item.downloadInfo.localInfo = info;
    }

    /**
     * 等待点击动画事件(最多一秒), 并启动动画
     */
    public static void waitAndAnimate(@Nullable final ClickArea clickArea) {
        if (clickArea == null) {
            return;
        }
        // timeout raises an error if no event arrives within one second; the error consumer only
        // logs it, so no animation plays. take(1) means the animation plays at most once per call
        // and the subscription then completes.
        EventBus.getInstance().toObservable(ClickAnimEvent.class)
                .timeout(1, TimeUnit.SECONDS)
                .take(1)
                .subscribe(new io.reactivex.functions.Consumer<ClickAnimEvent>() {
                    @Override
                    public void accept(ClickAnimEvent event) throws Exception {
                        playClickAnimation(clickArea);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RadLog.logInfo(TAG, "error when animating clicked views", throwable);
                    }
                });
    }

    /**
     * 检测给定的 context 是否是广告视频 Activity.
     *
     * @param context 上下文
     * @return 是否是广告视频 Activity
     */
    public static boolean isRadVideoPage(Context context) {
        return context instanceof RadVideoActivity;
    }

    public static boolean isRadAd(Item item) {
        // Most classifiers below start with this gate. A null item, or an article type other than
        // "30" or "31", fails it.
        return item != null && isSpecialType(item.getArticletype());
    }

    /**
     * @param context context
     * @return true - 非广告视频页面下的广告. false - 两种情况 1. 广告视频页(页面本身就是给广告做的跳转)2. 非广告.
     */
    public static boolean isRadAdOutsideVideo(Item item, Context context) {
        return isRadAd(item) && !isRadVideoPage(context);
    }

    public static boolean isSpecialType(String articleType) {
        return "30".equals(articleType) || "31".equals(articleType);
    }

    /**
     * 轮播广告的轮播间隔时间(毫秒数).
     * 如果广告不存在, 默认相等于五秒.
     */
    public static long getSwitchTime(Item item) {
        //如果没有取到字段或者获取到的item为null值的时候，取默认的5000ms==5s
        final AdExtraInfo info = item == null ? null : item.extraInfo;
        if (info == null) {
            return 5000L;
        }
        // switchTimeLong is in seconds, so 4 becomes 4000 ms. The 5000 default applies only when
        // the item or its extraInfo is null.
        return info.switchTimeLong * 1000L;
    }

    /**
     * 判断是否是下载类型
     */
    private static boolean isSpecialDownloadType(String picShowType) {
        return "1103".equals(picShowType) || "1101".equals(picShowType) || "1102".equals(picShowType);
    }

    public static void playClickAnimation(@Nullable final ClickArea clickArea) {
        if (clickArea == null) {
            return;
        }
        // The views are held through weak references. If the animated view has been collected,
        // nothing plays; a collected linked view is just skipped.
        final View animView = clickArea.animViewRef == null ? null : clickArea.animViewRef.get();
        if (animView == null) {
            return;
        }
        final View linkedView = clickArea.linkedViewRef == null ? null : clickArea.linkedViewRef.get();

        // The linked view is hidden while the zoom plays. Both cancel and end reset scale and
        // alpha to 1 and show the linked view again, so neither view is left in a mid-animation
        // state.
        Animator animator = AnimatorInflater.loadAnimator(animView.getContext(), R.animator.rad_ad_zoom);
        animator.setTarget(animView);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (linkedView != null) {
                    linkedView.setAlpha(0.0f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animView.setScaleX(1.0f);
                animView.setScaleY(1.0f);
                animView.setAlpha(1.0f);
                // 恢复联动行为
                if (linkedView != null) {
                    linkedView.setAlpha(1.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animView.setScaleX(1.0f);
                animView.setScaleY(1.0f);
                animView.setAlpha(1.0f);
                // 恢复联动行为
                if (linkedView != null) {
                    linkedView.setAlpha(1.0f);
                }
            }
        });

        animator.start();
    }

    public static boolean isSdkAdSupported(Item item) {
        if (!isRadAd(item)) {
            return false;
        }
        // A non-null sdkInfo is required before AdViewFactory decides whether it names a super or
        // PK ad.
        final boolean hasSdkId = item.extraInfo != null && item.extraInfo.sdkInfo != null;
        return hasSdkId && AdViewFactory.INSTANCE.isSuperOrPkAd(item.extraInfo.sdkInfo);
    }

    public static String getRightButtonText(Item item) {
        if (item != null && item.extraInfo != null) {
            // Can return null when rightButtonTxt is null; only a missing item or extraInfo gives
            // "". hasRightButtonText treats both cases as no text.
            return item.extraInfo.rightButtonTxt;
        }
        return "";
    }

    private static boolean hasRightButtonText(Item item) {
        return !TextUtils.isEmpty(getRightButtonText(item));
    }

    public static boolean isBigImageAd(Item item) {
        return isRadAd(item) && ("116".equals(item.getPicShowType())
                || "117".equals(item.getPicShowType())
                || "118".equals(item.getPicShowType())
                || "1103".equals(item.getPicShowType())
                || "2002".equals(item.getPicShowType())
        );
    }

    public static boolean isVideoAd(Item item) {
        return isRadAd(item) && ("119".equals(item.getPicShowType())
                || "120".equals(item.getPicShowType())
                || "121".equals(item.getPicShowType())
                || "122".equals(item.getPicShowType())
                || "123".equals(item.getPicShowType())
                || "2001".equals(item.getPicShowType())
        );
    }

    public static boolean isFullscreenAd(Item item) {
        return isRadAd(item) && ("122".equals(item.getPicShowType()) || "123".equals(item.getPicShowType()));
    }

    /**
     * 根据广告自身字段判定此广告请求详情页时是否需要预跳转视频.
     *
     * @param item 要判定的广告
     * @return true 需要预跳转 vid; false 不需要.
     */
    public static boolean shouldJumpVideo(Item item) {
        if (!isRadAd(item)) {
            return false;
        }
        // 不符合视频落地页的广告一定不能预跳转.
        if (!ArticleUtils.hasAvailableVideo(item)) {
            return false;
        }
        final AdExtraInfo extraInfo = item.extraInfo;
        // Rad ads with an available video jump by default when extraInfo is missing; otherwise
        // only a videoJumpFlag of 1 jumps.
        return extraInfo == null || extraInfo.videoJumpFlag == 1;
    }

    /**
     * 检测一条新闻是否作为 IMAX 视频来展示
     */
    public static boolean isImaxVideoAd(Item item) {
        if (!isRadAd(item)) {
            return false;
        }
        // Only types "2001" and "2002" qualify. shouldShowAsImax defaults to true when extraInfo
        // or imaxMaterialInfo is missing, so the material can only switch IMAX off.
        return ("2001".equals(item.getPicShowType()) || "2002".equals(item.getPicShowType())) && shouldShowAsImax(item);
    }

    public static boolean shouldShowAsImax(Item item) {
        if (item == null) {
            return false;
        } else {
            return item.extraInfo == null || item.extraInfo.imaxMaterialInfo == null || item.extraInfo.imaxMaterialInfo.shouldShowAsImax();
        }
    }

    /**
     * 判断视频落地页外露状态
     *
     * @return true 外露, false 折叠
     */
    public static boolean isVideoFolding(Item item) {
        if (item == null) {
            return false;
        }
        // Only a videoFolding value of exactly 1 counts; a missing extraInfo gives false.
        return item.extraInfo != null && item.extraInfo.videoFolding == 1;
    }

    /**
     * 广告是否需要自动播放下一个广告视频
     */
    public static boolean isAutoPlayNext(Item item) {
        if (item == null) {
            return false;
        }
        return item.extraInfo != null && item.extraInfo.autoPlayNext == 1;
    }


    /**
     * 判断广告类型是否不支持显示
     */
    public static boolean isInvalidPicType(Item item) {
        // Non-rad items return true. A null or non-numeric type keeps the value 100, which is
        // outside 101–99999, so the result then depends only on the download-type string set. For
        // example, "116" gives true, while "100" and "abc" give false.
        if (!isRadAd(item)) return true;
        String picShowType = item.getPicShowType();
        int type = 100;
        try {
            type = Integer.valueOf(picShowType);
        } catch (Exception e) {
        }

        boolean isSpecial = false;
        if ((type >= 101 && type <= 99999) || isSpecialDownloadType(picShowType)) {
            isSpecial = true;
        }

        return isSpecial;
    }

    /**
     * 广告类型是否支持下载和行动类型的拉端上报
     */
    public static boolean isValidPicType(Item item) {
        // Uses the same parsing and default as above: "107" gives true, while "99", "abc" and null
        // give false.
        if (item == null) return false;
        String picShowType = item.getPicShowType();
        int type = 100;
        try {
            type = Integer.valueOf(picShowType);
        } catch (Exception e) {
        }

        boolean isSpecial = false;
        if ((type >= 101 && type <= 99999)) {
            isSpecial = true;
        }

        return isSpecial;
    }

    public static boolean isSpecialPicType(Item item) {
        // Returns true only for "102", "104", "1101", "1102" and "1103".
        if (item != null && ("102".equals(item.getPicShowType()) || "104".equals(item.getPicShowType()) || isSpecialDownloadType(item.getPicShowType())))
            return true;
        return false;
    }

    /**
     * 判断是否为行动类型广告
     */
    public static boolean isActionAd(@Nullable Item item) {
        ActionInfo actionInfo = item == null ? null : item.actionInfo;
        if (actionInfo == null) {
            return false;
        }

        boolean isActionAdType = false;
        String picShowType = item.getPicShowType();
        if (!TextUtils.isEmpty(picShowType)) {
            isActionAdType = "107".equals(picShowType)
                    || "108".equals(picShowType)
                    || "110".equals(picShowType)
                    || "118".equals(picShowType)
                    || "121".equals(picShowType)
                    || "2001".equals(picShowType)
                    || "2002".equals(picShowType);
        }
        // Action info counts only when it has a package name or an android action.
        final boolean isHavePackOrAction =
                !TextUtils.isEmpty(actionInfo.getPackageName()) ||
                        !TextUtils.isEmpty(actionInfo.getAndroidAction());

        //对于不支持的样式类型，仍然走点击动作
        if (isValidPicType(item)) {
            return isActionAdType && isHavePackOrAction;
        } else {
            return isHavePackOrAction;
        }
    }

    public static boolean isDownloadAd(@Nullable Item item) {
        DownloadInfo downloadInfo = item == null ? null : item.downloadInfo;
        if (downloadInfo == null) {
            return false;
        }

        String picShowType = item.getPicShowType();
        boolean isDownloaded = false;
        if (!TextUtils.isEmpty(picShowType)) {
            isDownloaded = "105".equals(picShowType)
                    || "106".equals(picShowType)
                    || "109".equals(picShowType)
                    || "111".equals(picShowType)
                    || "112".equals(picShowType)
                    || "117".equals(picShowType)
                    || "120".equals(picShowType)
                    || "2001".equals(picShowType)
                    || "2002".equals(picShowType);
        }
        String downloadId = downloadInfo.getId();
        String downloadUrl = downloadInfo.getDownloadUrl();

        // To be downloadable, the download id must be non-empty and not "0", and the download URL
        // must be non-empty.
        boolean isDownloadable = !TextUtils.isEmpty(downloadId) &&
                !"0".equals(downloadId) && !TextUtils.isEmpty(downloadUrl);


        //对于不支持的样式类型，仍然走点击动作
        if (isValidPicType(item)) {
            return isDownloaded && isDownloadable;
        } else {
            return isDownloadable;
        }
    }

    /**
     * 判断详情页是否广告自动滑动
     */
    public static boolean isDetailAdAutoScroll(Item item) {
        if (item == null) {
            return false;
        }
        // When the remote switch is off, false is returned for every item. When it is on, a
        // missing extraInfo defaults to true; otherwise only detailContentAdSlide equal to 1
        // enables auto scroll.
        if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig()
                .getAdDetailSetting().isDetailAdAutoScrollEnabled()) {
            //服务端开关关闭
            return false;
        }
        if (item.extraInfo == null) {
            //默认打开
            return true;
        }
        return item.extraInfo.detailContentAdSlide == 1;
    }

    /**
     * A field-less marker event. Posting it on EventBus starts the animation that a pending
     * waitAndAnimate subscription is waiting for.
     */
    public static class ClickAnimEvent extends BaseEvent2 {
    }
}

/*
 * Groups static helpers for sharing: launching the Qzone share screen and the WeChat login proxy,
 * showing toasts, checking QQ/TIM and WeChat availability, and deriving an Item's share title,
 * intro, image and URL. Share data and detail data are stored as FileUtil-serialized strings in
 * AccountPrefs. Each load method returns what its matching save last stored, or null if
 * deserialization throws. dispatchShareEvent fans a share result out to the event bus and a system
 * broadcast.
 */
package com.tencent.reading.share.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.login.activity.LoginProxyActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.share.activity.QzoneShareActivity;
import com.tencent.reading.system.AppInstallChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.wxapi.share.WxApiManager;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.storage.AccountStore;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.model.ItemShareEvent;
import com.tencent.thinker.framework.base.share.ShareData;

import java.util.Locale;

/**
 * 分享工具类，主要负责分享内容生成逻辑
 */
public class ShareHelper {

    /**
     * 分享到QQ空间
     *
     * @param context     context
     * @param detailTitle 标题
     * @param shareData   分享数据
     * @param detail      获取到的相关数据
     */
    public static void shareToQzone(Context context, String detailTitle, ShareData shareData, SimpleNewsDetail detail) {
        // The availability check runs before the null-context test, so its warning toast can
        // appear even when context is null.
        if (isQqShareAvailable() && context != null) {
            Intent intent = new Intent();
            intent.setClass(context, QzoneShareActivity.class);
            // NEW_TASK lets a non-Activity context start the screen. CLEAR_TOP finishes any
            // activities above an existing QzoneShareActivity in the task instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", shareData);
            intent.putExtra("news_detail", detail);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

    public static void startWxLogin(Activity activity, int shareType) {
        // The share type is written to the WeChat account store and also sent as the "what" extra,
        // alongside login_type "wx".
        AccountStore.WXAccountStore.getInstance().setDoWhat(shareType);
        Intent intent = new Intent(activity, LoginProxyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("what", shareType);
        intent.putExtra("login_type", "wx");
        activity.startActivity(intent);
    }

    public static void showShareToast() {
        // Shows the message once directly and once more through a posted task. The other two toast
        // helpers only use the posted path.
        final String msg = AppGlobals.getApplication().getResources().getString(R.string.a5l);

        ToastManager.ToastHelper.getInstance().showWarningAlt(msg);

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastManager.ToastHelper.getInstance().showWarningAlt(msg);
            }
        });
    }

    public static void showQzoneToast() {
        final String msg = AppGlobals.getApplication().getResources().getString(R.string.a5r);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastManager.ToastHelper.getInstance().showWarningAlt(msg);
            }
        });
    }

    public static void showShareErrorToast() {
        final String msg = AppGlobals.getApplication().getResources().getString(R.string.a5s);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastManager.ToastHelper.getInstance().showSuccess(msg);
            }
        });
    }


    /**
     * 检测手机上手Q的安装情况
     *
     * @return 0 没有安装手Q，1 版本过低，2 可以分享
     */
    private static int checkQqVersion() {
        // Starts at 0 because a missing package makes getPackageInfo throw NameNotFoundException,
        // which keeps the result at 0. Example: versionCode 89 gives 1, and 90 or higher gives 2.
        int res = 0;
        try {
            PackageInfo packageInfo = AppGlobals.getApplication().getPackageManager()
                    .getPackageInfo("com.tencent.mobileqq", 0);
            if (packageInfo != null) {
                res = (packageInfo.versionCode >= 90) ? 2 : 1;
            }
        } catch (Exception e) {
            res = 0;
        }
        return res;
    }

    /**
     * 判断是否可以进行 QQ 相关的分享操作。如果可以，返回 true，否则返回 false。
     */
    public static boolean isQqShareAvailable() {
        // 如果安装了 TIM，就直接返回 true.
        // 否则检查 QQ。
        boolean enable = AppInstallChecker.getTimInstallStatus() == 2;
        // A TIM status of 2 skips the QQ check, so no toast appears. Otherwise each failing QQ
        // state shows its own warning as a side effect of this query.
        if(!enable) {
            int flagQQState = checkQqVersion();
            if (flagQQState == 0) {
                ToastManager.ToastHelper.getInstance().showWarningAlt("对不起，您尚未安装QQ客户端");
            } else if (flagQQState == 1) {
                ToastManager.ToastHelper.getInstance().showWarningAlt("QQ版本过低无法分享");
            } else {
                enable = true;
            }
        }
        return enable;
    }

    public static boolean saveShareData(Object obj) {
        boolean ret = false;
        try {
            // Returns false instead of throwing when serialization or the preference write fails;
            // the exception is only printed.
            AccountPrefs.setLoginShareData(FileUtil.serializeToString(obj));
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 分发分享结果的事件
     *
     * @param item        当前分享item
     * @param plat        平台
     * @param isSuccess   是否成功 
     */
    public static void dispatchShareEvent(Item item, int plat, int isSuccess, String correct_url) {
        // Posts the share event first, then sends the broadcast. Only when isSuccess is 1 does it
        // also post an ItemEvent carrying correct_url with action 0.
        ItemShareEvent shareEvent = new ItemShareEvent(null, plat, isSuccess, item);
        EventBus.getInstance().post(shareEvent);
        sendShareBroadcast(item, plat, isSuccess);
        if (1 == isSuccess) {
            EventBus.getInstance().post(new ItemEvent(item, 0, correct_url));
        }
    }

    /**
     * 发送分享结果广播，约定的action = “share_receiver_action”
     * @param item      分享对应Item，只为广播所必须的参数
     * @param shareId   分享平台id
     * @param shareResult   分享结果
     */
    public static void sendShareBroadcast(Item item, int shareId, int shareResult) {
        final String STR_ACTION = "share_receiver_action";
        Intent intent = new Intent(STR_ACTION);
        intent.putExtra("share_type", shareId);
        intent.putExtra("event_type", shareResult);
        // The cast picks the Parcelable overload of putExtra. It throws ClassCastException if the
        // runtime Item is not Parcelable.
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
        AppGlobals.getApplication().sendBroadcast(intent);
    }

    /**
     * 保存详情数据
     */
    public static boolean saveNewsDetailData(Object newsDetail) {
        boolean ret = false;
        try {
            AccountPrefs.setSimpleNewsDetail(FileUtil.serializeToString(newsDetail));
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 加载保存的详情数据
     */
    public static SimpleNewsDetail loadNewsDetail() {
        SimpleNewsDetail detail = null;
        try {
            // Any failure, including a stored object of another type causing ClassCastException,
            // yields null.
            detail = (SimpleNewsDetail) FileUtil.deserializeFromString(AccountPrefs.getSimpleNewsDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    public static ShareData loadShareData() {
        ShareData shareData = null;
        try {
            shareData = (ShareData) FileUtil.deserializeFromString(AccountPrefs.getLoginShareData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareData;
    }

    public static boolean isWxAvailable() {
        return WxApiManager.getInstance().isWxInstalled();
    }

    /**
     * Flag "4" takes the special report title from shareData. Otherwise an exactly empty share
     * title becomes the share prefix plus the title; for example, getShareTitle "" gives prefix +
     * title, while "X" gives "X". A null item gives "".
     */
    public static String resolveShareTitle(Item item, ShareData shareData) {
        String title;
        if (item != null) {
            if ("4".equals(item.getFlag())) {
                title = shareData.specialReportTitle;
            } else if ("".equals(item.getShareTitle())) {
                title = item.getTitlePre().getShare() + item.getTitle();
            } else {
                title = item.getShareTitle();
            }
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Branches like resolveShareTitle. Flag "4" uses the special report intro, and an exactly
     * empty share content falls back to the abstract.
     */
    public static String resolveShareContent(Item item, ShareData shareData) {
        String intro = "";
        if (item != null) {
            if ("4".equals(item.getFlag())) {
                intro = shareData.specialReportIntro;
            } else {
                String bstract = item.getBstract();
                intro = (("".equals(item.getShareContent())) ? bstract : item.getShareContent());
            }
        }
        return intro;
    }

    public static String resolveShareImage(Item item, String[] shareImgUrls) {
        String imageUrl = "";
        if (item != null) {
            if (shareImgUrls != null && shareImgUrls.length > 0) {
                for (String url : shareImgUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        imageUrl = url;
                        break;
                    }
                }
            }
            if ("1".equals(item.getFlag())
                    && "0".equals(item.getArticletype())
                    && item.getThumbnails_qqnews() != null
                    && item.getThumbnails_qqnews().length > 0
                    && item.getThumbnails_qqnews()[0].length() > 0) {
                imageUrl = item.getThumbnails_qqnews()[0];
            }
            // Lowercasing with Locale.US makes the prefix check case-insensitive and independent
            // of the device locale.
            if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
                imageUrl = item.getShareImg();
            }
        }
        return imageUrl;
    }

    /**
     * The item URL is the default. A share URL starting with http, in any case, replaces it,
     * except for flag "4" items, which keep getUrl().
     */
    public static String resolveShareUrl(Item item) {
        String url;

        if (item != null) {
            url = item.getUrl();
            if (!"4".equals(item.getFlag()) && item.getShareUrl().toLowerCase(Locale.US).startsWith("http")) {
                url = item.getShareUrl();
            }
        } else {
            return "";
        }

        return url;
    }
}

/*
 * Static helpers for the share flow. They map integer channel codes to report keys, labels and
 * after-text names, and pick the share title, text, image and URL from an Item. They also choose
 * the default channel and post share events, broadcasts and toasts. News detail and share data are
 * encoded with FileUtil2 and stored in LoginPopManager, and the getCached* methods decode what the
 * cache* methods stored. The channel codes handled are 0, 1, 3, 4, 5 and 8; codes 2, 6 and 7 fall
 * into each switch's default branch.
 */
package com.tencent.reading.share.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.share.activity.QzoneShareActivity;
import com.tencent.reading.share.prefs.ShareIdPrefs;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.model.ShareEvent;

import java.util.Locale;

public class ShareHelper {
    /**
     * Any exception, whether from encoding or from storing, is printed and turned into false, so a
     * failed cache never propagates to the caller.
     */
    public static boolean cacheNewsDetail(Object detail) {
        try {
            LoginPopManager.putNewsDetail(FileUtil2.encodeObject(detail));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works like cacheNewsDetail but fills the share-data slot that getCachedShareData reads back.
     */
    public static boolean cacheShareData(Object shareData) {
        try {
            LoginPopManager.putShareData(FileUtil2.encodeObject(shareData));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For example, 4 gives "aftertext_wxtimeline". Codes 2, 6, 7 and any unknown code return null
     * rather than a string, so callers get no key for them.
     */
    public static String getAftertextName(int channelType) {
        switch (channelType) {
            case 0:
                return "aftertext_sina";
            case 1:
                return "aftertext_qzone";
            case 3:
                return "aftertext_wx";
            case 4:
                return "aftertext_wxtimeline";
            case 5:
                return "aftertext_qqfriends";
            case 6:
            case 7:
            default:
                return null;
            case 8:
                return "aftertext_work_wx";
        }
    }

    /**
     * A resId of 0 stands for "no color given" and is replaced by a fixed fallback color resource;
     * any other id is resolved as is through the application resources.
     */
    public static int getColorOrDefault(int resId) {
        return AppGlobals.getApplication().getResources().getColor(resId == 0 ? 2131100465 : resId);
    }

    /**
     * A decoding failure is caught and yields null. So is a stored object of another type, since
     * its ClassCastException is also an Exception.
     */
    public static SimpleNewsDetail getCachedNewsDetail() {
        try {
            return (SimpleNewsDetail) FileUtil2.decodeObject(LoginPopManager.getNewsDetail());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ShareData getCachedShareData() {
        try {
            return (ShareData) FileUtil2.decodeObject(LoginPopManager.getShareData());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Codes without a label (2, 6, 7 and unknown ones) return an empty string, not null as
     * getAftertextName does.
     */
    public static String getChannelLabel(int channelType) {
        switch (channelType) {
            case 0:
                return "微博";
            case 1:
                return "QQ空间";
            case 2:
            case 6:
            case 7:
            default:
                return "";
            case 3:
                return "微信";
            case 4:
                return "朋友圈";
            case 5:
                return "QQ";
            case 8:
                return "企业微信";
        }
    }

    /**
     * Same fallback rule as getColorOrDefault: 0 is swapped for a fixed default string resource.
     */
    public static String getStringOrDefault(int resId) {
        return AppGlobals.getApplication().getResources().getString(resId == 0 ? 2131755694 : resId);
    }

    /**
     * A stored last share id of 0, 1, 3, 4, 5 or 8 is returned unchanged. Anything else, including
     * a negative id, falls through to the login and install checks below.
     */
    public static int getShareType() {
        int shareSrc = ShareIdPrefs.getLastShareId();
        if (shareSrc >= 0) {
            switch (shareSrc) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 8:
                    return 8;
                default:
                    break;
            }
        }
        // Fallback order: isQQLoginCompact() gives 5. Otherwise isWxLogin() or isWechatAvailable()
        // gives 3. Otherwise AppVersionChecker.getQqStatus() == 2 gives 5, and failing all of
        // these the result is -1. Example: a stored id of 6 with isWxLogin() true yields 3.
        if (((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).isQQLoginCompact()) {
            return 5;
        }
        return (((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).isWxLogin() || ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).isWechatAvailable()) ? 3 : (AppVersionChecker.getQqStatus() == 2 ? 5 : -1);
    }

    /**
     * Only codes 1, 3, 4 and 5 have keys. Every other code, including 0 and 8 that
     * getShareChannelName knows, becomes "other_" plus the number, e.g. 8 gives "other_8".
     */
    public static String getShareChannelKey(int channelType) {
        switch (channelType) {
            case 1:
                return "share_qq_space";
            case 3:
                return "share_wx";
            case 4:
                return "share_wx_circle";
            case 5:
                return "share_qq";
            default:
                return "other_" + channelType;
        }
    }

    /**
     * Codes 2, 6, 7 and any unknown code all collapse to the generic "share".
     */
    public static String getShareChannelName(int typeCode) {
        switch (typeCode) {
            case 0:
                return "share_sina";
            case 1:
                return "share_qq_zone";
            case 2:
            case 6:
            case 7:
            default:
                return "share";
            case 3:
                return "share_wx_friends";
            case 4:
                return "share_wx_circle";
            case 5:
                return "share_qq";
            case 8:
                return "share_work_wx";
        }
    }

    /**
     * A null item gives "". An item flagged "4" reads the intro from ShareData, so data must be
     * non-null in that case. Otherwise the share content is used unless it equals "" exactly, in
     * which case the abstract replaces it; a null share content is returned as null.
     */
    public static String getShareContent(Item item, ShareData data) {
        String shareContent = "";
        if (item != null) {
            if ("4".equals(item.getFlag())) {
                shareContent = data.specialReportIntro;
            } else {
                shareContent = "".equals(item.getShareContent()) ? item.getBstract() : item.getShareContent();
            }
        }
        return shareContent;
    }

    public static String getShareImage(Item item, String[] thumbnail) {
        String shareImage = "";
        if (item != null) {
            if (thumbnail != null && thumbnail.length > 0) {
                int length = thumbnail.length;
                int i = 0;
                // Null or empty entries are skipped. If every entry is empty, shareImage stays "".
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String url = thumbnail[i];
                    if (TextUtils.isEmpty(url)) {
                        i++;
                    } else {
                        shareImage = (String) url;
                        break;
                    }
                }
            }
            // The qqnews thumbnail is used only when its first entry is non-empty, and it replaces
            // whatever the scan above picked.
            if ("1".equals(item.getFlag()) && "0".equals(item.getArticletype()) && item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 && item.getThumbnails_qqnews()[0].length() > 0) {
                shareImage = item.getThumbnails_qqnews()[0];
            }
            if (item.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
                shareImage = item.getShareImg();
            }
        }
        return shareImage;
    }

    /**
     * A null item gives "", and flag "4" takes specialReportTitle from shareData. A share title
     * equal to "" is rebuilt as the title prefix's share text followed by the item title; any
     * other share title is used as is.
     */
    public static String getShareTitle(Item item, ShareData shareData) {
        return item != null ? "4".equals(item.getFlag()) ? shareData.specialReportTitle : "".equals(item.getShareTitle()) ? item.getTitlePre().getShare() + item.getTitle() : item.getShareTitle() : "";
    }

    public static String getShareUrl(Item item) {
        String url = "";
        if (item != null) {
            String url2 = item.getUrl();
            url = (!"4".equals(item.getFlag()) && item.getShareUrl().toLowerCase(Locale.US).startsWith("http")) ? item.getShareUrl() : url2;
        }
        return url;
    }

    public static boolean isQqShare(int channelType) {
        return channelType == 1 || channelType == 5;
    }

    /**
     * Returns true at once when getTimStatus() is 2. Otherwise client state 0 or 1 shows a warning
     * toast and returns false, and state 2 returns true. startQzoneShare returns silently on
     * false, so that toast is the only feedback.
     */
    public static boolean isQzoneAvailable() {
        boolean result = AppVersionChecker.getTimStatus() == 2;
        if (result) {
            return true;
        }
        int status = getQqClientState();
        if (status == 0) {
            ToastHelper.getInstance().showWarning("对不起，您尚未安装QQ客户端");
        } else if (status == 1) {
            ToastHelper.getInstance().showWarning("QQ版本过低无法分享");
        } else {
            return true;
        }
        return result;
    }

    public static boolean isWechatShare(int channelType) {
        return channelType == 3 || channelType == 4;
    }

    /**
     * dowhat is stored on WxUserInfoStore before the login proxy page opens with "wx" and the same
     * code, so the pending action is already recorded when login starts.
     */
    public static void loginForShare(Activity activity, final int dowhat) {
        UserInfoStore.WxUserInfoStore.getInstance().setDoWhat(dowhat);
        ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).startLoginProxyPage(activity, "wx", dowhat);
    }

    /**
     * Notifies in up to three ways: a ShareEvent on the EventBus, a system broadcast through
     * sendShareBroadcast, and, only when way is 1, an ItemEvent carrying shareImage.
     */
    public static void postShareEvent(Item itemToShare, int channeType, int way, String shareImage) {
        ShareEvent shareEvent = new ShareEvent(null, channeType, way, itemToShare);
        EventBus.getInstance().post(shareEvent);
        sendShareBroadcast(itemToShare, channeType, way);
        if (1 == way) {
            EventBus.getInstance().post(new ItemEvent(itemToShare, 0, shareImage));
        }
    }

    public static void reportShareClick(Item item) {
        UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("3dot", item == null ? "" : item.getId())).send();
    }

    /**
     * The cast throws ClassCastException if the Item object passed is not Parcelable. A null item
     * passes the cast and is stored as a null extra.
     */
    public static void sendShareBroadcast(Item item, int type, int eventType) {
        Intent intent = new Intent("share_receiver_action");
        intent.putExtra("share_type", type);
        intent.putExtra("event_type", eventType);
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
        AppGlobals.getApplication().sendBroadcast(intent);
    }

    public static void showCopiedToast() {
        final String message = AppGlobals.getApplication().getResources().getString(2131756190);
        ToastHelper.getInstance().showWarning(message);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ToastHelper.getInstance().showWarning(message);
            }
        });
    }

    /**
     * The string is resolved on the calling thread; only the toast call itself is posted to
     * MainThreadHandler.
     */
    public static void showErrorToast() {
        final String message = AppGlobals.getApplication().getResources().getString(2131756196);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ToastHelper.getInstance().showWarning(message);
            }
        });
    }

    /**
     * Uses the same posting pattern as showErrorToast, but shows a short toast instead of a
     * warning.
     */
    public static void showShareFailedToast() {
        final String message = AppGlobals.getApplication().getResources().getString(2131756197);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ToastHelper.getInstance().showShort(message);
            }
        });
    }

    /**
     * isQzoneAvailable is evaluated before the null check, so its warning toast can appear even
     * when context is null. ShareData travels as a Serializable inside a Bundle, while the news
     * detail is added as its own extra. putExtras merges the bundle into those extras before the
     * activity starts.
     */
    public static void startQzoneShare(Context context, String weiboText, ShareData shareData, SimpleNewsDetail simpleNewsDetail) {
        if (!isQzoneAvailable() || context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, QzoneShareActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", shareData);
        intent.putExtra("news_detail", simpleNewsDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 0: QQ not installed, 1: version too old, 2: usable
    private static int getQqClientState() {
        try {
            // getPackageInfo throws when the package is absent, and the catch maps that to 0. An
            // installed package with versionCode 89 gives 1, and 90 or higher gives 2.
            PackageInfo packageInfo = AppGlobals.getApplication().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return packageInfo != null ? packageInfo.versionCode >= 90 ? 2 : 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}

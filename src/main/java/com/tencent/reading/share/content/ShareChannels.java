/*
 * Maps the integer share channel ids (0, 1, 3, 4, 5, 8) to resource lookups, report tags and
 * display names, and picks a default channel. Each tag and name method is a stateless switch over
 * those ids. getSavedShareChannel trusts the stored last-used id first. If that id is not usable,
 * it falls back on login and install state from the login service and the install checker.
 * reportShareClick stands apart and only sends one element action report.
 */
package com.tencent.reading.share.content;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.system.AppInstallChecker;
import com.tencent.reading.utils.AppGlobals;

/**
 * 分享渠道 id：0 微博，1 QQ空间，3 微信好友，4 朋友圈，5 QQ，8 企业微信
 */
public class ShareChannels {

    /**
     * A zero id means no resource was given. Any other value goes straight to Resources.getString,
     * so an unknown nonzero id fails inside the framework lookup and not here.
     */
    public static String getChannelLabel(int labelResId) {
        int targetResId = labelResId;
        // 未指定资源时默认使用微信
        if (targetResId == 0) {
            targetResId = MainBaseResources.StringResources.icon_wechat;
        }
        return AppGlobals.getApplication().getResources().getString(targetResId);
    }

    /**
     * Uses the same zero-means-WeChat fallback as getChannelLabel, but resolves a color. The
     * result is the ARGB int from getColor.
     */
    public static int getChannelColor(int colorResId) {
        int targetResId = colorResId;
        // 未指定资源时默认使用微信
        if (targetResId == 0) {
            targetResId = MainBaseResources.ColorResources.share_icon_wechat;
        }
        return AppGlobals.getApplication().getResources().getColor(targetResId);
    }

    /**
     * Only ids 1, 3, 4 and 5 have their own tag. Every other id, including 0 and 8, falls to the
     * default, so channel 8 yields "other_8" and -1 yields "other_-1".
     */
    public static String getChannelBossTag(int channelId) {
        switch (channelId) {
            case 1:
                return "share_qq_space";
            case 3:
                return "share_wx";
            case 4:
                return "share_wx_circle";
            case 5:
                return "share_qq";
            default:
                return "other_" + channelId;
        }
    }

    /**
     * A null item is still reported, using an empty id, so the click is counted either way.
     */
    public static void reportShareClick(Item item) {
        ElementActionReport.create()
                .setArea("article")
                .setActionInfo(ElementParamFactory.create100201())
                .setElementInfo(ElementInfoFactory.buttonInfo("3dot", item == null ? "" : item.getId()))
                .sendDefault();
    }

    /**
     * Returns a channel id, or -1 when nothing fits. Example: a stored 2 fails the whitelist. With
     * no compact QQ login, no WeChat login and WeChat unavailable, a QQ install status of 2 gives
     * 5, and any other status gives -1.
     */
    public static int getSavedShareChannel() {
        int channelId = AppSharedPrefs.getLastShareId();
        // 只接受已知的分享渠道
        if (channelId >= 0) {
            if (channelId == 0
                    || channelId == 1
                    || channelId == 3
                    || channelId == 4
                    || channelId == 5
                    || channelId == 8) {
                return channelId;
            }
        }

        // The fallback order decides the result. A compact QQ login beats WeChat, and WeChat
        // (server login or local availability) beats a merely installed QQ.
        if (AppManifest.getInstance().queryService(ILoginManager.class).isQQLoginCompact()) {
            return 5;
        } else {
            boolean serverWxLogin = AppManifest.getInstance().queryService(ILoginManager.class).isWxLogin();
            boolean localWxInstalled = AppManifest.getInstance().queryService(ILoginManager.class).isWechatAvailable();
            if (serverWxLogin || localWxInstalled) {
                return 3;
            } else if (AppInstallChecker.getQqInstallStatus() == 2) {
                return 5;
            }
            return -1;
        }
    }

    /**
     * Unlike getChannelBossTag, this covers all six known ids. Unknown or negative ids share the
     * generic "share" tag.
     */
    public static String getChannelShareTag(int childChannelId) {
        if (childChannelId >= 0) {
            switch (childChannelId) {
                case 0:
                    return "share_sina";
                case 1:
                    return "share_qq_zone";
                case 3:
                    return "share_wx_friends";
                case 4:
                    return "share_wx_circle";
                case 5:
                    return "share_qq";
                case 8:
                    return "share_work_wx";
                default:
                    break;
            }
        }
        return "share";
    }

    /**
     * Returns null, not an empty string, for unknown or negative channels, so callers must check
     * before using the tag.
     */
    public static String getChannelAfterTextTag(int shareChannel) {
        if (shareChannel >= 0) {
            switch (shareChannel) {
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
                case 8:
                    return "aftertext_work_wx";
                default:
                    break;

            }
        }
        return null;
    }

    /**
     * Unknown or negative channels yield an empty string, so the result can be concatenated
     * without a null check.
     */
    public static String getChannelDisplayName(int shareChannel) {
        if (shareChannel >= 0) {
            switch (shareChannel) {
                case 0:
                    return "微博";
                case 1:
                    return "QQ空间";
                case 3:
                    return "微信";
                case 4:
                    return "朋友圈";
                case 5:
                    return "QQ";
                case 8:
                    return "企业微信";
                default:
                    break;
            }
        }
        return "";
    }
}

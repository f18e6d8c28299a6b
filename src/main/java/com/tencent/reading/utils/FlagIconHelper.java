/*
 * Maps badge identifiers from item data to drawable resource ids, with one lookup for list rows
 * and one for headers. Both lookups compare the id against fixed string literals and return 0 for
 * anything unknown. shouldAutoLoadGif combines two network checks with a GIF size limit taken from
 * the remote config service.
 */
package com.tencent.reading.utils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class FlagIconHelper {
    /**
     * 根据角标标识返回列表中的角标图标资源，未知标识返回0
     */
    public static int getFlagIconRes(String id) {
        // 0 means no icon. A null id also ends here, because each comparison calls equals on the
        // literal rather than on the id.
        int resid = 0;
        // Numeric ids run from 1 to 7 and 10 to 13, then 100 and 101, then two named photo and
        // live-video ids. The rss icons for 102 to 106 exist only in this list variant.
        if ("1".equals(id))
            resid = MainBaseResources.DrawableRes.flag_scoop_icon;
        else if ("2".equals(id))
            resid = MainBaseResources.DrawableRes.flag_tote_icon;
        else if ("3".equals(id))
            resid = MainBaseResources.DrawableRes.flag_video_icon;
        else if ("4".equals(id))
            resid = MainBaseResources.DrawableRes.flag_special_icon;
        else if ("5".equals(id))
            resid = MainBaseResources.DrawableRes.flag_flash_icon;
        else if ("6".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_live_icon;
        else if ("7".equals(id))
            resid = MainBaseResources.DrawableRes.flag_redian;
        else if ("10".equals(id))
            resid = MainBaseResources.DrawableRes.flag_ad_icon;
        else if ("11".equals(id))
            resid = MainBaseResources.DrawableRes.flag_video_zhuanji;
        else if ("12".equals(id))
            resid = MainBaseResources.DrawableRes.flag_fangtan;
        else if ("13".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_slideshow_icon;
        else if ("100".equals(id))
            resid = MainBaseResources.DrawableRes.flag_recommend_icon;
        else if ("101".equals(id))
            resid = MainBaseResources.DrawableRes.flag_hot_news_icon;
        else if ("list_icon_photo_flag".equals(id))
            resid = MainBaseResources.DrawableRes.global_icon_tag_pic;
        else if ("list_icon_video_live_flag".equals(id))
            resid = MainBaseResources.DrawableRes.head_global_icon_tag_live_video;
        else if ("102".equals(id))
            resid = MainBaseResources.DrawableRes.rss_local_icon;
        else if ("103".equals(id))
            resid = MainBaseResources.DrawableRes.rss_friends_icon;
        else if ("104".equals(id))
            resid = MainBaseResources.DrawableRes.rss_tuijian_icon;
        else if ("105".equals(id))
            resid = MainBaseResources.DrawableRes.rss_weibo_hot_icon;
        else if ("106".equals(id))
            resid = MainBaseResources.DrawableRes.rss_crazy_publish;
        return resid;
    }

    /**
     * 根据角标标识返回头部的角标图标资源，未知标识返回0
     */
    public static int getHeadFlagIconRes(String id) {
        // Uses the same ids as the list lookup except 102 to 106. Ids 1, 4, 5, 10, 11 and 12
        // resolve to header-specific drawables, and the rest share the list drawables.
        int resid = 0;
        if ("1".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_scoop_icon;
        else if ("2".equals(id))
            resid = MainBaseResources.DrawableRes.flag_tote_icon;
        else if ("3".equals(id))
            resid = MainBaseResources.DrawableRes.flag_video_icon;
        else if ("4".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_special_icon;
        else if ("5".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_flash_icon;
        else if ("6".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_live_icon;
        else if ("7".equals(id))
            resid = MainBaseResources.DrawableRes.flag_redian;
        else if ("10".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_ad_icon;
        else if ("11".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_video_zhuanji;
        else if ("12".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_fangtan;
        else if ("13".equals(id))
            resid = MainBaseResources.DrawableRes.head_flag_slideshow_icon;
        else if ("100".equals(id))
            resid = MainBaseResources.DrawableRes.flag_recommend_icon;
        else if ("101".equals(id))
            resid = MainBaseResources.DrawableRes.flag_hot_news_icon;
        else if ("list_icon_photo_flag".equals(id))
            resid = MainBaseResources.DrawableRes.global_icon_tag_pic;
        else if ("list_icon_video_live_flag".equals(id))
            resid = MainBaseResources.DrawableRes.head_global_icon_tag_live_video;
        return resid;
    }
    
    /**
     * 根据当前网络状态和图片大小，来决定是否自动加载Gif
     */
    public static boolean shouldAutoLoadGif(int propSize) {
        // Auto-load is allowed outright whenever NetStatusChecker.isConnected() is true, whatever
        // the size.
        boolean result = false;
        // Otherwise the network must be available and the size must be strictly below the remote
        // limit. Example: with a limit of 500, size 500 gives false and size 499 gives true.
        if (NetStatusChecker.isConnected() ||
                (NetStatusReceiver.isNetworkAvailable() 
                        && AppManifest
                        .getInstance()
                        .queryService(INewsRemoteConfigHelper.class)
                        .getConfig().getGifAutoLoadMaxSize() > propSize)) {
            result = true;
        }
        return result;
    }
}

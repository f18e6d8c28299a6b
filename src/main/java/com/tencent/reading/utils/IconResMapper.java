/*
 * Maps string codes to integer resource ids for list icons, and decides whether a GIF may load
 * automatically. Each mapper tests the code against a chain of exact string matches. It returns 0
 * for null or any code it does not match, so callers must treat 0 as no icon.
 */
package com.tencent.reading.utils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class IconResMapper {

    /**
     * True whenever NetStatusChecker.isConnected() holds. Otherwise it is true only on a mobile
     * network when the remote-config size limit is strictly greater than fileSize, so a file
     * exactly at the limit is not auto-loaded.
     */
    public static boolean shouldAutoLoadGif(int fileSize) {
        return NetStatusChecker.isConnected()
                || (NetStatusReceiver.isMobileNetwork() && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getGifAutoLoadMaxSize() > fileSize);
    }

    public static int getSmallIconResId(String code) {
        // Many codes share ids with getIconResId, but "1", "4" and "10", among others, map to
        // different ids here. Codes "102" to "106" are not matched and return 0.
        return "1".equals(code) ? 2131231236 : "2".equals(code) ? 2131231147 : "3".equals(code) ? 2131231148 : "4".equals(code) ? 2131231238 : "5".equals(code) ? 2131231234 : "6".equals(code) ? 2131231235 : "7".equals(code) ? 2131231144 : "10".equals(code) ? 2131231232 : "11".equals(code) ? 2131231239 : "12".equals(code) ? 2131231233 : "13".equals(code) ? 2131231237 : "100".equals(code) ? 2131231143 : "101".equals(code) ? 2131231142 : "list_icon_photo_flag".equals(code) ? 2131231202 : "list_icon_video_live_flag".equals(code) ? 2131231241 : 0;
    }

    public static int getIconResId(String code) {
        return "1".equals(code) ? 2131231145 : "2".equals(code) ? 2131231147 : "3".equals(code) ? 2131231148 : "4".equals(code) ? 2131231146 : "5".equals(code) ? 2131231141 : "6".equals(code) ? 2131231235 : "7".equals(code) ? 2131231144 : "10".equals(code) ? 2131231139 : "11".equals(code) ? 2131231149 : "12".equals(code) ? 2131231140 : "13".equals(code) ? 2131231237 : "100".equals(code) ? 2131231143 : "101".equals(code) ? 2131231142 : "list_icon_photo_flag".equals(code) ? 2131231202 : "list_icon_video_live_flag".equals(code) ? 2131231241 : "102".equals(code) ? 2131231892 : "103".equals(code) ? 2131231884 : "104".equals(code) ? 2131231902 : "105".equals(code) ? 2131231903 : "106".equals(code) ? 2131231883 : 0;
    }
}

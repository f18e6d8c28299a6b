/*
 * Builds multi-line text describing the current video playback for debug display. It covers which
 * player and which source kind are in use, the current definition, and either the player's
 * MediaInfo or a longer block of format lists, sizes and codec figures read from
 * VideoPlayerControl. buildDebugParams puts such text into a map under videoDebugInfo. Both it and
 * isDebugEnabled depend on MobileUtil.isDebuggable.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.ui.view.player.VideoPlayerControl;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.libs.video.player.MediaInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDebugUtil {
    /**
     * With a null videoPlayerCompat, the definition and media info stay empty strings, but the
     * player and source lines are still printed.
     */
    public static String buildTvkDebugInfo(VideoPlayerCompat videoPlayerCompat, Item item) {
        StringBuilder sb = new StringBuilder();
        String definition = "";
        String horizontalString = "";
        if (videoPlayerCompat != null) {
            if (videoPlayerCompat.getCurrentDefinition() != null) {
                definition = videoPlayerCompat.getCurrentDefinition().name;
            }
            MediaInfo mediaInfo = videoPlayerCompat.getCurrentPlayer().getMediaInfo();
            if (mediaInfo != null) {
                horizontalString = mediaInfo.toString();
            }
        }
        // isSupportedItem picks the "cdn" or "vid" label, and isVodSuperPlayer picks the player
        // label.
        boolean bIsVideoCDN = PlayerSelector.getInstance().isSupportedItem(item);
        boolean bIsSuperPlayer = PlayerSelector.getInstance().isVodSuperPlayer();
        sb.append("播放器:" + (bIsSuperPlayer ? "SuperPlayer" : "tvkPlayer") + "\n视频源:" + (bIsVideoCDN ? "cdn" : "vid"));
        sb.append("\r\n");
        sb.append("当前清晰度:" + definition);
        sb.append("\r\n");
        sb.append(horizontalString);
        return sb.toString();
    }

    /**
     * Returns an empty string when videoPlayerControl is null; otherwise it produces one
     * \r\n-terminated line per figure.
     */
    public static String buildVideoDebugInfo(VideoPlayerControl videoPlayerControl, Item tmpItem) {
        StringBuilder sb = new StringBuilder();
        if (videoPlayerControl == null) {
            return sb.toString();
        }
        String vids = "";
        // Player-side format names are joined with trailing spaces, so names hd and sd give "hd sd
        // ", in the map's iteration order.
        Map<String, VideoFormatSize> map = videoPlayerControl.getVideoFormats();
        if (map != null) {
            for (String key : map.keySet()) {
                vids = vids + map.get(key).getName() + " ";
            }
        }
        StringBuilder sb1 = new StringBuilder();
        // Server-side format names are listed in list order, each followed by a space.
        List<VideoFormatSize> videoFormatSizes = tmpItem.getVideo_channel().getVideo().getVideoFormats();
        if (videoFormatSizes != null) {
            for (int i = 0; i < videoFormatSizes.size(); i++) {
                sb1.append(videoFormatSizes.get(i).getName());
                sb1.append(" ");
                if (TextUtils.equals(videoFormatSizes.get(i).getName(), videoPlayerControl.getCurrentDefinition())) {
                    videoFormatSizes.get(i).getFs();
                }
            }
        }
        int video_width_startup = 0;
        int video_height_startup = 0;
        int video_width_real_time = 0;
        int video_height_real_time = 0;
        // If an exception is thrown, every value not yet assigned stays 0.
        try {
            video_width_startup = StringFormatUtils.parseIntOrZero(tmpItem.getVideo_channel().getVideo().getWidth());
            video_height_startup = StringFormatUtils.parseIntOrZero(tmpItem.getVideo_channel().getVideo().getHeight());
            video_width_real_time = videoPlayerControl.getCurrentPosition();
            video_height_real_time = videoPlayerControl.getVideoState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isSuperPlayer = PlayerSelector.getInstance().isVodSuperPlayer();
        String tmpSinalVid = VideoItemUtils.getVid(tmpItem);
        boolean isPreUrl = PlayerSelector.getInstance().isSupportedItem(tmpItem);
        sb.append("播放器:" + (isSuperPlayer ? "SuperPlayer" : "tvk") + "\n视频源:" + (isPreUrl ? "cdn" : "vid"));
        sb.append("\r\n");
        sb.append("腾讯视频清晰度列表 : " + vids);
        sb.append("\r\n");
        sb.append("快报后台清晰度列表 : " + ((Object) sb1));
        sb.append("\r\n");
        sb.append("当前清晰度 : " + videoPlayerControl.getCurrentDefinition());
        sb.append("\r\n");
        sb.append("播放地址或vid为 : " + (isPreUrl ? videoPlayerControl.getTitle() : tmpSinalVid));
        sb.append("\r\n");
        sb.append("视频宽（后台返回） : " + video_width_startup);
        sb.append("\r\n");
        sb.append("视频高 （后台返回）: " + video_height_startup);
        sb.append("\r\n");
        sb.append("视频真实宽 : " + video_width_real_time);
        sb.append("\r\n");
        sb.append("视频真实高 : " + video_height_real_time);
        sb.append("\r\n");
        // Float division: 1280 by 720 gives 1.7777778, while a height of 0 gives Infinity, or NaN
        // when the width is also 0, instead of throwing.
        sb.append("视频比例 : " + ((float) video_width_startup / video_height_startup));
        sb.append("\r\n");
        // The indices passed to getVidAt and getPlayPositionAt depend on the player type, with
        // SuperPlayer using one set and tvk another.
        sb.append("视频编码 : " + videoPlayerControl.getVidAt(isSuperPlayer ? 100 : 9));
        sb.append("\r\n");
        sb.append("音频编码 : " + videoPlayerControl.getVidAt(isSuperPlayer ? 104 : 10));
        sb.append("\r\n");
        // For SuperPlayer the value is a boxed Long from getPlayPositionAt, for tvk a getVidAt
        // result; casting both to Object lets the conditional mix the two types.
        sb.append("声道 : " + (isSuperPlayer ? (Object) Long.valueOf(videoPlayerControl.getPlayPositionAt(103)) : (Object) videoPlayerControl.getVidAt(4)));
        sb.append("\r\n");
        // The rate is integer-divided by 1024 before "kb" is added, so 2048000 becomes 2000kb.
        sb.append("视频码率 : " + ((videoPlayerControl.getPlayPositionAt(isSuperPlayer ? 101 : 27) / 1024L) + "kb"));
        sb.append("\r\n");
        sb.append("音频码率 : " + ((videoPlayerControl.getPlayPositionAt(isSuperPlayer ? 105 : 29) / 1024L) + "kb"));
        sb.append("\r\n");
        // These three extra lines are added only for SuperPlayer.
        if (isSuperPlayer) {
            sb.append("视频profile : " + videoPlayerControl.getVidAt(102));
            sb.append("\r\n");
            sb.append("音频Profile : " + videoPlayerControl.getVidAt(107));
            sb.append("\r\n");
            sb.append("音频采样率 : " + videoPlayerControl.getPlayPositionAt(106));
            sb.append("\r\n");
        }
        return sb.toString();
    }

    /**
     * Uses the same check that buildDebugParams applies before adding text.
     */
    public static boolean isDebugEnabled() {
        return MobileUtil.isDebuggable();
    }

    /**
     * Returns an empty map in non-debuggable builds or for null or empty text, so callers always
     * get a map and never null.
     */
    public static HashMap<String, Object> buildDebugParams(String debugInfo) {
        HashMap<String, Object> params = new HashMap<>();
        if (MobileUtil.isDebuggable() && !TextUtils.isEmpty(debugInfo)) {
            params.put("videoDebugInfo", debugInfo);
        }
        return params;
    }
}

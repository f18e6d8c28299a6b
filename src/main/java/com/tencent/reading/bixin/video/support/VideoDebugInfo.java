/*
 * Builds human-readable playback diagnostics as multi-line strings. buildPlayerDebugInfo queries a
 * PlayerViewControl for formats, sizes, codecs and bitrates, while buildCompatDebugInfo reads the
 * current definition and media info from a VideoPlayerCompat; both begin with a player and source
 * line. buildExtraInfo wraps such a string in a map only on debuggable builds, so callers can
 * attach it to reports unconditionally.
 */
package com.tencent.reading.bixin.video.support;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.libs.video.player.MediaInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录视频调试信息
 */
public class VideoDebugInfo {
    public static String buildPlayerDebugInfo(PlayerViewControl playerViewControl, Item item) {
        StringBuilder debugInfo = new StringBuilder();
        // A null control yields an empty string; item, by contrast, must be non-null with a video
        // channel and video, since those are read outside the try.
        if (playerViewControl == null) {
            return debugInfo.toString();
        }

        Map<String, VideoFormatSize> formats = playerViewControl.getVideoFormats();
        String qqVideoFormats = "";
        if (formats != null) {
            // Each name is followed by a space, e.g. "sd hd "; the map's iteration order decides
            // their order.
            for (String key : formats.keySet()) {
                VideoFormatSize size = formats.get(key);
                qqVideoFormats = qqVideoFormats + size.getName() + " ";
            }
        }

        List<VideoFormatSize> bixinFormats = item.getVideo_channel().getVideo().getVideoFormats();
        StringBuilder bixinVideoformats = new StringBuilder();
        // A null backend list leaves its line blank after the colon.
        if (bixinFormats != null) {
            for (int i = 0; i < bixinFormats.size(); i++) {
                bixinVideoformats.append(bixinFormats.get(i).getName()).append(" ");
                if (TextUtils.equals(bixinFormats.get(i).getName(), playerViewControl.getVid2())) {
                    bixinFormats.get(i).getFs();
                }
            }
        }

        int videoWidth = 0;
        int videoHeight = 0;
        int realVideoWidth = 0;
        int realVideoHeight = 0;
        // If any of these reads throws, the values not yet assigned stay 0 and the report is still
        // built.
        try {
            videoWidth = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
            videoHeight = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight());
            realVideoWidth = playerViewControl.getCurrentPosition();
            realVideoHeight = playerViewControl.getState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This flag picks which numeric keys go to getVidAt and getDurationAt below, and whether
        // the three extra lines at the end are added.
        boolean isSuperPlayer = playerViewControl.isCompleted();
        String playUrl = VideoItemUtils.getVid3(item);
        boolean useVid = PlayerCapability.getInstance().canPlayItem(item);
        // The first line separates player and source with a bare newline, while every later entry
        // ends with a carriage return plus newline.
        debugInfo.append("播放器:").append(isSuperPlayer ? "SuperPlayer" : "tvk").append("\n视频源:").append(useVid ? "cdn" : "vid");
        debugInfo.append("\r\n");
        debugInfo.append("腾讯视频清晰度列表 : " + qqVideoFormats);
        debugInfo.append("\r\n");
        debugInfo.append("快报后台清晰度列表 : " + bixinVideoformats);
        debugInfo.append("\r\n");
        debugInfo.append("当前清晰度 : " + playerViewControl.getVid2());
        debugInfo.append("\r\n");
        // When canPlayItem is true the source reads cdn and getTitle() is printed; otherwise it
        // reads vid and the item's getVid3 value is printed.
        debugInfo.append("播放地址或vid为 : ").append(useVid ? playerViewControl.getTitle() : playUrl);
        debugInfo.append("\r\n");
        debugInfo.append("视频宽（后台返回） : " + videoWidth);
        debugInfo.append("\r\n");
        debugInfo.append("视频高 （后台返回）: " + videoHeight);
        debugInfo.append("\r\n");
        debugInfo.append("视频真实宽 : " + realVideoWidth);
        debugInfo.append("\r\n");
        debugInfo.append("视频真实高 : " + realVideoHeight);
        debugInfo.append("\r\n");
        // This is float division, so a height of 0 prints Infinity, or NaN if the width is also 0,
        // rather than throwing.
        debugInfo.append("视频比例 : " + (float) videoWidth / videoHeight);
        debugInfo.append("\r\n");
        debugInfo.append("视频编码 : ").append(playerViewControl.getVidAt(isSuperPlayer ? 100 : 9));
        debugInfo.append("\r\n");
        debugInfo.append("音频编码 : ").append(playerViewControl.getVidAt(isSuperPlayer ? 104 : 10));
        debugInfo.append("\r\n");
        debugInfo.append("声道 : ").append(isSuperPlayer ? (Object) Long.valueOf(playerViewControl.getDurationAt(103)) : (Object) playerViewControl.getVidAt(4));
        debugInfo.append("\r\n");
        // Integer division truncates: 2,500,000 becomes 2441 kb.
        debugInfo.append("视频码率 : ").append(playerViewControl.getDurationAt(isSuperPlayer ? 101 : 27) / 1024L).append("kb");
        debugInfo.append("\r\n");
        debugInfo.append("音频码率 : ").append(playerViewControl.getDurationAt(isSuperPlayer ? 105 : 29) / 1024L).append("kb");
        debugInfo.append("\r\n");

        // Only this path appends the profile and sample-rate lines.
        if (isSuperPlayer) {
            debugInfo.append("视频profile : " + playerViewControl.getVidAt(102));
            debugInfo.append("\r\n");
            debugInfo.append("音频Profile : " + playerViewControl.getVidAt(107));
            debugInfo.append("\r\n");
            debugInfo.append("音频采样率 : " + playerViewControl.getDurationAt(106));
            debugInfo.append("\r\n");
        }

        return debugInfo.toString();
    }

    public static String buildCompatDebugInfo(VideoPlayerCompat compat, Item item) {
        StringBuilder debugInfo = new StringBuilder();
        String definitionString = "";
        String mediaInfoString = "";
        // A null compat leaves both strings empty; otherwise getCurrentPlayer() must be non-null,
        // and a missing definition or media info leaves its part empty.
        if (compat != null) {
            if (compat.getCurrentDefinition() != null) {
                definitionString = compat.getCurrentDefinition().name;
            }
            MediaInfo mediaInfo = compat.getCurrentPlayer().getMediaInfo();
            if (mediaInfo != null) {
                mediaInfoString = mediaInfo.toString();
            }
        }

        boolean useVid = PlayerCapability.getInstance().canPlayItem(item);
        // The player label here comes from the global capability, not from compat.
        boolean isSuperPlayer = PlayerCapability.getInstance().isSuperPlayerEnabled();
        debugInfo.append("播放器:").append(isSuperPlayer ? "SuperPlayer" : "tvkPlayer").append("\n视频源:").append(useVid ? "cdn" : "vid");
        debugInfo.append("\r\n");
        debugInfo.append("当前清晰度:" + definitionString);
        debugInfo.append("\r\n");
        // Media info is appended as is, with no trailing line break.
        debugInfo.append(mediaInfoString);
        return debugInfo.toString();
    }

    public static HashMap<String, Object> buildExtraInfo(String debugInfo) {
        HashMap<String, Object> extraInfo = new HashMap<String, Object>();
        // The returned map is never null: it stays empty on non-debuggable builds or for a null or
        // empty string.
        if (isDebugEnabled() && !TextUtils.isEmpty(debugInfo)) {
            extraInfo.put("videoDebugInfo", debugInfo);
            return extraInfo;
        }
        return extraInfo;
    }

    public static boolean isDebugEnabled() {
        return DeviceUtils2.isDebuggable();
    }
}

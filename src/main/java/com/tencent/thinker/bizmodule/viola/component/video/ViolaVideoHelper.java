/*
 * Turns a page's JSON video description into an Item for the native player, filling vid, an
 * optional direct play URL, title, a formatted duration string and the poster image.
 */
package com.tencent.thinker.bizmodule.viola.component.video;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import org.json.JSONObject;

public class ViolaVideoHelper {

    /**
     * Returns null only for null input; each missing key reads as an empty string through
     * optString, and a missing duration reads as 0 and becomes "00:00".
     */
    public static Item convertToItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            Item item = new Item();
            item.getVideo_channel().getVideo().setVid(jsonObject.optString("vid"));
            String videoUrl = jsonObject.optString("videoUrl");
            // With a direct URL, the video is flagged to use CDN URLs and gets exactly one format
            // whose CDN info holds that one URL; without it only the vid identifies the video.
            if (!TextUtils.isEmpty(videoUrl)) {
                item.getVideo_channel().getVideo().setUseCdnUrl(1);
                List<VideoFormatSize> videoFormats = new ArrayList<>();
                VideoFormatSize videoFormatSize = new VideoFormatSize();
                VideoCdnInfo cdnInfo = new VideoCdnInfo();
                List<String> urls = new ArrayList<>();
                urls.add(videoUrl);
                cdnInfo.setUrls(urls);
                videoFormatSize.setCdp_info(cdnInfo);
                videoFormats.add(videoFormatSize);
                item.getVideo_channel().getVideo().setVideoFormats(videoFormats);
            }
            item.getVideo_channel().getVideo().setDesc(jsonObject.optString("title"));
            item.setTitle(jsonObject.optString("title"));
            StringBuilder builder = new StringBuilder();
            Formatter formatter = new Formatter(builder);
            // Duration comes in whole seconds; the 1000L factor keeps the product in long before
            // it is divided back. For 3725 seconds: seconds 5, minutes 2, hours 1, giving
            // "1:02:05".
            long duration = jsonObject.optInt("duration") * 1000L;
            long durationSec = duration / 1000L;
            long seconds = durationSec % 60;
            long minutes = (durationSec / 60) % 60;
            long hours = (durationSec / 3600);
            // The hour field appears only when non-zero, so 125 seconds gives "02:05", and an hour
            // or more is never wrapped into minutes.
            if (hours > 0) {
                formatter.format("%d:%02d:%02d", hours, minutes, seconds);
            } else {
                formatter.format("%02d:%02d", minutes, seconds);
            }
            item.getVideo_channel().getVideo().setDuration(builder.toString());
            item.getVideo_channel().getVideo().setImg(jsonObject.optString("poster"));
            return item;
        }
        return null;
    }
}

/*
 * Builds an Item for video playback from a JSON description, or returns null when the JSON is
 * null. The vid, title, poster and duration come from the keys "vid", "title", "poster" and
 * "duration". The title is also stored as the video description. When "videoUrl" is present, the
 * video is switched to CDN-url playback with that single url.
 */
package com.tencent.reading.viola.component.video;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import org.json.JSONObject;

public class ViolaVideoHelper {
    public static Item convertToItem(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        Item violaItem = new Item();

        // optString yields an empty string for a missing key, so vid, title, desc and img are
        // never null here.
        violaItem.getVideo_channel().getVideo().setVid(jsonObject.optString("vid"));

        String url = jsonObject.optString("videoUrl");

        if (!TextUtils.isEmpty(url)) {
            // use url!
            violaItem.getVideo_channel().getVideo().setUseCdnUrl(1);
            // One VideoFormatSize whose CDN info lists only the given url becomes the whole format
            // list.
            List<VideoFormatSize> sizeList = new ArrayList<>();
            VideoFormatSize size = new VideoFormatSize();
            VideoCdnInfo videoCdnInfo = new VideoCdnInfo();
            List<String> cdnUrls = new ArrayList<>();
            cdnUrls.add(url);
            videoCdnInfo.setUrls(cdnUrls);
            size.setCdp_info(videoCdnInfo);
            sizeList.add(size);

            violaItem.getVideo_channel().getVideo().setVideoFormats(sizeList);
        }

        String title = jsonObject.optString("title");

        violaItem.getVideo_channel().getVideo().setDesc(jsonObject.optString("title"));

        violaItem.setTitle(title);

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder);
        // "duration" is read as whole seconds (0 when missing); the ms round trip leaves duration
        // equal to that count. Example: 3725 gives 1h 2m 5s, formatted "1:02:05"; 125 gives
        // "02:05"; missing gives "00:00".
        long milliseconds = jsonObject.optInt("duration") * 1000L;
        long duration = milliseconds / 1000;
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;

        if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatter.format("%02d:%02d", minutes, seconds);
        }
        violaItem.getVideo_channel().getVideo().setDuration(formatBuilder.toString());
        violaItem.getVideo_channel().getVideo().setImg(jsonObject.optString("poster"));

        return violaItem;
    }
}

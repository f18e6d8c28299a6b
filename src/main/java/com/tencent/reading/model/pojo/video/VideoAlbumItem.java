/*
 * Extends Item with a VideoValue plus play count and duration strings for one video album entry.
 * isAvailable goes through getVideo, which creates an empty VideoValue on demand, so the check
 * reads the vid without a null test on video.
 */
package com.tencent.reading.model.pojo.video;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils;

public class VideoAlbumItem extends Item {

    private static final long serialVersionUID = -9132030652641159810L;

    public VideoValue video;

    // 播放次数
    public String playcount;

    // 视频时长
    public String timelen;

    public VideoValue getVideo() {
        if (video == null) {
            video = new VideoValue();
        }
        return video;
    }

    public void setVideo(VideoValue video) {
        this.video = video;
    }

    public String getPlaycount() {
        // Normalized by StringUtils.nullToZero rather than nullToEmpty, unlike the other string
        // getters in this class.
        return StringUtils.nullToZero(playcount);
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getTimelen() {
        return StringUtils.nullToEmpty(timelen);
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public boolean isAvailable() {
        return getVideo().getVid().length() > 0;
    }

}

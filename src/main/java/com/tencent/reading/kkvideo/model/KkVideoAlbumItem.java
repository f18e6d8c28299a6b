/*
 * Wraps one entry of a video album, holding its play count and duration as strings plus the video
 * itself. The getters substitute defaults for missing values.
 */
package com.tencent.reading.kkvideo.model;

import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class KkVideoAlbumItem implements Serializable {
    private static final long serialVersionUID = -9132030652641159810L;

    private String playcount;
    private String timelen;
    private VideoValue video;

    public KkVideoAlbumItem() {
    }

    public String getPlaycount() {
        return StringUtils2.nullToZero(playcount);
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }

    public String getTimelen() {
        return StringUtils2.nullToEmpty(timelen);
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }


    /**
     * Creates and keeps an empty VideoValue the first time the field is null, so this getter, and
     * isAvailable through it, never sees a null video.
     */
    public VideoValue getVideo() {
        if (video == null) {
            video = new VideoValue();
        }
        return video;
    }

    public void setVideo(VideoValue video) {
        this.video = video;
    }

    public boolean isAvailable() {
        return getVideo().getVid().length() > 0;
    }
}

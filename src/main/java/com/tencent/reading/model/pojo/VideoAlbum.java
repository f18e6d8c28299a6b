/*
 * Describes a video album: a ret code, a description, a play count and an array of VideoAlbumItem
 * entries.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.video.VideoAlbumItem;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class VideoAlbum implements Serializable {
    private static final long serialVersionUID = -9132030652641159810L;
    /**
     * Stored as a long, unlike the int playcount in VideoNewsData.
     */
    public long playcount;
    public String ret;
    public String videodesc;
    public VideoAlbumItem[] videolist;

    public String getRet() {
        return StringUtils.nullToEmpty(this.ret);
    }

    /**
     * On the first read of an unset list this stores an empty array, so later calls return that
     * same instance and the field is no longer null.
     */
    public VideoAlbumItem[] getVideolist() {
        if (this.videolist == null) {
            this.videolist = new VideoAlbumItem[0];
        }
        return this.videolist;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVideolist(VideoAlbumItem[] videolist) {
        this.videolist = videolist;
    }

    public String getVideodesc() {
        return StringUtils.nullToEmpty(this.videodesc);
    }

    public void setVideodesc(String videodesc) {
        this.videodesc = videodesc;
    }

    public long getPlaycount() {
        return this.playcount;
    }

    public void setPlaycount(long playcount) {
        this.playcount = playcount;
    }
}

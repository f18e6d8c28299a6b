/*
 * Carries the answer for a video album or a single video: the album's item list and description,
 * the main video's playback info, related news items, a tag card, and optional game, long-video,
 * link-ad and commodity data. It is Java-serializable only, not parcelable. Its kankaninfo is
 * either set directly or built from a list of Items, where the first item becomes the current
 * video and the rest become recommendations.
 */
package com.tencent.reading.kkvideo.model;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.kkvideo.model.KkVideoDetailData.KKVideoInfo;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.model.LinkAdInfo;
import com.tencent.reading.module.rad.model.LongVideo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class KkVideoAlbum implements Serializable {

    public static final long serialVersionUID = -9132030652641159810L;

    public String videodesc;

    public ArrayList<KkVideoAlbumItem> videolist;

    public String ret;

    /**
     * 视频播放信息，vid，播放次数等
     */
    public KKVideoInfo kankaninfo;

    public ArrayList<Item> getNewslist() {
        return newslist;
    }

    public ArrayList<Item> newslist;

    /**
     * 获取单个视频信息时，服务端带回来的标签信息
     */
    public RssCatListItem card;

    /**
     * 视频专辑游戏预约
     */
    public GameInfo gameInfo;

    public LongVideo longVideo;

    public LinkAdInfo linkAdInfo;
    public CommodityInfo commodityInfo;

    public RssCatListItem getCard() {
        return card;
    }

    public void setCard(RssCatListItem card) {
        this.card = card;
    }

    public KKVideoInfo getKankaninfo() {
        return kankaninfo;
    }

    public void setKankaninfo(KKVideoInfo kankaninfo) {
        this.kankaninfo = kankaninfo;
    }

    /**
     * Builds the info through KKVideoInfo's Item-list constructor and replaces any earlier value.
     */
    public void setKankaninfo(ArrayList<Item> kankaninfo) {
        this.kankaninfo = new KKVideoInfo(kankaninfo);
    }

    public void setNewslist(ArrayList<Item> newslist) {
        this.newslist = newslist;
    }


    public String getVideodesc() {
        return videodesc;
    }

    public void setVideodesc(String videodesc) {
        this.videodesc = videodesc;
    }

    public ArrayList<KkVideoAlbumItem> getVideolist() {
        return videolist;
    }

    public void setVideolist(ArrayList<KkVideoAlbumItem> videolist) {
        this.videolist = videolist;
    }

    /**
     * Returns ret through StringUtils2.nullToEmpty rather than the raw field, which stays null
     * until set.
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    /**
     * Returns the same object as getKankaninfo; both read kankaninfo.
     */
    public KKVideoInfo getKkVideoDetailData(){
        return kankaninfo;
    }
}

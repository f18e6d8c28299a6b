/*
 * Holds a single live report entry with text fields and lists of images, votes and videos. Each
 * list getter creates an empty ArrayList the first time it finds null and stores it, so additions
 * through the returned list persist. Passing null to a list setter undoes this, and the next get
 * starts a fresh list.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinsLiveInfo implements Serializable {
    /**
     * The no-argument constructor leaves every field null; the getters route each field through a
     * helper or a lazy default.
     */
    public PinsLiveInfo() {}

    private static final long serialVersionUID = 7595176400531758336L;

    /** 文章ID */
    private String id;
    /** 播报内容 */
    private String content;
    /** 正在直播的比赛或节目的当前进度 */
    private String race_time;
    /** 发布时间 */
    private String time;
 
    
    /** 图片 */
    private List<ImgTxtLiveImage> image;
    /** 投票 */
    private List<ImgTxtLiveVote> vote;
    /** 视频 */
    private List<ImgTxtLiveVideo> video;
    
    public String getContent() {
        return StringUtils2.nullToEmpty(content);
    }
    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }
    public List<ImgTxtLiveImage> getImage() {
        if (image == null) {
            image = new ArrayList<ImgTxtLiveImage>();
        }
        return image;
    }
    /**
     * race_time and time go through StringUtils2.nullToZero, whereas id and content use
     * nullToEmpty. All four setters store their values unchanged.
     */
    public String getRace_time() {
        return StringUtils2.nullToZero(race_time);
    }
    public String getTime() {
        return StringUtils2.nullToZero(time);
    }
    public List<ImgTxtLiveVideo> getVideo() {
        if (video == null) {
            video = new ArrayList<ImgTxtLiveVideo>();
        }
        return video;
    }
    public List<ImgTxtLiveVote> getVote() {
        if (vote == null) {
            vote = new ArrayList<ImgTxtLiveVote>();
        }
        return vote;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImage(List<ImgTxtLiveImage> image) {
        this.image = image;
    }
    public void setRace_time(String race_time) {
        this.race_time = race_time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setVideo(List<ImgTxtLiveVideo> video) {
        this.video = video;
    }
    public void setVote(List<ImgTxtLiveVote> vote) {
        this.vote = vote;
    }

    


}

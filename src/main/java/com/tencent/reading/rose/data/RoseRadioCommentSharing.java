/*
 * Serializable data for sharing a radio comment: image URL, radio URL and HTML, user name, live
 * title and status, a radio-comment flag and a duration. String fields start as empty strings, so
 * their getters return non-null values until a setter stores null. getLiveStatusText turns a
 * status code into a bracketed label. setDuration derives the duration from the first Radio entry
 * of a Comment.
 */
package com.tencent.reading.rose.data;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Radio;

import java.io.Serializable;

public class RoseRadioCommentSharing implements Serializable {
    private static final long serialVersionUID = 510926599184784802L;
    private int duration;
    private boolean isRadioComment;
    private String imgUrl = "";
    private String radioUrl = "";
    private String radioHtml = "";
    private String userName = "";
    private String liveStatus = "";
    private String liveTitle = "";

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRadioUrl() {
        return this.radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getRadioHtml() {
        return this.radioHtml;
    }

    public void setRadioHtml(String radioHtml) {
        this.radioHtml = radioHtml;
    }

    public boolean isRadioComment() {
        return this.isRadioComment;
    }

    public void setRadioComment(boolean isRadioComment) {
        this.isRadioComment = isRadioComment;
    }

    public String getLiveStatus() {
        return this.liveStatus;
    }

    /**
     * Works from its argument, not from the liveStatus field; codes "1" to "5" each get their own
     * label.
     */
    public String getLiveStatusText(String status) {
        if ("1".equals(status)) {
            return "[未开始]";
        }
        if ("2".equals(status)) {
            return "[直播中]";
        }
        if ("3".equals(status)) {
            return "[中场休息]";
        }
        if ("4".equals(status)) {
            return "[调试中]";
        }
        if ("5".equals(status)) {
            return "[已结束]";
        }
        // Any other code, null included, gets the same label as "4".
        return "[调试中]";
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTitle() {
        return this.liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * A null comment leaves duration unchanged. Otherwise a missing or empty radio list, or a time
     * that cannot be parsed, sets duration to 0 through the swallowed exception.
     */
    public void setDuration(Comment comment) {
        if (comment != null) {
            int i = 0;
            try {
                // Example: a time of "12.6" parses to 12.6f and rounds to 13.
                i = Math.round(Float.valueOf(((Radio) comment.getRadio().get(0)).getTime()).floatValue());
            } catch (Exception unused) {
            }
            this.duration = i;
        }
    }
}

/*
 * Models one comment record from the server's comment lists, parsed by fastjson. @JSONField
 * renames snake_case keys, and other fields are matched by their own names. Replies nest through
 * ext as groups of further RecordItems. A record can also carry its article, a news list item,
 * rose media data, images, marks and radio entries. Getters differ in null handling: most String
 * getters go through StringUtils2.nullToEmpty, a few return the raw field, and getMarks and
 * getRadio create an empty value on first use.
 */
package com.tencent.reading.user.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.Mark;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论
 */
public class RecordItem implements Serializable {
    @JSONField(name = "xy")
    public ArrayList<LocationItem> locationList;
    @JSONField(name = "uin")
    public String uin;
    @JSONField(name = "nick")
    public String nick;
    public String status;
    @JSONField(name = "agree_count")
    public long agreeCount;
    @JSONField(name = "sex")
    public String sex;
    /**
     * Kept private, with accessor isMine and setter setIsMine. No JSON key is named for it here.
     */
    private boolean isMine;
    public String rootid;
    @JSONField(name = "reply_id")
    public String replyId;
    @JSONField(name = "pub_time")
    public String pubTime;
    /**
     * Each inner list is one group of nested records, the same shape UserDetailInfo uses for its
     * comments list. getExt returns it as is, so it may be null.
     */
    public List<List<RecordItem>> ext;
    @JSONField(name = "commentid")
    public String commentId;
    public Mark marks;
    public List<RoseDataAttachmentImageInfo> pic;
    @JSONField(name = "mb_nick_name")
    public String MbNickName;
    @JSONField(name = "mb_head_url")
    public String MbHeadUrl;
    public String root_cattr;
    public Comment root_comment;
    public int level;
    private ArrayList<Radio> radio;
    public String freeLogin;
    @JSONField(name = "coral_uid")
    public String coralUid;

    @JSONField(name = "reply_content")
    public String replyContent;

    /**
     * Maps the isOpenMb key as a String, whereas GuestInfo reads the same key as an int.
     * getIsOpenWb returns an empty string when the key is absent.
     */
    @JSONField(name = "isOpenMb")
    public String isOpenWb;

    @JSONField(name = "url")
    public String articleUrl;

    @JSONField(name = "article_id")
    public String articleId;
    @JSONField(name = "article_imgurl")
    public String articleImgurl;
    @JSONField(name = "article_title")
    public String articleTitle;
    @JSONField(name = "mediaid")
    public String mediaId;
    @JSONField(name = "head_url")
    public String headUrl;
    public int issupport;
    public int ispick;
    @JSONField(name = "news_listitem")
    public Item newsItem;
    @JSONField(name = "rose_data")
    public RoseData roseData;
    public int reply_num;
    public String cattr;
    @JSONField(name = "openid")
    public String openid;
    public int disableReport;
    public boolean isSpread;
    public boolean isReported;
    @JSONField(name = "province_city")
    public String provinceCity;
    //魔媒支持回复，是否支持分享等操作，1为支持，否则为不支持
    public String commentShareEnable = "1";

    public long getAgreeCount() {
        return agreeCount;
    }

    public String getArticleId() {
        return StringUtils2.nullToEmpty(articleId);
    }

    public String getArticleImgurl() {
        // Unlike most String getters here, this returns the raw field, so null reaches the caller.
        // getCoralUid, getNick and getUin behave the same way.
        return articleImgurl;
    }

    public String getArticleTitle() {
        return StringUtils2.nullToEmpty(articleTitle);
    }

    public String getArticleUrl() {
        return StringUtils2.nullToEmpty(articleUrl);
    }

    public String getCattr() {
        return StringUtils2.nullToEmpty(cattr);
    }

    public String getCommentId() {
        return StringUtils2.nullToEmpty(commentId);
    }

    public String getCoralUid() {
        return coralUid;
    }

    public List<List<RecordItem>> getExt() {
        return ext;
    }

    public String getFreeLogin() {
        return StringUtils2.nullToEmpty(freeLogin);
    }

    public String getHead_url() {
        return StringUtils2.nullToEmpty(headUrl);
    }

    public String getIsOpenWb() {
        return StringUtils2.nullToEmpty(isOpenWb);
    }

    public int getIssupport() {
        return issupport;
    }

    public ArrayList<LocationItem> getLocationList() {
        return locationList;
    }

    public Mark getMarks() {
        // Creates and stores an empty Mark on the first call, so this getter never returns null
        // and later calls share one instance. Reading it can therefore change the object.
        if (marks == null) {
            marks = new Mark();
        }
        return marks;
    }

    public String getMbHeadUrl() {
        return StringUtils2.nullToEmpty(MbHeadUrl);
    }

    public String getMbNickName() {
        return StringUtils2.nullToEmpty(MbNickName);
    }

    public String getMediaId() {
        return StringUtils2.nullToEmpty(mediaId);
    }

    public Item getNewsItem() {
        return newsItem;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenid() {
        return StringUtils2.nullToEmpty(openid);
    }

    public List<RoseDataAttachmentImageInfo> getPic() {
        return pic;
    }

    public String getProvince_city() {
        return StringUtils2.nullToEmpty(provinceCity);
    }

    public String getPubTime() {
        return StringUtils2.nullToEmpty(pubTime);
    }

    public ArrayList<Radio> getRadio() {
        // Follows the same lazy pattern as getMarks: an empty list is stored on the first call.
        // Items added to the returned list stay in the record until setRadio replaces it.
        if (radio == null) {
            radio = new ArrayList<>();
        }
        return radio;
    }

    public String getReplyContent() {
        return StringUtils2.nullToEmpty(replyContent);
    }

    public String getReplyId() {
        return StringUtils2.nullToEmpty(replyId);
    }

    public int getReply_num() {
        return reply_num;
    }

    public String getRootId() {
        return StringUtils2.nullToEmpty(rootid);
    }

    public RoseData getRoseData() {
        return roseData;
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(sex);
    }

    public String getStatus() {
        return StringUtils2.nullToEmpty(status);
    }

    public String getUin() {
        return uin;
    }

    public boolean isHasVideo() {
        // True only when rose data, its attachment and the attachment's vid are all present and
        // vid is non-empty per StringUtils2.isEmpty. Each step calls getRoseData again, which
        // returns the same field every time.
        return getRoseData() != null
                && getRoseData().getAttachment() != null
                && !StringUtils2.isEmpty(getRoseData().getAttachment().vid);
    }

    public boolean isMine() {
        return isMine;
    }

    public void setIsMine(boolean mine) {
        this.isMine = mine;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public void setNewsItem(Item newsItem) {
        this.newsItem = newsItem;
    }

    public void setRadio(ArrayList<Radio> radio) {
        // Accepts null; the next getRadio call then creates a fresh empty list.
        this.radio = radio;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }
}

/*
 * Collects the inputs of one publish, comment, reply or share action into one Serializable object.
 * It holds text, target ids such as channel, comment and reply ids, sharing flags and account
 * values, attached photo, audio and video paths, and video upload state. The long constructor
 * fills the general fields in one step, while the video, crop and display fields keep their
 * defaults and are set afterwards through setters. Most getters return the field as stored, and a
 * few pass it through StringUtils2.nullToEmpty, so a caller's null check depends on which getter
 * it uses.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PublishHelperObject implements Serializable {
    private static final long serialVersionUID = -2547007463930070546L;
    public String aType;
    public String attachedLocalAudioPath;
    public String attachedLocalPhotoPath;
    public String attachedLocalVideoPath;
    public String attr;
    public String channelId;
    public Comment comment;
    public String commentId;
    public String commentQQweiboStr;
    public String contentQqweibo;
    public String cropStr;
    public String graphicLiveChlid;
    public String graphicLiveID;
    public boolean hadAttachedAudio;
    public boolean hadAttachedPhoto;
    public boolean hadAttachedVideo;
    public boolean if_share_to_tx_weibo;
    public String imgUrl;
    public boolean isForbid;
    public boolean isRoseDetail;
    public boolean isSlideShow;
    /**
     * isUpdate, opinion and reply_id have no accessors or constructor parameters here; they are
     * read and written as public fields.
     */
    public boolean isUpdate;
    public String itemIdForDraft;
    public String lastInput;
    public boolean mFromWeibo;
    public Item mItem;
    public LocationItem mLocationItem;
    /**
     * Starts as an empty string, unlike the other strings, and the constructor never touches it.
     * setAnswerDetailId can still store null, which getAnswerDetailId passes through nullToEmpty.
     */
    public String mAnswerDetailId = "";
    public int mWeiboHiddenTextNum;
    public String opinion;
    public String openid;
    public String replyContent;
    public String replyIdForDraft;
    public String reply_id;
    public String sendRequestID;
    public String shareInfo2wx;
    public String shareType;
    public String sinaNews_accesstoken;
    public String sina_id;
    public String sourceVideoPath;
    public String specialID;
    public String tranQQweiboStr;
    public String upTaskKey;
    public String upVid;
    /**
     * Int state of the video upload; this class gives its values no meaning and leaves it at 0
     * until setUpVideoState runs.
     */
    public int upVideoState;
    public String vid;
    public String videoImgFile;
    /**
     * Stays 0 until setVideoSeconds is called; nothing here converts or checks it.
     */
    public long videoSeconds;
    /**
     * Int selector copied from the constructor; its values are not interpreted in this class.
     */
    public int which;

    public PublishHelperObject() {
    }

    public boolean isHadAttachedAudio() {
        return this.hadAttachedAudio;
    }

    public void setVideoImgFile(String videoImgFile) {
        this.videoImgFile = videoImgFile;
    }

    /**
     * Uses nullToEmpty, like the other path and id getters that do not return the raw
     * field.
     */
    public String getVideoImgFile() {
        return StringUtils2.nullToEmpty(this.videoImgFile);
    }

    public boolean isForbid() {
        return this.isForbid;
    }

    public void setAttachedLocalVideoPath(String attachedLocalVideoPath) {
        this.attachedLocalVideoPath = attachedLocalVideoPath;
    }

    /**
     * Changes only the flag; setAttachedLocalVideoPath stores the matching path separately, so the
     * two can disagree unless both are set.
     */
    public void setHadAttachedVideo(boolean hadAttachedVideo) {
        this.hadAttachedVideo = hadAttachedVideo;
    }

    /**
     * Returns the raw field, so it is null when no path was set, unlike getSourceVideoPath.
     */
    public String getAttachedLocalVideoPath() {
        return this.attachedLocalVideoPath;
    }

    public boolean isHadAttachedVideo() {
        return this.hadAttachedVideo;
    }

    public void setUpVideoState(int upVideoState) {
        this.upVideoState = upVideoState;
    }

    public int getUpVideoState() {
        return this.upVideoState;
    }

    public void setSourceVideoPath(String sourceVideoPath) {
        this.sourceVideoPath = sourceVideoPath;
    }

    /**
     * Goes through StringUtils2.nullToEmpty, whereas getAttachedLocalVideoPath returns its field
     * unchanged.
     */
    public String getSourceVideoPath() {
        return StringUtils2.nullToEmpty(this.sourceVideoPath);
    }

    public void setUpVid(String upVid) {
        this.upVid = upVid;
    }

    /**
     * upVid is wrapped with nullToEmpty, but getUpTaskKey just below returns upTaskKey raw, so
     * null checks differ between the two.
     */
    public String getUpVid() {
        return StringUtils2.nullToEmpty(this.upVid);
    }

    public void setUpTaskKey(String upTaskKey) {
        this.upTaskKey = upTaskKey;
    }

    public String getUpTaskKey() {
        return this.upTaskKey;
    }

    public void setVideoSeconds(long videoSeconds) {
        this.videoSeconds = videoSeconds;
    }

    public long getVideoSeconds() {
        return this.videoSeconds;
    }

    public void setCropStr(String cropStr) {
        this.cropStr = cropStr;
    }

    /**
     * The field stays null until setCropStr runs; only this getter wraps it.
     */
    public String getCropStr() {
        return StringUtils2.nullToEmpty(this.cropStr);
    }

    /**
     * The constructor never sets isRoseDetail or isSlideShow, so they stay false unless these
     * setters are called.
     */
    public void setIsRoseDetail(boolean isRoseDetail) {
        this.isRoseDetail = isRoseDetail;
    }

    public boolean getIsRoseDetail() {
        return this.isRoseDetail;
    }

    public void setIsSlideShow(boolean isSlideShow) {
        this.isSlideShow = isSlideShow;
    }

    public boolean getIsSlideShow() {
        return this.isSlideShow;
    }

    public boolean isHadAttachedPhoto() {
        return this.hadAttachedPhoto;
    }

    public String getAnswerDetailId() {
        return StringUtils2.nullToEmpty(this.mAnswerDetailId);
    }

    public String getAttachedLocalAudioPath() {
        return this.attachedLocalAudioPath;
    }

    /**
     * Photo and audio paths have no setters here and are returned as stored, possibly null; their
     * hadAttached flags are passed to the constructor separately.
     */
    public String getAttachedLocalPhotoPath() {
        return this.attachedLocalPhotoPath;
    }

    public String getAttr() {
        return this.attr;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public Comment getComment() {
        return this.comment;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public String getCommentQQweiboStr() {
        return this.commentQQweiboStr;
    }

    public String getContentQqweibo() {
        return this.contentQqweibo;
    }

    public String getGraphicLiveChlid() {
        return this.graphicLiveChlid;
    }

    public String getGraphicLiveID() {
        return this.graphicLiveID;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getItemIdForDraft() {
        return this.itemIdForDraft;
    }

    public String getLastInput() {
        return this.lastInput;
    }

    /**
     * getmItem and getaType return their fields as stored, which is null when the constructor
     * received null.
     */
    public Item getmItem() {
        return this.mItem;
    }

    public int getmWeiboHiddenTextNum() {
        return this.mWeiboHiddenTextNum;
    }

    public String getaType() {
        return this.aType;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    public String getReplyIdForDraft() {
        return this.replyIdForDraft;
    }

    public String getSendRequestID() {
        return this.sendRequestID;
    }

    public String getShareInfo2WX() {
        return this.shareInfo2wx;
    }

    public String getShareType() {
        return this.shareType;
    }

    public String getSina_id() {
        return this.sina_id;
    }

    public String getSinaNews_accesstoken() {
        return this.sinaNews_accesstoken;
    }

    public String getSpecialID() {
        return this.specialID;
    }

    public String getTranQQweiboStr() {
        return this.tranQQweiboStr;
    }

    public String getVid() {
        return this.vid;
    }

    public int getWhich() {
        return this.which;
    }

    public boolean isIf_share_to_tx_weibo() {
        return this.if_share_to_tx_weibo;
    }

    public boolean ismFromWeibo() {
        return this.mFromWeibo;
    }

    public void setAnswerDetailId(String mAnswerDetailId) {
        this.mAnswerDetailId = mAnswerDetailId;
    }

    public LocationItem getmLocationItem() {
        return this.mLocationItem;
    }

    /**
     * Copies each of its 34 arguments into the field of the same name, with no checks or defaults.
     * The arguments come in a different order from the assignments, so they are matched by name.
     * These fields keep their defaults: the video fields (attachedLocalVideoPath,
     * hadAttachedVideo, sourceVideoPath, upVid, upTaskKey, upVideoState, videoSeconds,
     * videoImgFile), plus cropStr, isRoseDetail, isSlideShow, isUpdate, opinion, reply_id and
     * mAnswerDetailId.
     */
    public PublishHelperObject(String sendRequestID, int which, int mWeiboHiddenTextNum, boolean mFromWeibo, boolean isForbid, boolean hadAttachedPhoto, boolean hadAttachedAudio, boolean if_share_to_tx_weibo, String aType, String channelId, String shareType, String lastInput, String commentQQweiboStr, String contentQqweibo, String commentId, String imgUrl, String vid, String graphicLiveID, String graphicLiveChlid, String specialID, String attr, String attachedLocalPhotoPath, String attachedLocalAudioPath, String replyContent, String tranQQweiboStr, String itemIdForDraft, String replyIdForDraft, String sina_id, String openid, String sinaNews_accesstoken, LocationItem mLocationItem, Comment comment, Item mItem, String shareInfo2wx) {
        this.attachedLocalPhotoPath = attachedLocalPhotoPath;
        this.attachedLocalAudioPath = attachedLocalAudioPath;
        this.sina_id = sina_id;
        this.openid = openid;
        this.sinaNews_accesstoken = sinaNews_accesstoken;
        this.attr = attr;
        this.aType = aType;
        this.channelId = channelId;
        this.comment = comment;
        this.commentId = commentId;
        this.commentQQweiboStr = commentQQweiboStr;
        this.contentQqweibo = contentQqweibo;
        this.graphicLiveChlid = graphicLiveChlid;
        this.graphicLiveID = graphicLiveID;
        this.hadAttachedPhoto = hadAttachedPhoto;
        this.hadAttachedAudio = hadAttachedAudio;
        this.if_share_to_tx_weibo = if_share_to_tx_weibo;
        this.imgUrl = imgUrl;
        this.isForbid = isForbid;
        this.itemIdForDraft = itemIdForDraft;
        this.lastInput = lastInput;
        this.mFromWeibo = mFromWeibo;
        this.mItem = mItem;
        this.mLocationItem = mLocationItem;
        this.mWeiboHiddenTextNum = mWeiboHiddenTextNum;
        this.replyContent = replyContent;
        this.replyIdForDraft = replyIdForDraft;
        this.sendRequestID = sendRequestID;
        this.shareType = shareType;
        this.specialID = specialID;
        this.tranQQweiboStr = tranQQweiboStr;
        this.vid = vid;
        this.which = which;
        this.shareInfo2wx = shareInfo2wx;
    }
}

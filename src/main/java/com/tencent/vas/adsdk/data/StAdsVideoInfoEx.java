/*
 * Holds an ad video's link, identifiers, counters and related post data in a serializable bean
 * with plain accessors. Counters and the aspect ratio are plain ints stored as given, with no
 * range check.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class StAdsVideoInfoEx implements Serializable {
    private static final long serialVersionUID = 7923137286417586693L;

    //视频宽高比
    private int dVideoAspectRatio;

    //广告视频评论数
    private int iCommentNum;

    //广告视频点赞数
    private int iLikeNum;

    //播放数
    private int iPlayNum;

    //广告视频分享数
    private int iShareNum;

    /**
     * Stored and returned unchanged, with no timing logic here, and 0 when unset.
     */
    private int iStopSeconds;
    /**
     * Must be null or of a serializable type for Java serialization of this bean to succeed.
     */
    private MAdVideoExt mAdVideoExt;
    private String sAdVideoUrl;

    //圈子ID
    private String sCircleId;

    //头像地址
    private String sIconUrl;

    //帖子ID
    private String sPostId;

    private String sQBVid;

    private String sTCVid;

    /**
     * Returned exactly as set. As an int it holds only whole numbers, and it is 0 when unset.
     */
    public int getDVideoAspectRatio() {
        return this.dVideoAspectRatio;
    }

    public int getICommentNum() {
        return this.iCommentNum;
    }

    public int getILikeNum() {
        return this.iLikeNum;
    }

    /**
     * Counters are ints, so nothing above 2147483647 fits. The setters accept any int, including
     * negatives, without a check.
     */
    public int getIPlayNum() {
        return this.iPlayNum;
    }

    public int getIShareNum() {
        return this.iShareNum;
    }

    public int getIStopSeconds() {
        return this.iStopSeconds;
    }

    public MAdVideoExt getMAdVideoExt() {
        return this.mAdVideoExt;
    }

    /**
     * Returns null when no video URL was set. No URL parsing or validation happens here.
     */
    public String getSAdVideoUrl() {
        return this.sAdVideoUrl;
    }

    public String getSCircleId() {
        return this.sCircleId;
    }

    public String getSIconUrl() {
        return this.sIconUrl;
    }

    public String getSPostId() {
        return this.sPostId;
    }

    public String getSQBVid() {
        return this.sQBVid;
    }

    public String getSTCVid() {
        return this.sTCVid;
    }

    public void setDVideoAspectRatio(int dVideoAspectRatio) {
        this.dVideoAspectRatio = dVideoAspectRatio;
    }

    public void setICommentNum(int iCommentNum) {
        this.iCommentNum = iCommentNum;
    }

    public void setILikeNum(int iLikeNum) {
        this.iLikeNum = iLikeNum;
    }

    public void setIPlayNum(int iPlayNum) {
        this.iPlayNum = iPlayNum;
    }

    public void setIShareNum(int iShareNum) {
        this.iShareNum = iShareNum;
    }

    public void setIStopSeconds(int iStopSeconds) {
        this.iStopSeconds = iStopSeconds;
    }

    public void setMAdVideoExt(MAdVideoExt mAdVideoExt) {
        this.mAdVideoExt = mAdVideoExt;
    }

    public void setSAdVideoUrl(String sAdVideoUrl) {
        this.sAdVideoUrl = sAdVideoUrl;
    }

    public void setSCircleId(String sCircleId) {
        this.sCircleId = sCircleId;
    }

    public void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public void setSPostId(String sPostId) {
        this.sPostId = sPostId;
    }

    public void setSQBVid(String sQBVid) {
        this.sQBVid = sQBVid;
    }

    public void setSTCVid(String sTCVid) {
        this.sTCVid = sTCVid;
    }
}

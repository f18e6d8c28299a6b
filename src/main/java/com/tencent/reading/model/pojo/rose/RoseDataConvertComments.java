/*
 * Groups comment data for display: an array of RoseComment, a main and a sub comment, type
 * strings, a timeline flag and the main comment's pictures. updateRelation recomputes the follow
 * relation from the last element of comments only. It writes "0" or "1" into that comment's rose
 * data, stores the outcome in relation, and reports whether the stored string changed.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 转换评论数据到详细回复已经子评论回复详细，
 */
public class RoseDataConvertComments implements  IRoseMsgBase {

    //评论或者点赞等数据
    public RoseComment[] comments;

    //主评论
    public RoseComment mainComment;

    //子评论
    public RoseComment subComment;

    //0 没有关系， 1 存在关注关系
    public int relation = -1;

    /**
     * Returned and set through getType and setType.
     */
    public String mType;
    public String subType;

    public boolean isTimeline;

    //存储主评论的图片列表，
    public ArrayList<RoseDataAttachmentImageInfo> picList;

    public String mShowNickName;

    public RoseDataConvertComments() {
    }

    public RoseDataConvertComments(RoseComment[] comments) {
        this.comments = comments;
    }

    /**
     * Returns true only when the relation string stored on the last comment differs after the
     * update. For example, with coralId equal to that comment's coral_uid and a stored "0", it
     * stores "1", sets relation to 1 and returns true.
     */
    public boolean updateRelation(String coralId) {

        boolean needUpdate = false;
        int isFriend = 0;
        // Only the last element is examined. A null or empty array, or a last entry without rose
        // data, leaves every comment untouched and returns false.
        if (null != comments && comments.length > 0) {
            if (null != comments[comments.length - 1]
                    && null != comments[comments.length - 1].getRose_data()) {
                RoseComment cm = comments[comments.length - 1];
                String origValue = cm
                        .getRose_data().getRelation();
                // An empty coralId always forces "0", whatever the comment's coral_uid is.
                if (StringUtils2.isEmpty(coralId)) {
                    cm.getRose_data().setRelation("0");
                } else {
                    String curCoral = cm.getCoral_uid();
                    if (!StringUtils2.isEmpty(curCoral)) {
                        // If the ids differ or curCoral is empty, the stored value is left
                        // unchanged and isFriend stays 0.
                        if (curCoral.equals(coralId)) {
                            cm.getRose_data().setRelation("1");
                            isFriend = 1;
                        }
                    }
                }
                String curValue = cm.getRose_data().getRelation();
                if (!origValue.equals(curValue)) {
                    needUpdate = true;
                }
            }
        }

        // Assigned on every call, even when nothing was examined, so the initial -1 lasts only
        // until the first call.
        relation = isFriend;

        return needUpdate;
    }


    public String getShowNickName() {
        return StringUtils2.nullToEmpty(mShowNickName);
    }

    public RoseComment[] getComments() {
        return comments;
    }

    public RoseComment getMainComment() {
        return mainComment;
    }

    public void setMainComment(RoseComment mainComment) {
        this.mainComment = mainComment;
    }

    public RoseComment getSubComment() {
        return subComment;
    }

    public void setSubComment(RoseComment subComment) {
        this.subComment = subComment;
    }

    public int getRelation() {
        return relation;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isTimeline() {
        return isTimeline;
    }

    public void setTimeline(boolean timeline) {
        this.isTimeline = timeline;
    }

}

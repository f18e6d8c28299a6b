/*
 * Wraps an array of comments for one row of a comment list, with display flags such as theme,
 * hidden delete or reply controls, author and reply-list modes and hot sort order. The flags are
 * plain fields that setters write and getters read back unchanged. The item, section listener,
 * touch listener, length and expansion getters instead forward to a CommentViewItem attached
 * through setCommentCommonDataInterface. Position helpers pick the first or last array element,
 * and the selection and title checks look only at the first.
 */
package com.tencent.reading.module.comment.model;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentStateListener;
import com.tencent.reading.module.comment.viewpool.CommentViewItem;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.io.Serializable;

public class CommentWrapperImpl implements Serializable {
    /**
     * 评论类型
     */
    private int mCommentType = -1;
    /**
     * 评论
     */
    private Comment[] mComment;
    /**
     * 评论用户信息
     */
    private UserInfo mUserInfo;
    /**
     * 评论对应的文章
     */
    private Item mNewsItem;
    /**
     * user name最大长度
     */
    private int userNameMaxLength;
    /**
     * 是否暗色主题
     */
    private boolean isBlackTheme;

    /**
     * Starts false and changes only through setHideDelete.
     */
    private boolean isHideDelete;

    private boolean isHideReplyIcon;

    /**
     * 是否作者评论流中
     */
    private boolean isAuthorMode;

    /**
     * 是否作者评论分区中
     */
    private boolean isAuthorReplyPartition;

    /**
     * 是否回复列表模式
     */
    private boolean isReplyListMode;

    /**
     * 评论详情页入口
     */
    private boolean isCommentDetailMode;

    /**
     * 评论详情页表头
     */
    private boolean isCommentDetailHeader;

    /**
     * 评论区域
     */
    private int mCommentListType = -1;

    /**
     * section状态改变监听
     */
    private CommentStateListener mSectionChangeListener;
    /**
     * 按热度排序
     */
    private boolean isSortByHot;

    /**
     * 触屏监听
     */
    private View.OnTouchListener mTouchListener;

    /**
     * 半馒头页面胶囊评论的内容描述
     */
    private String mhalfMakeContentDescription = "";
    /**
     * 组件对象引用
     */
    private CommentViewItem mCommentCommonDataInterface;
    /**
     * Defaults to true, unlike the other boolean flags, so it stays on until
     * setShowTitleNum(false) is called.
     */
    private boolean isShowTitleNum = true;

    private static final long serialVersionUID = 1809832257259512169L;

    /**
     * Keeps the array reference as given; a null or empty array is allowed, and then the position
     * getters return null and getId returns an empty string.
     */
    public CommentWrapperImpl(int nCommentType, Comment[] commentlist) {
        mCommentType = nCommentType;
        mComment = commentlist;
    }

    public Comment[] getComment() {
        return mComment;
    }

    public int getCommentListType() {
        return mCommentListType;
    }

    public int getCommentType() {
        return mCommentType;
    }

    /**
     * 返回第一条评论，没有时返回null
     */
    public Comment getFirstComment() {
        if (mComment != null && mComment.length >= 1) {
            return mComment[0];
        }
        return null;
    }

    /**
     * 获取半馒头页面胶囊评论的内容描述
     */
    public String getHalfMakeContentDescription() {
        return mhalfMakeContentDescription;
    }

    /**
     * Uses the last comment, not the first: for three comments it returns the reply id of element
     * 2, and it falls back to an empty string when the array is null or empty or that last element
     * is null.
     */
    public String getId() {
        if (mComment != null && mComment.length > 0) {
            Comment comment = mComment[mComment.length - 1];
            if (comment != null) {
                return comment.getReplyId();
            }
        }
        return "";
    }

    /**
     * With a single comment this returns the same object as getFirstComment.
     */
    public Comment getLast1Comment() {
        if (mComment != null && mComment.length >= 1) {
            return mComment[mComment.length - 1];
        }
        return null;
    }

    /**
     * Unlike the other forwarding getters, this one tolerates a missing view item and returns
     * null.
     */
    public Item getNewsItem() {
        if (mCommentCommonDataInterface != null) {
            return mCommentCommonDataInterface.getItem();
        }
        return null;
    }

    /**
     * No null check here, so setCommentCommonDataInterface must run before this, getTouchListener,
     * both user-name length getters and isBottomInDetail, or they throw NullPointerException.
     */
    public CommentStateListener getSectionChangeListener() {
        return mCommentCommonDataInterface.getCommentHelper();
    }

    public View.OnTouchListener getTouchListener() {
        return mCommentCommonDataInterface.getTouchListener();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * The value comes straight from the view item's getRowCount, not from the userNameMaxLength
     * field.
     */
    public int getUserNameMaxLength() {
        return mCommentCommonDataInterface.getRowCount();
    }

    public int getUserNameMaxLengthForReplyed() {
        return mCommentCommonDataInterface.getPosition();
    }

    /**
     * 是否是作者评论流中
     */
    public boolean isAuthorMode() {
        return isAuthorMode;
    }

    /**
     * 是否是作者评论分区中
     */
    public boolean isAuthorReplyPartition() {
        return isAuthorReplyPartition;
    }

    public boolean isBlackTheme() {
        return isBlackTheme;
    }

    public boolean isBottomInDetail() {
        return mCommentCommonDataInterface.isExpanded();
    }

    public boolean isCommentDetailHeader() {
        return isCommentDetailHeader;
    }

    public boolean isCommentDetailMode() {
        return isCommentDetailMode;
    }

    public boolean isHideDelete() {
        return isHideDelete;
    }

    public boolean isHideReplyIcon() {
        return isHideReplyIcon;
    }

    /*
     * 是否是回复列表模式
     */
    public boolean isReplyListMode() {
        return isReplyListMode;
    }

    /**
     * 是否精选评论
     */
    public boolean isSelectedComment() {
        // Only the first comment decides: if its comment type is 8 the wrapper counts as selected,
        // whatever later elements hold.
        Comment comment = getFirstComment();
        return (comment != null && comment.getCommentType() == 8);
    }

    /**
     * 是否精选评论标题
     */
    public boolean isSelectedTitle() {
        return isTitle("selected");
    }

    public boolean isShowTitleNum() {
        return isShowTitleNum;
    }

    public boolean isSortByHot() {
        return isSortByHot;
    }

    /**
     * A null or empty uin returns false before any lookup; otherwise the result is true only when
     * a first comment exists and its uin equals the argument.
     */
    public boolean isTitle(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return false;
        }
        Comment firstComment = getFirstComment();
        return firstComment != null && uin.equals(firstComment.getUin());
    }

    /*
     * 是否是作者评论流中
     */
    public void setAuthorMode(boolean isAuthorMode) {
        this.isAuthorMode = isAuthorMode;
    }

    /*
     * 是否是作者评论分区中
     */
    public void setAuthorReplyPartition(boolean isAuthorReplyPartition) {
        this.isAuthorReplyPartition = isAuthorReplyPartition;
    }

    /**
     * 是否是黑色主题模式
     */
    public void setBlackTheme(boolean isBlackTheme) {
        this.isBlackTheme = isBlackTheme;
    }

    public void setComment(Comment[] comment) {
        this.mComment = comment;
    }

    /**
     * 设置评论数据封装类
     */
    public void setCommentCommonDataInterface(CommentViewItem mCommentCommonDataInterface) {
        this.mCommentCommonDataInterface = mCommentCommonDataInterface;
    }

    // 评论详情页的表头
    public void setCommentDetailHeader(boolean isCommentDetailHeader) {
        this.isCommentDetailHeader = isCommentDetailHeader;
    }

    // 评论详情页入口
    public void setCommentDetailMode(boolean isCommentDetailMode) {
        this.isCommentDetailMode = isCommentDetailMode;
    }

    /**
     * 设置半馒头页面胶囊评论的内容描述
     *
     * @param s 内容描述
     */
    public void setHalfMakeContentDescription(String s) {
        mhalfMakeContentDescription = s;
    }

    public void setHideDelete(boolean isHideDelete) {
        this.isHideDelete = isHideDelete;
    }

    /**
     * 隐藏回复按钮
     */
    public void setHideReplyIcon(boolean isHideReplyIcon) {
        this.isHideReplyIcon = isHideReplyIcon;
    }

    /**
     * 是否是回复列表模式
     */
    public void setReplyListMode(boolean isReplyListMode) {
        this.isReplyListMode = isReplyListMode;
    }

    /**
     * 回复评论截断标题是否显示数量
     */
    public void setShowTitleNum(boolean isshow) {
        isShowTitleNum = isshow;
    }

    public void setSortByHot(boolean isSortByHot) {
        this.isSortByHot = isSortByHot;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /*
     * 是否是作者评论流中使用第1的条评论
     */
    public boolean shouldUseFirstComment() {
        // Author mode true with partition false gives true; author mode with partition true, or
        // author mode false, gives false.
        return isAuthorMode && !isAuthorReplyPartition;
    }
}

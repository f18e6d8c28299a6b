/*
 * Value object for one bullet comment, holding its id, text, time point, sender details, color and
 * flags. Its natural ordering sorts by time point, so sorted collections hold comments in play
 * order. Equality is by comment id, except for the viewer's own comments that still carry id -1,
 * which are matched by their text.
 */
package com.tencent.qqlive.mediaplayer.bullet.controller;

import android.text.TextUtils;

public class Comment implements Cloneable, Comparable<Comment> {

    public static final int MAX_CHARCTER_COUNT = 30;

    public long commentId;// 弹幕唯一标识
    public String content;
    public long timePoint;
    public int praiseCount;// 点赞量
    public String uin;// 发送人id
    public int color;// 弹幕的字体颜色
    public boolean friend;// 是否是好友弹幕
    public int op;
    public boolean self;// 是否是自己的弹幕
    public String headUrl;// 头像url

    private int type = 1;

    private long targetId;
    public String usrNick;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(long timePoint) {
        this.timePoint = timePoint;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public int isOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public long getTargetId() {
        return targetId;
    }

    /**
     * Orders by ascending time point: a comment at 1000 compared with one at 2000 returns -1.
     * Equal times return 0 even when the ids differ, so a sorted set keeps only one of two
     * comments that share a time point.
     */
    @Override
    public int compareTo(Comment another) {
        if (another.timePoint == this.timePoint) {
            return 0;
        } else {
            return another.timePoint > this.timePoint ? -1 : 1;
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Makes a shallow field copy through Object.clone, and the String fields are shared with the
     * original. It returns null only if cloning throws, and that cannot happen while the class
     * implements Cloneable.
     */
    public Comment clone() {
        try {
            return (Comment) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUsrNick() {
        return usrNick;
    }

    public void setUsrNick(String usrNick) {
        this.usrNick = usrNick;
    }

    /*
     * own comments without an id yet are matched by their normalized content
     */
    @Override
    public boolean equals(Object o) {
        // The content rule applies only when both sides are own comments and at least one has id
        // -1; in every other case the ids decide. Text is trimmed and runs of spaces are folded,
        // so "  hi   there " equals "hi there", and two null contents are equal.
        if (o != null && o instanceof Comment) {
            Comment other = (Comment) o;
            if (self && other.self && (-1 == commentId || -1 == other.commentId)) {
                String targetContent = other.content;
                String content = this.content;
                targetContent = targetContent == null ? targetContent : targetContent.trim()
                        .replaceAll(" +", " ");
                content = content == null ? content : content.trim()
                        .replaceAll(" +", " ");
                return TextUtils.equals(targetContent, content);
            } else {
                return other.commentId == commentId;
            }
        } else {
            return false;
        }
    }
}

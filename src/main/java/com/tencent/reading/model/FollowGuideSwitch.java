/*
 * Holds per-placement switches for the follow guide and answers whether the guide is open for a
 * given placement. obtain builds an instance from a JSONObject and overrides a default only for
 * keys that are present. isFollowGuideOpen maps a FollowGuideType constant to the matching field
 * check. Only the exact value 1 counts as open.
 */
package com.tencent.reading.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Desc: 1：开；其它值：关
 */
public class FollowGuideSwitch implements Serializable {
    private static final long serialVersionUID = -4347498583580179113L;
    /**
     * Each switch defaults to 1, so a missing key or a null source object leaves that placement
     * open.
     */
    public int timeline = 1; // 订阅中的信息流
    public int content = 1; // 文章详情
    public int content_head = 1; // 文章详情头部
    public int content_bottom = 1; // 文章详情底部
    public int comment = 1; // 评论
    public int qa = 1; // 问答
    public int weibo = 1; // 微博
    public int meidia = 1; // 媒体页

    /**
     * For a key that is present, optInt gives 0 when the value cannot be read as a number, which
     * closes that placement. For example, an object with qa set to 0 and weibo set to the string x
     * gives qa 0, weibo 0 and every other field 1.
     */
    public static FollowGuideSwitch obtain(JSONObject object) {
        FollowGuideSwitch followGuideSwitch = new FollowGuideSwitch();

        if (object == null) {
            return followGuideSwitch;
        }

        // has() guards each read, so an absent key keeps the default of 1 instead of optInt's 0.
        if (object.has("timeline")) {
            followGuideSwitch.timeline = object.optInt("timeline");
        }

        if (object.has("content")) {
            followGuideSwitch.content = object.optInt("content");
        }

        if (object.has("content_head")) {
            followGuideSwitch.content_head = object.optInt("content_head");
        }

        if (object.has("content_bottom")) {
            followGuideSwitch.content_bottom = object.optInt("content_bottom");
        }

        if (object.has("comment")) {
            followGuideSwitch.comment = object.optInt("comment");
        }

        if (object.has("qa")) {
            followGuideSwitch.qa = object.optInt("qa");
        }

        if (object.has("weibo")) {
            followGuideSwitch.weibo = object.optInt("weibo");
        }

        if (object.has("meidia")) {
            followGuideSwitch.meidia = object.optInt("meidia");
        }

        return followGuideSwitch;
    }

    /**
     * Plain bean accessors; setters accept any int, and only 1 is later read as open.
     */
    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getContent_bottom() {
        return content_bottom;
    }

    public void setContent_bottom(int content_bottom) {
        this.content_bottom = content_bottom;
    }

    public int getContent_head() {
        return content_head;
    }

    public void setContent_head(int content_head) {
        this.content_head = content_head;
    }

    public int getMeidia() {
        return meidia;
    }

    public void setMeidia(int meidia) {
        this.meidia = meidia;
    }

    public int getQa() {
        return qa;
    }

    public void setQa(int qa) {
        this.qa = qa;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }

    /**
     * 订阅栏目不支持关注
     *
     * @return true: 支持订阅； false: 不支持订阅
     */
    public boolean isTimelineOpen() {
        // Any value other than 1, such as 0 or 2, counts as closed.
        return (timeline == 1);
    }

    /**
     *     文章头部不支持关注
     * @return true: 支持关注； false: 不支持关注
     */
    public boolean isContentHeadOpen() {
        return (content_head == 1);
    }

    /**
     *     文章底部不支持关注
     * @return true: 支持关注； false: 不支持关注
     */
    public boolean isContentBottomOpen() {
        return (content_bottom == 1);
    }

    /**
     * 评论区不支持关注
     *
     * @return true: 支持关注； false: 不支持关注
     */
    public boolean isCommentOpen() {
        return (comment == 1);
    }

    public boolean isQaOpen() {
        return (qa == 1);
    }

    public boolean isWeiboOpen() {
        return (weibo == 1);
    }

    public boolean isMediaOpen() {
        return (meidia == 1);
    }

    /**
     * The annotation on type documents the expected constants but does not restrict the value; an
     * unknown type such as 8 reaches default and is treated as open.
     */
    public boolean isFollowGuideOpen(@FollowGuideType int type) {
        switch (type) {
            case FollowGuideType.timeline:
                return isTimelineOpen();
            case FollowGuideType.content:
                // Compared directly because there is no separate isContentOpen method; the rule is
                // the same equality with 1.
                return content == 1;
            case FollowGuideType.comment:
                return isCommentOpen();
            case FollowGuideType.qa:
                return isQaOpen();
            case FollowGuideType.weibo:
                return isWeiboOpen();
            case FollowGuideType.meidia:
                return isMediaOpen();
            case FollowGuideType.content_head:
                return isContentHeadOpen();
            case FollowGuideType.content_bottom:
                return isContentBottomOpen();
            default:
                break;
        }
        // Reached only from the default branch, since every listed type returns inside the switch.
        return true;
    }

    @Override
    public String toString() {
        return "FollowGuideSwitch{" +
                "timeline=" + timeline +
                ", content=" + content +
                ", content_head=" + content_head +
                ", content_bottom=" + content_bottom +
                ", comment=" + comment +
                ", qa=" + qa +
                ", weibo=" + weibo +
                ", meidia=" + meidia +
                '}';
    }

    /**
     * Annotation type that holds the int constants. Their numbering, for instance content_head 6,
     * does not follow the field order, so isFollowGuideOpen matches by constant, not by position.
     */
    public @interface FollowGuideType {
        public static final int timeline = 0;
        public static final int content = 1;
        public static final int comment = 2;
        public static final int qa = 3;
        public static final int weibo = 4;
        public static final int meidia = 5;
        public static final int content_head = 6;
        public static final int content_bottom = 7;
    }
}

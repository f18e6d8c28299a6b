/*
 * Holds a user's counts from the markinfo JSON object (comments, join days and upNum), with
 * fastjson mapping each snake_case key; missing keys leave 0.
 */
package com.tencent.reading.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户加入天数统计信息
 */

public class UserStats implements Serializable{

    /** 评论数字 */
    @JSONField(name = "comment_num")
    public  long commentNum;

    /** 加入天数 */
    @JSONField(name = "join_days")
    public  long joinDays;

    /** 赞 */
    @JSONField(name = "up_num")
    public  long upNum;

    public long getCommentNum() {
        return commentNum;
    }

    public long getJoinDays() {
        return joinDays;
    }

    public long getUpNum() {
        return upNum;
    }
}

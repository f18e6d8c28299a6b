/*
 * Carries one page of a user's profile content as parsed by fastjson: grouped comment records, the
 * user's profile and counts, a result code and the cursor for the next page. bnext, lastReplyId
 * and lastPubTime together describe where the next request starts.
 */
package com.tencent.reading.user.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心用户内容详情
 */
public class UserDetailInfo implements Serializable {

    private static final long serialVersionUID = -5685059349867311143L;

    /**
     * Grouped like RecordItem.ext, with one inner list per group. getRecordList returns it
     * unnormalized, so it may be null.
     */
    @JSONField(name = "comments")
    public List<List<RecordItem>> recordList;

    // 是否有下一页: 1代表还有下一页未加载，0代表已经加载到最后一页；
    public int bnext;

    @JSONField(name = "last_reply_id")
    public String lastReplyId;

    @JSONField(name = "last_pub_time")
    public String lastPubTime;

    @JSONField(name = "markinfo")
    public UserStats stats;

    @JSONField(name = "ret")
    public int ret;

    @JSONField(name = "userinfo")
    public GuestInfo userInfo;

    // 本地分页标志
    public boolean firstPage;

    /**
     * 获取是否还具有下一页
     * @return : 1代表还有下一页未加载，0代表已经加载到最后一页
     */
    public int getBnext() {
        return bnext;
    }

    /**
     * 按下一页的标志(时间)
     * @return : 时间格式的字符串
     */
    public String getLastPubTime() {
        return StringUtils2.nullToEmpty(lastPubTime);
    }

    /**
     * 按下一页时的起始位置的reply_id
     * @return : replyId, 可以为空串
     */
    public String getLastReplyId() {
        return StringUtils2.nullToEmpty(lastReplyId);
    }

    /**
     * 返回的数据列表(包含的 List不能为空)
     * @return : 返回的数据列表(包含的 List不能为空)
     */
    public List<List<RecordItem>> getRecordList() {
        return recordList;
    }

    /**
     * Returns ret raw; when the key is absent from the JSON it reads as 0.
     */
    public int getRet() {
        return ret;
    }

    public UserStats getStats() {
        return stats;
    }

    /**
     * 返回用户信息
     */
    public GuestInfo getUserInfo() {
        return userInfo;
    }
}

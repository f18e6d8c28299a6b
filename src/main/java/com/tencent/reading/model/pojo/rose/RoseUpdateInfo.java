/*
 * Holds the values returned while polling, such as comment and rose counts, the latest activity
 * times, the online total and image values, all stored as raw strings. Its getters turn those
 * strings into longs, ints, a boolean or a non-null string, so callers get a usable value even
 * when a field was absent.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 轮询时回传信息
 */
public class RoseUpdateInfo implements Serializable {
    private static final long serialVersionUID = 8428103692515069039L;
    public String comment_num;    //    评论数,不在热门贴轮询
    public String forbid_support;
    public String last_comment_time;    //    房间最后一条评论时间
    public String last_related_time;    //    相关贴最后一条点赞/回复时间
    public String last_room_time;    //    赞最后点赞时间
    public String online_total;
    public String room_num;
    public String rose_num;
    public String rose_reply_num;
    public String roseimg;
    public String whiteroseimg;


    /**
     * @return the last_comment_time
     */
    public long getLast_comment_time() {
        // The string goes through nullToZero and is then parsed as a long, with 0 passed to
        // parseLongOrDefault as the fallback; the other two time getters work the same way.
        return StringUtils2.parseLongOrDefault(StringUtils2.nullToZero(last_comment_time), 0);
    }

    /**
     * @return the last_related_time
     */
    public long getLast_related_time() {
        return StringUtils2.parseLongOrDefault(StringUtils2.nullToZero(last_related_time), 0);
    }

    /**
     * @return the last_room_time
     */
    public long getLast_room_time() {
        return StringUtils2.parseLongOrDefault(StringUtils2.nullToZero(last_room_time), 0);
    }

    /**
     * @return the online_total
     */
    public String getOnline_total() {
        return StringUtils2.nullToEmpty(online_total);
    }

    /**
     * @return the rose_num
     */
    public int getRose_num() {
        // Unlike the time getters, this one uses nullToEmpty before parsing as an int, again with
        // 0 as the fallback.
        return StringUtils2.parseIntOrDefault(StringUtils2.nullToEmpty(rose_num), 0);
    }

    /**
     * @return the rose_reply_num
     */
    public int getRose_reply_num() {
        return StringUtils2.parseIntOrDefault(StringUtils2.nullToEmpty(rose_reply_num), 0);
    }

    /**
     * @return whether forbid_support is "1"
     */
    public boolean isForbidSupport() {
        // The null check comes first because calling equals on a null field would throw. Only the
        // exact string "1" gives true; values such as "true" or " 1" give false.
        if (forbid_support != null) {
            return forbid_support.equals("1");
        } else {
            return false;
        }
    }

    /**
     * @param online_total the online_total to set
     */
    public void setOnline_total(String online_total) {
        this.online_total = online_total;
    }
}

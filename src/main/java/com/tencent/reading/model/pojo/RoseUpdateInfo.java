/*
 * Keeps counts, image strings, timestamps and a support flag as the raw strings they were set
 * with, and converts them only when read. rose_num and the three time fields are parsed to numbers
 * with a default of 0, the other strings pass through StringUtils2.nullToEmpty, and the flag
 * becomes a boolean.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseUpdateInfo implements Serializable {
    private static final long serialVersionUID = 8428103692515069039L;

    /**
     * The value is first passed through StringUtils2.nullToEmpty and then parsed as an int, with 0
     * given to the helper as the default; comment_num and room_num, by contrast, are returned as
     * strings.
     */
    public int getRose_num() {
        return StringUtils2.parseIntOrDefault(StringUtils2.nullToEmpty(this.rose_num), 0);
    }

    public void setRose_num(String rose_num) {
        this.rose_num = rose_num;
    }

    public String getRoseimg() {
        return StringUtils2.nullToEmpty(this.roseimg);
    }

    public void setRoseimg(String roseimg) {
        this.roseimg = roseimg;
    }

    public String getWhiteroseimg() {
        return StringUtils2.nullToEmpty(this.whiteroseimg);
    }

    public void setWhiteroseimg(String whiteroseimg) {
        this.whiteroseimg = whiteroseimg;
    }

    public String getComment_num() {
        return StringUtils2.nullToEmpty(this.comment_num);
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getRoom_num() {
        return StringUtils2.nullToEmpty(this.room_num);
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    /**
     * A null field is first mapped through StringUtils2.nullToZero and the result is parsed as a
     * long, with 0L as the parse default; the two getters below work the same way.
     */
    public long getLast_comment_time() {
        return StringUtils2.parseLongOrDefault(StringUtils2.nullToZero(last_comment_time), 0L);
    }

    public void setLast_comment_time(String last_comment_time) {
        this.last_comment_time = last_comment_time;
    }

    public long getLast_related_time() {
        return StringUtils2.parseLongOrDefault(StringUtils2.nullToZero(last_related_time), 0L);
    }

    public void setLast_related_time(String last_related_time) {
        this.last_related_time = last_related_time;
    }

    public long getLast_room_time() {
        return StringUtils2.parseLongOrDefault(StringUtils2.nullToZero(last_room_time), 0L);
    }

    public void setLast_room_time(String last_room_time) {
        this.last_room_time = last_room_time;
    }

    /**
     * Only the exact string "1" returns true; null, "0", "" and " 1" all return false, which
     * matches the field's default of not forbidding.
     */
    public boolean isForbidSupport() {
        return this.forbid_support != null && this.forbid_support.equals("1");
    }

    public void setForbid_support(String forbid_support) {
        this.forbid_support = forbid_support;
    }

    private String rose_num;
    private String roseimg;
    private String whiteroseimg;
    private String comment_num;// 评论数
    private String room_num;
    private String last_comment_time;// 最后评论时间
    private String last_related_time;// 相关资讯最新发表时间
    private String last_room_time;// 相关房间最新发表时间
    private String forbid_support;// 是否禁止赞赏,0:不禁止(默认不填就等于 0), 1:禁止
}

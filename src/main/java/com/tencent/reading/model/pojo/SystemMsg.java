/*
 * Holds one system message from the server: content, sender, timing, report data and an optional
 * nested detail. Most string getters turn null into empty text, so callers can use them without
 * checks. getSenderInfo creates and keeps a GuestInfo when none is set. getWf_detail instead
 * returns a new empty WfDetail on every call without storing it.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.io.Serializable;

public class SystemMsg implements Serializable {
    private static final long serialVersionUID = -1454343828305647264L;
    public Comment answerComment;
    public String content;
    /**
     * Untyped detail payload, so callers must check its runtime type before casting.
     */
    public Object detail;
    public String msg_id;
    public String msg_time;
    public String msg_type;
    public String report_reason;
    public String report_time;
    public GuestInfo senderInfo;
    public String type;
    public WfDetail wf_detail;

    /**
     * Inner non-static class, so each instance holds a reference to an enclosing SystemMsg, which
     * getWf_detail supplies when it builds a fallback.
     */
    public class WfDetail implements Serializable {
        private static final long serialVersionUID = -5442198184628075483L;
        public String type;
        public String user_name;
    }

    public Comment getAnswerComment() {
        return this.answerComment;
    }

    public String getContent() {
        return StringUtils2.nullToEmpty(this.content);
    }

    public Object getDetail() {
        return this.detail;
    }

    public String getMsg_id() {
        return StringUtils2.nullToEmpty(this.msg_id);
    }

    public String getMsg_time() {
        return StringUtils2.nullToEmpty(this.msg_time);
    }

    public String getMsg_type() {
        return StringUtils2.nullToEmpty(this.msg_type);
    }

    public String getReportReason() {
        return StringUtils2.nullToEmpty(this.report_reason);
    }

    public String getReport_time() {
        return StringUtils2.nullToEmpty(this.report_time);
    }

    /**
     * The new GuestInfo is stored, so changes made through the returned object stay on this
     * message.
     */
    public GuestInfo getSenderInfo() {
        if (this.senderInfo == null) {
            this.senderInfo = new GuestInfo();
        }
        return this.senderInfo;
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    /**
     * The fallback is not stored: fields set on it are lost and the next call returns another new
     * object.
     */
    public WfDetail getWf_detail() {
        return this.wf_detail == null ? new WfDetail() : this.wf_detail;
    }

    public void setAnswerComment(Comment comment) {
        this.answerComment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setReportReason(String report_reason) {
        this.report_reason = report_reason;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setSenderInfo(GuestInfo guestInfo) {
        this.senderInfo = guestInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Answer to a posted comment, with publish and returnValue strings and an optional
 * WriteBackComment carrying ret and replyID.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 发表评论的应答
 */
public class WriteBackState implements Serializable {
    private static final long serialVersionUID = 2496888527366L;

    public String publish;
    public String returnValue;
    public WriteBackComment comment;

    /** 发表成功后服务器写回的评论 */
    public static class WriteBackComment implements Serializable {
        private static final long serialVersionUID = -6178112508765467812L;

        public String ret;
        public String replyID;

        public boolean isAvailable() {
            // Only null counts as unavailable, so an empty ret still gives true.
            return ret != null;
        }

        public String getRet() {
            return StringUtils2.nullToEmpty(ret);
        }

        public String getReplyID() {
            return StringUtils2.nullToEmpty(replyID);
        }
    }

    public String getPublish() {
        return StringUtils2.nullToEmpty(publish);
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getReturnValue() {
        // Unlike getPublish, returns the raw field, which may be null.
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public WriteBackComment getComment() {
        // Returns null until a comment is set, so test for null before calling isAvailable on it.
        return comment;
    }

    public void setComment(WriteBackComment comment) {
        this.comment = comment;
    }
}

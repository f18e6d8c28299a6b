/*
 * Read-only message with a return code, a tips time and message text. Each getter maps a null
 * field to an empty string.
 */
package com.tencent.reading.model.pojo.comment;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class AtCommentDeleteRetMsg implements Serializable {
    private static final long serialVersionUID = -745234304624617450L;
    private String retcode;
    private String retmsg;
    private String tipstime;

    public String getReturnCode() {
        return StringUtils2.nullToEmpty(this.retcode);
    }

    /**
     * The tips time stays a string and is not parsed into a time value.
     */
    public String getReturnTipstime() {
        return StringUtils2.nullToEmpty(this.tipstime);
    }

    public String getReturnRetmsg() {
        return StringUtils2.nullToEmpty(this.retmsg);
    }
}

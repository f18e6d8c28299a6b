/*
 * Serializable result of deleting comments: a return string plus a list of per-item
 * AtCommentDeleteRetMsg entries.
 */
package com.tencent.reading.model.pojo.comment;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AtCommentDeleteRet implements Serializable {
    private static final long serialVersionUID = 23833774353426450L;
    private List<AtCommentDeleteRetMsg> msg;
    private String ret;

    public String getReturnValue() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    /**
     * Creates and stores an empty list when none was set, so the result is never null.
     */
    public List<AtCommentDeleteRetMsg> getAtCommentDeleteRetMsgs() {
        if (this.msg == null) {
            this.msg = new ArrayList();
        }
        return this.msg;
    }
}

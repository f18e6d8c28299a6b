/*
 * Wraps one list of system messages with the raw ret and anymore strings from the same response.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMsgListResult implements Serializable {
    private static final long serialVersionUID = -7301227045985361660L;
    public String anymore;
    public List<SystemMsg> msgs;
    public String ret;

    public String getAnymore() {
        return StringUtils2.nullToEmpty(this.anymore);
    }

    /**
     * A null list yields a new empty list that is not stored, so items added to it are lost.
     */
    public List<SystemMsg> getMsgs() {
        return this.msgs == null ? new ArrayList() : this.msgs;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setAnymore(String anymore) {
        this.anymore = anymore;
    }

    public void setMsgs(List<SystemMsg> msgs) {
        this.msgs = msgs;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}

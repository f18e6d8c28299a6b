/*
 * Wraps a plain server reply. getReturnValue and getReturnInfo pass ret and info through
 * nullToEmpty, and getRoseNum parses rose_num with 0 as the default.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SimpleRet implements Serializable {
    private static final long serialVersionUID = -3833771304624617450L;
    public String ret;
    public String info;
    public String rose_num;

    public String getReturnValue() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getReturnInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }
    public int getRoseNum() {
        return StringUtils2.parseIntOrDefault(StringUtils2.nullToEmpty(rose_num), 0);
    }

}

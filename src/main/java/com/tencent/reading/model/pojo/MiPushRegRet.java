/*
 * Carries a two-field string result, ret and info, from a registration reply, with getters that
 * pass each field through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MiPushRegRet implements Serializable {
    private static final long serialVersionUID = -6784321345723571297L;
    public String info;
    public String ret;

    public String getReturnInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public String getReturnValue() {
        return StringUtils2.nullToEmpty(this.ret);
    }
}

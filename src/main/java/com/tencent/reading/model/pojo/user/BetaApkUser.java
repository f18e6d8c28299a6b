/*
 * Serializable holder of loginApp and ret strings. Only ret has accessors, and its getter
 * normalizes the field with StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class BetaApkUser implements Serializable {
    private static final long serialVersionUID = 7224799662882938861L;

    public String loginApp;
    public String ret;

    public String getRet() {
        return StringUtils.nullToEmpty(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}

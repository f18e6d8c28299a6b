/*
 * Serializable pair of strings, loginApp and a return code. Both getters give an empty string
 * instead of null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class BetaApkUser implements Serializable {
    private static final long serialVersionUID = 7224799662882938861L;
    private String loginApp;
    private String ret;

    public String getLoginApp() {
        return StringUtils2.nullToEmpty(this.loginApp);
    }

    public void setLoginApp(String loginApp) {
        this.loginApp = loginApp;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}

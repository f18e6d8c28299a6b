/*
 * Serializable holder of five display strings; only expiredText and loginText have getters, which
 * pass the field through StringUtils2.nullToEmpty, while the other three are read as raw fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class BuyVideoShowInfo implements Serializable {
    private static final long serialVersionUID = -1;
    public String broadcastText;
    public String buyText;
    public String expiredText;
    public String loginText;
    public String remindText;

    public String getExpiredText() {
        return StringUtils2.nullToEmpty(this.expiredText);
    }

    public String getLoginText() {
        return StringUtils2.nullToEmpty(this.loginText);
    }
}

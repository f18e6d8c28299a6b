/*
 * Holds the backListShowLogin switch from a lite-config response; the login dialog opens only when
 * enable equals 1.
 */
package com.tencent.reading.config2.liteconfig;

import java.io.Serializable;

public class LoginRemindInfo implements Serializable {
    private static final long serialVersionUID = 4261407162482570819L;

    public int enable;

    public boolean isOpenLoginDialog() {
        return this.enable == 1;
    }

    @Override
    public String toString() {
        return "LoginRemindInfo{enable=" + this.enable + '}';
    }
}

/*
 * Serializable pair of mobile number and name; each getter routes its field through
 * StringUtils2.nullToEmpty instead of returning it raw, while the setters store any value
 * unchanged, including null.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    private static final long serialVersionUID = 7418946764987066695L;
    
    private String mobile;
    private String name;

    public String getMobile() {
        return StringUtils2.nullToEmpty(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}

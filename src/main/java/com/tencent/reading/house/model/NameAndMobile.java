/*
 * Serializable name and mobile pair with an isVerification flag.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class NameAndMobile implements Serializable {
    private static final long serialVersionUID = 5935975809367281803L;
    /**
     * Defaults to false and is returned raw, while the two strings are filtered through
     * StringUtils2.nullToEmpty on read.
     */
    private boolean isVerification;
    private String mobile;
    private String name;

    /**
     * Stores the value as given, including null; only the getter filters it.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return StringUtils2.nullToEmpty(this.mobile);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public boolean isVerification() {
        return this.isVerification;
    }

    public void setVerification(boolean isVerification) {
        this.isVerification = isVerification;
    }
}

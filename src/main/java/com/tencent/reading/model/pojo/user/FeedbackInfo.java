/*
 * A feedback response made of an info text and a ret code. Both are read through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {

    private static final long serialVersionUID = 5334129392760268724L;

    public String info;

    public String ret;

    public String getInfo() {
        return StringUtils2.nullToEmpty(info);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

}

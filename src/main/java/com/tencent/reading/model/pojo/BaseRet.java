/*
 * Serializable reply carrying only the integer return code ret, readable as a public field or
 * through the accessors.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 只带返回码的应答
 */
public class BaseRet implements Serializable {
    private static final long serialVersionUID = 29964759026184L;

    public int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}

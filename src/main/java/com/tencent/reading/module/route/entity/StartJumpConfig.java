/*
 * Serializable record for a start-up jump: a type code, a scheme string, a limit that starts at 1
 * and pendant extra info. toString prints all four fields in braces.
 */
package com.tencent.reading.module.route.entity;

import com.tencent.reading.model.pojo.PendantExtraInfo;

import java.io.Serializable;

public class StartJumpConfig implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 2708442798142906459L;

    /** 启动跳转类型 */
    public int mType;

    /** 跳转的地址 */
    public String  mScheme;

    /** 跳转的限制 */
    public int mLimit = 1;

    /** 挂件附加信息 */
    public PendantExtraInfo extra_info;

    @interface type {
    }

    @Override
    public String toString() {
        return "{" +
               "mType=" + mType +
               ", mScheme='" + mScheme + '\'' +
               ", mLimit=" + mLimit +
               ", extra_info=" + extra_info +
               '}';
    }
}

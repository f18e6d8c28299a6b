/*
 * Enum-like pair of login modes, forced login and login-state refresh, stored in a two-slot table
 * and looked up by value or by name through convert.
 */
package com.tencent.reading.circle;

import java.io.Serializable;

/**
 * 登录方式
 */
public final class ELoginType implements Serializable {
    private String __T = new String();
    private int __value;
    /**
     * The indexes are 0 and 1 but the values are 1 and 2, so convert(1) gives E_LOGIN_FORCE,
     * convert(2) gives E_LOGIN_REFLASH, and convert(0) returns null.
     */
    private static ELoginType[] __values = new ELoginType[2];

    /**
     * 强制登录
     */
    public static final ELoginType E_LOGIN_FORCE = new ELoginType(0, 1,
            "E_LOGIN_FORCE");
    /**
     * 刷新登录态
     */
    public static final ELoginType E_LOGIN_REFLASH = new ELoginType(1, 2,
            "E_LOGIN_REFLASH");

    @Override
    public String toString() {
        return __T;
    }

    public int value() {
        return __value;
    }

    /**
     * Only values 1 and 2 match; any other value returns null.
     */
    public static ELoginType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    public static ELoginType convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        return null;
    }

    private ELoginType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }
}

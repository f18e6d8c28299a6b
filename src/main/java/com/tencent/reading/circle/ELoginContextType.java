/*
 * Enum-like set of login context types: ten shared instances, each stored in __values at an index
 * equal to its value and looked up by value or by name through convert, which returns null when
 * nothing matches.
 */
package com.tencent.reading.circle;

import java.io.Serializable;

public final class ELoginContextType implements Serializable {
    private String __T = new String();
    private int __value;
    /**
     * Declared before the constants so the array exists when their constructors run; its length of
     * 10 covers indexes 0 to 9, one per constant.
     */
    private static ELoginContextType[] __values = new ELoginContextType[10];

    public static final ELoginContextType E_LOGIN_CONTEXT_UNKNOWN = new ELoginContextType(
            0, 0, "E_LOGIN_CONTEXT_UNKNOWN");
    public static final ELoginContextType E_LOGIN_CONTEXT_QB_QQ = new ELoginContextType(
            1, 1, "E_LOGIN_CONTEXT_QB_QQ");
    public static final ELoginContextType E_LOGIN_CONTEXT_QB_WECHAT = new ELoginContextType(
            2, 2, "E_LOGIN_CONTEXT_QB_WECHAT");
    public static final ELoginContextType E_LOGIN_CONTEXT_WECHAT = new ELoginContextType(
            3, 3, "E_LOGIN_CONTEXT_WECHAT");
    public static final ELoginContextType E_LOGIN_CONTEXT_PTLOGIN = new ELoginContextType(
            4, 4, "E_LOGIN_CONTEXT_PTLOGIN");
    public static final ELoginContextType E_LOGIN_CONTEXT_APP_QQ = new ELoginContextType(
            5, 5, "E_LOGIN_CONTEXT_APP_QQ");
    public static final ELoginContextType E_LOGIN_CONTEXT_APP_WECHAT = new ELoginContextType(
            6, 6, "E_LOGIN_CONTEXT_APP_WECHAT");
    public static final ELoginContextType E_LOGIN_CONTEXT_TBS_QQ = new ELoginContextType(
            7, 7, "E_LOGIN_CONTEXT_TBS_QQ");
    public static final ELoginContextType E_LOGIN_CONTEXT_TBS_WECHAT = new ELoginContextType(
            8, 8, "E_LOGIN_CONTEXT_TBS_WECHAT");
    public static final ELoginContextType E_LOGIN_CONTEXT_EXTERNAL_QQ = new ELoginContextType(
            9, 9, "E_LOGIN_CONTEXT_EXTERNAL_QQ");

    @Override
    public String toString() {
        return __T;
    }

    public int value() {
        return __value;
    }

    /**
     * Because index and value are equal here, convert(n) returns the constant for n from 0 to 9
     * and null for any other number.
     */
    public static ELoginContextType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * An exact, case-sensitive match on the constant name; null input returns null.
     */
    public static ELoginContextType convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Each instance stores itself in the table, so a second constant reusing an index would
     * replace the first.
     */
    private ELoginContextType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }
}

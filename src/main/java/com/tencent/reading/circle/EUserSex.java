/*
 * Enum-like set of three user sex values, E_SEX_UNKNOWN, E_SEX_MALE and E_SEX_FEMAIL, each with
 * index equal to value, stored in a static table and looked up by value or by name through
 * convert.
 */
package com.tencent.reading.circle;

import java.io.Serializable;

public final class EUserSex implements Serializable {
    private String __T = new String();
    private int __value;
    /**
     * Must stay above the constants so that it exists when their constructors fill it; its three
     * slots hold indexes 0 to 2.
     */
    private static EUserSex[] __values = new EUserSex[3];

    public static final EUserSex E_SEX_UNKNOWN = new EUserSex(0, 0,
            "E_SEX_UNKNOWN");
    public static final EUserSex E_SEX_MALE = new EUserSex(1, 1, "E_SEX_MALE");
    public static final EUserSex E_SEX_FEMAIL = new EUserSex(2, 2,
            "E_SEX_FEMAIL");

    @Override
    public String toString() {
        return __T;
    }

    public int value() {
        return __value;
    }

    public static EUserSex convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact constant name, so E_SEX_FEMAIL must be passed as spelled; null or any
     * other string returns null.
     */
    public static EUserSex convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        return null;
    }

    private EUserSex(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }
}

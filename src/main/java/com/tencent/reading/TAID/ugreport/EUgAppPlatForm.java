/*
 * Represents the app platform codes 0 to 2 as three singleton constants, each storing its numeric
 * code and its name string. The static block sizes the array before building the constants, and
 * each constructor stores the new object at its index. convert looks a constant up by code or by
 * name, giving null for no match.
 */
package com.tencent.reading.TAID.ugreport;

import java.io.Serializable;

public final class EUgAppPlatForm implements Serializable {
    private static EUgAppPlatForm[] __values;
    public static final EUgAppPlatForm EUGAPPPLATFORM_ANDROID;
    public static final EUgAppPlatForm EUGAPPPLATFORM_IOS;
    public static final EUgAppPlatForm EUGAPPPLATFORM_UNKNOW;
    private String __T;
    private int __value;

    static {
        __values = new EUgAppPlatForm[3];
        EUGAPPPLATFORM_UNKNOW = new EUgAppPlatForm(0, 0, "EUGAPPPLATFORM_UNKNOW");
        EUGAPPPLATFORM_ANDROID = new EUgAppPlatForm(1, 1, "EUGAPPPLATFORM_ANDROID");
        EUGAPPPLATFORM_IOS = new EUgAppPlatForm(2, 2, "EUGAPPPLATFORM_IOS");
    }

    private EUgAppPlatForm(int index, int value, String desc) {
        this.__T = new String();
        this.__T = desc;
        this.__value = value;
        // Index and value are equal for every constant here, e.g. EUGAPPPLATFORM_IOS sits in slot
        // 2 with code 2.
        __values[index] = this;
    }

    public static EUgAppPlatForm convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    public static EUgAppPlatForm convert(String desc) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(desc)) {
                return __values[i];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    public int value() {
        return this.__value;
    }
}

/*
 * Emulates an enum of account types as a final class with one shared instance per kind, each
 * holding a table index, a numeric value and its constant name. Each private constructor call
 * stores the new instance in the static __values table at its index. The two convert methods
 * search that table linearly, by value or by name, and return null when nothing matches.
 */
package com.tencent.reading.circle;

import java.io.Serializable;

public final class EAccountType implements Serializable {
    private String __T = new String();
    private int __value;
    /**
     * The table must be declared before the constants: static initializers run top to bottom, so
     * each constructor writes into an array that already exists. Its length of 18 matches the
     * indexes 0 to 17 used below, so a new constant needs a larger array and the next free index.
     */
    private static EAccountType[] __values = new EAccountType[18];

    /**
     * 未知账号
     */
    public static final EAccountType E_ACCOUNT_UNKNOWN = new EAccountType(0, 0,
            "E_ACCOUNT_UNKNOWN");
    /**
     * qq号
     */
    public static final EAccountType E_ACCOUNT_QQ = new EAccountType(1, 1,
            "E_ACCOUNT_QQ");
    /**
     * 微信号
     */
    public static final EAccountType E_ACCOUNT_WECHAT = new EAccountType(2, 2,
            "E_ACCOUNT_WECHAT");
    /**
     * guid
     */
    public static final EAccountType E_ACCOUNT_GUID = new EAccountType(3, 3,
            "E_ACCOUNT_GUID");
    /**
     * omid
     */
    public static final EAccountType E_ACCOUNT_OMID = new EAccountType(4, 4,
            "E_ACCOUNT_OMID");
    /**
     * qbid
     */
    public static final EAccountType E_ACCOUNT_QBID = new EAccountType(5, 5,
            "E_ACCOUNT_QBID");
    /**
     * 机器人账号
     */
    public static final EAccountType E_ACCOUNT_ROBOT = new EAccountType(6, 6,
            "E_ACCOUNT_ROBOT");
    public static final EAccountType E_ACCOUNT_SIMQQ = new EAccountType(7, 7,
            "E_ACCOUNT_SIMQQ");
    public static final EAccountType E_ACCOUNT_OMG_IMPORT = new EAccountType(
            8, 8, "E_ACCOUNT_OMG_IMPORT");
    /**
     * 媒体平台账号
     */
    public static final EAccountType E_ACCOUNT_MEDIA = new EAccountType(9, 9,
            "E_ACCOUNT_MEDIA");
    /**
     * QQ互联账号
     */
    public static final EAccountType E_ACCOUNT_QQ_CONNECT = new EAccountType(
            10, 10, "E_ACCOUNT_QQ_CONNECT");
    /**
     * FUN平台
     */
    public static final EAccountType E_ACCOUNT_FUN = new EAccountType(11, 11,
            "E_ACCOUNT_FUN");
    public static final EAccountType E_ACCOUNT_WS = new EAccountType(12, 12,
            "E_ACCOUNT_WS");
    public static final EAccountType E_ACCOUNT_KS = new EAccountType(13, 13,
            "E_ACCOUNT_KS");
    public static final EAccountType E_ACCOUNT_Kd = new EAccountType(14, 14,
            "E_ACCOUNT_Kd");
    /**
     * puin账号
     */
    public static final EAccountType E_ACCOUNT_PUIN = new EAccountType(15, 15,
            "E_ACCOUNT_PUIN");
    public static final EAccountType E_ACCOUNT_LIVE = new EAccountType(16, 16,
            "E_ACCOUNT_LIVE");
    /**
     * This is the only constant whose index and value differ: it sits at index 17 with value 101,
     * so convert(101) returns it and convert(17) returns null.
     */
    public static final EAccountType E_ACCOUNT_ENCODE_ACCOUNT = new EAccountType(
            17, 101, "E_ACCOUNT_ENCODE_ACCOUNT");

    @Override
    public String toString() {
        return __T;
    }

    public int value() {
        return __value;
    }

    /**
     * Matches on value(), not on the table index.
     */
    public static EAccountType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Compares against the constant name; a null or unknown string gives null, since equals
     * returns false for null.
     */
    public static EAccountType convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        return null;
    }

    private EAccountType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }
}

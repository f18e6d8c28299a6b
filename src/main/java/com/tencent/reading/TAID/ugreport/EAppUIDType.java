/*
 * Turns the integer codes 0, 1 and 2 for a kind of app user ID into three fixed singleton objects,
 * each holding its code and its constant name as text. The static block creates the lookup array
 * first and then the constants, and each constructor files its object at its index. Both convert
 * methods scan that array and return null when nothing matches.
 */
package com.tencent.reading.TAID.ugreport;

import java.io.Serializable;

public final class EAppUIDType implements Serializable {
    private static EAppUIDType[] __values;
    public static final EAppUIDType EAPPUIDTYPE_GUID;
    public static final EAppUIDType EAPPUIDTYPE_OMGID;
    public static final EAppUIDType EAPPUIDTYPE_UNKNOW;
    private String __T;
    private int __value;

    static {
        // Created before the constants because each constructor writes itself into this array.
        __values = new EAppUIDType[3];
        EAPPUIDTYPE_UNKNOW = new EAppUIDType(0, 0, "EAPPUIDTYPE_UNKNOW");
        EAPPUIDTYPE_GUID = new EAppUIDType(1, 1, "EAPPUIDTYPE_GUID");
        EAPPUIDTYPE_OMGID = new EAppUIDType(2, 2, "EAPPUIDTYPE_OMGID");
    }

    private EAppUIDType(int index, int value, String desc) {
        this.__T = new String();
        this.__T = desc;
        this.__value = value;
        __values[index] = this;
    }

    public static EAppUIDType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    public static EAppUIDType convert(String desc) {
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

/*
 * Gives each report product code, 0 to 2, one shared object carrying the code and the constant's
 * name. Construction in the static block registers every constant in the array at its own index,
 * and the convert overloads find a constant by code or by exact name with a linear scan.
 */
package com.tencent.reading.TAID.ugreport;

import java.io.Serializable;

public final class EReportProduct implements Serializable {
    private static EReportProduct[] __values;
    public static final EReportProduct EREPORTPRODUCT_KUAIBAO;
    public static final EReportProduct EREPORTPRODUCT_QQBROWSER;
    public static final EReportProduct EREPORTPRODUCT_UNKNOW;
    private String __T;
    private int __value;

    static {
        __values = new EReportProduct[3];
        EREPORTPRODUCT_UNKNOW = new EReportProduct(0, 0, "EREPORTPRODUCT_UNKNOW");
        EREPORTPRODUCT_QQBROWSER = new EReportProduct(1, 1, "EREPORTPRODUCT_QQBROWSER");
        EREPORTPRODUCT_KUAIBAO = new EReportProduct(2, 2, "EREPORTPRODUCT_KUAIBAO");
    }

    private EReportProduct(int index, int value, String desc) {
        this.__T = new String();
        this.__T = desc;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * A code with no constant, such as 3, returns null.
     */
    public static EReportProduct convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Case-sensitive match on the full constant name; null or unknown text returns null.
     */
    public static EReportProduct convert(String desc) {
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

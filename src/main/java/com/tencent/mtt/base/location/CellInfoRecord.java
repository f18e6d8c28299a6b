/*
 * Immutable value holding one cell's radio type and four identifiers, with a readable toString for
 * logs. Every field is final and set once in the constructor.
 */
package com.tencent.mtt.base.location;

/**
 * 描述区域或基站的信息类
 *
 */
public final class CellInfoRecord {
    /**
     * 无线类型，2=GSM，3=CDMA，4=WCDMA，5=LTE。
     */
    public final int radioType;

    /**
     * mcc。
     */
    public final int mcc;

    /**
     * mnc。
     */
    public final int mnc;

    /**
     * 位置区编号。
     */
    public final int lac;

    /**
     * 基站id。
     */
    public final int cid;

    /**
     * 构造一个区域或基站的信息。
     *
     * @param radioType 无线类型。2=GSM，3=CDMA，4=WCDMA，5=LTE
     * @param mcc 国家编号。
     * @param mnc 运营商编号。
     * @param lac 位置区编号。
     * @param cid 基站id。
     */
    public CellInfoRecord(int radioType, int mcc, int mnc, int lac, int cid) {
        this.radioType = radioType;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cid = cid;
    }

    @Override
    public String toString() {
        // A code outside 2–5 keeps this fallback label. For example, radioType 1 (which
        // CellCompat's legacy GSM path produces), mcc 460, mnc 0, lac 4120 and cid 17 print as
        // "[UNKOW]mcc=460,mnc=0,lac=4120,cid=17".
        String radioTypeStr = "UNKOW";
        switch (radioType) {
        case 2:
            radioTypeStr = "GSM";
            break;
        case 3:
            radioTypeStr = "CDMA";
            break;
        case 4:
            radioTypeStr = "WCDMA";
            break;
        case 5:
            radioTypeStr = "LTE";
            break;
        }
        return String.format("[%s]mcc=%d,mnc=%d,lac=%d,cid=%d", radioTypeStr,
                mcc, mnc, lac, cid);
    }
}

/*
 * Immutable value for one cell tower: a network type code plus four identity numbers, whose
 * meaning per network is given in the field comments. toString names codes 2 to 5 and prints
 * "UNKOW" for any other code, including 1.
 */
package com.tencent.mtt.base.location;

/**
 * 基站信息
 *
 */
public final class CellTower {

    //网络制式 1/2 GSM  3 CDMA  4 WCDMA  5 LTE
    private final int networkType;
    private final int mcc;//国家代码
    private final int mnc;//运营商代码，CDMA下为 SystemId
    //lac: WCDMA下为 LAC，GSM下为 LAC，LTE下为 TAC，CDMA下为 NetworkId
    private final int lac;
    //cid: WCDMA下为 CID，GSM下为 CID，LTE下为 CI，CDMA下为 BASEStationid
    private final int cid;

    public CellTower(int networkType, int mcc, int mnc, int lac, int cid) {
        this.networkType = networkType;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cid = cid;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getMcc() {
        return mcc;
    }

    public int getCid() {
        return cid;
    }

    public int getLac() {
        return lac;
    }

    public int getMnc() {
        return mnc;
    }

    @Override
    public String toString() {
        // For example, new CellTower(4, 1, 2, 3, 4) prints "[WCDMA]mcc=1,mnc=2,lac=3,cid=4".
        return String.format("[%s]mcc=%d,mnc=%d,lac=%d,cid=%d",
                networkType == 2 ? "GSM" : networkType == 3 ? "CDMA" : networkType == 4 ? "WCDMA"
                        : networkType == 5 ? "LTE" : "UNKOW", mcc, mnc, lac, cid);
    }
}

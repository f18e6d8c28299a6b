/*
 * Holds a flat record of numeric, text and boolean fields plus a nested LbsNationInfo, and
 * converts it to and from the tagged binary Jce format. readFrom and writeTo give each field the
 * same numeric tag, 0 through 22, so both must change together or encoded data stops matching.
 * Reading never fails on a missing tag. Writing skips null strings and a null nested struct, so
 * those tags are simply absent from the output.
 */
package MTT;

import LBSAddrProtocol.LbsNationInfo;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class CommLBSRspV2 extends JceStruct {
    static int cache_ePositionResultType;
    /**
     * One shared instance, created when the class loads, passed to the reader for tag 22 only as a
     * template of the nested type to decode.
     */
    static LbsNationInfo cache_stLbsNationInfo = new LbsNationInfo();
    /**
     * Several int fields start at -1 instead of 0, so a fresh object whose input lacks their tag
     * ends up holding -1 rather than 0.
     */
    public int iRange = -1;
    public String strProvinceCN = "";
    public String strProvince = "";
    public String strCity = "";
    public String strDistrict = "";
    public String strTown = "";
    public String strRoad = "";
    public int iDistrictCode = -1;
    public String sCountry = "";
    public String sOper = "";
    public int iOper = -1;
    public int iProvince = -1;
    public int iCity = -1;
    public String sAPN = "";
    public int iType = -1;
    /**
     * bWifi, ePositionResultType and bSuccess have no initializer, so a fresh object holds false,
     * 0 and false.
     */
    public boolean bWifi;
    public int ePositionResultType;
    public boolean bSuccess;
    public int iLbsAuthStatus = -1;
    public int iSeqNo = -1;
    public int iLat = -1;
    public int iLon = -1;
    /**
     * Null on a fresh object; writeTo then leaves tag 22 out entirely.
     */
    public LbsNationInfo stLbsNationInfo;

    public CommLBSRspV2() {
    }

    /**
     * Assigns every field in tag order without null checks; a null string passed here makes
     * writeTo omit that string's tag later.
     */
    public CommLBSRspV2(int iRange, String strProvinceCN, String strProvince, String strCity, String strDistrict, String strTown, String strRoad, int iDistrictCode, String sCountry, String sOper, int iOper, int iProvince, int iCity, String sAPN, int iType, boolean bWifi, int ePositionResultType, boolean bSuccess, int iLbsAuthStatus, int iSeqNo, int iLat, int iLon, LbsNationInfo stLbsNationInfo) {
        this.iRange = iRange;
        this.strProvinceCN = strProvinceCN;
        this.strProvince = strProvince;
        this.strCity = strCity;
        this.strDistrict = strDistrict;
        this.strTown = strTown;
        this.strRoad = strRoad;
        this.iDistrictCode = iDistrictCode;
        this.sCountry = sCountry;
        this.sOper = sOper;
        this.iOper = iOper;
        this.iProvince = iProvince;
        this.iCity = iCity;
        this.sAPN = sAPN;
        this.iType = iType;
        this.bWifi = bWifi;
        this.ePositionResultType = ePositionResultType;
        this.bSuccess = bSuccess;
        this.iLbsAuthStatus = iLbsAuthStatus;
        this.iSeqNo = iSeqNo;
        this.iLat = iLat;
        this.iLon = iLon;
        this.stLbsNationInfo = stLbsNationInfo;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        // Each primitive read passes the field's current value as the fallback and false for
        // "required", so a missing tag keeps the old value: an object built with iRange 500 that
        // reads input without tag 0 still holds 500.
        this.iRange = tafInputStream.read(this.iRange, 0, false);
        // Unlike the int reads, readString receives no fallback, so the string's previous value is
        // not carried over; what an absent string tag yields is up to the stream.
        this.strProvinceCN = tafInputStream.readString(1, false);
        this.strProvince = tafInputStream.readString(2, false);
        this.strCity = tafInputStream.readString(3, false);
        this.strDistrict = tafInputStream.readString(4, false);
        this.strTown = tafInputStream.readString(5, false);
        this.strRoad = tafInputStream.readString(6, false);
        this.iDistrictCode = tafInputStream.read(this.iDistrictCode, 7, false);
        this.sCountry = tafInputStream.readString(8, false);
        this.sOper = tafInputStream.readString(9, false);
        this.iOper = tafInputStream.read(this.iOper, 10, false);
        this.iProvince = tafInputStream.read(this.iProvince, 11, false);
        this.iCity = tafInputStream.read(this.iCity, 12, false);
        this.sAPN = tafInputStream.readString(13, false);
        this.iType = tafInputStream.read(this.iType, 14, false);
        this.bWifi = tafInputStream.read(this.bWifi, 15, false);
        this.ePositionResultType = tafInputStream.read(this.ePositionResultType, 16, false);
        this.bSuccess = tafInputStream.read(this.bSuccess, 17, false);
        this.iLbsAuthStatus = tafInputStream.read(this.iLbsAuthStatus, 18, false);
        this.iSeqNo = tafInputStream.read(this.iSeqNo, 19, false);
        this.iLat = tafInputStream.read(this.iLat, 20, false);
        this.iLon = tafInputStream.read(this.iLon, 21, false);
        // The cached instance tells the stream which struct type to decode at tag 22, and the cast
        // relies on the stream returning that same type.
        this.stLbsNationInfo = (LbsNationInfo) tafInputStream.read(cache_stLbsNationInfo, 22, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        // Primitive fields are written unconditionally, even at -1 or false, so tags 0, 7, 10 to
        // 12 and 14 to 21 appear in every encoded message; only strings and the nested struct can
        // be missing.
        tafOutputStream.write(this.iRange, 0);
        // Each nullable field is copied into a local once so the null check and the write use the
        // same reference.
        String strProvinceCN = this.strProvinceCN;
        if (strProvinceCN != null) {
            tafOutputStream.write(strProvinceCN, 1);
        }
        String strProvince = this.strProvince;
        if (strProvince != null) {
            tafOutputStream.write(strProvince, 2);
        }
        String strCity = this.strCity;
        if (strCity != null) {
            tafOutputStream.write(strCity, 3);
        }
        String strDistrict = this.strDistrict;
        if (strDistrict != null) {
            tafOutputStream.write(strDistrict, 4);
        }
        String strTown = this.strTown;
        if (strTown != null) {
            tafOutputStream.write(strTown, 5);
        }
        String strRoad = this.strRoad;
        if (strRoad != null) {
            tafOutputStream.write(strRoad, 6);
        }
        tafOutputStream.write(this.iDistrictCode, 7);
        String sCountry = this.sCountry;
        if (sCountry != null) {
            tafOutputStream.write(sCountry, 8);
        }
        String sOper = this.sOper;
        if (sOper != null) {
            tafOutputStream.write(sOper, 9);
        }
        tafOutputStream.write(this.iOper, 10);
        tafOutputStream.write(this.iProvince, 11);
        tafOutputStream.write(this.iCity, 12);
        String sAPN = this.sAPN;
        if (sAPN != null) {
            tafOutputStream.write(sAPN, 13);
        }
        tafOutputStream.write(this.iType, 14);
        tafOutputStream.write(this.bWifi, 15);
        tafOutputStream.write(this.ePositionResultType, 16);
        tafOutputStream.write(this.bSuccess, 17);
        tafOutputStream.write(this.iLbsAuthStatus, 18);
        tafOutputStream.write(this.iSeqNo, 19);
        tafOutputStream.write(this.iLat, 20);
        tafOutputStream.write(this.iLon, 21);
        LbsNationInfo stLbsNationInfo = this.stLbsNationInfo;
        if (stLbsNationInfo != null) {
            tafOutputStream.write(stLbsNationInfo, 22);
        }
    }
}

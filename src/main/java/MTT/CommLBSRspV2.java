package MTT;

import LBSAddrProtocol.LbsNationInfo;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Response struct for a location lookup. Each field has a fixed tag from 0 to 22, and readFrom and
 * writeTo must use the same number for a field, or values land in the wrong field.
 */
public final class CommLBSRspV2 extends JceStruct {
    static int cache_ePositionResultType;
    /**
     * One LbsNationInfo is built when the class loads and handed to every readFrom for tag 22, so
     * reads do not create a new prototype each time.
     */
    static LbsNationInfo cache_stLbsNationInfo = new LbsNationInfo();
    /**
     * Numeric fields start at -1 rather than 0, so a value that was never set differs from a real
     * zero. bWifi, bSuccess and ePositionResultType start at false and 0.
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
    public boolean bWifi;
    public int ePositionResultType;
    public boolean bSuccess;
    public int iLbsAuthStatus = -1;
    public int iSeqNo = -1;
    public int iLat = -1;
    public int iLon = -1;
    public LbsNationInfo stLbsNationInfo;

    public CommLBSRspV2() {
    }

    /**
     * Stores the arguments as given, including nulls and the caller's own LbsNationInfo reference.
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
    public void readFrom(d tafInputStream) {
        // Int, boolean and struct reads pass in the field's current value or its prototype. String
        // reads pass only the tag.
        this.iRange = tafInputStream.ʻ(this.iRange, 0, false);
        this.strProvinceCN = tafInputStream.ʻ(1, false);
        this.strProvince = tafInputStream.ʻ(2, false);
        this.strCity = tafInputStream.ʻ(3, false);
        this.strDistrict = tafInputStream.ʻ(4, false);
        this.strTown = tafInputStream.ʻ(5, false);
        this.strRoad = tafInputStream.ʻ(6, false);
        this.iDistrictCode = tafInputStream.ʻ(this.iDistrictCode, 7, false);
        this.sCountry = tafInputStream.ʻ(8, false);
        this.sOper = tafInputStream.ʻ(9, false);
        this.iOper = tafInputStream.ʻ(this.iOper, 10, false);
        this.iProvince = tafInputStream.ʻ(this.iProvince, 11, false);
        this.iCity = tafInputStream.ʻ(this.iCity, 12, false);
        this.sAPN = tafInputStream.ʻ(13, false);
        this.iType = tafInputStream.ʻ(this.iType, 14, false);
        this.bWifi = tafInputStream.ʻ(this.bWifi, 15, false);
        this.ePositionResultType = tafInputStream.ʻ(this.ePositionResultType, 16, false);
        this.bSuccess = tafInputStream.ʻ(this.bSuccess, 17, false);
        this.iLbsAuthStatus = tafInputStream.ʻ(this.iLbsAuthStatus, 18, false);
        this.iSeqNo = tafInputStream.ʻ(this.iSeqNo, 19, false);
        this.iLat = tafInputStream.ʻ(this.iLat, 20, false);
        this.iLon = tafInputStream.ʻ(this.iLon, 21, false);
        this.stLbsNationInfo = (LbsNationInfo) tafInputStream.ʻ(cache_stLbsNationInfo, 22, false);
    }

    @Override
    public void writeTo(e tafOutputStream) {
        // Primitive fields are written on every call. Strings and stLbsNationInfo are left out
        // when null, so their tags are then absent from the output.
        tafOutputStream.ʻ(this.iRange, 0);
        String strProvinceCN = this.strProvinceCN;
        if (strProvinceCN != null) {
            tafOutputStream.ʻ(strProvinceCN, 1);
        }
        String strProvince = this.strProvince;
        if (strProvince != null) {
            tafOutputStream.ʻ(strProvince, 2);
        }
        String strCity = this.strCity;
        if (strCity != null) {
            tafOutputStream.ʻ(strCity, 3);
        }
        String strDistrict = this.strDistrict;
        if (strDistrict != null) {
            tafOutputStream.ʻ(strDistrict, 4);
        }
        String strTown = this.strTown;
        if (strTown != null) {
            tafOutputStream.ʻ(strTown, 5);
        }
        String strRoad = this.strRoad;
        if (strRoad != null) {
            tafOutputStream.ʻ(strRoad, 6);
        }
        tafOutputStream.ʻ(this.iDistrictCode, 7);
        String sCountry = this.sCountry;
        if (sCountry != null) {
            tafOutputStream.ʻ(sCountry, 8);
        }
        String sOper = this.sOper;
        if (sOper != null) {
            tafOutputStream.ʻ(sOper, 9);
        }
        tafOutputStream.ʻ(this.iOper, 10);
        tafOutputStream.ʻ(this.iProvince, 11);
        tafOutputStream.ʻ(this.iCity, 12);
        String sAPN = this.sAPN;
        if (sAPN != null) {
            tafOutputStream.ʻ(sAPN, 13);
        }
        tafOutputStream.ʻ(this.iType, 14);
        tafOutputStream.ʻ(this.bWifi, 15);
        tafOutputStream.ʻ(this.ePositionResultType, 16);
        tafOutputStream.ʻ(this.bSuccess, 17);
        tafOutputStream.ʻ(this.iLbsAuthStatus, 18);
        tafOutputStream.ʻ(this.iSeqNo, 19);
        tafOutputStream.ʻ(this.iLat, 20);
        tafOutputStream.ʻ(this.iLon, 21);
        LbsNationInfo stLbsNationInfo = this.stLbsNationInfo;
        if (stLbsNationInfo != null) {
            tafOutputStream.ʻ(stLbsNationInfo, 22);
        }
    }
}

package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdsUserInfo extends JceStruct {
    static OpenId cache_stOpenId;
    public long lQQ;
    public OpenId stOpenId;
    public boolean bAutoTest = false;
    public String sGuid = "";
    public String sQua = "";
    public String sUserIp = "";
    public String sAPN = "";
    public String sIMEI = "";
    public String sLocation = "";
    public String sBrand = "";
    public String sDpi = "";
    public String sAndroidId = "";
    public String sMacAddr = "";
    public String sFeedsVersion = "";
    public String sUA = "";
    public String sIdfa = "";
    static Map<String, String> cache_mQuaInfo = new HashMap();
    public Map<String, String> mQuaInfo = null;
    static Map<Integer, ArrayList<AdsUsrProfileItem>> cache_mProfileInfo = new HashMap();
    public Map<Integer, ArrayList<AdsUsrProfileItem>> mProfileInfo = null;
    public String sQbId = "";
    public String sLocationTab = "";
    public String sGps = "";
    static Map<Integer, ArrayList<AdsUsrProfileItem>> cache_mPCProfileInfo = new HashMap();
    public Map<Integer, ArrayList<AdsUsrProfileItem>> mPCProfileInfo = null;
    static Map<String, String> cache_mExtendUserInfo = new HashMap();
    public Map<String, String> mExtendUserInfo = null;
    public String sQAID = "";

    static {
        cache_mQuaInfo.put("", "");
        Integer key = Integer.valueOf(0);
        ArrayList<AdsUsrProfileItem> profileItems = new ArrayList<>();
        profileItems.add(new AdsUsrProfileItem());
        cache_mProfileInfo.put(key, profileItems);
        cache_stOpenId = new OpenId();
        ArrayList<AdsUsrProfileItem> pcProfileItems = new ArrayList<>();
        pcProfileItems.add(new AdsUsrProfileItem());
        cache_mPCProfileInfo.put(key, pcProfileItems);
        cache_mExtendUserInfo.put("", "");
    }

    public AdsUserInfo() {
    }

    public AdsUserInfo(String sGuid, String sQua, String sUserIp, long lQQ, String sAPN, String sIMEI, String sLocation, String sBrand, String sDpi, String sAndroidId, String sMacAddr, String sFeedsVersion, String sUA, String sIdfa, Map<String, String> mQuaInfo, Map<Integer, ArrayList<AdsUsrProfileItem>> mProfileInfo, String sQbId, OpenId stOpenId, String sLocationTab, String sGps, boolean bAutoTest, Map<Integer, ArrayList<AdsUsrProfileItem>> mPCProfileInfo, Map<String, String> mExtendUserInfo, String sQAID) {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.sUserIp = sUserIp;
        this.lQQ = lQQ;
        this.sAPN = sAPN;
        this.sIMEI = sIMEI;
        this.sLocation = sLocation;
        this.sBrand = sBrand;
        this.sDpi = sDpi;
        this.sAndroidId = sAndroidId;
        this.sMacAddr = sMacAddr;
        this.sFeedsVersion = sFeedsVersion;
        this.sUA = sUA;
        this.sIdfa = sIdfa;
        this.mQuaInfo = mQuaInfo;
        this.mProfileInfo = mProfileInfo;
        this.sQbId = sQbId;
        this.stOpenId = stOpenId;
        this.sLocationTab = sLocationTab;
        this.sGps = sGps;
        this.bAutoTest = bAutoTest;
        this.mPCProfileInfo = mPCProfileInfo;
        this.mExtendUserInfo = mExtendUserInfo;
        this.sQAID = sQAID;
        this.sMacAddr = "";
    }

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.sGuid = tafInputStream.ʻ(0, false);
        this.sQua = tafInputStream.ʻ(1, false);
        this.sUserIp = tafInputStream.ʻ(2, false);
        this.lQQ = tafInputStream.ʻ(this.lQQ, 3, false);
        this.sAPN = tafInputStream.ʻ(4, false);
        this.sIMEI = tafInputStream.ʻ(5, false);
        this.sLocation = tafInputStream.ʻ(6, false);
        this.sBrand = tafInputStream.ʻ(7, false);
        this.sDpi = tafInputStream.ʻ(8, false);
        this.sAndroidId = tafInputStream.ʻ(9, false);
        this.sMacAddr = tafInputStream.ʻ(10, false);
        this.sFeedsVersion = tafInputStream.ʻ(11, false);
        this.sUA = tafInputStream.ʻ(12, false);
        this.sIdfa = tafInputStream.ʻ(13, false);
        this.mQuaInfo = (Map) tafInputStream.ʻ_2(cache_mQuaInfo, 14, false);
        this.mProfileInfo = (Map) tafInputStream.ʻ_2(cache_mProfileInfo, 15, false);
        this.sQbId = tafInputStream.ʻ(16, false);
        this.stOpenId = (OpenId) tafInputStream.ʻ(cache_stOpenId, 17, false);
        this.sLocationTab = tafInputStream.ʻ(18, false);
        this.sGps = tafInputStream.ʻ(19, false);
        this.bAutoTest = tafInputStream.ʻ(this.bAutoTest, 20, false);
        this.mPCProfileInfo = (Map) tafInputStream.ʻ_2(cache_mPCProfileInfo, 21, false);
        this.mExtendUserInfo = (Map) tafInputStream.ʻ_2(cache_mExtendUserInfo, 22, false);
        this.sQAID = tafInputStream.ʻ(23, false);
        this.sMacAddr = "";
    }

    @Override // com.taf.JceStruct
    public void writeTo(e cardData) {
        if (this.sGuid != null) {
            cardData.ʻ(this.sGuid, 0);
        }
        if (this.sQua != null) {
            cardData.ʻ(this.sQua, 1);
        }
        if (this.sUserIp != null) {
            cardData.ʻ(this.sUserIp, 2);
        }
        cardData.ʻ(this.lQQ, 3);
        if (this.sAPN != null) {
            cardData.ʻ(this.sAPN, 4);
        }
        if (this.sIMEI != null) {
            cardData.ʻ(this.sIMEI, 5);
        }
        if (this.sLocation != null) {
            cardData.ʻ(this.sLocation, 6);
        }
        if (this.sBrand != null) {
            cardData.ʻ(this.sBrand, 7);
        }
        if (this.sDpi != null) {
            cardData.ʻ(this.sDpi, 8);
        }
        if (this.sAndroidId != null) {
            cardData.ʻ(this.sAndroidId, 9);
        }
        if (this.sMacAddr != null) {
            cardData.ʻ(this.sMacAddr, 10);
        }
        if (this.sFeedsVersion != null) {
            cardData.ʻ(this.sFeedsVersion, 11);
        }
        if (this.sUA != null) {
            cardData.ʻ(this.sUA, 12);
        }
        if (this.sIdfa != null) {
            cardData.ʻ(this.sIdfa, 13);
        }
        if (this.mQuaInfo != null) {
            cardData.ʻ(this.mQuaInfo, 14);
        }
        if (this.mProfileInfo != null) {
            cardData.ʻ(this.mProfileInfo, 15);
        }
        if (this.sQbId != null) {
            cardData.ʻ(this.sQbId, 16);
        }
        if (this.stOpenId != null) {
            cardData.ʻ(this.stOpenId, 17);
        }
        if (this.sLocationTab != null) {
            cardData.ʻ(this.sLocationTab, 18);
        }
        if (this.sGps != null) {
            cardData.ʻ(this.sGps, 19);
        }
        cardData.ʻ(this.bAutoTest, 20);
        if (this.mPCProfileInfo != null) {
            cardData.ʻ(this.mPCProfileInfo, 21);
        }
        if (this.mExtendUserInfo != null) {
            cardData.ʻ(this.mExtendUserInfo, 22);
        }
        if (this.sQAID != null) {
            cardData.ʻ(this.sQAID, 23);
        }
    }
}

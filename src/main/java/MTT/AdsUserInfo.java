/*
 * Holds a user and device profile record and converts it to and from the tagged binary form of
 * com.taf streams. readFrom fills each field from tags 0 through 23, and writeTo emits the same
 * fields under the same tags. Both methods walk the tags in ascending order, so a new field is
 * best added with the next free tag at the end of both methods. The static cache_ objects are
 * built once in the static initializer and shared by every instance. They are handed to the
 * stream's read calls as samples of the nested types.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AdsUserInfo extends JceStruct {
    /**
     * Sample OpenId passed to read for tag 17; it is created in the static block alongside the map
     * samples.
     */
    static OpenId cache_stOpenId;
    public long lQQ;
    public OpenId stOpenId;
    public boolean bAutoTest = false;
    /**
     * Strings start as "" and the maps and stOpenId start as null. writeTo writes the primitives
     * every time but skips null references, so a default instance writes 19 tags: all 17 strings
     * plus lQQ (3) and bAutoTest (20). It skips tags 14, 15, 17, 21 and 22.
     */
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
    /**
     * One-entry sample of a String-to-String map used for tag 14; tag 22 uses its own separate
     * sample.
     */
    static Map<String, String> cache_mQuaInfo = new HashMap();
    public Map<String, String> mQuaInfo = null;
    /**
     * Sample for tag 15. An Integer key maps to a list holding one default AdsUsrProfileItem,
     * which shows read the element type to build for each list.
     */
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
        // The same boxed key is reused for both profile-map samples; each map still gets its own
        // list and item.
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

    /**
     * Stores every argument by reference, so the maps and stOpenId stay shared with the caller.
     * The parameter order does not follow tag order: lQQ comes fourth although it is tag 3, and
     * stOpenId comes eighteenth although it is tag 17.
     */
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

    /**
     * Every field is read as optional (the false argument), and each result replaces the field.
     */
    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.sGuid = tafInputStream.readString(0, false);
        this.sQua = tafInputStream.readString(1, false);
        this.sUserIp = tafInputStream.readString(2, false);
        // The current value of lQQ is passed in, which gives read the long type for tag 3;
        // bAutoTest at tag 20 follows the same pattern.
        this.lQQ = tafInputStream.read(this.lQQ, 3, false);
        this.sAPN = tafInputStream.readString(4, false);
        this.sIMEI = tafInputStream.readString(5, false);
        this.sLocation = tafInputStream.readString(6, false);
        this.sBrand = tafInputStream.readString(7, false);
        this.sDpi = tafInputStream.readString(8, false);
        this.sAndroidId = tafInputStream.readString(9, false);
        this.sMacAddr = tafInputStream.readString(10, false);
        this.sFeedsVersion = tafInputStream.readString(11, false);
        this.sUA = tafInputStream.readString(12, false);
        this.sIdfa = tafInputStream.readString(13, false);
        // The raw Map cast takes its real key and value types from the sample; the profile maps at
        // 15 and 21 decode into lists of AdsUsrProfileItem.
        this.mQuaInfo = (Map) tafInputStream.read(cache_mQuaInfo, 14, false);
        this.mProfileInfo = (Map) tafInputStream.read(cache_mProfileInfo, 15, false);
        this.sQbId = tafInputStream.readString(16, false);
        this.stOpenId = (OpenId) tafInputStream.read(cache_stOpenId, 17, false);
        this.sLocationTab = tafInputStream.readString(18, false);
        this.sGps = tafInputStream.readString(19, false);
        this.bAutoTest = tafInputStream.read(this.bAutoTest, 20, false);
        this.mPCProfileInfo = (Map) tafInputStream.read(cache_mPCProfileInfo, 21, false);
        this.mExtendUserInfo = (Map) tafInputStream.read(cache_mExtendUserInfo, 22, false);
        this.sQAID = tafInputStream.readString(23, false);
        this.sMacAddr = "";
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Each object field is guarded by a null check so that a null field writes no tag at all.
        if (this.sGuid != null) {
            _os.write(this.sGuid, 0);
        }
        if (this.sQua != null) {
            _os.write(this.sQua, 1);
        }
        if (this.sUserIp != null) {
            _os.write(this.sUserIp, 2);
        }
        // lQQ is a primitive, so tag 3 is written on every call, including when the value is 0.
        _os.write(this.lQQ, 3);
        if (this.sAPN != null) {
            _os.write(this.sAPN, 4);
        }
        if (this.sIMEI != null) {
            _os.write(this.sIMEI, 5);
        }
        if (this.sLocation != null) {
            _os.write(this.sLocation, 6);
        }
        if (this.sBrand != null) {
            _os.write(this.sBrand, 7);
        }
        if (this.sDpi != null) {
            _os.write(this.sDpi, 8);
        }
        if (this.sAndroidId != null) {
            _os.write(this.sAndroidId, 9);
        }
        if (this.sMacAddr != null) {
            _os.write(this.sMacAddr, 10);
        }
        if (this.sFeedsVersion != null) {
            _os.write(this.sFeedsVersion, 11);
        }
        if (this.sUA != null) {
            _os.write(this.sUA, 12);
        }
        if (this.sIdfa != null) {
            _os.write(this.sIdfa, 13);
        }
        if (this.mQuaInfo != null) {
            _os.write(this.mQuaInfo, 14);
        }
        if (this.mProfileInfo != null) {
            _os.write(this.mProfileInfo, 15);
        }
        if (this.sQbId != null) {
            _os.write(this.sQbId, 16);
        }
        if (this.stOpenId != null) {
            _os.write(this.stOpenId, 17);
        }
        if (this.sLocationTab != null) {
            _os.write(this.sLocationTab, 18);
        }
        if (this.sGps != null) {
            _os.write(this.sGps, 19);
        }
        // bAutoTest is always written, so tag 20 carries false as well as true.
        _os.write(this.bAutoTest, 20);
        if (this.mPCProfileInfo != null) {
            _os.write(this.mPCProfileInfo, 21);
        }
        if (this.mExtendUserInfo != null) {
            _os.write(this.mExtendUserInfo, 22);
        }
        if (this.sQAID != null) {
            _os.write(this.sQAID, 23);
        }
    }
}

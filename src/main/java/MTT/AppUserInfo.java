/*
 * Holds the common client and device information sent with requests, such as identifiers, network
 * type, login state, dpi and app id, as a Jce structure with 22 fields under tags 0 to 21. Every
 * tag is optional on read. Static prototypes are built once in the static initializer and shared
 * by all instances. writeTo walks the same tag order, skipping any null object field and always
 * writing primitives.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppUserInfo extends JceStruct {

    /**
     * The byte-array prototypes hold a single zero byte and only signal element type to the stream
     * for sGUID at tag 1 and vMac at tag 12. The ReportInfo prototype does the same for tag 5.
     */
    static byte[] cache_sGUID;
    static ReportInfo cache_stReportInfo;
    static int cache_eNetType;
    static byte[] cache_vMac;
    static int cache_eUserType;

    static {
        cache_sGUID = new byte[1];
        cache_sGUID[0] = 0;

        cache_stReportInfo = new ReportInfo();

        cache_eNetType = 0;

        cache_vMac = new byte[1];
        cache_vMac[0] = 0;

        cache_eUserType = 0;
    }

    public String sIMEI = "";
    /**
     * GUID
     */
    public byte[] sGUID;
    /**
     * QUA
     */
    public String sQUA = "";
    /**
     * 客户端UIN
     */
    public String sUin = "";
    /**
     * 商户名字
     */
    public String sBusinessName = "";
    /**
     * 信息上报相关
     */
    public ReportInfo stReportInfo;
    public String sid = "";
    public int machineType;
    public boolean isInnerCall;
    /**
     * 网络模式
     */
    public int eNetType;
    public boolean isUseSaveUrl;
    public String sIMSI = "";
    public byte[] vMac;
    /**
     * Starts as true, unlike the other boolean flags, so a newly built object sends true at tag 13
     * unless a caller changes it.
     */
    public boolean bCheckVersion = true;
    public String sFirstChannel = "";
    public boolean bIsLogin;
    public String sSpecialKey = "";
    /** 客户端dpi
     */
    public int iDpi;
    public String sQbid = "";
    public int eUserType;
    public String sA2 = "";
    public int iAppId;

    public AppUserInfo() {
    }

    /**
     * Takes every field in tag order from 0 to 21. sGUID is a byte array and goes out as bytes
     * under tag 1. The arrays and the ReportInfo are stored by reference, so later changes by the
     * caller show through.
     */
    public AppUserInfo(String sIMEI, byte[] sGUID, String sQUA, String sUin, String sBusinessName, ReportInfo stReportInfo, String sid, int machineType, boolean isInnerCall, int eNetType, boolean isUseSaveUrl, String sIMSI, byte[] vMac, boolean bCheckVersion, String sFirstChannel, boolean bIsLogin, String sSpecialKey, int iDpi, String sQbid, int eUserType, String sA2, int iAppId) {
        this.sIMEI = sIMEI;
        this.sGUID = sGUID;
        this.sQUA = sQUA;
        this.sUin = sUin;
        this.sBusinessName = sBusinessName;
        this.stReportInfo = stReportInfo;
        this.sid = sid;
        this.machineType = machineType;
        this.isInnerCall = isInnerCall;
        this.eNetType = eNetType;
        this.isUseSaveUrl = isUseSaveUrl;
        this.sIMSI = sIMSI;
        this.vMac = vMac;
        this.bCheckVersion = bCheckVersion;
        this.sFirstChannel = sFirstChannel;
        this.bIsLogin = bIsLogin;
        this.sSpecialKey = sSpecialKey;
        this.iDpi = iDpi;
        this.sQbid = sQbid;
        this.eUserType = eUserType;
        this.sA2 = sA2;
        this.iAppId = iAppId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads run in ascending tag order, matching writeTo. Adding a field means giving it the
        // next free tag, 22, in both methods so that the tags stay aligned.
        this.sIMEI = _is.readString(0, false);
        this.sGUID = _is.read(cache_sGUID, 1, false);
        this.sQUA = _is.readString(2, false);
        this.sUin = _is.readString(3, false);
        this.sBusinessName = _is.readString(4, false);
        // The stream hands back a general structure, so the result is cast to ReportInfo.
        this.stReportInfo = (ReportInfo) _is.read(cache_stReportInfo, 5, false);
        this.sid = _is.readString(6, false);
        this.machineType = _is.read(machineType, 7, false);
        this.isInnerCall = _is.read(isInnerCall, 8, false);
        this.eNetType = _is.read(eNetType, 9, false);
        this.isUseSaveUrl = _is.read(isUseSaveUrl, 10, false);
        this.sIMSI = _is.readString(11, false);
        this.vMac = _is.read(cache_vMac, 12, false);
        this.bCheckVersion = _is.read(bCheckVersion, 13, false);
        this.sFirstChannel = _is.readString(14, false);
        this.bIsLogin = _is.read(bIsLogin, 15, false);
        this.sSpecialKey = _is.readString(16, false);
        this.iDpi = _is.read(iDpi, 17, false);
        this.sQbid = _is.readString(18, false);
        this.eUserType = _is.read(eUserType, 19, false);
        this.sA2 = _is.readString(20, false);
        this.iAppId = _is.read(iAppId, 21, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null string, array and ReportInfo fields are left out, so a reader sees them as missing
        // tags. Ints and booleans are always written, as 0 or false when unset.
        if (null != sIMEI) {
            _os.write(sIMEI, 0);
        }
        if (null != sGUID) {
            _os.write(sGUID, 1);
        }
        if (null != sQUA) {
            _os.write(sQUA, 2);
        }
        if (null != sUin) {
            _os.write(sUin, 3);
        }
        if (null != sBusinessName) {
            _os.write(sBusinessName, 4);
        }
        if (null != stReportInfo) {
            _os.write(stReportInfo, 5);
        }
        if (null != sid) {
            _os.write(sid, 6);
        }
        // machineType, isInnerCall, eNetType and isUseSaveUrl are primitives and go out
        // unconditionally, which keeps tags 7 to 10 always present.
        _os.write(machineType, 7);
        _os.write(isInnerCall, 8);
        _os.write(eNetType, 9);
        _os.write(isUseSaveUrl, 10);
        if (null != sIMSI) {
            _os.write(sIMSI, 11);
        }
        if (null != vMac) {
            _os.write(vMac, 12);
        }
        _os.write(bCheckVersion, 13);
        if (null != sFirstChannel) {
            _os.write(sFirstChannel, 14);
        }
        _os.write(bIsLogin, 15);
        if (null != sSpecialKey) {
            _os.write(sSpecialKey, 16);
        }
        _os.write(iDpi, 17);
        if (null != sQbid) {
            _os.write(sQbid, 18);
        }
        _os.write(eUserType, 19);
        if (null != sA2) {
            _os.write(sA2, 20);
        }
        _os.write(iAppId, 21);
    }
}

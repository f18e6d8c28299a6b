package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Tags 0 to 23 pair each field between readFrom and writeTo; a new field needs the same unused tag
 * in both.
 */
public final class FastLink extends JceStruct implements Cloneable {
    public String sAppId = "";
    public String sTitle = "";
    public String sUrl = "";
    public String sIcon = "";
    public int iTime;
    public int eType;
    public String sUrlHash = "";
    public int iOrder;
    public int eAction;
    public String sPackageName = "";
    public String sVersion = "";
    public int iAppType;
    public int iTimes;
    public String sVersionCode = "";
    public int iAppSubType;
    public int iRelatedAppId;
    public int iActionSource;
    public String sActionSourceKey = "";
    public int iParentId;
    public int iCtrlBits;
    public String sPos = "";
    public String sSaveUrl = "";
    public long uiModFlag;
    public String sGroupName = "";

    static int cache_eType;

    static int cache_eAction;

    public FastLink() {
    }

    @Override
    public void readFrom(d _is) {
        // Every call passes false as its last argument, and each primitive passes its current
        // value along with its tag.
        sAppId = _is.ʻ(0, false);
        sTitle = _is.ʻ(1, false);
        sUrl = _is.ʻ(2, false);
        sIcon = _is.ʻ(3, false);
        iTime = _is.ʻ(iTime, 4, false);

        this.eType = _is.ʻ(this.eType, 5, false);

        this.sUrlHash = _is.ʻ(6, false);

        this.iOrder = _is.ʻ(this.iOrder, 7, false);

        this.eAction = _is.ʻ(this.eAction, 8, false);

        sPackageName = _is.ʻ(9, false);
        sVersion = _is.ʻ(10, false);
        iAppType = _is.ʻ(iAppType, 11, false);

        iTimes = _is.ʻ(iTimes, 12, false);

        this.sVersionCode = _is.ʻ(13, false);

        this.iAppSubType = _is.ʻ(iAppSubType, 14, false);

        this.iRelatedAppId = _is.ʻ(iRelatedAppId, 15, false);

        this.iActionSource = _is.ʻ(iActionSource, 16, false);

        this.sActionSourceKey = _is.ʻ(17, false);

        this.iParentId = _is.ʻ(iParentId, 18, false);
        this.iCtrlBits = _is.ʻ(iCtrlBits, 19, false);
        this.sPos = _is.ʻ(20, false);
        this.sSaveUrl = _is.ʻ(21, false);
        // uiModFlag is a long, so it goes through the long overload under tag 22.
        this.uiModFlag = _is.ʻ(uiModFlag, 22, false);
        this.sGroupName = _is.ʻ(23, false);
    }

    @Override
    public void writeTo(e _os) {
        // Strings are written only when non-null, so a field nulled by the caller is left out;
        // primitives, including eType and eAction, are always written.
        if (null != sAppId) {
            _os.ʻ(sAppId, 0);
        }
        if (null != sTitle) {
            _os.ʻ(sTitle, 1);
        }
        if (null != sUrl) {
            _os.ʻ(sUrl, 2);
        }
        if (null != sIcon) {
            _os.ʻ(sIcon, 3);
        }
        _os.ʻ(iTime, 4);
        _os.ʻ(this.eType, 5);
        if (null != sUrlHash) {
            _os.ʻ(sUrlHash, 6);
        }
        _os.ʻ(this.iOrder, 7);
        _os.ʻ(this.eAction, 8);
        if (null != sPackageName) {
            _os.ʻ(sPackageName, 9);
        }
        if (null != sVersion) {
            _os.ʻ(sVersion, 10);
        }
        _os.ʻ(iAppType, 11);
        _os.ʻ(iTimes, 12);
        if (null != sVersionCode) {
            _os.ʻ(sVersionCode, 13);
        }
        _os.ʻ(iAppSubType, 14);
        _os.ʻ(this.iRelatedAppId, 15);

        _os.ʻ(this.iActionSource, 16);
        if (null != sActionSourceKey) {
            _os.ʻ(this.sActionSourceKey, 17);
        }
        _os.ʻ(this.iParentId, 18);
        _os.ʻ(this.iCtrlBits, 19);
        if (null != this.sPos) {
            _os.ʻ(this.sPos, 20);
        }
        if (null != this.sSaveUrl) {
            _os.ʻ(this.sSaveUrl, 21);
        }
        _os.ʻ(this.uiModFlag, 22);
        if (null != this.sGroupName) {
            _os.ʻ(this.sGroupName, 23);
        }
    }

}

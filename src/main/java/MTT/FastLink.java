/*
 * Carries one fast-link record of 24 fields and moves it to and from a JCE stream. readFrom and
 * writeTo walk the fields in the same order, with each field bound to a fixed tag from 0 to 23, so
 * a tag changed on one side must also change on the other. Every read is optional. writeTo emits
 * each primitive unconditionally but skips any string field that is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
    /**
     * The only 64-bit field, read and written at tag 22 through the long overloads.
     */
    public long uiModFlag;
    public String sGroupName = "";

    static int cache_eType;

    static int cache_eAction;

    public FastLink() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All 24 reads pass false as the required flag, so each tag is optional on input. The int
        // and long reads also pass the field's current value as their first argument.
        sAppId = _is.readString(0, false);
        sTitle = _is.readString(1, false);
        sUrl = _is.readString(2, false);
        sIcon = _is.readString(3, false);
        iTime = _is.read(iTime, 4, false);

        this.eType = _is.read(this.eType, 5, false);

        this.sUrlHash = _is.readString(6, false);

        this.iOrder = _is.read(this.iOrder, 7, false);

        this.eAction = _is.read(this.eAction, 8, false);

        sPackageName = _is.readString(9, false);
        sVersion = _is.readString(10, false);
        iAppType = _is.read(iAppType, 11, false);

        iTimes = _is.read(iTimes, 12, false);

        this.sVersionCode = _is.readString(13, false);

        this.iAppSubType = _is.read(iAppSubType, 14, false);

        this.iRelatedAppId = _is.read(iRelatedAppId, 15, false);

        this.iActionSource = _is.read(iActionSource, 16, false);

        this.sActionSourceKey = _is.readString(17, false);

        this.iParentId = _is.read(iParentId, 18, false);
        this.iCtrlBits = _is.read(iCtrlBits, 19, false);
        this.sPos = _is.readString(20, false);
        this.sSaveUrl = _is.readString(21, false);
        this.uiModFlag = _is.read(uiModFlag, 22, false);
        this.sGroupName = _is.readString(23, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // String fields start out empty, so they are written unless a caller has set them to null.
        // A null field is left out of the stream entirely rather than written as an empty string.
        if (null != sAppId) {
            _os.write(sAppId, 0);
        }
        if (null != sTitle) {
            _os.write(sTitle, 1);
        }
        if (null != sUrl) {
            _os.write(sUrl, 2);
        }
        if (null != sIcon) {
            _os.write(sIcon, 3);
        }
        // Primitives have no null state and are always written, so a zero value still appears
        // under its tag.
        _os.write(iTime, 4);
        _os.write(this.eType, 5);
        if (null != sUrlHash) {
            _os.write(sUrlHash, 6);
        }
        _os.write(this.iOrder, 7);
        _os.write(this.eAction, 8);
        if (null != sPackageName) {
            _os.write(sPackageName, 9);
        }
        if (null != sVersion) {
            _os.write(sVersion, 10);
        }
        _os.write(iAppType, 11);
        _os.write(iTimes, 12);
        if (null != sVersionCode) {
            _os.write(sVersionCode, 13);
        }
        _os.write(iAppSubType, 14);
        _os.write(this.iRelatedAppId, 15);

        _os.write(this.iActionSource, 16);
        if (null != sActionSourceKey) {
            _os.write(this.sActionSourceKey, 17);
        }
        _os.write(this.iParentId, 18);
        _os.write(this.iCtrlBits, 19);
        if (null != this.sPos) {
            _os.write(this.sPos, 20);
        }
        if (null != this.sSaveUrl) {
            _os.write(this.sSaveUrl, 21);
        }
        _os.write(this.uiModFlag, 22);
        if (null != this.sGroupName) {
            _os.write(this.sGroupName, 23);
        }
    }

}

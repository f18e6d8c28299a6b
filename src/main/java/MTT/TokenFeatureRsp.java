/*
 * Decodes and encodes a tagged response record whose ten fields map to tags 0 through 9 of a JCE
 * stream. readFrom fills each field from its tag, and writeTo writes the fields back under the
 * same numbers, in ascending tag order. Tag 0, the return code, is the only tag decoded as
 * required. Both methods must keep the same tag-to-field mapping, or values land in the wrong
 * fields on the other side.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.Arrays;

public final class TokenFeatureRsp extends JceStruct {
    public int iRtnCode = 0;
    public String sToken = "";
    public int iAppId = 0;
    public String sUrl = "";
    public String sAppUrl = "";
    public byte cOnOff = 0;
    public String sAuthorizeInfo = "";
    public byte cOnOffMask = 0;
    public String sAuthorizeBtnText = "";
    public byte[] vDataVer = null;

    public TokenFeatureRsp() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The true flag marks tag 0 as required, so decoding fails when it is absent; every later
        // read is optional and passes the current field value as its fallback.
        this.iRtnCode = jceInputStream.read(this.iRtnCode, 0, true);
        this.sToken = jceInputStream.readString(1, false);
        this.iAppId = jceInputStream.read(this.iAppId, 2, false);
        this.sUrl = jceInputStream.readString(3, false);
        this.sAppUrl = jceInputStream.readString(4, false);
        this.cOnOff = jceInputStream.read(this.cOnOff, 5, false);
        this.sAuthorizeInfo = jceInputStream.readString(6, false);
        this.cOnOffMask = jceInputStream.read(this.cOnOffMask, 7, false);
        this.sAuthorizeBtnText = jceInputStream.readString(8, false);
        // The one-element byte-array prototype is created on the first decode and then shared
        // through a static field by every instance; read uses it to know what type to decode at
        // tag 9.
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }

        this.vDataVer = jceInputStream.read(cache_vDataVer, 9, false);
    }

    public String toString() {
        return "TokenFeatureRsp [iRtnCode=" + this.iRtnCode + ", sToken=" + this.sToken + ", iAppId=" + this.iAppId + ", sUrl=" + this.sUrl + ", sAppUrl=" + this.sAppUrl + ", cOnOff=" + this.cOnOff + ", sAuthorizeInfo=" + this.sAuthorizeInfo + ", cOnOffMask=" + this.cOnOffMask + ", sAuthorizeBtnText=" + this.sAuthorizeBtnText + ", vDataVer=" + Arrays.toString(this.vDataVer) + "]";
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRtnCode, 0);
        // Strings are written only when non-null, so a null field simply leaves its tag out. The
        // two bytes and two ints are always written.
        if (this.sToken != null) {
            jceOutputStream.write(this.sToken, 1);
        }

        jceOutputStream.write(this.iAppId, 2);
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 3);
        }

        if (this.sAppUrl != null) {
            jceOutputStream.write(this.sAppUrl, 4);
        }

        jceOutputStream.write(this.cOnOff, 5);
        if (this.sAuthorizeInfo != null) {
            jceOutputStream.write(this.sAuthorizeInfo, 6);
        }

        jceOutputStream.write(this.cOnOffMask, 7);
        if (this.sAuthorizeBtnText != null) {
            jceOutputStream.write(this.sAuthorizeBtnText, 8);
        }

        if (this.vDataVer != null) {
            jceOutputStream.write(this.vDataVer, 9);
        }

    }

    static int cache_iRtnCode;
    static byte[] cache_vDataVer;
}

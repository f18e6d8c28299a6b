package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.Arrays;

/**
 * Wire struct whose tags 0 to 9 must stay identical in readFrom and writeTo; renumbering a tag
 * breaks any peer that decodes by tag number.
 */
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

    public void readFrom(d jceInputStream) {
        // Tag 0 is the only field read as required; every other tag is read as optional.
        this.iRtnCode = jceInputStream.ʻ(this.iRtnCode, 0, true);
        this.sToken = jceInputStream.ʻ(1, false);
        this.iAppId = jceInputStream.ʻ(this.iAppId, 2, false);
        this.sUrl = jceInputStream.ʻ(3, false);
        this.sAppUrl = jceInputStream.ʻ(4, false);
        this.cOnOff = jceInputStream.ʻ(this.cOnOff, 5, false);
        this.sAuthorizeInfo = jceInputStream.ʻ(6, false);
        this.cOnOffMask = jceInputStream.ʻ(this.cOnOffMask, 7, false);
        this.sAuthorizeBtnText = jceInputStream.ʻ(8, false);
        // The one-element array is a static prototype that gives the reader the type for tag 9. It
        // is built lazily on the first read and shared by all instances.
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }

        this.vDataVer = (byte[])jceInputStream.ʻ(cache_vDataVer, 9, false);
    }

    public String toString() {
        return "TokenFeatureRsp [iRtnCode=" + this.iRtnCode + ", sToken=" + this.sToken + ", iAppId=" + this.iAppId + ", sUrl=" + this.sUrl + ", sAppUrl=" + this.sAppUrl + ", cOnOff=" + this.cOnOff + ", sAuthorizeInfo=" + this.sAuthorizeInfo + ", cOnOffMask=" + this.cOnOffMask + ", sAuthorizeBtnText=" + this.sAuthorizeBtnText + ", vDataVer=" + Arrays.toString(this.vDataVer) + "]";
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.ʻ(this.iRtnCode, 0);
        if (this.sToken != null) {
            jceOutputStream.ʻ(this.sToken, 1);
        }

        jceOutputStream.ʻ(this.iAppId, 2);
        if (this.sUrl != null) {
            jceOutputStream.ʻ(this.sUrl, 3);
        }

        if (this.sAppUrl != null) {
            jceOutputStream.ʻ(this.sAppUrl, 4);
        }

        jceOutputStream.ʼ(this.cOnOff, 5);
        if (this.sAuthorizeInfo != null) {
            jceOutputStream.ʻ(this.sAuthorizeInfo, 6);
        }

        jceOutputStream.ʼ(this.cOnOffMask, 7);
        if (this.sAuthorizeBtnText != null) {
            jceOutputStream.ʻ(this.sAuthorizeBtnText, 8);
        }

        // vDataVer defaults to null, so tag 9 is left out until an array is assigned.
        if (this.vDataVer != null) {
            jceOutputStream.ʻ(this.vDataVer, 9);
        }

    }

    static int cache_iRtnCode;
    static byte[] cache_vDataVer;
}

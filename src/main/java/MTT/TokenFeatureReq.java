/*
 * Request carrying an identifier byte array, an app id and several strings under tags 0 to 7 in
 * Jce format. Its byte-array prototypes are not built in a static initialiser. readFrom creates
 * them the first time it runs, and later calls reuse them.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TokenFeatureReq extends JceStruct {
    static byte[] cache_vMBId;
    static byte[] cache_vDataVer;
    public byte[] vMBId = null;
    public int iAppId = 0;
    public String sFeature = "";
    public String sUid = "";
    public String sUrl = "";
    public String sQua = "";
    public byte[] vDataVer = null;
    public byte cAppSrc = 0;

    @Override
    public void readFrom(JceInputStream in) {
        // Built on first decode. A one-element array is enough to mark tag 0 as a byte array.
        if (null == cache_vMBId) {
            cache_vMBId = new byte[1];
            cache_vMBId[0] = 0;
        }

        // Tag 0 is required, so decoding fails without it. writeTo also writes vMBId without a
        // null check.
        this.vMBId = in.read(cache_vMBId, 0, true);
        this.iAppId = in.read(this.iAppId, 1, false);
        this.sFeature = in.readString(2, false);
        this.sUid = in.readString(3, false);
        this.sUrl = in.readString(4, false);
        this.sQua = in.readString(5, false);
        // Same lazy setup for the optional byte array at tag 6.
        if (null == cache_vDataVer) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }

        this.vDataVer = in.read(cache_vDataVer, 6, false);
        this.cAppSrc = in.read(this.cAppSrc, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.vMBId, 0);
        out.write(this.iAppId, 1);
        if (null != this.sFeature) {
            out.write(this.sFeature, 2);
        }

        if (null != this.sUid) {
            out.write(this.sUid, 3);
        }

        if (null != this.sUrl) {
            out.write(this.sUrl, 4);
        }

        if (null != this.sQua) {
            out.write(this.sQua, 5);
        }

        // Unlike vMBId, vDataVer is written only when non-null, matching its optional read.
        if (null != this.vDataVer) {
            out.write(this.vDataVer, 6);
        }

        out.write(this.cAppSrc, 7);
    }
}

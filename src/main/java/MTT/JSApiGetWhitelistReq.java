/*
 * Request struct carrying a CommUserBase at tag 0 and an auth byte array at tag 1, both optional.
 * Unlike the static-block style of IDCenterQBIdStruct, its decode templates are created lazily on
 * the first readFrom and reused by later calls.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class JSApiGetWhitelistReq extends JceStruct {
    static CommUserBase cache_stCub;
    static byte[] cache_sAuth;
    public CommUserBase stCub = null;
    public byte[] sAuth = null;

    public JSApiGetWhitelistReq() {
    }

    public JSApiGetWhitelistReq(CommUserBase stCub, byte[] sAuth) {
        this.stCub = stCub;
        this.sAuth = sAuth;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        // The template instance only tells the stream which struct type to decode for tag 0, and
        // every instance of this class shares it.
        if (cache_stCub == null) {
            cache_stCub = new CommUserBase();
        }
        this.stCub = (CommUserBase) tafInputStream.read(cache_stCub, 0, false);
        if (cache_sAuth == null) {
            cache_sAuth = new byte[1];
            cache_sAuth[0] = 0;
        }
        this.sAuth = tafInputStream.read(cache_sAuth, 1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        if (this.stCub != null) {
            tafOutputStream.write(this.stCub, 0);
        }
        if (this.sAuth != null) {
            tafOutputStream.write(this.sAuth, 1);
        }
    }
}

/*
 * Response struct with a return code at tag 0, a list of JSApiWhitelistItem entries at tag 1 and
 * an auth byte array at tag 2, all optional on read. The list and byte-array templates are created
 * on the first readFrom and kept in static fields for later reads.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class JSApiGetWhitelistRsp extends JceStruct {
    static int cache_eJSApiRetCode;
    static ArrayList<JSApiWhitelistItem> cache_vecWhitelist;
    static byte[] cache_sAuth;
    public int eJSApiRetCode = 0;
    public ArrayList<JSApiWhitelistItem> vecWhitelist = null;
    public byte[] sAuth = null;

    public JSApiGetWhitelistRsp() {
    }

    public JSApiGetWhitelistRsp(int eJSApiRetCode, ArrayList<JSApiWhitelistItem> vecWhitelist, byte[] sAuth) {
        this.eJSApiRetCode = eJSApiRetCode;
        this.vecWhitelist = vecWhitelist;
        this.sAuth = sAuth;
    }

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.eJSApiRetCode = tafInputStream.read(this.eJSApiRetCode, 0, false);
        // The template list holds one JSApiWhitelistItem, so the stream decodes each element of
        // tag 1 as that struct.
        if (cache_vecWhitelist == null) {
            cache_vecWhitelist = new ArrayList<>();
            cache_vecWhitelist.add(new JSApiWhitelistItem());
        }
        this.vecWhitelist = (ArrayList) tafInputStream.read(cache_vecWhitelist, 1, false);
        if (cache_sAuth == null) {
            cache_sAuth = new byte[1];
            cache_sAuth[0] = 0;
        }
        this.sAuth = tafInputStream.read(cache_sAuth, 2, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // The return code is always written, including its default of 0; the list and the auth
        // bytes are omitted when null.
        tafOutputStream.write(this.eJSApiRetCode, 0);
        if (this.vecWhitelist != null) {
            tafOutputStream.write(this.vecWhitelist, 1);
        }
        if (this.sAuth != null) {
            tafOutputStream.write(this.sAuth, 2);
        }
    }
}

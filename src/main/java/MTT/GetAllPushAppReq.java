/*
 * Request carrying two optional byte arrays and a string under tags 0 to 2. Reads and writes
 * follow the same tag order, and writeTo skips each null field.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GetAllPushAppReq extends JceStruct {
    static byte[] cache_vDataVer;
    static byte[] cache_vMBId;
    public byte[] vDataVer = null;
    public byte[] vMBId = null;
    public String sQua = "";

    public GetAllPushAppReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each byte-array template is built lazily, just before the tag that needs it, and is then
        // shared by all instances.
        if (cache_vMBId == null) {
            cache_vMBId = new byte[]{(byte) 0};
        }
        this.vMBId = _is.read(cache_vMBId, 0, false);
        this.sQua = _is.readString(1, false);
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[]{(byte) 0};
        }
        this.vDataVer = _is.read(cache_vDataVer, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.vMBId != null) {
            _os.write(this.vMBId, 0);
        }
        // Every field is optional on read, and these null checks let a partly filled object still
        // be encoded.
        if (this.sQua != null) {
            _os.write(this.sQua, 1);
        }
        if (this.vDataVer != null) {
            _os.write(this.vDataVer, 2);
        }
    }
}

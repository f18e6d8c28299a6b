/*
 * Verification response extension with an id, a command, a byte-array parameter and a server time,
 * all read as required tags 0 to 3 and written in that same order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class VerifyRspExt extends JceStruct {
    public int iVerifyId = 0;
    public int iCommand = 0;
    public byte[] vParameter;
    static byte[] cache_vParameter;
    public int iServerTime = 0;

    @Override
    public void readFrom(JceInputStream _ios_in) {
        this.iVerifyId = _ios_in.read(this.iVerifyId, 0, true);
        this.iCommand = _ios_in.read(this.iCommand, 1, true);
        // The byte-array prototype is created on the first readFrom call and then reused as the
        // type hint for tag 2 by every later read.
        if (cache_vParameter == null) {
            cache_vParameter = new byte[1];
            cache_vParameter[0] = 0;
        }

        this.vParameter = _ios_in.read(cache_vParameter, 2, true);
        this.iServerTime = _ios_in.read(this.iServerTime, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream _ios_out) {
        _ios_out.write(this.iVerifyId, 0);
        _ios_out.write(this.iCommand, 1);
        _ios_out.write(this.vParameter, 2);
        _ios_out.write(this.iServerTime, 3);
    }
}

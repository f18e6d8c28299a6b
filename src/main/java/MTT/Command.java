/*
 * Encodes a short id, a byte-array body and a one-byte value as Jce tags 0 to 2, and decodes them
 * back in the same order. The body is written only when non-null, and the two primitives always
 * are.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class Command extends JceStruct {
    static byte[] cache_vCmdBody;
    public short shCmdId;
    public byte[] vCmdBody;
    public byte cReqId;

    public Command() {
    }

    public Command(short shCmdId, byte[] vCmdBody, byte cReqId) {
        this.shCmdId = shCmdId;
        this.vCmdBody = vCmdBody;
        this.cReqId = cReqId;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.shCmdId = tafInputStream.read(this.shCmdId, 0, false);
        // A one-byte template array is created on the first read and kept for later ones; it only
        // marks tag 1 as a byte array.
        if (cache_vCmdBody == null) {
            cache_vCmdBody = new byte[1];
            cache_vCmdBody[0] = 0;
        }
        this.vCmdBody = tafInputStream.read(cache_vCmdBody, 1, false);
        this.cReqId = tafInputStream.read(this.cReqId, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.shCmdId, 0);
        byte[] vCmdBody = this.vCmdBody;
        if (vCmdBody != null) {
            tafOutputStream.write(vCmdBody, 1);
        }
        tafOutputStream.write(this.cReqId, 2);
    }
}

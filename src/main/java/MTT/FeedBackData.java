/*
 * Pairs a type byte at tag 0 with an optional byte array at tag 1, for reading from and writing to
 * a JCE stream.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class FeedBackData extends com.taf.JceStruct {
    public byte cType;
    public byte vData[];

    static byte[] cache_vData;

    public FeedBackData() {
    }

    /**
     * Keeps the given array reference as it is. A null vData is later left out by writeTo.
     */
    public FeedBackData(byte cType, byte[] vData) {
        this.cType = cType;
        this.vData = vData;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        cType = _is.read(cType, 0, false);
        // The one-byte template array is created once and shared through the static field by every
        // instance's read.
        if (null == cache_vData) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        vData = _is.read(cache_vData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(cType, 0);
        if (null != vData) {
            _os.write(vData, 1);
        }
    }
}

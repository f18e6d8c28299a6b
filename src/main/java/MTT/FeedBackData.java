package MTT;

import com.taf.d;
import com.taf.e;

public final class FeedBackData extends com.taf.JceStruct {
    public byte cType;
    public byte vData[];

    static byte[] cache_vData;

    public FeedBackData() {
    }

    /**
     * Stores the given array reference, so later changes to it by the caller show up here.
     */
    public FeedBackData(byte cType, byte[] vData) {
        this.cType = cType;
        this.vData = vData;
    }

    @Override
    public void readFrom(d _is) {
        cType = _is.ʻ(cType, 0, false);
        // The one-byte array is built once and shared by all instances.
        if (null == cache_vData) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        vData = (byte[]) _is.ʻ(cache_vData, 1, false);
    }

    @Override
    public void writeTo(e _os) {
        // cType goes through ʼ under tag 0, unlike the ʻ calls elsewhere.
        _os.ʼ(cType, 0);
        if (null != vData) {
            _os.ʻ(vData, 1);
        }
    }
}

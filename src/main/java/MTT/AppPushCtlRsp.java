/*
 * Holds a push-control response whose single optional field, a byte array under tag 0, is read and
 * written through the Jce streams.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppPushCtlRsp extends JceStruct {

	public byte[] vDataVer;

    public AppPushCtlRsp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The one-byte prototype array is created once and shared by all instances. It only marks
        // tag 0 as a byte array.
        if (cache_vDataVer == null) {
            cache_vDataVer = new byte[1];
            cache_vDataVer[0] = 0;
        }
        vDataVer = _is.read(cache_vDataVer, 0, false);
    }
    
    static byte[] cache_vDataVer;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null vDataVer is skipped, so an empty response writes nothing.
        if (null != vDataVer) {
            _os.write(vDataVer, 0);
        }
    }
}

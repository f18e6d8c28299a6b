package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * 传输GUID
 */
public final class BinaryGuid extends JceStruct implements Cloneable {

    static byte[] cache_guid;

    public byte[] guid;

    @Override
    public void readFrom(d _is) {
        // Created on the first readFrom and shared by all instances.
        if (cache_guid == null) {
            cache_guid = new byte[1];
            cache_guid[0] = 0;
        }
        this.guid = (byte[]) _is.ʻ(cache_guid, 0, false);
    }

    /**
     * guid is null until it is read or set, and in that case writeTo writes nothing.
     */
    @Override
    public void writeTo(e _os) {
        if (null != guid) {
            _os.ʻ(guid, 0);
        }
    }
}

/*
 * Sends a GUID as raw bytes in one optional Jce tag, 0. The byte-array prototype is built lazily
 * on the first read and shared by all instances.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 传输GUID
 */
public final class BinaryGuid extends JceStruct implements Cloneable {

    static byte[] cache_guid;

    public byte[] guid;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_guid == null) {
            cache_guid = new byte[1];
            cache_guid[0] = 0;
        }
        this.guid = _is.read(cache_guid, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null guid writes nothing at all.
        if (null != guid) {
            _os.write(guid, 0);
        }
    }
}

/*
 * Carries one optional byte array under tag 0.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GeoCoordinate extends JceStruct {
    static byte[] cache_vGeoCordInfo;
    public byte[] vGeoCordInfo = null;

    public GeoCoordinate() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A one-byte template array is created once and shared by every instance; it marks the
        // field's type for the reader.
        if (cache_vGeoCordInfo == null) {
            cache_vGeoCordInfo = new byte[]{(byte) 0};
        }
        this.vGeoCordInfo = _is.read(cache_vGeoCordInfo, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When vGeoCordInfo is null, nothing is written, so the struct encodes with no fields.
        if (this.vGeoCordInfo != null) {
            _os.write(this.vGeoCordInfo, 0);
        }
    }
}

/*
 * Wraps a single required byte array at tag 0.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GuidReportInfo extends JceStruct {
    static byte[] cache_sGUID;
    public byte[] sGUID = null;

    public GuidReportInfo(byte[] sGUID) {
        this.sGUID = sGUID;
    }

    public GuidReportInfo() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template array is created on the first decode and shared after that.
        if (cache_sGUID == null) {
            cache_sGUID = new byte[]{(byte) 0};
        }
        this.sGUID = _is.read(cache_sGUID, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The array is written with no null check, matching its required status on read.
        _os.write(this.sGUID, 0);
    }
}

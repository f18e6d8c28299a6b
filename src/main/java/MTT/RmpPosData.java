/*
 * Bundles display info, control info and an opaque byte payload for one operation position as JCE
 * tags 0 to 2. Nothing here decodes the payload, so a caller parses it with whatever struct it
 * expects.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * An operation position's data: what it shows, how it is reported, and a nested encoded struct.
 */
public final class RmpPosData extends JceStruct {
    public AdsOperateUICommonInfo stUIInfo;
    public AdsOperateControlCommonInfo stControlInfo;
    public byte[] vPosData;

    static AdsOperateUICommonInfo cache_stUIInfo = new AdsOperateUICommonInfo();
    static AdsOperateControlCommonInfo cache_stControlInfo = new AdsOperateControlCommonInfo();
    /**
     * A one-byte sample array that makes the reader decode tag 2 as raw bytes rather than as a
     * list.
     */
    static byte[] cache_vPosData = new byte[1];

    @Override
    public void readFrom(JceInputStream is) {
        this.stUIInfo = (AdsOperateUICommonInfo) is.read(cache_stUIInfo, 0, false);
        this.stControlInfo = (AdsOperateControlCommonInfo) is.read(cache_stControlInfo, 1, false);
        this.vPosData = is.read(cache_vPosData, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.stUIInfo != null) {
            os.write(this.stUIInfo, 0);
        }
        if (this.stControlInfo != null) {
            os.write(this.stControlInfo, 1);
        }
        // Each of the three fields is a reference, so any of them may be absent from the output
        // when unset.
        if (this.vPosData != null) {
            os.write(this.vPosData, 2);
        }
    }
}

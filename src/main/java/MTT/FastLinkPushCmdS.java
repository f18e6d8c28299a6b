/*
 * Wraps a single int result code that is read and written under tag 1.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class FastLinkPushCmdS extends JceStruct implements Cloneable {
    public int iRetCode;

    public FastLinkPushCmdS() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 1, not 0, is used on both sides, and the two must stay paired.
        this.iRetCode = _is.read(iRetCode, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRetCode, 1);
    }

}

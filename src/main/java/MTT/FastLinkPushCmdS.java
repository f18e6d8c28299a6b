package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class FastLinkPushCmdS extends JceStruct implements Cloneable {
    /**
     * Uses tag 1 on both read and write; tag 0 is not used.
     */
    public int iRetCode;

    public FastLinkPushCmdS() {
    }

    @Override
    public void readFrom(d _is) {
        this.iRetCode = _is.ʻ(iRetCode, 1, false);
    }

    @Override
    public void writeTo(e _os) {
        _os.ʻ(this.iRetCode, 1);
    }

}

package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * This has the same layout as IDCenterIdStruct: sId at tag 0 and eType at tag 1, both written
 * without a guard.
 */
public final class IdStruct extends JceStruct {
    static int cache_eType;
    public int eType;
    public String sId = "";

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.sId = tafInputStream.ʻ(0, true);
        this.eType = tafInputStream.ʻ(this.eType, 1, true);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sId, 0);
        tafOutputStream.ʻ(this.eType, 1);
    }
}

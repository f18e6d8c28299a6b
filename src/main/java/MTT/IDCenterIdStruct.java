package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class IDCenterIdStruct extends JceStruct {
    static int cache_eType;
    public int eType;
    public String sId = "";

    public IDCenterIdStruct() {
    }

    public IDCenterIdStruct(String sId, int eType) {
        this.sId = sId;
        this.eType = eType;
    }

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.sId = tafInputStream.ʻ(0, true);
        this.eType = tafInputStream.ʻ(this.eType, 1, true);
    }

    /**
     * Neither field has a null guard. The constructor stores sId as given, so sId must be non-null
     * before writing.
     */
    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sId, 0);
        tafOutputStream.ʻ(this.eType, 1);
    }
}

package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class IDCenterTokenStruct extends JceStruct {
    public String sToken = "";
    public String sAppID = "";

    public IDCenterTokenStruct() {
    }

    public IDCenterTokenStruct(String sToken, String sAppID) {
        this.sToken = sToken;
        this.sAppID = sAppID;
    }

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.sToken = tafInputStream.ʻ(0, true);
        this.sAppID = tafInputStream.ʻ(1, false);
    }

    /**
     * sToken has no null check, so it must be set before writing. A null sAppID only omits tag 1.
     */
    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sToken, 0);
        if (this.sAppID != null) {
            tafOutputStream.ʻ(this.sAppID, 1);
        }
    }
}

package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class IDCenterResponseHeader extends JceStruct {
    public int iCode;
    public String sErrMessage = "";

    public IDCenterResponseHeader() {
    }

    public IDCenterResponseHeader(int iCode, String sErrMessage) {
        this.iCode = iCode;
        this.sErrMessage = sErrMessage;
    }

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.iCode = tafInputStream.ʻ(this.iCode, 0, true);
        this.sErrMessage = tafInputStream.ʻ(1, false);
    }

    /**
     * iCode at tag 0 is always written, zero included. A null sErrMessage leaves tag 1 out.
     */
    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.iCode, 0);
        if (this.sErrMessage != null) {
            tafOutputStream.ʻ(this.sErrMessage, 1);
        }
    }
}

/*
 * Carries a result code in required tag 0 and an optional error message in tag 1 for JCE encoding.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
    public void readFrom(JceInputStream tafInputStream) {
        this.iCode = tafInputStream.read(this.iCode, 0, true);
        this.sErrMessage = tafInputStream.readString(1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.iCode, 0);
        // The message is optional, so a null one is left out and readers see tag 1 as absent.
        if (this.sErrMessage != null) {
            tafOutputStream.write(this.sErrMessage, 1);
        }
    }
}

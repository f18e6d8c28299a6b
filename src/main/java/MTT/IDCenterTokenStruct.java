/*
 * Encodes a token string in required tag 0 and an app id string in optional tag 1, with writeTo
 * following the same tag order as readFrom.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
    public void readFrom(JceInputStream tafInputStream) {
        this.sToken = tafInputStream.readString(0, true);
        this.sAppID = tafInputStream.readString(1, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // Always written because tag 0 is required, so sToken must be non-null, whereas a null
        // sAppID is just omitted.
        tafOutputStream.write(this.sToken, 0);
        if (this.sAppID != null) {
            tafOutputStream.write(this.sAppID, 1);
        }
    }
}

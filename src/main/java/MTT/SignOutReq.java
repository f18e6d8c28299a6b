/*
 * Writes the GUID and the sQua2 string as JCE tags 0 and 1, skipping either one that is null;
 * readFrom reads both back in the same order.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Tells the server that this GUID signed out.
 */
public final class SignOutReq extends JceStruct {
    public String sGuid = "";
    public String sQua2 = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.sGuid = is.readString(0, false);
        this.sQua2 = is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sGuid != null) {
            os.write(this.sGuid, 0);
        }
        if (this.sQua2 != null) {
            os.write(this.sQua2, 1);
        }
    }
}

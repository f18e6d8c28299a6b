/*
 * Wraps one string, sMD5, as Jce tag 0; writeTo skips it when null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class CommonAccessRecommReq extends JceStruct {
    public String sMD5 = "";

    public CommonAccessRecommReq() {
    }

    public CommonAccessRecommReq(String sMD5) {
        this.sMD5 = sMD5;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sMD5 = tafInputStream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        String sMD5 = this.sMD5;
        if (sMD5 != null) {
            tafOutputStream.write(sMD5, 0);
        }
    }
}

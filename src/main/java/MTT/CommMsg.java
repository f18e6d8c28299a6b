/*
 * Encodes a message made of text fields, a byte-array payload and a one-byte flag into the Jce
 * tagged format and decodes it back, using tags 0 through 6 in the same order both ways. Null
 * strings and a null payload are left out when writing. cIsNeedShow is always written.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class CommMsg extends JceStruct {
    static byte[] cache_vAppMsgData;
    public String sAlertText = "";
    public String sOpenUrl = "";
    public String sIconText = "";
    public byte[] vAppMsgData;
    public String sTitle = "";
    /**
     * Starts at 1, and readFrom passes it as its own fallback, so a fresh object reading input
     * without tag 5 keeps 1.
     */
    public byte cIsNeedShow = 1;
    public String sApnsExtrData = "";

    public CommMsg() {
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sAlertText = tafInputStream.readString(0, false);
        this.sOpenUrl = tafInputStream.readString(1, false);
        this.sIconText = tafInputStream.readString(2, false);
        // The template array is built lazily on the first read and reused by every later read. Its
        // single zero byte only signals that tag 3 holds a byte array.
        if (cache_vAppMsgData == null) {
            cache_vAppMsgData = new byte[1];
            cache_vAppMsgData[0] = 0;
        }
        this.vAppMsgData = tafInputStream.read(cache_vAppMsgData, 3, false);
        this.sTitle = tafInputStream.readString(4, false);
        this.cIsNeedShow = tafInputStream.read(this.cIsNeedShow, 5, false);
        this.sApnsExtrData = tafInputStream.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        String sAlertText = this.sAlertText;
        if (sAlertText != null) {
            tafOutputStream.write(sAlertText, 0);
        }
        String sOpenUrl = this.sOpenUrl;
        if (sOpenUrl != null) {
            tafOutputStream.write(sOpenUrl, 1);
        }
        String sIconText = this.sIconText;
        if (sIconText != null) {
            tafOutputStream.write(sIconText, 2);
        }
        byte[] vAppMsgData = this.vAppMsgData;
        if (vAppMsgData != null) {
            tafOutputStream.write(vAppMsgData, 3);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            tafOutputStream.write(sTitle, 4);
        }
        tafOutputStream.write(this.cIsNeedShow, 5);
        String sApnsExtrData = this.sApnsExtrData;
        if (sApnsExtrData != null) {
            tafOutputStream.write(sApnsExtrData, 6);
        }
    }
}

/*
 * Encodes three strings, sAppId, sTitle and sUrl, as Jce tags 0 to 2 and decodes them back. Any
 * null string is left out when writing.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * With no constructor declared, the implicit no-arg one leaves all three strings empty; instances
 * serve as elements of the list in CommonAccessDefultRsp.
 */
public final class CommonAccessLinkInfo extends JceStruct {
    public String sAppId = "";
    public String sTitle = "";
    public String sUrl = "";

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sAppId = tafInputStream.readString(0, false);
        this.sTitle = tafInputStream.readString(1, false);
        this.sUrl = tafInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        String sAppId = this.sAppId;
        if (sAppId != null) {
            tafOutputStream.write(sAppId, 0);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            tafOutputStream.write(sTitle, 1);
        }
        String sUrl = this.sUrl;
        if (sUrl != null) {
            tafOutputStream.write(sUrl, 2);
        }
    }
}

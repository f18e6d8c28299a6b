package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * There are no explicit constructors, so every string starts as "". Tags 0 to 2 must match in both
 * methods.
 */
public final class CommonAccessLinkInfo extends JceStruct {
    public String sAppId = "";
    public String sTitle = "";
    public String sUrl = "";

    @Override
    public void readFrom(d tafInputStream) {
        this.sAppId = tafInputStream.ʻ(0, false);
        this.sTitle = tafInputStream.ʻ(1, false);
        this.sUrl = tafInputStream.ʻ(2, false);
    }

    @Override
    public void writeTo(e tafOutputStream) {
        String sAppId = this.sAppId;
        if (sAppId != null) {
            tafOutputStream.ʻ(sAppId, 0);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            tafOutputStream.ʻ(sTitle, 1);
        }
        String sUrl = this.sUrl;
        if (sUrl != null) {
            tafOutputStream.ʻ(sUrl, 2);
        }
    }
}

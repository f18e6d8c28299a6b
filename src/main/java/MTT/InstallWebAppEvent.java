package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Tags 0 to 3 match InstallAppAndOpenPush, but here sOpenUrl is at tag 4, where that class puts
 * cOnOff. The two layouts are not interchangeable.
 */
public final class InstallWebAppEvent extends JceStruct {
    public int iAppId;
    public String sName = "";
    public String sUrl = "";
    public String sIconUrl = "";
    public String sOpenUrl = "";

    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.iAppId = tafInputStream.ʻ(this.iAppId, 0, false);
        this.sName = tafInputStream.ʻ(1, false);
        this.sUrl = tafInputStream.ʻ(2, false);
        this.sIconUrl = tafInputStream.ʻ(3, false);
        this.sOpenUrl = tafInputStream.ʻ(4, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.iAppId, 0);
        if (this.sName != null) {
            tafOutputStream.ʻ(this.sName, 1);
        }
        if (this.sUrl != null) {
            tafOutputStream.ʻ(this.sUrl, 2);
        }
        if (this.sIconUrl != null) {
            tafOutputStream.ʻ(this.sIconUrl, 3);
        }
        if (this.sOpenUrl != null) {
            tafOutputStream.ʻ(this.sOpenUrl, 4);
        }
    }
}

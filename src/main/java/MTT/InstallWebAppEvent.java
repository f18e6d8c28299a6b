/*
 * Holds an app id and four strings (name, URL, icon URL, open URL) at JCE tags 0 to 4. It matches
 * the first fields of InstallAppAndOpenPush, except that sOpenUrl sits at tag 4 here instead of 6
 * and there are no flag bytes.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class InstallWebAppEvent extends JceStruct {
    public int iAppId;
    public String sName = "";
    public String sUrl = "";
    public String sIconUrl = "";
    public String sOpenUrl = "";

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        this.iAppId = tafInputStream.read(this.iAppId, 0, false);
        this.sName = tafInputStream.readString(1, false);
        this.sUrl = tafInputStream.readString(2, false);
        this.sIconUrl = tafInputStream.readString(3, false);
        this.sOpenUrl = tafInputStream.readString(4, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // The id is always written, zero included; each string below is skipped when null.
        tafOutputStream.write(this.iAppId, 0);
        if (this.sName != null) {
            tafOutputStream.write(this.sName, 1);
        }
        if (this.sUrl != null) {
            tafOutputStream.write(this.sUrl, 2);
        }
        if (this.sIconUrl != null) {
            tafOutputStream.write(this.sIconUrl, 3);
        }
        if (this.sOpenUrl != null) {
            tafOutputStream.write(this.sOpenUrl, 4);
        }
    }
}

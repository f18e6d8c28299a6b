/*
 * Describes an app entry with an id, a name, a URL, an icon URL, an open URL and two single-byte
 * flag fields, encoded as JCE tags 0 to 6. Every tag is optional on read. The int and byte fields
 * are always written, and the strings only when non-null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class InstallAppAndOpenPush extends JceStruct {
    public byte cOnOff;
    public byte cOnOffMask;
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
        // The flags are single bytes read with their current value as the fallback, so a
        // default-constructed instance keeps 0 when a tag is absent.
        this.cOnOff = tafInputStream.read(this.cOnOff, 4, false);
        this.cOnOffMask = tafInputStream.read(this.cOnOffMask, 5, false);
        this.sOpenUrl = tafInputStream.readString(6, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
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
        // The two flag bytes sit at tags 4 and 5, between the icon URL and the open URL, matching
        // the order readFrom uses.
        tafOutputStream.write(this.cOnOff, 4);
        tafOutputStream.write(this.cOnOffMask, 5);
        if (this.sOpenUrl != null) {
            tafOutputStream.write(this.sOpenUrl, 6);
        }
    }
}

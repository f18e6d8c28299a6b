package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class InstallAppAndOpenPush extends JceStruct {
    public byte cOnOff;
    public byte cOnOffMask;
    public int iAppId;
    public String sName = "";
    public String sUrl = "";
    public String sIconUrl = "";
    public String sOpenUrl = "";

    /**
     * Tag order differs from declaration order. cOnOff and cOnOffMask sit at 4 and 5, between
     * sIconUrl and sOpenUrl.
     */
    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.iAppId = tafInputStream.ʻ(this.iAppId, 0, false);
        this.sName = tafInputStream.ʻ(1, false);
        this.sUrl = tafInputStream.ʻ(2, false);
        this.sIconUrl = tafInputStream.ʻ(3, false);
        this.cOnOff = tafInputStream.ʻ(this.cOnOff, 4, false);
        this.cOnOffMask = tafInputStream.ʻ(this.cOnOffMask, 5, false);
        this.sOpenUrl = tafInputStream.ʻ(6, false);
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
        // The two byte fields go through ʼ, while every other field uses ʻ. Keep that pairing if a
        // field changes type.
        tafOutputStream.ʼ(this.cOnOff, 4);
        tafOutputStream.ʼ(this.cOnOffMask, 5);
        if (this.sOpenUrl != null) {
            tafOutputStream.ʻ(this.sOpenUrl, 6);
        }
    }
}

package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Tags 0, 1 and 2 are read as required; tags 3 to 7 are optional.
 */
public final class UpdateRsp extends JceStruct implements Cloneable {
    public String sURL = "";
    public String sText = "";
    public int iStatus;
    public String sMark = "";
    public int iFreq;
    public String sFileSize = "";
    public String sReleaseTime = "";
    public String sTitle = "";

    public UpdateRsp() {
    }

    public void readFrom(d jceInputStream) {
        this.iStatus = jceInputStream.ʻ(this.iStatus, 0, true);
        this.sURL = jceInputStream.ʻ(1, true);
        this.sText = jceInputStream.ʻ(2, true);
        this.sMark = jceInputStream.ʻ(3, false);
        this.iFreq = jceInputStream.ʻ(this.iFreq, 4, false);
        this.sFileSize = jceInputStream.ʻ(5, false);
        this.sReleaseTime = jceInputStream.ʻ(6, false);
        this.sTitle = jceInputStream.ʻ(7, false);
    }

    public void writeTo(e jceOutputStream) {
        jceOutputStream.ʻ(this.iStatus, 0);
        // sURL and sText are written without a null check, unlike sMark, matching the reader,
        // which requires tags 1 and 2.
        jceOutputStream.ʻ(this.sURL, 1);
        jceOutputStream.ʻ(this.sText, 2);
        if (this.sMark != null) {
            jceOutputStream.ʻ(this.sMark, 3);
        }

        jceOutputStream.ʻ(this.iFreq, 4);
    }
}

package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * What an operation position shows; only the fields that this app reads are declared.
 */
public final class AdsOperateUICommonInfo extends JceStruct {
    public String sAdId = "";
    public String sLinkUrl = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.sAdId = is.readString(0, false);
        this.sLinkUrl = is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sAdId != null) {
            os.write(this.sAdId, 0);
        }
        if (this.sLinkUrl != null) {
            os.write(this.sLinkUrl, 1);
        }
    }
}

/*
 * Carries one string on JCE tag 0, which is optional on read. writeTo leaves the tag out entirely
 * when the string is null instead of writing an empty value.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class ReportUpdateInfoReq extends JceStruct {

    public String sLcid;

    public ReportUpdateInfoReq() {
        this.sLcid = "";
    }

    public ReportUpdateInfoReq(String sLcid) {
        this.sLcid = sLcid;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sLcid = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sLcid) {
            _os.write(this.sLcid, 0);
        }
    }

}

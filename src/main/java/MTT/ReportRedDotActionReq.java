/*
 * Reports an action taken on red dots, sent on optional JCE tags 0 to 3. It holds a guid, a second
 * client string, a list of RedDotInfo records and an int action type. The strings and the list are
 * written only when non-null, while the action type is always written. Each RedDotInfo in the list
 * is encoded through its own readFrom and writeTo.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class ReportRedDotActionReq extends JceStruct {

    public String sGuid;
    public String sQua2;
    public ArrayList<RedDotInfo> vReportRedDotInfos;
    public int eActionType;

    public ReportRedDotActionReq() {
        this.sGuid = "";
        this.sQua2 = "";
        this.vReportRedDotInfos = null;
        this.eActionType = 0;
    }

    public ReportRedDotActionReq(String sGuid, String sQua2, ArrayList<RedDotInfo> vReportRedDotInfos, int eActionType) {
        this.sGuid = sGuid;
        this.sQua2 = sQua2;
        this.vReportRedDotInfos = vReportRedDotInfos;
        this.eActionType = eActionType;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sGuid = _is.readString(0, false);
        this.sQua2 = _is.readString(1, false);
        this.vReportRedDotInfos = (ArrayList<RedDotInfo>) _is.read(cache_vReportRedDotInfos, 2, false);
        // If tag 3 is absent, the current eActionType is kept, which is zero after default
        // construction.
        this.eActionType = _is.read(this.eActionType, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != sGuid) {
            _os.write(this.sGuid, 0);
        }
        if (null != sQua2) {
            _os.write(this.sQua2, 1);
        }
        if (null != vReportRedDotInfos) {
            _os.write(this.vReportRedDotInfos, 2);
        }
        _os.write(this.eActionType, 3);
    }

    static ArrayList<RedDotInfo> cache_vReportRedDotInfos = new ArrayList<RedDotInfo>();

    static {

        // A default RedDotInfo in the static sample list gives the reader the element type to
        // build.
        RedDotInfo _item_vReportRedDotInfos = new RedDotInfo();
        cache_vReportRedDotInfos.add(_item_vReportRedDotInfos);
    }

    static int cache_eActionType;
}

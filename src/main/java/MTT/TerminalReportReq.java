/*
 * Reports one interface call, with its report type, result code, time cost and free text, under
 * tags 0 to 4. Tags 0 and 1 are required on read and written without a null check. strInfo is the
 * only field whose tag is dropped when null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TerminalReportReq extends JceStruct {
    static int cache_iReportType;
    /**
     * A default-constructed request encodes -1 on tag 0 unless a type is assigned.
     */
    public int iReportType = -1;
    public String strInterfaceName = "";
    public int iRetCode = 0;
    public int iTimeCost = 0;
    public String strInfo = "";

    public TerminalReportReq() {
    }

    public TerminalReportReq(int iReportType, String strInterfaceName, int iRetCode, int iTimeCost, String strInfo) {
        this.iReportType = iReportType;
        this.strInterfaceName = strInterfaceName;
        this.iRetCode = iRetCode;
        this.iTimeCost = iTimeCost;
        this.strInfo = strInfo;
    }

    @Override
    public void readFrom(JceInputStream in) {
        // Decoding fails if the stream lacks tag 0 or tag 1. Tags 2 to 4 fall back when missing.
        this.iReportType = in.read(this.iReportType, 0, true);
        this.strInterfaceName = in.readString(1, true);
        this.iRetCode = in.read(this.iRetCode, 2, false);
        this.iTimeCost = in.read(this.iTimeCost, 3, false);
        this.strInfo = in.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iReportType, 0);
        out.write(this.strInterfaceName, 1);
        out.write(this.iRetCode, 2);
        out.write(this.iTimeCost, 3);
        if (null != this.strInfo) {
            out.write(this.strInfo, 4);
        }

    }
}

/*
 * Carries a report type back as a single required int at tag 0. readFrom fails on input lacking
 * that tag, and writeTo always emits it, even the default 0.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class TerminalReportRsp extends JceStruct {
    static int cache_iReportType = 0;
    public int iReportType = 0;

    public TerminalReportRsp() {
    }

    public TerminalReportRsp(int iReportType) {
        this.iReportType = iReportType;
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.iReportType = in.read(this.iReportType, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.iReportType, 0);
    }
}

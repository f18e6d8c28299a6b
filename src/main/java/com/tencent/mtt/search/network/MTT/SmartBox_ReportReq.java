package com.tencent.mtt.search.network.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Reports a hot word or egg event, as "action|type|position|id|append".
 */
public final class SmartBox_ReportReq extends JceStruct {
    public String sReport = "";
    public int eType;
    public String sGuid = "";
    public String sQua = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.sReport = is.readString(0, false);
        this.eType = is.read(this.eType, 1, false);
        this.sGuid = is.readString(2, false);
        this.sQua = is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sReport != null) {
            os.write(this.sReport, 0);
        }
        os.write(this.eType, 1);
        if (this.sGuid != null) {
            os.write(this.sGuid, 2);
        }
        if (this.sQua != null) {
            os.write(this.sQua, 3);
        }
    }
}

/*
 * Holds the reply to a status report: an integer status at tag 0 and a message string at tag 1,
 * both read as required and written under the same tags.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ReportRnStatusRsp  extends JceStruct {
    public int iStatus;
    public String sMessage = "";

    public ReportRnStatusRsp() {

    }

    public ReportRnStatusRsp(int iStatus, String sMessage) {
        this.iStatus = iStatus;
        this.sMessage = sMessage;
    }

    @Override
    public void readFrom(JceInputStream tarsinputstream) {
        this.iStatus = tarsinputstream.read(this.iStatus, 0, true);
        this.sMessage =  tarsinputstream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream cardData) {
        cardData.write(this.iStatus, 0);
        cardData.write(this.sMessage, 1);
    }
}

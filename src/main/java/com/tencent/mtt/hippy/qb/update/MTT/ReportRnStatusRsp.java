package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * readFrom and writeTo use tag 0 for iStatus and tag 1 for sMessage. Change both methods together.
 */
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
    public void readFrom(d tarsinputstream) {
        this.iStatus = tarsinputstream.ʻ(this.iStatus, 0, true);
        this.sMessage =  tarsinputstream.ʻ(1, true);
    }

    @Override
    public void writeTo(e cardData) {
        cardData.ʻ(this.iStatus, 0);
        cardData.ʻ(this.sMessage, 1);
    }
}

package com.tencent.mtt.search.network.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Asks for the hot words; sAuth names the word set the app holds.
 */
public final class SmartBox_HotWordsListReq extends JceStruct {
    public String sAuth = "";
    public String sGuid = "";
    public String sQua = "";
    public String sQua2 = "";
    public int iHotWorsType;
    public String sRnVersion = "";
    public String sOmgId = "";
    public String sDevId = "";
    public int iGetDebugInfo;

    @Override
    public void readFrom(JceInputStream is) {
        this.sAuth = is.readString(0, false);
        this.sGuid = is.readString(1, false);
        this.sQua = is.readString(2, false);
        this.sQua2 = is.readString(3, false);
        this.iHotWorsType = is.read(this.iHotWorsType, 4, false);
        this.sRnVersion = is.readString(5, false);
        this.sOmgId = is.readString(6, false);
        this.sDevId = is.readString(7, false);
        this.iGetDebugInfo = is.read(this.iGetDebugInfo, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sAuth != null) {
            os.write(this.sAuth, 0);
        }
        if (this.sGuid != null) {
            os.write(this.sGuid, 1);
        }
        if (this.sQua != null) {
            os.write(this.sQua, 2);
        }
        if (this.sQua2 != null) {
            os.write(this.sQua2, 3);
        }
        os.write(this.iHotWorsType, 4);
        if (this.sRnVersion != null) {
            os.write(this.sRnVersion, 5);
        }
        if (this.sOmgId != null) {
            os.write(this.sOmgId, 6);
        }
        if (this.sDevId != null) {
            os.write(this.sDevId, 7);
        }
        os.write(this.iGetDebugInfo, 8);
    }
}

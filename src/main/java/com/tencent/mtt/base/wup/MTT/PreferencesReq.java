/*
 * This request struct uses tags 0 to 2. A null sContentMd5 or sQua2ExInfo is left out of the
 * stream, and the int is always written.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Asks for the preferences changed since iReqTime (-1 for all) unless sContentMd5 still matches.
 */
public final class PreferencesReq extends JceStruct {
    public int iReqTime;
    public String sContentMd5 = "";
    public String sQua2ExInfo = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.iReqTime = is.read(this.iReqTime, 0, false);
        this.sContentMd5 = is.readString(1, false);
        this.sQua2ExInfo = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The default iReqTime of 0 is written as is, so -1 has to be set explicitly to ask for
        // all.
        os.write(this.iReqTime, 0);
        if (this.sContentMd5 != null) {
            os.write(this.sContentMd5, 1);
        }
        if (this.sQua2ExInfo != null) {
            os.write(this.sQua2ExInfo, 2);
        }
    }
}

/*
 * Defines a JCE record of an int code, a string payload and an int type at tags 0 to 2, all of
 * which must be present when read.
 */
package com.tencent.mtt.browser.push.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class PreloadData extends JceStruct {
    public int iCode = 0;
    public String sData = "";
    public int eType = 0;

    public PreloadData() {

    }

    public PreloadData(int iCode, String sData, int eType) {
        this.iCode = iCode;
        this.sData = sData;
        this.eType = eType;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        iCode = jceInputStream.read(iCode, 0, true);
        sData = jceInputStream.readString(1, true);
        eType = jceInputStream.read(eType, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Write order and tags mirror readFrom exactly.
        jceOutputStream.write(iCode, 0);
        jceOutputStream.write(sData, 1);
        jceOutputStream.write(eType, 2);
    }

    static int cache_eType;
}

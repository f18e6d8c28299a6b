/*
 * Defines a JCE item holding one optional string id at tag 0. The id is left out of the stream on
 * write when it is null.
 */
package com.tencent.mtt.browser.push.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class reqItem extends JceStruct {
    public String sItemId = "";

    public reqItem() {

    }

    public reqItem(String sItemId) {
        this.sItemId = sItemId;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        sItemId = jceInputStream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (sItemId != null) {
            jceOutputStream.write(sItemId, 0);
        }
    }
}

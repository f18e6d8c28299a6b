package com.tencent.mtt.base.wup.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class PreferencesKeyValue extends JceStruct implements Cloneable {
    public String sKey = "";
    public String sValue = "";

    @Override
    public void readFrom(d tafInputStream) {
        // sKey uses 0 and sValue uses 1, both here and in writeTo; keep the pairs matched.
        this.sKey = tafInputStream.ʻ(0, false);
        this.sValue = tafInputStream.ʻ(1, false);
    }

    @Override
    public void writeTo(e tafOutputStream) {
        String str = this.sKey;
        // A null field is left out rather than written.
        if (str != null) {
            tafOutputStream.ʻ(str, 0);
        }
        String str2 = this.sValue;
        if (str2 != null) {
            tafOutputStream.ʻ(str2, 1);
        }
    }
}

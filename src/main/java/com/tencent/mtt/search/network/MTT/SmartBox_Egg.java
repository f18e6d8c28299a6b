package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class SmartBox_Egg extends JceStruct {

    /**
     * Always written under tag 0, so a default egg still sends 0.
     */
    public int iId;

    public SmartBox_Egg() {
        this.iId = 0;
    }

    public SmartBox_Egg(int _iId) {
        this.iId = _iId;
    }

    @Override
    public void readFrom(d _is) {
        this.iId = _is.ʻ(this.iId, 0, false);
    }

    @Override
    public void writeTo(e _os) {
        _os.ʻ(this.iId, 0);
    }
}

/*
 * Wraps one int id as JCE tag 0; the id is written on every call, and reading keeps the current id
 * when the tag is missing.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class SmartBox_Egg extends JceStruct {

    public int iId;

    public SmartBox_Egg() {
        this.iId = 0;
    }

    public SmartBox_Egg(int _iId) {
        this.iId = _iId;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iId = _is.read(this.iId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
    }
}

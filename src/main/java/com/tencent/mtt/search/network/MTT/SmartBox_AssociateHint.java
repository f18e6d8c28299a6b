/*
 * Wraps a single optional hint string as JCE tag 0; writeTo leaves the tag out when sHint is null,
 * and a default instance starts it as an empty string.
 */
package com.tencent.mtt.search.network.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * SmartBox的关联hint
 */
public final class SmartBox_AssociateHint extends JceStruct {

    /**
     * hint
     */
    public String sHint;

    public SmartBox_AssociateHint() {
        this.sHint = "";
    }

    public SmartBox_AssociateHint(String _sHint) {
        this.sHint = _sHint;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sHint = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sHint) {
            _os.write(this.sHint, 0);
        }

    }
}

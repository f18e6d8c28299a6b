/*
 * Serializable holder for a smartbox array of Keyword entries and an int sn.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class KeywordBase implements Serializable {
    private static final long serialVersionUID = 7413309849775193983L;
    private Keyword[] smartbox;
    private int sn;

    public void setSmartbox(Keyword[] smartbox) {
        this.smartbox = smartbox;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public Keyword[] getSmartbox() {
        // A null array is replaced by a stored zero-length array.
        if (this.smartbox == null) {
            this.smartbox = new Keyword[0];
        }
        return this.smartbox;
    }

    public int getSn() {
        // Same text round trip as the other int getters, but through Integer.valueOf, which parses
        // the same way and then unboxes.
        return Integer.valueOf(StringUtils2.safeIntString("" + this.sn)).intValue();
    }
}

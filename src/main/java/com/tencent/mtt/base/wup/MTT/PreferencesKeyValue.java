/*
 * Holds one string key/value pair as a JCE struct, with the key at tag 0 and the value at tag 1;
 * readFrom and writeTo must use the same tag numbers.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class PreferencesKeyValue extends JceStruct implements Cloneable {
    public String sKey = "";
    public String sValue = "";

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        this.sKey = tafInputStream.readString(0, false);
        this.sValue = tafInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        String key = this.sKey;
        // Null fields are left out of the output, so a reader sees that tag as absent.
        if (key != null) {
            tafOutputStream.write(key, 0);
        }
        String value = this.sValue;
        if (value != null) {
            tafOutputStream.write(value, 1);
        }
    }
}

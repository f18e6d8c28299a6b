/*
 * This reply struct holds the key-value list at tag 0, the reply time at tag 1 and the content MD5
 * at tag 2, and all three are optional when read. writeTo leaves out a null list or MD5 but always
 * writes the time.
 */
package com.tencent.mtt.base.wup.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import java.util.ArrayList;

/**
 * The preferences, their time and their checksum.
 */
public final class PreferencesRsp extends JceStruct {
    public ArrayList<PreferencesKeyValue> vPreferencesKeyValue;
    public int iRspTime;
    public String sContentMd5 = "";

    /**
     * A single empty PreferencesKeyValue tells the JCE reader the list's element type. It is a
     * type template that every instance shares.
     */
    static ArrayList<PreferencesKeyValue> cache_vPreferencesKeyValue = new ArrayList<>();

    static {
        cache_vPreferencesKeyValue.add(new PreferencesKeyValue());
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.vPreferencesKeyValue = (ArrayList<PreferencesKeyValue>) is.read(cache_vPreferencesKeyValue, 0, false);
        this.iRspTime = is.read(this.iRspTime, 1, false);
        this.sContentMd5 = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vPreferencesKeyValue != null) {
            os.write(this.vPreferencesKeyValue, 0);
        }
        os.write(this.iRspTime, 1);
        if (this.sContentMd5 != null) {
            os.write(this.sContentMd5, 2);
        }
    }
}

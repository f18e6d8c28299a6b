/*
 * Holds one string key/value pair for JceStruct stream serialization. The key is at tag 0 and the
 * value at tag 1, so readFrom and writeTo must keep these tags matched.
 */
package com.tencent.mtt.weapp.business.cloudconfig.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class PreferencesKeyValue
        extends JceStruct
{
    public String sKey = "";
    public String sValue = "";
    
    public PreferencesKeyValue() {}
    
    public PreferencesKeyValue(String sKey, String sValue)
    {
        this.sKey = sKey;
        this.sValue = sValue;
    }
    
    @Override
    public void readFrom(JceInputStream inputStream)
    {
        this.sKey = inputStream.readString(0, false);
        this.sValue = inputStream.readString(1, false);
    }
    
    @Override
    public void writeTo(JceOutputStream outputStream)
    {
        // A null field is skipped on write, and readFrom passes false as the second argument when
        // reading either tag.
        if (this.sKey != null) {
            outputStream.write(this.sKey, 0);
        }
        if (this.sValue != null) {
            outputStream.write(this.sValue, 1);
        }
    }
}

/*
 * Request struct with a required code at Jce tag 0 and an optional app id at tag 1.
 */
package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WXAuthRequest extends JceStruct
{
    public String sCode = "";
    public String sAppID = "";

    public WXAuthRequest()
    {
    }

    public WXAuthRequest(String sCode, String sAppID)
    {
        this.sCode = sCode;
        this.sAppID = sAppID;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        this.sCode = jceinputstream.readString(0, true);
        this.sAppID = jceinputstream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // sCode is written without a check because readFrom marks tag 0 required; only the
        // optional app id is null-checked.
        jceoutputstream.write(this.sCode, 0);
        if (this.sAppID != null)
        {
            jceoutputstream.write(this.sAppID, 1);
        }
    }
}

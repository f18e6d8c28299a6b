package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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

    /**
     * sCode is always written and is read with true. sAppID is skipped when null and is read with
     * false.
     */
    @Override
    public void readFrom(d jceinputstream)
    {
        this.sCode = jceinputstream.ʻ(0, true);
        this.sAppID = jceinputstream.ʻ(1, false);
    }

    @Override
    public void writeTo(e jceoutputstream)
    {
        jceoutputstream.ʻ(this.sCode, 0);
        if (this.sAppID != null)
        {
            jceoutputstream.ʻ(this.sAppID, 1);
        }
    }
}

package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class WXRefreshRequest extends JceStruct
{
    public String sRefreshToken = "";
    public String sAppID = "";

    public WXRefreshRequest()
    {
    }

    public WXRefreshRequest(String sRefreshToken, String sAppID)
    {
        this.sRefreshToken = sRefreshToken;
        this.sAppID = sAppID;
    }

    /**
     * sRefreshToken is always written and is read with true. sAppID is skipped when null and is
     * read with false.
     */
    @Override
    public void readFrom(d jceinputstream)
    {
        this.sRefreshToken = jceinputstream.ʻ(0, true);
        this.sAppID = jceinputstream.ʻ(1, false);
    }

    @Override
    public void writeTo(e jceoutputstream)
    {
        jceoutputstream.ʻ(this.sRefreshToken, 0);
        if (this.sAppID != null)
        {
            jceoutputstream.ʻ(this.sAppID, 1);
        }
    }
}

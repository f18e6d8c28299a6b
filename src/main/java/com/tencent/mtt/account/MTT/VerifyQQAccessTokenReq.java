package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class VerifyQQAccessTokenReq extends JceStruct
{
    public String sOpenId = "";
    public String sAccessToken = "";
    public String sAppId = "";

    public VerifyQQAccessTokenReq()
    {
    }

    public VerifyQQAccessTokenReq(String sOpenId, String sAccessToken, String sAppId)
    {
        this.sOpenId = sOpenId;
        this.sAccessToken = sAccessToken;
        this.sAppId = sAppId;
    }

    /**
     * All three fields are optional. writeTo skips any that is null, and each is read with false,
     * so a missing field leaves null here.
     */
    @Override
    public void readFrom(d jceinputstream)
    {
        this.sOpenId = jceinputstream.ʻ(0, false);
        this.sAccessToken = jceinputstream.ʻ(1, false);
        this.sAppId = jceinputstream.ʻ(2, false);
    }

    @Override
    public void writeTo(e jceoutputstream)
    {
        if (this.sOpenId != null)
        {
            jceoutputstream.ʻ(this.sOpenId, 0);
        }
        if (this.sAccessToken != null)
        {
            jceoutputstream.ʻ(this.sAccessToken, 1);
        }
        if (this.sAppId != null)
        {
            jceoutputstream.ʻ(this.sAppId, 2);
        }
    }
}

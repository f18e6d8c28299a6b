/*
 * Request struct with a required refresh token at Jce tag 0 and an optional app id at tag 1;
 * writeTo leaves the app id out when it is null, matching the non-required read.
 */
package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        this.sRefreshToken = jceinputstream.readString(0, true);
        this.sAppID = jceinputstream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Written unconditionally since tag 0 is required on read.
        jceoutputstream.write(this.sRefreshToken, 0);
        if (this.sAppID != null)
        {
            jceoutputstream.write(this.sAppID, 1);
        }
    }
}

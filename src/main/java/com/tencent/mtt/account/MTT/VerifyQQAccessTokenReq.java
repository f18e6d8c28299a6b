/*
 * Request struct holding an open id, access token and app id at Jce tags 0, 1 and 2. All three are
 * read as optional, and writeTo leaves out any null field, so a read and write round-trip
 * whichever fields are present.
 */
package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        this.sOpenId = jceinputstream.readString(0, false);
        this.sAccessToken = jceinputstream.readString(1, false);
        this.sAppId = jceinputstream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Null fields are skipped rather than written, matching the non-required reads in
        // readFrom.
        if (this.sOpenId != null)
        {
            jceoutputstream.write(this.sOpenId, 0);
        }
        if (this.sAccessToken != null)
        {
            jceoutputstream.write(this.sAccessToken, 1);
        }
        if (this.sAppId != null)
        {
            jceoutputstream.write(this.sAppId, 2);
        }
    }
}

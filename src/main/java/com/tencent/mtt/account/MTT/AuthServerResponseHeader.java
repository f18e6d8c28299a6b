/*
 * Serializable header carried by VerifyQQAccessTokenRsp: a numeric result code at Jce tag 0, read
 * as required, and an optional error text at tag 1 that is left out on write when null.
 */
package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AuthServerResponseHeader extends JceStruct
{
    /**
     * Stays -1 until readFrom or the two-argument constructor sets it.
     */
    public int iCode = -1;
    public String sErrMessage = "";

    public AuthServerResponseHeader()
    {
    }

    public AuthServerResponseHeader(int iCode, String sErrMessage)
    {
        this.iCode = iCode;
        this.sErrMessage = sErrMessage;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        this.iCode = jceinputstream.read(this.iCode, 0, true);
        this.sErrMessage = jceinputstream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(this.iCode, 0);
        if (this.sErrMessage != null)
        {
            jceoutputstream.write(this.sErrMessage, 1);
        }
    }
}

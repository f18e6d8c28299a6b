/*
 * Reply struct wrapping a single AuthServerResponseHeader at Jce tag 0, which readFrom reads as
 * required and writeTo always emits.
 */
package com.tencent.mtt.account.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class VerifyQQAccessTokenRsp extends JceStruct
{
    /**
     * Shared static instance handed to the struct read at tag 0; the returned object is cast back
     * to the header type.
     */
    static AuthServerResponseHeader cache_stRspHeader = new AuthServerResponseHeader();

    public AuthServerResponseHeader stRspHeader;

    public VerifyQQAccessTokenRsp()
    {
    }

    public VerifyQQAccessTokenRsp(AuthServerResponseHeader stRspHeader)
    {
        this.stRspHeader = stRspHeader;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        this.stRspHeader = ((AuthServerResponseHeader)jceinputstream.read(cache_stRspHeader, 0, true));
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(this.stRspHeader, 0);
    }
}

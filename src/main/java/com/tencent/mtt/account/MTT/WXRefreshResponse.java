package com.tencent.mtt.account.MTT;

import MTT.IDCenterResponseHeader;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class WXRefreshResponse extends JceStruct
{
    static IDCenterResponseHeader cache_stRspHeader;
    public IDCenterResponseHeader stRspHeader;
    public String sOpenID = "";
    public String sRefreshToken = "";
    public String sAccessToken = "";
    public int iExpire;
    public String sScope = "";

    public WXRefreshResponse()
    {
    }

    public WXRefreshResponse(IDCenterResponseHeader stRspHeader, String sOpenID, String sRefreshToken, String sAccessToken, int iExpire, String sScope)
    {
        this.stRspHeader = stRspHeader;
        this.sOpenID = sOpenID;
        this.sRefreshToken = sRefreshToken;
        this.sAccessToken = sAccessToken;
        this.iExpire = iExpire;
        this.sScope = sScope;
    }

    /**
     * Same layout as WXAuthResponse without sUnionID, so only fields 0 to 5 are read, all with
     * true. The header instance is created on first use.
     */
    @Override
    public void readFrom(d jceinputstream)
    {
        if (cache_stRspHeader == null)
        {
            cache_stRspHeader = new IDCenterResponseHeader();
        }
        this.stRspHeader = ((IDCenterResponseHeader)jceinputstream.ʻ(cache_stRspHeader, 0, true));
        this.sOpenID = jceinputstream.ʻ(1, true);
        this.sRefreshToken = jceinputstream.ʻ(2, true);
        this.sAccessToken = jceinputstream.ʻ(3, true);
        this.iExpire = jceinputstream.ʻ(this.iExpire, 4, true);
        this.sScope = jceinputstream.ʻ(5, true);
    }

    @Override
    public void writeTo(e jceoutputstream)
    {
        jceoutputstream.ʻ(this.stRspHeader, 0);
        jceoutputstream.ʻ(this.sOpenID, 1);
        jceoutputstream.ʻ(this.sRefreshToken, 2);
        jceoutputstream.ʻ(this.sAccessToken, 3);
        jceoutputstream.ʻ(this.iExpire, 4);
        jceoutputstream.ʻ(this.sScope, 5);
    }
}

/*
 * Reply struct for a token refresh: an IDCenterResponseHeader at tag 0, then open id, refresh
 * token, access token, expiry and scope at tags 1 to 5. It mirrors WXAuthResponse field for field
 * except that it has no union id. readFrom and writeTo both walk the six tags in the same
 * ascending order, and readFrom treats all six as required.
 */
package com.tencent.mtt.account.MTT;

import MTT.IDCenterResponseHeader;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WXRefreshResponse extends JceStruct
{
    /**
     * Created lazily on the first read and reused as the struct argument for the tag-0 header
     * read.
     */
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

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        if (cache_stRspHeader == null)
        {
            cache_stRspHeader = new IDCenterResponseHeader();
        }
        this.stRspHeader = ((IDCenterResponseHeader)jceinputstream.read(cache_stRspHeader, 0, true));
        this.sOpenID = jceinputstream.readString(1, true);
        this.sRefreshToken = jceinputstream.readString(2, true);
        this.sAccessToken = jceinputstream.readString(3, true);
        this.iExpire = jceinputstream.read(this.iExpire, 4, true);
        this.sScope = jceinputstream.readString(5, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // No null checks here, so every field must be populated before serializing.
        jceoutputstream.write(this.stRspHeader, 0);
        jceoutputstream.write(this.sOpenID, 1);
        jceoutputstream.write(this.sRefreshToken, 2);
        jceoutputstream.write(this.sAccessToken, 3);
        jceoutputstream.write(this.iExpire, 4);
        jceoutputstream.write(this.sScope, 5);
    }
}

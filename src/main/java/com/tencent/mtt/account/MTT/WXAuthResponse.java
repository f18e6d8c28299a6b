/*
 * Reply struct for an authorization exchange: an IDCenterResponseHeader at tag 0, then open id,
 * refresh token, access token, expiry, scope and union id at tags 1 to 6. readFrom reads all seven
 * as required in ascending tag order, and writeTo emits the same seven in the same order, so any
 * new field needs a matching tag on both sides.
 */
package com.tencent.mtt.account.MTT;

import MTT.IDCenterResponseHeader;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WXAuthResponse extends JceStruct
{
    /**
     * Created lazily on the first readFrom call and reused as the struct argument for every later
     * read of tag 0.
     */
    static IDCenterResponseHeader cache_stRspHeader;
    public IDCenterResponseHeader stRspHeader;
    public String sOpenID = "";
    public String sRefreshToken = "";
    public String sAccessToken = "";
    public int iExpire;
    public String sScope = "";
    public String sUnionID = "";

    public WXAuthResponse()
    {
    }

    public WXAuthResponse(IDCenterResponseHeader stRspHeader, String sOpenID, String sRefreshToken, String sAccessToken, int iExpire, String sScope, String sUnionID)
    {
        this.stRspHeader = stRspHeader;
        this.sOpenID = sOpenID;
        this.sRefreshToken = sRefreshToken;
        this.sAccessToken = sAccessToken;
        this.iExpire = iExpire;
        this.sScope = sScope;
        this.sUnionID = sUnionID;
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
        this.sUnionID = jceinputstream.readString(6, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Every field is written without a null check, so the header and all strings should be
        // non-null before writing.
        jceoutputstream.write(this.stRspHeader, 0);
        jceoutputstream.write(this.sOpenID, 1);
        jceoutputstream.write(this.sRefreshToken, 2);
        jceoutputstream.write(this.sAccessToken, 3);
        jceoutputstream.write(this.iExpire, 4);
        jceoutputstream.write(this.sScope, 5);
        jceoutputstream.write(this.sUnionID, 6);
    }
}

package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class AppDetailReq extends JceStruct implements Cloneable
{

    /**
     * bNeedTypeInfo starts true and bNeedIconByte starts false. stAppUserInfo gets no value here
     * and stays null until read or set.
     */
    public AppDetailReq()
    {
        this.iAppId = 0;
        this.sVersionMD5 = "";
        this.iTransType = 0;
        this.bNeedTypeInfo = true;
        this.bNeedIconByte = false;
    }

    @Override
    public void readFrom(d _is)
    {
        // The cache is one AppUserInfo instance, created on the first read and shared by all
        // instances.
        if (null == AppDetailReq.cache_stAppUserInfo)
        {
            AppDetailReq.cache_stAppUserInfo = new AppUserInfo();
        }
        this.stAppUserInfo = (AppUserInfo) _is.ʻ(AppDetailReq.cache_stAppUserInfo, 0, false);
        this.iAppId = _is.ʻ(this.iAppId, 1, false);
        this.sVersionMD5 = _is.ʻ(2, false);
        this.iTransType = _is.ʻ(this.iTransType, 3, false);
        this.bNeedTypeInfo = _is.ʻ(this.bNeedTypeInfo, 4, false);
        this.bNeedIconByte = _is.ʻ(this.bNeedIconByte, 5, false);
    }

    static AppUserInfo cache_stAppUserInfo;

    @Override
    public void writeTo(e _os)
    {
        // A null stAppUserInfo is left out. Numbers 1 to 5 are written every time except
        // sVersionMD5 when it is null.
        if (null != this.stAppUserInfo)
        {
            _os.ʻ(this.stAppUserInfo, 0);
        }
        _os.ʻ(this.iAppId, 1);
        if (null != this.sVersionMD5)
        {
            _os.ʻ(this.sVersionMD5, 2);
        }
        _os.ʻ(this.iTransType, 3);
        _os.ʻ(this.bNeedTypeInfo, 4);
        _os.ʻ(this.bNeedIconByte, 5);
    }

    public AppUserInfo stAppUserInfo;

    public int iAppId;

    public String sVersionMD5;

    public int iTransType;

    public boolean bNeedTypeInfo;

    public boolean bNeedIconByte;
}

/*
 * Request struct carrying an optional AppUserInfo, an app id, the sVersionMD5 string, an
 * iTransType int and two flags, at tags 0 to 5 through com.taf streams. The constructor sets
 * bNeedTypeInfo to true and bNeedIconByte to false. readFrom and writeTo share one tag layout, and
 * the AppUserInfo prototype is created on the first read and shared by all instances.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppDetailReq extends JceStruct implements Cloneable
{

    /**
     * stAppUserInfo is left null, so a fresh request writes no tag 0.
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
    public void readFrom(JceInputStream _is)
    {
        if (null == AppDetailReq.cache_stAppUserInfo)
        {
            AppDetailReq.cache_stAppUserInfo = new AppUserInfo();
        }
        this.stAppUserInfo = (AppUserInfo) _is.read(AppDetailReq.cache_stAppUserInfo, 0, false);
        this.iAppId = _is.read(this.iAppId, 1, false);
        this.sVersionMD5 = _is.readString(2, false);
        this.iTransType = _is.read(this.iTransType, 3, false);
        this.bNeedTypeInfo = _is.read(this.bNeedTypeInfo, 4, false);
        this.bNeedIconByte = _is.read(this.bNeedIconByte, 5, false);
    }

    static AppUserInfo cache_stAppUserInfo;

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The nested struct is optional. When it is null, readers see no tag 0.
        if (null != this.stAppUserInfo)
        {
            _os.write(this.stAppUserInfo, 0);
        }
        _os.write(this.iAppId, 1);
        if (null != this.sVersionMD5)
        {
            _os.write(this.sVersionMD5, 2);
        }
        _os.write(this.iTransType, 3);
        _os.write(this.bNeedTypeInfo, 4);
        _os.write(this.bNeedIconByte, 5);
    }

    public AppUserInfo stAppUserInfo;

    public int iAppId;

    public String sVersionMD5;

    public int iTransType;

    public boolean bNeedTypeInfo;

    public boolean bNeedIconByte;
}

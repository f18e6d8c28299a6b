/*
 * Response struct that wraps one AppDetail at tag 0, the sVersionMD5 string at tag 1 and the byte
 * array sIconData at tag 2. readFrom decodes them against shared prototypes created on the first
 * read, and writeTo skips any null field.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 应用详请响应包
 */
public final class AppDetailRsp extends JceStruct implements Cloneable
{
    /**
     * Only sVersionMD5 gets a default. stAppDetail and sIconData stay null, and writeTo omits them
     * until they are set.
     */
    public AppDetailRsp()
    {
        this.sVersionMD5 = "";
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == AppDetailRsp.cache_stAppDetail)
        {
            AppDetailRsp.cache_stAppDetail = new AppDetail();
        }
        this.stAppDetail = (AppDetail) _is.read(AppDetailRsp.cache_stAppDetail, 0, false);
        this.sVersionMD5 = _is.readString(1, false);

        // A one-byte array serves as the byte[] prototype for tag 2. It is shared by all
        // instances.
        if (null == AppDetailRsp.cache_sIconData)
        {
            AppDetailRsp.cache_sIconData = new byte[1];
            AppDetailRsp.cache_sIconData[0] = 0;
        }
        this.sIconData = _is.read(AppDetailRsp.cache_sIconData, 2, false);

    }

    static AppDetail cache_stAppDetail;
    static byte[] cache_sIconData;

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.stAppDetail)
        {
            _os.write(this.stAppDetail, 0);
        }
        if (null != this.sVersionMD5)
        {
            _os.write(this.sVersionMD5, 1);
        }
        if (null != this.sIconData)
        {
            _os.write(this.sIconData, 2);
        }
    }

    /**
     * 应用信息结构
     */
    public AppDetail stAppDetail;

    public String sVersionMD5;

    public byte[] sIconData;

}

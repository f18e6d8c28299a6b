/*
 * Request for notification content, made of a content type, raw request bytes and an MD5 string
 * under JCE tags 0 to 2. readFrom treats every tag as optional, and writeTo leaves out a null
 * array or string. A default instance has a null array, so it encodes only tags 0 and 2.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 通知内容拉取请求数据
 * 
 */
public final class NotificationContentReq extends JceStruct
{
    public int eContentType;

    public byte[] vReqData;

    public String sMd5 = "";

    public NotificationContentReq()
    {
    }

    public NotificationContentReq(int eContentType, byte[] vReqData, String sMd5)
    {
        this.eContentType = eContentType;
        // The array is stored as passed, not copied.
        this.vReqData = vReqData;
        this.sMd5 = sMd5;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.eContentType = is.read(this.eContentType, 0, false);
        // One zero byte in the shared static cache is the type sample for decoding tag 1, and it
        // is made on the first read.
        if (null == cache_vReqData)
        {
            cache_vReqData = new byte[1];
            cache_vReqData[0] = (byte) 0;
        }
        this.vReqData = is.read(cache_vReqData, 1, false);
        this.sMd5 = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.eContentType, 0);
        if (null != this.vReqData)
            os.write(this.vReqData, 1);
        if (null != this.sMd5)
            os.write(this.sMd5, 2);
    }

    static public byte[] cache_vReqData;

    static public int cache_eContentType;

}

/*
 * Result of a notification content download, holding a content type under tag 0 and message bytes
 * under tag 1, with both optional when decoding.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 通知内容下载结果
 * 
 */
public final class NotificationContentRsp extends JceStruct
{
    public int eContentType;

    public byte[] vMsgData;

    public NotificationContentRsp()
    {
    }

    public NotificationContentRsp(int eContentType, byte[] vMsgData)
    {
        this.eContentType = eContentType;
        this.vMsgData = vMsgData;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.eContentType = is.read(this.eContentType, 0, false);
        // The zero-byte sample array is created on the first read and reused by all instances as
        // the type hint for tag 1.
        if (null == cache_vMsgData)
        {
            cache_vMsgData = new byte[1];
            cache_vMsgData[0] = (byte) 0;
        }
        this.vMsgData = is.read(cache_vMsgData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.eContentType, 0);
        // A null message array is not written, so tag 1 is absent from the output.
        if (null != this.vMsgData)
            os.write(this.vMsgData, 1);
    }

    static public byte[] cache_vMsgData;

    static public int cache_eContentType;

}

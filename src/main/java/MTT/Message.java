/*
 * Message envelope that holds a type, a byte payload, a device name and a mode under JCE tags 0 to
 * 3, and every tag is optional on read.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * AppService 消息结构
 * 
 */
public final class Message extends JceStruct
{
    /**
     * 消息类型
     */
    public int eType;

    /**
     * 消息数据
     */
    public byte[] vData;

    /**
     * 设备名称
     */
    public String sDeviceName = "";

    public int eMode;

    public Message()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.eType = is.read(this.eType, 0, false);
        // Reading a byte array needs a sample value to choose its type, so a one-zero-byte array
        // is built on first use and kept in the static cache that all instances share.
        if (null == cache_vData)
        {
            cache_vData = new byte[1];
            cache_vData[0] = (byte) 0;
        }
        this.vData = is.read(cache_vData, 1, false);
        this.sDeviceName = is.readString(2, false);
        this.eMode = is.read(this.eMode, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.eType, 0);
        // A null payload or device name is skipped, which leaves tags 0 and 3 as the only ones
        // always written.
        if (null != this.vData)
            os.write(this.vData, 1);
        if (null != this.sDeviceName)
            os.write(this.sDeviceName, 2);
        os.write(this.eMode, 3);
    }

    static public byte[] cache_vData;

    static public int cache_eType;
    static public int cache_eMode;
}

/*
 * Offline download message holding a type, a byte payload and a uin string under optional tags 0
 * to 2, and a null payload or uin is left out of the output.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class OfflineDownloadMessage extends JceStruct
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
     * uin
     */
    public String sUin = "";

    public OfflineDownloadMessage()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.eType = is.read(this.eType, 0, false);
        this.vData = is.read(cache_vData, 1, false);
        this.sUin = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.eType, 0);
        if (null != this.vData)
            os.write(this.vData, 1);
        if (null != this.sUin)
            os.write(this.sUin, 2);
    }

    static public byte[] cache_vData;

    static public int cache_eType;
    /**
     * This initializer runs at class load after the field declarations, so cache_vData is set
     * before any readFrom call.
     */
    static
    {
        cache_vData = new byte[1];
        cache_vData[0] = (byte) 0;
    }
}

/*
 * Report item made of a short id, a byte payload and a GPS flag under JCE tags 0 to 2. Tags 0 and
 * 1 are required on read, and all three are written unconditionally.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 通知上报信息
 * 
 */
public final class NotifyReportInfo extends JceStruct implements Cloneable
{
    static public byte[] cache_vData;

    /**
     * The sample array is built when the class loads, so readFrom can use it without a null check.
     */
    static
    {
        cache_vData = new byte[1];
        cache_vData[0] = (byte) 0;
    }

    public short iItemId;

    public byte[] vData;

    public boolean bGpsData;

    public NotifyReportInfo()
    {
    }

    public NotifyReportInfo(short iItemId, byte[] vData, boolean bGpsData)
    {
        this.iItemId = iItemId;
        this.vData = vData;
        this.bGpsData = bGpsData;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.iItemId = is.read(this.iItemId, 0, true);
        this.vData = is.read(cache_vData, 1, true);
        this.bGpsData = is.read(this.bGpsData, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iItemId, 0);
        os.write(this.vData, 1);
        os.write(this.bGpsData, 2);
    }

}

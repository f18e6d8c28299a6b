/*
 * Offline attribute record holding an app id, a channel id, an attribute id and its parameter
 * under JCE tags 0 to 3. All four tags are required on read, and all four are written in tag
 * order.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class OfflineInfo extends JceStruct
{
    // 业务应用id
    public int iAppId;

    // 渠道号
    public String sChanId = "";

    // 属性ID
    public int eAttr;

    // 属性参数
    public int value;

    public OfflineInfo()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.iAppId = is.read(this.iAppId, 0, true);
        this.sChanId = is.readString(1, true);
        this.eAttr = is.read(this.eAttr, 2, true);
        this.value = is.read(this.value, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iAppId, 0);
        os.write(this.sChanId, 1);
        os.write(this.eAttr, 2);
        os.write(this.value, 3);
    }

    static public int cache_eAttr;

}

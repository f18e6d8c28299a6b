/*
 * On/off notice for an app's push messages, carrying the app id, the new switch state byte, a mask
 * byte and a URL to open under optional JCE tags 0 to 3. The state and mask are separate fields
 * written side by side, and this class does not combine them. writeTo always writes the three
 * numeric tags and adds the URL only when it is non-null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 消息推送开关通知。
 */
public final class OpenPushEvent extends JceStruct
{

    /**
     * 业务id
     */
    public int iAppId;

    /**
     * 此次开关的状态
     */
    public byte cOnOff;

    /**
     * 开关掩码
     */
    public byte cOnOffMask;

    /**
     * 打开的URL地址
     */
    public String sOpenUrl = "";

    public OpenPushEvent()
    {
    }

    public OpenPushEvent(int iAppId, byte cOnOff, byte cOnOffMask,
        String sOpenUrl)
    {
        this.iAppId = iAppId;
        this.cOnOff = cOnOff;
        this.cOnOffMask = cOnOffMask;
        this.sOpenUrl = sOpenUrl;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.iAppId = is.read(this.iAppId, 0, false);
        this.cOnOff = is.read(this.cOnOff, 1, false);
        this.cOnOffMask = is.read(this.cOnOffMask, 2, false);
        this.sOpenUrl = is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iAppId, 0);
        os.write(this.cOnOff, 1);
        os.write(this.cOnOffMask, 2);
        if (null != this.sOpenUrl)
        {
            os.write(this.sOpenUrl, 3);
        }
    }
}

/*
 * Event to open and install a card, carrying its id, name and detail address under optional tags 0
 * to 2. The three-argument constructor fills all fields at once. readFrom falls back on the
 * current id when tag 0 is absent, and writeTo always writes the id but skips either string when
 * it is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 打开并安装某个卡片。
 *
 */
public final class OpenAndInstallCardEvent extends JceStruct
{

    /**
     * 卡片id.
     */
    public int iCardId;  
    
    /**
     * 卡片名称
     */
    public String sCardName = "";
    /**
     * 卡片详情地址.
     */
    public String sOpenDetailUrl = "";

    public OpenAndInstallCardEvent()
    {
    }

    public OpenAndInstallCardEvent(int iCardId, String sCardName,
        String sOpenDetailUrl)
    {
        this.iCardId = iCardId;
        this.sCardName = sCardName;
        this.sOpenDetailUrl = sOpenDetailUrl;
    }
    @Override
    public void readFrom(JceInputStream is)
    {
        this.iCardId = is.read(this.iCardId, 0, false);
        this.sCardName = is.readString(1, false);
        this.sOpenDetailUrl = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iCardId, 0);
        if (null != this.sCardName)
        {
            os.write(this.sCardName, 1);
        }
        if (null != this.sOpenDetailUrl)
        {
            os.write(this.sOpenDetailUrl, 2);
        }
    }
}

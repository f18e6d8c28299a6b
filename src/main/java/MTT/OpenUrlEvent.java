/*
 * Event carrying a URL to open under optional JCE tag 0, and a null URL is not written, which
 * leaves the encoded struct empty.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 打开URL的事件消息
 */
public final class OpenUrlEvent extends JceStruct
{

    public String sOpenUrl = "";

    public OpenUrlEvent()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.sOpenUrl = is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (null != this.sOpenUrl)
        {
            os.write(this.sOpenUrl, 0);
        }
    }
}

/*
 * Feedback record for a message, holding an app id, a message id, a one-byte flag and extra text
 * under JCE tags 0 to 3. Decoding treats all four tags as optional and passes the current value as
 * the default for the three numeric fields. Encoding always writes the numbers and writes the
 * extra text only when it is non-null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 消息反馈信息
 *
 */
public final class MsgFeedBackInfo extends JceStruct
{
    public int iAppId;
    public int iMsgId;
    public byte cFlag;
    public String sExtraInfo = "";

    public MsgFeedBackInfo()
    {
    }

    public MsgFeedBackInfo(int iAppId, int iMsgId, byte cFlag, String sExtraInfo)
    {
        this.iAppId = iAppId;
        this.iMsgId = iMsgId;
        this.cFlag = cFlag;
        this.sExtraInfo = sExtraInfo;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.iAppId = is.read(this.iAppId, 0, false);
        this.iMsgId = is.read(this.iMsgId, 1, false);
        this.cFlag = is.read(this.cFlag, 2, false);
        this.sExtraInfo = is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iAppId, 0);
        os.write(this.iMsgId, 1);
        os.write(this.cFlag, 2);
        if (null != this.sExtraInfo)
        {
            os.write(this.sExtraInfo, 3);
        }
    }
}

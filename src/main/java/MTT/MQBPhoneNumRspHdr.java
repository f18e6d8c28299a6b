/*
 * Response header for a phone-number request, carrying an error code and a message under JCE tag
 * numbers: tag 0 for the code and tag 1 for the message.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 取手机号请求的应答头
 *
 */
public final class MQBPhoneNumRspHdr extends JceStruct
{
    /**
     * 错误码，默认 -1
     */
    public int iCode = -1;

    public String sErrMessage = "";

    public MQBPhoneNumRspHdr()
    {
    }

    public MQBPhoneNumRspHdr(int iCode, String sErrMessage)
    {
        this.iCode = iCode;
        this.sErrMessage = sErrMessage;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        // Tag 0 is read as required, and the current value (-1 unless it was set) is passed as the
        // default.
        this.iCode = is.read(this.iCode, 0, true);
        this.sErrMessage = is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iCode, 0);
        // A null message is not written, so a reader sees tag 1 as absent.
        if (null != this.sErrMessage)
            os.write(this.sErrMessage, 1);
    }
}

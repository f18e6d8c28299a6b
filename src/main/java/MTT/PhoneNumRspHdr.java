/*
 * Encodes a result code at required tag 0 and an optional error message at tag 1.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PhoneNumRspHdr extends JceStruct
{
    public int iCode;
    public String sErrMessage;

    public PhoneNumRspHdr()
    {
        // -1 is the code until one is set or read. readFrom passes the current value to the stream
        // as its default.
        iCode = -1;
        sErrMessage = "";
    }

    public PhoneNumRspHdr(int code, String errMessage)
    {
        iCode = -1;
        sErrMessage = "";
        iCode = code;
        sErrMessage = errMessage;
    }

    @Override
    public void readFrom(JceInputStream input)
    {
        iCode = input.read(iCode, 0, true);
        sErrMessage = input.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        output.write(iCode, 0);
        if(sErrMessage != null)
            output.write(sErrMessage, 1);
    }
}

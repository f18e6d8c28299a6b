package MTT;

import com.taf.CardData;
import com.taf.JceStruct;
import com.taf.TafInputStream;

/**
 * Header with a result code (tag 0, required) and an optional error message (tag 1).
 */
public final class PhoneNumRspHdr extends JceStruct
{
    public int iCode;
    public String sErrMessage;

    public PhoneNumRspHdr()
    {
        // Both constructors start iCode at -1 before any argument or read replaces it.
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
    public void readFrom(TafInputStream input)
    {
        // The current iCode is passed in with required tag 0.
        iCode = input.read(iCode, 0, true);
        sErrMessage = input.read(1, false);
    }

    @Override
    public void writeTo(CardData output)
    {
        output.write(iCode, 0);
        if(sErrMessage != null)
            output.write(sErrMessage, 1);
    }
}

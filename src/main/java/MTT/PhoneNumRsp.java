/*
 * Wraps a PhoneNumRspHdr header at required tag 0 with an optional content string at tag 1 and an
 * int period at tag 2, for JCE encoding.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PhoneNumRsp extends JceStruct
{
    /**
     * Shared prototype instance that tells the stream which struct type to decode at tag 0.
     */
    static PhoneNumRspHdr cache_stHeader = new PhoneNumRspHdr();
    public String sContent;
    public PhoneNumRspHdr stHeader;
    public int iValidPeriod;

    public PhoneNumRsp()
    {
        sContent = "";
    }

    public PhoneNumRsp(PhoneNumRspHdr header, String content, int validPeriod)
    {
        sContent = "";
        stHeader = header;
        sContent = content;
        iValidPeriod = validPeriod;
    }

    @Override
    public void readFrom(JceInputStream input)
    {
        stHeader = (PhoneNumRspHdr)input.read(cache_stHeader, 0, true);
        sContent = input.readString(1, false);
        iValidPeriod = input.read(iValidPeriod, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        // The header has no null check, unlike sContent, and the default constructor leaves it
        // null.
        output.write(stHeader, 0);
        if(sContent != null)
            output.write(sContent, 1);
        output.write(iValidPeriod, 2);
    }
}

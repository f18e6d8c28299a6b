/*
 * Holds a phone-number response made of a required MQBPhoneNumRspHdr at tag 0, an optional content
 * string at tag 1 and an int validity period at tag 2.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class MQBPhoneNumRsp extends JceStruct
{

    public MQBPhoneNumRsp()
    {
        sContent = "";
    }

    public MQBPhoneNumRsp(MQBPhoneNumRspHdr header, String content, int validPeriod)
    {
        sContent = "";
        stHeader = header;
        sContent = content;
        iValidPeriod = validPeriod;
    }

    @Override
    public void readFrom(JceInputStream tarsinputstream)
    {
        stHeader = (MQBPhoneNumRspHdr)tarsinputstream.read(cache_stHeader, 0, true);
        sContent = tarsinputstream.readString(1, false);
        iValidPeriod = tarsinputstream.read(iValidPeriod, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream carddata)
    {
        carddata.write(stHeader, 0);
        if(sContent != null)
            carddata.write(sContent, 1);
        // iValidPeriod is always written, even though readFrom treats tag 2 as optional.
        carddata.write(iValidPeriod, 2);
    }

    public MQBPhoneNumRspHdr stHeader;
    public String sContent;
    public int iValidPeriod;
    /**
     * Static decoding template for the header, created once at class load and shared by every
     * readFrom call.
     */
    static MQBPhoneNumRspHdr cache_stHeader = new MQBPhoneNumRspHdr();

}

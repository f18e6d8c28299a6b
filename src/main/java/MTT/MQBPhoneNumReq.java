/*
 * Holds a phone-number request and serializes it as five tagged fields, 0 through 4. readFrom
 * requires the three strings at tags 0 to 2 and treats lTimeStamp and sQua2 as optional. writeTo
 * always writes the first four fields and writes sQua2 only when it is non-null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class MQBPhoneNumReq extends JceStruct
{

    public MQBPhoneNumReq()
    {
        sGuid = "";
        sPhoneNum = "";
        sServerceType = "";
        sQua2 = "";
    }

    public MQBPhoneNumReq(String guid, String phoneNum, String serverceType, long timeStamp, String qua2)
    {
        sGuid = "";
        sPhoneNum = "";
        sServerceType = "";
        sQua2 = "";
        sGuid = guid;
        sPhoneNum = phoneNum;
        sServerceType = serverceType;
        lTimeStamp = timeStamp;
        sQua2 = qua2;
    }

    @Override
    public void readFrom(JceInputStream tarsinputstream)
    {
        sGuid = tarsinputstream.readString(0, true);
        sPhoneNum = tarsinputstream.readString(1, true);
        sServerceType = tarsinputstream.readString(2, true);
        // lTimeStamp passes its current value as the fallback, so a missing tag 3 leaves it at 0
        // on a fresh instance.
        lTimeStamp = tarsinputstream.read(lTimeStamp, 3, false);
        sQua2 = tarsinputstream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream carddata)
    {
        carddata.write(sGuid, 0);
        carddata.write(sPhoneNum, 1);
        carddata.write(sServerceType, 2);
        // lTimeStamp is written every time even though tag 3 is optional on read.
        carddata.write(lTimeStamp, 3);
        if(sQua2 != null)
            carddata.write(sQua2, 4);
    }

    public String sGuid;
    public String sPhoneNum;
    public String sServerceType;
    public long lTimeStamp;
    public String sQua2;
}

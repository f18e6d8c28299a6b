/*
 * Carries a request made of an id string, a phone number, a service-type string, a timestamp and
 * one further string, encoded as JCE tags 0 to 4. The first three are required when read and are
 * always written. The timestamp and the last string are optional.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PhoneNumReq extends JceStruct
{
    public String sGuid;
    public String sPhoneNum;
    public String sQua2;
    public String sServerceType;
    public long lTimeStamp;

    public PhoneNumReq()
    {
        sGuid = "";
        sPhoneNum = "";
        sServerceType = "";
        sQua2 = "";
    }

    public PhoneNumReq(String guid, String phoneNum, String serverceType, long timeStamp, String qua2)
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
    public void readFrom(JceInputStream input)
    {
        sGuid = input.readString(0, true);
        sPhoneNum = input.readString(1, true);
        sServerceType = input.readString(2, true);
        // The current lTimeStamp, which is zero for a new object, is passed as the fallback the
        // stream returns when tag 3 is absent.
        lTimeStamp = input.read(lTimeStamp, 3, false);
        sQua2 = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        output.write(sGuid, 0);
        output.write(sPhoneNum, 1);
        output.write(sServerceType, 2);
        output.write(lTimeStamp, 3);
        if(sQua2 != null)
            output.write(sQua2, 4);
    }
}

/*
 * Carries five string fields that a JceStruct stream encodes under tags 0 through 4, and readFrom
 * and writeTo use the same tag for each field, so a written instance reads back into the same
 * fields.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class LightReadInfo extends JceStruct
{

    public LightReadInfo()
    {
        sAppCid = "";
        sAppSid = "";
        sType = "";
        sCid = "";
        sTitle = "";
    }

    /**
     * Every field is read with the required flag set to false, so a stream that lacks any of the
     * five tags still decodes here.
     */
    @Override
    public void readFrom(JceInputStream tarsinputstream)
    {
        sAppCid = tarsinputstream.readString(0, false);
        sAppSid = tarsinputstream.readString(1, false);
        sType = tarsinputstream.readString(2, false);
        sCid = tarsinputstream.readString(3, false);
        sTitle = tarsinputstream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream carddata)
    {
        // A null field is skipped rather than written, which the optional reads in readFrom
        // accept.
        if(sAppCid != null)
            carddata.write(sAppCid, 0);
        if(sAppSid != null)
            carddata.write(sAppSid, 1);
        if(sType != null)
            carddata.write(sType, 2);
        if(sCid != null)
            carddata.write(sCid, 3);
        if(sTitle != null)
            carddata.write(sTitle, 4);
    }

    public String sAppCid;
    public String sAppSid;
    public String sType;
    public String sCid;
    public String sTitle;
}

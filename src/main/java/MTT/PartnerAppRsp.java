/*
 * Holds two strings, a package name and a parameter, and encodes them through the JCE streams as
 * optional fields at tags 0 and 1. readFrom and writeTo must keep the same tag numbers for the
 * data to round-trip.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PartnerAppRsp extends JceStruct
{
    public String sPackageName;
    public String sParam;

    public PartnerAppRsp()
    {
        sPackageName = "";
        sParam = "";
    }

    public PartnerAppRsp(String packageName, String param)
    {
        sPackageName = "";
        sParam = "";
        // A null argument replaces the empty default, and writeTo then leaves that field out.
        sPackageName = packageName;
        sParam = param;
    }

    public String getSPackageName()
    {
        return sPackageName;
    }

    public String getSParam()
    {
        return sParam;
    }

    @Override
    public void readFrom(JceInputStream input)
    {
        sPackageName = input.readString(0, false);
        sParam = input.readString(1, false);
    }

    public void setSPackageName(String packageName)
    {
        sPackageName = packageName;
    }

    public void setSParam(String param)
    {
        sParam = param;
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        if(sPackageName != null)
            output.write(sPackageName, 0);
        if(sParam != null)
            output.write(sParam, 1);
    }
}

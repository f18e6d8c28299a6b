/*
 * Partner app request holding an API key and a partner name under optional JCE tags 0 and 1.
 * Decoding replaces both strings, and encoding skips either one that is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 合作方应用请求
 * 
 */
public final class PartnerAppReq extends JceStruct
{

    /**
     * API KEY
     */
    public String sKey = "";

    /**
     * 合作方名称
     */
    public String sPartner = "";

    public PartnerAppReq()
    {
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.sKey = is.readString(0, false);
        this.sPartner = is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (null != this.sKey)
        {
            os.write(this.sKey, 0);
        }
        if (null != this.sPartner)
        {
            os.write(this.sPartner, 1);
        }
    }
}

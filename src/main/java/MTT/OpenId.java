/*
 * Pair of an open id and an access token under optional JCE tags 0 and 1. Each string is written
 * only when it is non-null, so a pair built with a null token encodes only tag 0.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * OpenId、access token对
 * 
 */
public final class OpenId extends JceStruct
{

    /**
     * open id
     */
    public String sOpenId = "";

    /**
     * accessToken
     */
    public String sAccessToken = "";

    public OpenId()
    {
    }

    public OpenId(String sOpenId, String sAccessToken)
    {
        this.sOpenId = sOpenId;
        this.sAccessToken = sAccessToken;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        // Reading replaces both fields with the decoded strings and does not pass the current
        // values as defaults.
        this.sOpenId = is.readString(0, false);
        this.sAccessToken = is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (null != this.sOpenId)
        {
            os.write(this.sOpenId, 0);
        }
        if (null != this.sAccessToken)
        {
            os.write(this.sAccessToken, 1);
        }
    }

}

/*
 * Air-quality record holding a PM2.5 value, an AQI and a pollution level under optional JCE tags 0
 * to 2, with -1 as the default for both numbers. It can be encoded as JCE or exported as a
 * JSONObject whose keys match the field names.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import org.json.JSONObject;

/**
 * PM2.5天气空气质量结构
 * 
 */
public final class PM25Data extends JceStruct
{

    /**
     * PM 2.5值
     */
    public int iPM25 = -1;

    /**
     * AQI空气质量指数
     */
    public int iAQI = -1;

    /**
     * 污染等级
     */
    public String sPollution = "";

    @Override
    public void readFrom(JceInputStream is)
    {
        this.iPM25 = is.read(this.iPM25, 0, false);
        this.iAQI = is.read(this.iAQI, 1, false);
        this.sPollution = is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.iPM25, 0);
        os.write(this.iAQI, 1);
        if (null != this.sPollution)
        {
            os.write(this.sPollution, 2);
        }
    }

    public JSONObject toJsonObject()
    {
        // Any exception while building the object makes the method return null instead of a
        // partial result.
        JSONObject joData = null;
        try
        {
            joData = new JSONObject();
            joData.put("iPM25", iPM25);
            joData.put("iAQI", iAQI);
            joData.put("sPollution", sPollution);
        }
        catch (Exception e)
        {
            joData = null;
        }
        return joData;
    }

}

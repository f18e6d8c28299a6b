package MTT;

import com.taf.d;
import com.taf.e;

public final class ExtendMsg extends com.taf.JceStruct
{
    /**
     * Static and shared by all instances, built on the first readFrom.
     */
    static byte[] cache_vData;

    public byte vData[];

    public ExtendMsg()
    {
    }

    @Override
    public void readFrom(d _is)
    {
    	if (null == cache_vData) {
    		cache_vData = new byte[ 1];
            cache_vData[0] = 0;
    	}
        vData = (byte[]) _is.ʻ(cache_vData, 0, false);
    }

    @Override
    public void writeTo(e _os)
    {
        // Tag 0 is written only for a non-null array.
        if (null != vData) {
            _os.ʻ(vData, 0);
        }
    }
}

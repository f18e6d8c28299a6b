/*
 * Serializes one optional byte array under tag 0 of a JCE stream, and leaves it out on write when
 * it is null.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ExtendMsg extends com.taf.JceStruct
{
    static byte[] cache_vData;

    public byte vData[];

    public ExtendMsg()
    {
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    	// Lazily builds a one-element array that is passed to the stream read as the byte-array
    	// template.
    	if (null == cache_vData) {
    		cache_vData = new byte[ 1];
            cache_vData[0] = 0;
    	}
        vData = _is.read(cache_vData, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != vData) {
            _os.write(vData, 0);
        }
    }
}

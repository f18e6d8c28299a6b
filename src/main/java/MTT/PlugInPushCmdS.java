/*
 * Encodes a single int result code at JCE tag 1, optional on read and always written. This struct
 * uses no tag 0.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

public final class PlugInPushCmdS extends JceStruct
    implements Cloneable
{
    public int iRetCode;

    @Override
    public void readFrom(JceInputStream input)
    {
        iRetCode = input.read(iRetCode, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream output)
    {
        output.write(iRetCode, 1);
    }
}

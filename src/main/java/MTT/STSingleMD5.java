/*
 * Wraps one byte array under Jce tag 0 for reading and writing.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 单个MD5结构
 */
public final class STSingleMD5 extends JceStruct implements Cloneable
{

    /**
     * MD5数据
     */
    public byte vSingleMD5[];

    public STSingleMD5()
    {
    }

    @Override
    public void readFrom(JceInputStream _is)
    {

        // The one-byte sample array is built lazily on the first read and is then shared through
        // the static field by every instance.
        if(null == cache_vSingleMD5){
            cache_vSingleMD5 = (new byte[] {
                0
            });
        }
        this.vSingleMD5 = _is.read(cache_vSingleMD5, 0, false);
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if(null != this.vSingleMD5){
            _os.write(this.vSingleMD5, 0);
        }
    }
    static byte cache_vSingleMD5[];
}

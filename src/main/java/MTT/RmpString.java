/*
 * Wraps one string as a Jce struct: readFrom fills sData from tag 0, and writeTo writes it back
 * under the same tag.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 字符串包装结构
 */
public final class RmpString extends JceStruct
{

    /**
     * 数据
     */
    public String sData;

    public RmpString()
    {
        this.sData = "";
    }

    public RmpString(String sData)
    {
        this.sData = "";
        this.sData = sData;
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sData = _is.readString(0, false);
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null sData is left out of the output entirely instead of being written.
        if(null != this.sData){
            _os.write(this.sData, 0);
        }
    }
}

/*
 * Carries one insert URL as a Jce struct, read from and written to tag 0 of the stream.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 视频插播推荐配置结构
 */
public final class RmpVideoTop extends JceStruct
{

    /**
     * 视频插播网址
     */
    public String sInsertUrl;

    public RmpVideoTop()
    {
        this.sInsertUrl = "";
    }

    public RmpVideoTop(String sInsertUrl)
    {
        this.sInsertUrl = "";
        this.sInsertUrl = sInsertUrl;
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sInsertUrl = _is.readString(0, false);
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // When sInsertUrl is null, nothing is passed to the stream and tag 0 is absent from the
        // output.
        if(null != this.sInsertUrl){
            _os.write(this.sInsertUrl, 0);
        }
    }
}

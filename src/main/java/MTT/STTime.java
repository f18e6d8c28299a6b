/*
 * Holds two average access times, one through the proxy and one direct, as Jce tags 0 and 1.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 记录访问真实服务器和代理服务器的时间结构
 */
public final class STTime extends JceStruct
{

    /**
     * 通过代理服务器访问的平均时间
     */
    public int iAvgProxyTime;

    /**
     * 通过真实服务器访问的平均时间
     */
    public int iAvgDirectTime;

    public STTime()
    {
    }


    @Override
    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as required, unlike the optional reads in the other structs here.
        this.iAvgProxyTime = _is.read(this.iAvgProxyTime, 0, true);
        this.iAvgDirectTime = _is.read(this.iAvgDirectTime, 1, true);
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Both ints are always written, so the output always carries tags 0 and 1.
        _os.write(this.iAvgProxyTime, 0);
        _os.write(this.iAvgDirectTime, 1);
    }
}

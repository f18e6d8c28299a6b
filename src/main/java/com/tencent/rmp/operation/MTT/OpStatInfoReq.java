/*
 * Wraps a list of OpStatInfo records as a single Jce struct under tag 0; writeTo leaves the tag
 * out when the list is null.
 */
package com.tencent.rmp.operation.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

/**
 * 要统计的数据列表
 */
public final class OpStatInfoReq extends JceStruct
{

    static ArrayList<OpStatInfo> cache_vOpStatInfo;

    /**
     * The one-element list is the template handed to the stream on read, giving it OpStatInfo as
     * the element type to build; every instance shares it.
     */
    static
    {
        cache_vOpStatInfo = new ArrayList<OpStatInfo>();
        OpStatInfo info = new OpStatInfo();
        cache_vOpStatInfo.add(info);
    }

    public ArrayList<OpStatInfo> vOpStatInfo = null;

    public OpStatInfoReq()
    {
    }

    public OpStatInfoReq(ArrayList<OpStatInfo> vOpStatInfo)
    {
        this.vOpStatInfo = vOpStatInfo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is)
    {
        this.vOpStatInfo = (ArrayList<OpStatInfo>) _is.read(cache_vOpStatInfo, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vOpStatInfo)
        {
            _os.write(this.vOpStatInfo, 0);
        }
    }

}

/*
 * Carries a resource type and a KV string as a two-field Jce struct under tags 0 and 1; each field
 * is read as optional and written only when not null, so an empty string is still sent while null
 * is left out.
 */
package com.tencent.rmp.operation.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * UG 上报结构
 */
public final class UGStatInfo extends JceStruct
{

    /**
     * 资源类型
     */
    public String sRecource = "";

    /**
     * KV拼接串
     */
    public String sTagKv = "";

    public UGStatInfo()
    {
    }

    public UGStatInfo(String sRecource, String sTagKv)
    {
        this.sRecource = sRecource;
        this.sTagKv = sTagKv;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sRecource = _is.readString(0, false);
        this.sTagKv = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sRecource)
        {
            _os.write(this.sRecource, 0);
        }

        if (null != this.sTagKv)
        {
            _os.write(this.sTagKv, 1);
        }
    }

}

/*
 * Holds one statistics record of four strings and moves it through a Jce stream under tags 0 to 3,
 * in field order. readFrom reads every tag as optional and writeTo omits any null field, so both
 * methods must keep the same tag for each field for a record to round-trip.
 */
package com.tencent.rmp.operation.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 要统计的数据格式
 */
public final class OpStatInfo extends JceStruct
{

    public String sResource = "";

    public String sTaskId = "";

    /**
     * 拼接字段
     */
    public String sTagKv = "";

    /**
     * 用户行为
     */
    public String sAction = "";

    public OpStatInfo()
    {
    }

    public OpStatInfo(String sResource, String sTaskId, String sTagKv, String sAction)
    {
        this.sResource = sResource;
        this.sTaskId = sTaskId;
        this.sTagKv = sTagKv;
        this.sAction = sAction;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sResource = _is.readString(0, false);
        this.sTaskId = _is.readString(1, false);
        this.sTagKv = _is.readString(2, false);
        this.sAction = _is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // An empty string is still written; only null leaves the tag out.
        if (null != this.sResource)
        {
            _os.write(this.sResource, 0);
        }

        if (null != this.sTaskId)
        {
            _os.write(this.sTaskId, 1);
        }

        if (null != this.sTagKv)
        {
            _os.write(this.sTagKv, 2);
        }

        if (null != this.sAction)
        {
            _os.write(this.sAction, 3);
        }
    }

}

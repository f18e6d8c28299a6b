/*
 * Describes the user's environment as a Jce struct: a GUID string, a QUA string and an engine
 * version int under tags 0, 1 and 2. Null strings are skipped when writing, the int is always
 * written, and readFrom treats every tag as not required.
 */
package com.tencent.mtt.weapp.pkg.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 用户环境信息
 */
public final class UserDeviceInfo extends JceStruct
{

    /**
     * 用户GUID
     */
    public String sGuid = "";
    /**
     * QUA信息
     */
    public String sQua = "";
    /**
     * 宿主引擎版本
     */
    public int iEngineVersion = 0;

    public UserDeviceInfo()
    {
    }

    public UserDeviceInfo(String sGuid, String sQua, int iEngineVersion)
    {
        this.sGuid = sGuid;
        this.sQua = sQua;
        this.iEngineVersion = iEngineVersion;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sGuid = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        // iEngineVersion acts as the default, so the value already held survives when tag 2 is
        // absent.
        this.iEngineVersion = _is.read((int)this.iEngineVersion, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sGuid)
        {
            _os.write(this.sGuid, 0);
        }
        if (null != this.sQua)
        {
            _os.write(this.sQua, 1);
        }
        _os.write((int)this.iEngineVersion, 2);
    }

}

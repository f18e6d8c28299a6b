/*
 * Describes a downloadable plugin package as a Jce struct: its download URL, an MD5 string for
 * checking the package, and an app version, under tags 0, 1 and 2. Null strings are left out of
 * the stream, and the version int is always written, so readFrom, which marks every tag as not
 * required, accepts the partial records.
 */
package com.tencent.mtt.weapp.pkg.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 小程序插件信息
 */
public final class MiniProgramPluginInfo extends JceStruct
{

    /**
     * 插件下载的URL
     */
    public String sDownloadUrl = "";
    /**
     * 插件包校验MD5
     */
    public String sPkgMD5 = "";
    /**
     * App版本
     */
    public int iAppVersion = 0;

    public MiniProgramPluginInfo()
    {
    }

    public MiniProgramPluginInfo(String sDownloadUrl, String sPkgMD5, int iAppVersion)
    {
        this.sDownloadUrl = sDownloadUrl;
        this.sPkgMD5 = sPkgMD5;
        this.iAppVersion = iAppVersion;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sDownloadUrl = _is.readString(0, false);
        this.sPkgMD5 = _is.readString(1, false);
        // Passing iAppVersion both picks the int overload and supplies the value kept when tag 2
        // is missing.
        this.iAppVersion = _is.read((int)this.iAppVersion, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sDownloadUrl)
        {
            _os.write(this.sDownloadUrl, 0);
        }
        if (null != this.sPkgMD5)
        {
            _os.write(this.sPkgMD5, 1);
        }
        _os.write((int)this.iAppVersion, 2);
    }

}

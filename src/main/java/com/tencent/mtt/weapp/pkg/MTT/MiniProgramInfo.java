/*
 * Carries a mini program's package name, download package name and category as a Jce struct under
 * tags 0, 1 and 2. readFrom and writeTo must keep the same tag numbers. The two strings are
 * written only when non-null, while the category int is written every time.
 */
package com.tencent.mtt.weapp.pkg.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * 小程序信息
 */
public final class MiniProgramInfo extends JceStruct
{

    /**
     * 小程序包名
     */
    public String sPackageName = "";
    /**
     * 下载用小程序包名
     */
    public String sDownloadPkgName = "";
    /**
     * 应用分类
     */
    public int eCategory = 0;

    public MiniProgramInfo()
    {
    }

    public MiniProgramInfo(String sPackageName, String sDownloadPkgName, int eCategory)
    {
        this.sPackageName = sPackageName;
        this.sDownloadPkgName = sDownloadPkgName;
        this.eCategory = eCategory;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sPackageName = _is.readString(0, false);
        this.sDownloadPkgName = _is.readString(1, false);
        // The current field value selects the int overload of read, and Jce hands it back when tag
        // 2 is absent, so a missing tag leaves the category unchanged.
        this.eCategory = _is.read((int)this.eCategory, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sPackageName)
        {
            // Skipping a null string leaves tag 0 out of the stream, and a later readFrom then
            // gets whatever readString returns for an absent optional tag.
            _os.write(this.sPackageName, 0);
        }
        if (null != this.sDownloadPkgName)
        {
            _os.write(this.sDownloadPkgName, 1);
        }
        _os.write((int)this.eCategory, 2);
    }

    static int cache_eCategory;

}

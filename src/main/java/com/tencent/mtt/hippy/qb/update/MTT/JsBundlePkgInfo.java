package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * 包结构
 *
 */
public final class JsBundlePkgInfo extends JceStruct {

    /**
     * 包下载地址
     */
    public String sUrl;
    /**
     * MD5
     */
    public String sMd5;
    /**
     * 包大小/Byte
     */
    public int iSize;

    public JsBundlePkgInfo() {
        this.sUrl = "";
        this.sMd5 = "";
    }

    public JsBundlePkgInfo(String sUrl, String sMd5, int iSize) {
        this.sUrl = sUrl;
        this.sMd5 = sMd5;
        this.iSize = iSize;
    }

    @Override
    public void readFrom(d tafInputStream) {
        this.sUrl = tafInputStream.ʻ(0, true);
        this.sMd5 = tafInputStream.ʻ(1, true);
        this.iSize = tafInputStream.ʻ(this.iSize, 3, true);
    }

    @Override
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sUrl, 0);
        tafOutputStream.ʻ(this.sMd5, 1);
        tafOutputStream.ʻ(this.iSize, 3);
    }
}

/*
 * Defines a full update package: its download URL, its MD5 and its size in bytes. The URL and MD5
 * are required at tags 0 and 1.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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
    public void readFrom(JceInputStream tafInputStream) {
        this.sUrl = tafInputStream.readString(0, true);
        this.sMd5 = tafInputStream.readString(1, true);
        // The size uses tag 3 and leaves tag 2 empty. Reader and writer use the same number, and
        // the server must use it too.
        this.iSize = tafInputStream.read(this.iSize, 3, true);
    }

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.sUrl, 0);
        tafOutputStream.write(this.sMd5, 1);
        tafOutputStream.write(this.iSize, 3);
    }
}

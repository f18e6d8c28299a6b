/*
 * Defines a JCE response holding an int result at tag 0, which is required, and an optional map
 * from string keys to PreloadData at tag 1.
 */
package com.tencent.mtt.browser.push.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class GetUnitePreloadRsp extends JceStruct {
    public int iRet = 0;
    public java.util.Map<String, PreloadData> mpData = null;

    public GetUnitePreloadRsp() {

    }

    public GetUnitePreloadRsp(int iRet, java.util.Map<String, PreloadData> mpData) {
        this.iRet = iRet;
        this.mpData = mpData;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        iRet = jceInputStream.read(iRet, 0, true);
        mpData = (java.util.Map<String, PreloadData>) jceInputStream.read(cache_mpData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iRet, 0);
        // A null map is left out of the stream, which matches tag 1 being read as optional.
        if (mpData != null) {
            jceOutputStream.write(mpData, 1);
        }
    }

    static java.util.Map<String, PreloadData> cache_mpData;

    static {
        // The single sample entry shows the decoder the key and value types; its contents carry no
        // meaning.
        cache_mpData = new java.util.HashMap<String, PreloadData>();
        PreloadData data = new PreloadData();
        cache_mpData.put("", data);
    }
}

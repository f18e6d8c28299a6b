package com.tencent.mtt.search.network.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The hot words and the settings that come with them.
 */
public final class SmartBox_HotWordsListRsp extends JceStruct {
    public int iRetCode;
    public String sAuth = "";
    public SmartBox_HotWords stHotWords;
    public int iMultiWordNum;
    public int iFrontendWordNum;
    public String sDebugInfo = "";
    public String sExtInfo = "";
    public int iPullSeconds;

    static SmartBox_HotWords cache_stHotWords = new SmartBox_HotWords();

    @Override
    public void readFrom(JceInputStream is) {
        this.iRetCode = is.read(this.iRetCode, 0, false);
        this.sAuth = is.readString(1, false);
        this.stHotWords = (SmartBox_HotWords) is.read(cache_stHotWords, 2, false);
        this.iMultiWordNum = is.read(this.iMultiWordNum, 3, false);
        this.iFrontendWordNum = is.read(this.iFrontendWordNum, 4, false);
        this.sDebugInfo = is.readString(5, false);
        this.sExtInfo = is.readString(6, false);
        this.iPullSeconds = is.read(this.iPullSeconds, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iRetCode, 0);
        if (this.sAuth != null) {
            os.write(this.sAuth, 1);
        }
        if (this.stHotWords != null) {
            os.write(this.stHotWords, 2);
        }
        os.write(this.iMultiWordNum, 3);
        os.write(this.iFrontendWordNum, 4);
        if (this.sDebugInfo != null) {
            os.write(this.sDebugInfo, 5);
        }
        if (this.sExtInfo != null) {
            os.write(this.sExtInfo, 6);
        }
        os.write(this.iPullSeconds, 7);
    }
}

package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class WebTTSGetConfigRsp extends JceStruct {
            
    public int iRet = 0;
    public WebTTSOnLineConfigInfo stOnLineConfig = null;
    public WebTTSOfflineConfigInfo stOffLineConfig = null;

    public WebTTSGetConfigRsp() {

    }

    public WebTTSGetConfigRsp(int iRet, WebTTSOnLineConfigInfo stOnLineConfig, WebTTSOfflineConfigInfo stOffLineConfig) {
        this.iRet = iRet;
        this.stOnLineConfig = stOnLineConfig;
        this.stOffLineConfig = stOffLineConfig;
    }

    /**
     * iRet is always written at tag 0; each config goes out only when non-null, so either one may
     * be absent.
     */
    public void writeTo(e os) {
        os.ʻ(iRet, 0);
        if (null != stOnLineConfig) {
            os.ʻ(stOnLineConfig, 1);
        }
        if (null != stOffLineConfig) {
            os.ʻ(stOffLineConfig, 2);
        }
    }

    /**
     * These static instances are shared by every instance and every readFrom call, so nothing
     * should modify them.
     */
    static WebTTSOnLineConfigInfo cache_stOnLineConfig = new WebTTSOnLineConfigInfo();
    static WebTTSOfflineConfigInfo cache_stOffLineConfig = new WebTTSOfflineConfigInfo();

    public void readFrom(d is) {
        iRet = is.ʻ(iRet, 0, true);
        stOnLineConfig = (WebTTSOnLineConfigInfo) is.ʻ(cache_stOnLineConfig, 1, false);
        stOffLineConfig = (WebTTSOfflineConfigInfo) is.ʻ(cache_stOffLineConfig, 2, false);
    }
}

/*
 * Holds a result code and an online and an offline config block, serialised as JCE tags 0, 1 and
 * 2. Only iRet is required when reading, so a reply may carry either config block, both or
 * neither.
 */
package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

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

    public void writeTo(JceOutputStream os) {
        os.write(iRet, 0);
        // A null config block is left out of the output, which is why readFrom reads tags 1 and 2
        // as optional.
        if (null != stOnLineConfig) {
            os.write(stOnLineConfig, 1);
        }
        if (null != stOffLineConfig) {
            os.write(stOffLineConfig, 2);
        }
    }

    /**
     * Static prototypes shared by every instance; readFrom passes them in so the stream knows
     * which struct type to build for tags 1 and 2.
     */
    static WebTTSOnLineConfigInfo cache_stOnLineConfig = new WebTTSOnLineConfigInfo();
    static WebTTSOfflineConfigInfo cache_stOffLineConfig = new WebTTSOfflineConfigInfo();

    public void readFrom(JceInputStream is) {
        iRet = is.read(iRet, 0, true);
        stOnLineConfig = (WebTTSOnLineConfigInfo) is.read(cache_stOnLineConfig, 1, false);
        stOffLineConfig = (WebTTSOfflineConfigInfo) is.read(cache_stOffLineConfig, 2, false);
    }
}

/*
 * Carries the digests of the online and offline TTS configs the client holds, plus a flag for
 * whether the offline one is checked, as JCE tags 0 to 2. The tag numbers in writeTo and readFrom
 * must match field for field.
 */
package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WebTTSGetConfigReq extends JceStruct {

    public String sMd5_OnLineTTSCfg = "";
    public boolean bCheckOffLineCfgMd5 = false;
    public String sMd5_OffLineTTSCfg = "";

    public WebTTSGetConfigReq() {

    }

    public WebTTSGetConfigReq(String sMd5_OnLineTTSCfg, boolean bCheckOffLineCfgMd5, String sMd5_OffLineTTSCfg) {
        this.sMd5_OnLineTTSCfg = sMd5_OnLineTTSCfg;
        this.bCheckOffLineCfgMd5 = bCheckOffLineCfgMd5;
        this.sMd5_OffLineTTSCfg = sMd5_OffLineTTSCfg;
    }

    public void writeTo(JceOutputStream os) {
        os.write(sMd5_OnLineTTSCfg, 0);
        os.write(bCheckOffLineCfgMd5, 1);
        // Tag 2 is written only when non-null, which readFrom accepts because it reads tag 2 as
        // optional; tags 0 and 1 are required on read.
        if (null != sMd5_OffLineTTSCfg) {
            os.write(sMd5_OffLineTTSCfg, 2);
        }
    }

    public void readFrom(JceInputStream is) {
        sMd5_OnLineTTSCfg = is.readString(0, true);
        // For a primitive tag, the stream takes the current value as a default, passed here as the
        // first argument.
        bCheckOffLineCfgMd5 = is.read(bCheckOffLineCfgMd5, 1, true);
        sMd5_OffLineTTSCfg = is.readString(2, false);
    }
}

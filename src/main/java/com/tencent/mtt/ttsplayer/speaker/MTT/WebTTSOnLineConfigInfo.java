/*
 * Holds the online TTS config: only a digest and a speaker list, both written and read as required
 * JCE tags 0 and 1, without the zip fields of WebTTSOfflineConfigInfo.
 */
package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class WebTTSOnLineConfigInfo extends JceStruct {
            
    public String sMd5 = "";
    public ArrayList<WebTTSSpeaker> vecSpeaker = null;

    public WebTTSOnLineConfigInfo() {

    }

    public WebTTSOnLineConfigInfo(String sMd5, ArrayList<WebTTSSpeaker> vecSpeaker) {
        this.sMd5 = sMd5;
        this.vecSpeaker = vecSpeaker;
    }

    public void writeTo(JceOutputStream os) {
        os.write(sMd5, 0);
        os.write(vecSpeaker, 1);
    }

    /**
     * A shared prototype list whose single element, added in the static block below, tells the
     * stream what element type to build for tag 1.
     */
    static ArrayList<WebTTSSpeaker> cache_vecSpeaker = new ArrayList<WebTTSSpeaker>();


    public void readFrom(JceInputStream is) {
        sMd5 = is.readString(0, true);
        vecSpeaker = (ArrayList<WebTTSSpeaker>) is.read(cache_vecSpeaker, 1, true);
    }

    static {
        cache_vecSpeaker.add(new WebTTSSpeaker());
    }
}

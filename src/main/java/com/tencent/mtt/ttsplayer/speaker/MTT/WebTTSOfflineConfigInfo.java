/*
 * Describes the offline TTS config as a digest, a speaker list, and a zip URL with its size,
 * serialised in that order as JCE tags 0 to 3. Every tag is required when reading, so a reply
 * missing any of them cannot be decoded into this type.
 */
package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.ArrayList;

public final class WebTTSOfflineConfigInfo extends JceStruct {

    public String sMd5 = "";
    public ArrayList<WebTTSSpeaker> vecSpeaker = null;
    public String sTRFZipUrl = "";
    public int nTRFSize = 0;

    public WebTTSOfflineConfigInfo() {

    }

    public WebTTSOfflineConfigInfo(String sMd5, ArrayList<WebTTSSpeaker> vecSpeaker, String sTRFZipUrl, int nTRFSize) {
        this.sMd5 = sMd5;
        this.vecSpeaker = vecSpeaker;
        this.sTRFZipUrl = sTRFZipUrl;
        this.nTRFSize = nTRFSize;
    }

    public void writeTo(JceOutputStream os) {
        os.write(sMd5, 0);
        // vecSpeaker starts as null, so an instance made with the no-arg constructor has no list
        // until one is assigned or read.
        os.write(vecSpeaker, 1);
        os.write(sTRFZipUrl, 2);
        os.write(nTRFSize, 3);
    }

    /**
     * A shared prototype list holding one WebTTSSpeaker, added in the static block below, so the
     * stream can tell the element type when decoding tag 1.
     */
    static ArrayList<WebTTSSpeaker> cache_vecSpeaker = new ArrayList<WebTTSSpeaker>();


    public void readFrom(JceInputStream is) {
        sMd5 = is.readString(0, true);
        vecSpeaker = (ArrayList<WebTTSSpeaker>) is.read(cache_vecSpeaker, 1, true);
        sTRFZipUrl = is.readString(2, true);
        nTRFSize = is.read(nTRFSize, 3, true);
    }

    static {
        cache_vecSpeaker.add(new WebTTSSpeaker());
    }
}

package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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

    /**
     * No field is null-checked here, so a vecSpeaker left at its null default reaches the writer
     * as null.
     */
    public void writeTo(e os) {
        os.ʻ(sMd5, 0);
        os.ʻ(vecSpeaker, 1);
        os.ʻ(sTRFZipUrl, 2);
        os.ʻ(nTRFSize, 3);
    }

    /**
     * Class initialization runs the static block below first, so this list holds one default
     * WebTTSSpeaker before any readFrom.
     */
    static ArrayList<WebTTSSpeaker> cache_vecSpeaker = new ArrayList<WebTTSSpeaker>();


    public void readFrom(d is) {
        sMd5 = is.ʻ(0, true);
        vecSpeaker = (ArrayList<WebTTSSpeaker>) is.ʻ_4(cache_vecSpeaker, 1, true);
        sTRFZipUrl = is.ʻ(2, true);
        // nTRFSize passes its current value, which is 0 on a fresh instance.
        nTRFSize = is.ʻ(nTRFSize, 3, true);
    }

    static {
        cache_vecSpeaker.add(new WebTTSSpeaker());
    }
}

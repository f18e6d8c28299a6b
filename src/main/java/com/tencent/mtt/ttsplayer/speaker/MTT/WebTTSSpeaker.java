package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class WebTTSSpeaker extends JceStruct {
            
    public String speakerId = "";
    public String nickName = "";
    public String icon = "";
    /**
     * Defaults to -1, so a fresh speaker never looks like index 0.
     */
    public int offIndex = -1;
    public String reportKey = "";

    public WebTTSSpeaker() {

    }

    public WebTTSSpeaker(String speakerId, String nickName, String icon, int offIndex, String reportKey) {
        this.speakerId = speakerId;
        this.nickName = nickName;
        this.icon = icon;
        this.offIndex = offIndex;
        this.reportKey = reportKey;
    }

    public void writeTo(e os) {
        os.ʻ(speakerId, 0);
        os.ʻ(nickName, 1);
        os.ʻ(icon, 2);
        os.ʻ(offIndex, 3);
        os.ʻ(reportKey, 4);
    }

    /**
     * Tags 0-2 are read with true and tags 3-4 with false; offIndex passes its current value,
     * which is -1 when fresh.
     */
    public void readFrom(d is) {
        speakerId = is.ʻ(0, true);
        nickName = is.ʻ(1, true);
        icon = is.ʻ(2, true);
        offIndex = is.ʻ(offIndex, 3, false);
        reportKey = is.ʻ(4, false);
    }
}

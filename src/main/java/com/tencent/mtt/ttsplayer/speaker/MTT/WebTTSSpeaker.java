/*
 * Describes one TTS speaker entry: id, nickname, icon, an offIndex and a report key, serialised as
 * JCE tags 0 to 4. When reading, the first three tags are required, while offIndex and reportKey
 * are optional.
 */
package com.tencent.mtt.ttsplayer.speaker.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class WebTTSSpeaker extends JceStruct {
            
    public String speakerId = "";
    public String nickName = "";
    public String icon = "";
    /**
     * -1 is kept when tag 3 is absent, because readFrom passes the current value as the default.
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

    public void writeTo(JceOutputStream os) {
        os.write(speakerId, 0);
        os.write(nickName, 1);
        os.write(icon, 2);
        os.write(offIndex, 3);
        os.write(reportKey, 4);
    }

    public void readFrom(JceInputStream is) {
        speakerId = is.readString(0, true);
        nickName = is.readString(1, true);
        icon = is.readString(2, true);
        offIndex = is.read(offIndex, 3, false);
        reportKey = is.readString(4, false);
    }
}

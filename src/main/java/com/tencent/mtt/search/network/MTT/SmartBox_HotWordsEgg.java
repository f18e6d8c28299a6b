package com.tencent.mtt.search.network.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * The search box's egg: its icon, how often it may show and until when (seconds; 0 or -1 for
 * no end).
 */
public final class SmartBox_HotWordsEgg extends JceStruct {
    public int iId;
    public String sIcon = "";
    public int iExposureCount;
    public int iEndTimeStamp;
    public String sAppend = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.iId = is.read(this.iId, 0, false);
        this.sIcon = is.readString(1, false);
        this.iExposureCount = is.read(this.iExposureCount, 2, false);
        this.iEndTimeStamp = is.read(this.iEndTimeStamp, 3, false);
        this.sAppend = is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iId, 0);
        if (this.sIcon != null) {
            os.write(this.sIcon, 1);
        }
        os.write(this.iExposureCount, 2);
        os.write(this.iEndTimeStamp, 3);
        if (this.sAppend != null) {
            os.write(this.sAppend, 4);
        }
    }
}

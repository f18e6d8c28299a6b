package com.tencent.mtt.search.network.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * One hot word: what is shown, where it leads, and how long and how often it is shown. Only the
 * fields that this app reads are declared, tagged from 0 in this order.
 */
public final class SmartBox_HotWordsItem extends JceStruct {
    public int iId;
    public int iType;
    public String sTitle = "";
    public String sShowTitle = "";
    public String sIcon = "";
    public String sUrl = "";
    public int iExposureCount;
    public int iClickCount;
    public String sAppend = "";
    public int iSubType;
    public String sSubShowTitle = "";
    public int iBubbleStyle;
    public int iDuration;
    public int iEndTimeStamp;
    public String symbolUrl = "";
    public boolean bubbleCanClose;
    public int iWordSource;
    public String sItemExtInfo = "";

    @Override
    public void readFrom(JceInputStream is) {
        this.iId = is.read(this.iId, 0, false);
        this.iType = is.read(this.iType, 1, false);
        this.sTitle = is.readString(2, false);
        this.sShowTitle = is.readString(3, false);
        this.sIcon = is.readString(4, false);
        this.sUrl = is.readString(5, false);
        this.iExposureCount = is.read(this.iExposureCount, 6, false);
        this.iClickCount = is.read(this.iClickCount, 7, false);
        this.sAppend = is.readString(8, false);
        this.iSubType = is.read(this.iSubType, 9, false);
        this.sSubShowTitle = is.readString(10, false);
        this.iBubbleStyle = is.read(this.iBubbleStyle, 11, false);
        this.iDuration = is.read(this.iDuration, 12, false);
        this.iEndTimeStamp = is.read(this.iEndTimeStamp, 13, false);
        this.symbolUrl = is.readString(14, false);
        this.bubbleCanClose = is.read(this.bubbleCanClose, 15, false);
        this.iWordSource = is.read(this.iWordSource, 16, false);
        this.sItemExtInfo = is.readString(17, false);
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iId, 0);
        os.write(this.iType, 1);
        if (this.sTitle != null) {
            os.write(this.sTitle, 2);
        }
        if (this.sShowTitle != null) {
            os.write(this.sShowTitle, 3);
        }
        if (this.sIcon != null) {
            os.write(this.sIcon, 4);
        }
        if (this.sUrl != null) {
            os.write(this.sUrl, 5);
        }
        os.write(this.iExposureCount, 6);
        os.write(this.iClickCount, 7);
        if (this.sAppend != null) {
            os.write(this.sAppend, 8);
        }
        os.write(this.iSubType, 9);
        if (this.sSubShowTitle != null) {
            os.write(this.sSubShowTitle, 10);
        }
        os.write(this.iBubbleStyle, 11);
        os.write(this.iDuration, 12);
        os.write(this.iEndTimeStamp, 13);
        if (this.symbolUrl != null) {
            os.write(this.symbolUrl, 14);
        }
        os.write(this.bubbleCanClose, 15);
        os.write(this.iWordSource, 16);
        if (this.sItemExtInfo != null) {
            os.write(this.sItemExtInfo, 17);
        }
    }
}

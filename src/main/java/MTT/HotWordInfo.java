package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Fifteen fields sit on tags 0 to 14. readFrom and writeTo must give each field the same tag, and
 * a new field takes the next free number, 15.
 */
public final class HotWordInfo extends JceStruct {
    public int iConfType;
    public int iEffective_Time;
    public int iHotType;
    public int iId;
    public int iNotify_HotType;
    public String sHotWordName = "";
    public String sHotWordUrl = "";
    public int iNotify_Time = 15;
    public String sIconUrl = "";
    public String sBackgroundUrl = "";
    public String strReportLog = "";
    public String sBizType = "";
    public String sContentID = "";
    public String strNotifyReportLog = "";
    public String sTagKv = "";

    /**
     * Tags are read in rising order from 0 to 14, as in writeTo. The int fields pass in their
     * current value, so a fresh object supplies 15 for iNotify_Time.
     */
    @Override // com.taf.JceStruct
    public void readFrom(d tafInputStream) {
        this.sHotWordName = tafInputStream.ʻ(0, false);
        this.sHotWordUrl = tafInputStream.ʻ(1, false);
        this.iHotType = tafInputStream.ʻ(this.iHotType, 2, false);
        this.iNotify_HotType = tafInputStream.ʻ(this.iNotify_HotType, 3, false);
        this.iNotify_Time = tafInputStream.ʻ(this.iNotify_Time, 4, false);
        this.sIconUrl = tafInputStream.ʻ(5, false);
        this.sBackgroundUrl = tafInputStream.ʻ(6, false);
        this.iEffective_Time = tafInputStream.ʻ(this.iEffective_Time, 7, false);
        this.strReportLog = tafInputStream.ʻ(8, false);
        this.iConfType = tafInputStream.ʻ(this.iConfType, 9, false);
        this.sBizType = tafInputStream.ʻ(10, false);
        this.sContentID = tafInputStream.ʻ(11, false);
        this.strNotifyReportLog = tafInputStream.ʻ(12, false);
        this.sTagKv = tafInputStream.ʻ(13, false);
        this.iId = tafInputStream.ʻ(this.iId, 14, false);
    }

    /**
     * A null string leaves its tag out of the output. The five int fields are always written,
     * zeros included.
     */
    @Override // com.taf.JceStruct
    public void writeTo(e tafOutputStream) {
        if (this.sHotWordName != null) {
            tafOutputStream.ʻ(this.sHotWordName, 0);
        }
        if (this.sHotWordUrl != null) {
            tafOutputStream.ʻ(this.sHotWordUrl, 1);
        }
        tafOutputStream.ʻ(this.iHotType, 2);
        tafOutputStream.ʻ(this.iNotify_HotType, 3);
        tafOutputStream.ʻ(this.iNotify_Time, 4);
        if (this.sIconUrl != null) {
            tafOutputStream.ʻ(this.sIconUrl, 5);
        }
        if (this.sBackgroundUrl != null) {
            tafOutputStream.ʻ(this.sBackgroundUrl, 6);
        }
        tafOutputStream.ʻ(this.iEffective_Time, 7);
        if (this.strReportLog != null) {
            tafOutputStream.ʻ(this.strReportLog, 8);
        }
        tafOutputStream.ʻ(this.iConfType, 9);
        if (this.sBizType != null) {
            tafOutputStream.ʻ(this.sBizType, 10);
        }
        if (this.sContentID != null) {
            tafOutputStream.ʻ(this.sContentID, 11);
        }
        if (this.strNotifyReportLog != null) {
            tafOutputStream.ʻ(this.strNotifyReportLog, 12);
        }
        if (this.sTagKv != null) {
            tafOutputStream.ʻ(this.sTagKv, 13);
        }
        tafOutputStream.ʻ(this.iId, 14);
    }
}

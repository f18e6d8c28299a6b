/*
 * Maps a hot-word record onto the TAF/JCE tagged format, with fields at tags 0 through 14.
 * readFrom fills the fields from those tags and writeTo emits them under the same tags, so both
 * methods must keep the same tag for each field. Every tag is optional on read. Strings that are
 * null are left out on write, while the int fields are always written.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class HotWordInfo extends JceStruct {
    public int iConfType;
    public int iEffective_Time;
    public int iHotType;
    public int iId;
    public int iNotify_HotType;
    public String sHotWordName = "";
    public String sHotWordUrl = "";
    /**
     * Starts at 15 rather than 0. readFrom passes the current value as the fallback for tag 4, so
     * an instance decoded from a stream without that tag keeps 15.
     */
    public int iNotify_Time = 15;
    public String sIconUrl = "";
    public String sBackgroundUrl = "";
    public String strReportLog = "";
    public String sBizType = "";
    public String sContentID = "";
    public String strNotifyReportLog = "";
    public String sTagKv = "";

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        // Tags are read in ascending order, the same order writeTo emits them. String reads take
        // no fallback, so a missing string tag replaces the empty-string initial value with
        // whatever the stream returns for it.
        this.sHotWordName = tafInputStream.readString(0, false);
        this.sHotWordUrl = tafInputStream.readString(1, false);
        this.iHotType = tafInputStream.read(this.iHotType, 2, false);
        this.iNotify_HotType = tafInputStream.read(this.iNotify_HotType, 3, false);
        this.iNotify_Time = tafInputStream.read(this.iNotify_Time, 4, false);
        this.sIconUrl = tafInputStream.readString(5, false);
        this.sBackgroundUrl = tafInputStream.readString(6, false);
        this.iEffective_Time = tafInputStream.read(this.iEffective_Time, 7, false);
        this.strReportLog = tafInputStream.readString(8, false);
        this.iConfType = tafInputStream.read(this.iConfType, 9, false);
        this.sBizType = tafInputStream.readString(10, false);
        this.sContentID = tafInputStream.readString(11, false);
        this.strNotifyReportLog = tafInputStream.readString(12, false);
        this.sTagKv = tafInputStream.readString(13, false);
        this.iId = tafInputStream.read(this.iId, 14, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream tafOutputStream) {
        // Each string is guarded because readFrom can leave it holding what the stream returned
        // for an absent tag. The ints have no such check and are written even when zero.
        if (this.sHotWordName != null) {
            tafOutputStream.write(this.sHotWordName, 0);
        }
        if (this.sHotWordUrl != null) {
            tafOutputStream.write(this.sHotWordUrl, 1);
        }
        tafOutputStream.write(this.iHotType, 2);
        tafOutputStream.write(this.iNotify_HotType, 3);
        tafOutputStream.write(this.iNotify_Time, 4);
        if (this.sIconUrl != null) {
            tafOutputStream.write(this.sIconUrl, 5);
        }
        if (this.sBackgroundUrl != null) {
            tafOutputStream.write(this.sBackgroundUrl, 6);
        }
        tafOutputStream.write(this.iEffective_Time, 7);
        if (this.strReportLog != null) {
            tafOutputStream.write(this.strReportLog, 8);
        }
        tafOutputStream.write(this.iConfType, 9);
        if (this.sBizType != null) {
            tafOutputStream.write(this.sBizType, 10);
        }
        if (this.sContentID != null) {
            tafOutputStream.write(this.sContentID, 11);
        }
        if (this.strNotifyReportLog != null) {
            tafOutputStream.write(this.strNotifyReportLog, 12);
        }
        if (this.sTagKv != null) {
            tafOutputStream.write(this.sTagKv, 13);
        }
        tafOutputStream.write(this.iId, 14);
    }
}

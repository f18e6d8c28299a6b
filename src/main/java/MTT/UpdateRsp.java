/*
 * Describes an update response with eight tagged fields. Status, URL and text, at tags 0 through
 * 2, are decoded as required, and the other five as optional. writeTo writes those three tags and
 * iFreq at tag 4 with no null check, and skips each of the other strings when it is null.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UpdateRsp extends JceStruct implements Cloneable {
    public String sURL = "";
    public String sText = "";
    /**
     * iStatus and iFreq have no initializer, so they start at 0.
     */
    public int iStatus;
    public String sMark = "";
    public int iFreq;
    public String sFileSize = "";
    public String sReleaseTime = "";
    public String sTitle = "";

    public UpdateRsp() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Decoding fails if tag 0, 1 or 2 is missing. iStatus is read first because it holds tag
        // 0, even though it is declared after the strings.
        this.iStatus = jceInputStream.read(this.iStatus, 0, true);
        this.sURL = jceInputStream.readString(1, true);
        this.sText = jceInputStream.readString(2, true);
        this.sMark = jceInputStream.readString(3, false);
        this.iFreq = jceInputStream.read(this.iFreq, 4, false);
        this.sFileSize = jceInputStream.readString(5, false);
        this.sReleaseTime = jceInputStream.readString(6, false);
        this.sTitle = jceInputStream.readString(7, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iStatus, 0);
        jceOutputStream.write(this.sURL, 1);
        jceOutputStream.write(this.sText, 2);
        if (this.sMark != null) {
            jceOutputStream.write(this.sMark, 3);
        }

        jceOutputStream.write(this.iFreq, 4);
        if (this.sFileSize != null) {
            jceOutputStream.write(this.sFileSize, 5);
        }

        if (this.sReleaseTime != null) {
            jceOutputStream.write(this.sReleaseTime, 6);
        }

        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 7);
        }
    }
}

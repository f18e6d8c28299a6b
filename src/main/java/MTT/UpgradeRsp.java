/*
 * Holds an upgrade response of twenty-four tagged fields, tags 0 through 23, all decoded as
 * optional. The full constructor, readFrom, writeTo and toString each walk the fields in tag order
 * rather than in declaration order. This is why a new field must get a fresh tag number in all
 * four places. writeTo always writes the seven integer fields and writes each of the seventeen
 * strings only when it is non-null, so nulls shrink the encoded record.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class UpgradeRsp extends JceStruct {
    /**
     * The declaration order is not the wire order. The WIFI title and text strings, for example,
     * are declared before eWIFIAutoUpgradeType but sit at tags 17 and 18, after it at tag 15.
     */
    public String sURL = "";
    public String sText = "";
    public String sNoticeTitle = "";
    public String sFileSize = "";
    public String sReleaseTime = "";
    public String sVersionTitle = "";
    public String sFileMd5 = "";

    /**
     * Sizes are carried twice, with neither form derived from the other: sFileSize is a string at
     * tag 5 and iFileSize an integer at tag 20, while sDiffSize is a string at tag 11 and
     * iDiffSize an integer at tag 22.
     */
    public String sCoreVersion = "";
    public String sDiffURL = "";
    public String sDiffSize = "";
    public String sDiffMd5 = "";
    public String sDestQARMd5 = "";
    public int eDiffAlgorithmType = 0;
    public String sWIFIAutoUpgradeTitle = "";
    public String sWIFIAutoUpgradeText = "";
    public int eWIFIAutoUpgradeType = 0;
    public int iWIFINoticeInstallMaxCount = 0;
    public String sImageUrl = "";
    public int iFileSize = 0;
    public String sBackUpURL = "";
    public int iDiffSize = 0;
    public String sBackUpDiffURL = "";
    /**
     * eUpgradeType and eNoticeType are declared last but own tags 0 and 1, so they come first in
     * the constructor, readFrom, writeTo and toString.
     */
    public int eUpgradeType = 0;
    public int eNoticeType = 0;

    public UpgradeRsp() {
    }

    /**
     * Parameters follow tag order, 0 through 23, and are stored without checks. A null string
     * passed here is later omitted by writeTo instead of being encoded as empty.
     */
    public UpgradeRsp(int eUpgradeType, int eNoticeType, String sURL, String sText, String sNoticeTitle, String sFileSize, String sReleaseTime, String sVersionTitle, String sFileMd5, String sCoreVersion, String sDiffURL, String sDiffSize, String sDiffMd5, String sDestQARMd5, int eDiffAlgorithmType, int eWIFIAutoUpgradeType, int iWIFINoticeInstallMaxCount, String sWIFIAutoUpgradeTitle, String sWIFIAutoUpgradeText, String sImageUrl, int iFileSize, String sBackUpURL, int iDiffSize, String sBackUpDiffURL) {
        this.eUpgradeType = eUpgradeType;
        this.eNoticeType = eNoticeType;
        this.sURL = sURL;
        this.sText = sText;
        this.sNoticeTitle = sNoticeTitle;
        this.sFileSize = sFileSize;
        this.sReleaseTime = sReleaseTime;
        this.sVersionTitle = sVersionTitle;
        this.sFileMd5 = sFileMd5;
        this.sCoreVersion = sCoreVersion;
        this.sDiffURL = sDiffURL;
        this.sDiffSize = sDiffSize;
        this.sDiffMd5 = sDiffMd5;
        this.sDestQARMd5 = sDestQARMd5;
        this.eDiffAlgorithmType = eDiffAlgorithmType;
        this.eWIFIAutoUpgradeType = eWIFIAutoUpgradeType;
        this.iWIFINoticeInstallMaxCount = iWIFINoticeInstallMaxCount;
        this.sWIFIAutoUpgradeTitle = sWIFIAutoUpgradeTitle;
        this.sWIFIAutoUpgradeText = sWIFIAutoUpgradeText;
        this.sImageUrl = sImageUrl;
        this.iFileSize = iFileSize;
        this.sBackUpURL = sBackUpURL;
        this.iDiffSize = iDiffSize;
        this.sBackUpDiffURL = sBackUpDiffURL;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is optional. The integer reads pass the current field value as their fallback,
        // so a stream lacking tag 0 leaves eUpgradeType at its prior value.
        this.eUpgradeType = jceInputStream.read(this.eUpgradeType, 0, false);
        this.eNoticeType = jceInputStream.read(this.eNoticeType, 1, false);
        this.sURL = jceInputStream.readString(2, false);
        this.sText = jceInputStream.readString(3, false);
        this.sNoticeTitle = jceInputStream.readString(4, false);
        this.sFileSize = jceInputStream.readString(5, false);
        this.sReleaseTime = jceInputStream.readString(6, false);
        this.sVersionTitle = jceInputStream.readString(7, false);
        this.sFileMd5 = jceInputStream.readString(8, false);
        this.sCoreVersion = jceInputStream.readString(9, false);
        this.sDiffURL = jceInputStream.readString(10, false);
        this.sDiffSize = jceInputStream.readString(11, false);
        this.sDiffMd5 = jceInputStream.readString(12, false);
        this.sDestQARMd5 = jceInputStream.readString(13, false);
        // Three integers at tags 14 to 16 interrupt the run of strings. They must keep these
        // numbers so that writeTo and readFrom stay in step.
        this.eDiffAlgorithmType = jceInputStream.read(this.eDiffAlgorithmType, 14, false);
        this.eWIFIAutoUpgradeType = jceInputStream.read(this.eWIFIAutoUpgradeType, 15, false);
        this.iWIFINoticeInstallMaxCount = jceInputStream.read(this.iWIFINoticeInstallMaxCount, 16, false);
        this.sWIFIAutoUpgradeTitle = jceInputStream.readString(17, false);
        this.sWIFIAutoUpgradeText = jceInputStream.readString(18, false);
        this.sImageUrl = jceInputStream.readString(19, false);
        this.iFileSize = jceInputStream.read(this.iFileSize, 20, false);
        this.sBackUpURL = jceInputStream.readString(21, false);
        this.iDiffSize = jceInputStream.read(this.iDiffSize, 22, false);
        this.sBackUpDiffURL = jceInputStream.readString(23, false);
    }

    /**
     * Prints the fields in tag order; a string field set to null prints as the text null.
     */
    public String toString() {
        return "UpgradeRsp [eUpgradeType=" + this.eUpgradeType + ", eNoticeType=" + this.eNoticeType + ", sURL=" + this.sURL + ", sText=" + this.sText + ", sNoticeTitle=" + this.sNoticeTitle + ", sFileSize=" + this.sFileSize + ", sReleaseTime=" + this.sReleaseTime + ", sVersionTitle=" + this.sVersionTitle + ", sFileMd5=" + this.sFileMd5 + ", sCoreVersion=" + this.sCoreVersion + ", sDiffURL=" + this.sDiffURL + ", sDiffSize=" + this.sDiffSize + ", sDiffMd5=" + this.sDiffMd5 + ", sDestQARMd5=" + this.sDestQARMd5 + ", eDiffAlgorithmType=" + this.eDiffAlgorithmType + ", eWIFIAutoUpgradeType=" + this.eWIFIAutoUpgradeType + ", iWIFINoticeInstallMaxCount=" + this.iWIFINoticeInstallMaxCount + ", sWIFIAutoUpgradeTitle=" + this.sWIFIAutoUpgradeTitle + ", sWIFIAutoUpgradeText=" + this.sWIFIAutoUpgradeText + ", sImageUrl=" + this.sImageUrl + ", iFileSize=" + this.iFileSize + ", sBackUpURL=" + this.sBackUpURL + ", iDiffSize=" + this.iDiffSize + ", sBackUpDiffURL=" + this.sBackUpDiffURL + "]";
    }

    /**
     * Writes in ascending tag order, skipping only null strings; a record with every string null
     * still carries tags 0, 1, 14, 15, 16, 20 and 22.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.eUpgradeType, 0);
        jceOutputStream.write(this.eNoticeType, 1);
        if (this.sURL != null) {
            jceOutputStream.write(this.sURL, 2);
        }

        if (this.sText != null) {
            jceOutputStream.write(this.sText, 3);
        }

        if (this.sNoticeTitle != null) {
            jceOutputStream.write(this.sNoticeTitle, 4);
        }

        if (this.sFileSize != null) {
            jceOutputStream.write(this.sFileSize, 5);
        }

        if (this.sReleaseTime != null) {
            jceOutputStream.write(this.sReleaseTime, 6);
        }

        if (this.sVersionTitle != null) {
            jceOutputStream.write(this.sVersionTitle, 7);
        }

        if (this.sFileMd5 != null) {
            jceOutputStream.write(this.sFileMd5, 8);
        }

        if (this.sCoreVersion != null) {
            jceOutputStream.write(this.sCoreVersion, 9);
        }

        if (this.sDiffURL != null) {
            jceOutputStream.write(this.sDiffURL, 10);
        }

        if (this.sDiffSize != null) {
            jceOutputStream.write(this.sDiffSize, 11);
        }

        if (this.sDiffMd5 != null) {
            jceOutputStream.write(this.sDiffMd5, 12);
        }

        if (this.sDestQARMd5 != null) {
            jceOutputStream.write(this.sDestQARMd5, 13);
        }

        // Integers are written even when zero, so tags 14 through 16 always appear in the output.
        jceOutputStream.write(this.eDiffAlgorithmType, 14);
        jceOutputStream.write(this.eWIFIAutoUpgradeType, 15);
        jceOutputStream.write(this.iWIFINoticeInstallMaxCount, 16);
        if (this.sWIFIAutoUpgradeTitle != null) {
            jceOutputStream.write(this.sWIFIAutoUpgradeTitle, 17);
        }

        if (this.sWIFIAutoUpgradeText != null) {
            jceOutputStream.write(this.sWIFIAutoUpgradeText, 18);
        }

        if (this.sImageUrl != null) {
            jceOutputStream.write(this.sImageUrl, 19);
        }

        // iFileSize and iDiffSize interleave with the backup URL strings at tags 20 through 23.
        // Unlike the strings around them, they are never skipped.
        jceOutputStream.write(this.iFileSize, 20);
        if (this.sBackUpURL != null) {
            jceOutputStream.write(this.sBackUpURL, 21);
        }

        jceOutputStream.write(this.iDiffSize, 22);
        if (this.sBackUpDiffURL != null) {
            jceOutputStream.write(this.sBackUpDiffURL, 23);
        }

    }

    static int cache_eUpgradeType;
    static int cache_eNoticeType;
    static int cache_eDiffAlgorithmType;
    static int cache_eWIFIAutoUpgradeType;
}

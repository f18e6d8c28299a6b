/*
 * Describes one app listing (ids, names, icons, version data, URLs, score and flags) and maps it
 * onto com.taf tags 0 through 27. Both methods use ascending tag order. There are no explicit
 * constructors, so instances start from the field defaults. Numbers default to 0 and strings to
 * "". sIconData starts null, and bIsForceToUpdate starts true. The icon byte sample is created
 * lazily inside readFrom.
 */
package MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class AppBasicInfo extends JceStruct {
    /**
     * Sample byte array for tag 22; it stays null until the first readFrom call.
     */
    static byte[] cache_sIconData;
    public float fScore;
    public int iAppId;
    public int iAppSubType;
    public int iAppType;
    public int iRelatedAppId;
    public int iStateFlag;
    public long lAddTimes;
    public byte[] sIconData;
    public String sIcon = "";
    public String sName = "";
    public String sSize = "";
    public String sType = "";
    public String sURL = "";
    public String sSubmitTime = "";
    public String sDetailSumary = "";
    public String sVersion = "";
    public String sPackageName = "";
    public String sVersionCode = "";
    public String sRawUrl = "";
    /**
     * This flag defaults to true. A default instance therefore writes true at tag 17, and that
     * default is also the value passed to read for the tag.
     */
    public boolean bIsForceToUpdate = true;
    public String sIconA9090 = "";
    public String sGroupType = "";
    public String sSaveUrl = "";
    public String sIconI6868 = "";
    public String sChannel = "";
    public String sShortName = "";
    public String sUrlAction = "";
    public String sGroupName = "";

    @Override // com.taf.JceStruct
    public void readFrom(JceInputStream tafInputStream) {
        // The current field values are passed into the primitive reads, which gives each read its
        // numeric type: int, float for fScore at tag 5, and long for lAddTimes at tag 19.
        this.iAppId = tafInputStream.read(this.iAppId, 0, false);
        this.sIcon = tafInputStream.readString(1, false);
        this.sName = tafInputStream.readString(2, false);
        this.sSize = tafInputStream.readString(3, false);
        this.sType = tafInputStream.readString(4, false);
        this.fScore = tafInputStream.read(this.fScore, 5, false);
        this.sURL = tafInputStream.readString(6, false);
        this.sSubmitTime = tafInputStream.readString(7, false);
        this.sDetailSumary = tafInputStream.readString(8, false);
        this.iAppType = tafInputStream.read(this.iAppType, 9, false);
        this.sVersion = tafInputStream.readString(10, false);
        this.sPackageName = tafInputStream.readString(11, false);
        this.sVersionCode = tafInputStream.readString(12, false);
        this.iAppSubType = tafInputStream.read(this.iAppSubType, 13, false);
        this.iRelatedAppId = tafInputStream.read(this.iRelatedAppId, 14, false);
        this.iStateFlag = tafInputStream.read(this.iStateFlag, 15, false);
        this.sRawUrl = tafInputStream.readString(16, false);
        this.bIsForceToUpdate = tafInputStream.read(this.bIsForceToUpdate, 17, false);
        this.sIconA9090 = tafInputStream.readString(18, false);
        this.lAddTimes = tafInputStream.read(this.lAddTimes, 19, false);
        this.sGroupType = tafInputStream.readString(20, false);
        this.sSaveUrl = tafInputStream.readString(21, false);
        // Creates the one-byte sample on first use so that read knows tag 22 holds a byte array.
        // Later calls reuse the same sample.
        if (cache_sIconData == null) {
            byte[] defaultIconData = new byte[1];
            defaultIconData[0] = 0;
            cache_sIconData = defaultIconData;
        }
        this.sIconData = tafInputStream.read(cache_sIconData, 22, false);
        this.sIconI6868 = tafInputStream.readString(23, false);
        this.sChannel = tafInputStream.readString(24, false);
        this.sShortName = tafInputStream.readString(25, false);
        this.sUrlAction = tafInputStream.readString(26, false);
        this.sGroupName = tafInputStream.readString(27, false);
    }

    /**
     * A default instance writes 27 of the 28 tags. Eight primitives are always written, and the 19
     * empty strings are non-null, so only tag 22 is skipped while sIconData is null.
     */
    @Override // com.taf.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iAppId, 0);
        if (this.sIcon != null) {
            _os.write(this.sIcon, 1);
        }
        if (this.sName != null) {
            _os.write(this.sName, 2);
        }
        if (this.sSize != null) {
            _os.write(this.sSize, 3);
        }
        if (this.sType != null) {
            _os.write(this.sType, 4);
        }
        // fScore is written as a float under tag 5 even when it is 0.
        _os.write(this.fScore, 5);
        if (this.sURL != null) {
            _os.write(this.sURL, 6);
        }
        if (this.sSubmitTime != null) {
            _os.write(this.sSubmitTime, 7);
        }
        if (this.sDetailSumary != null) {
            _os.write(this.sDetailSumary, 8);
        }
        _os.write(this.iAppType, 9);
        if (this.sVersion != null) {
            _os.write(this.sVersion, 10);
        }
        if (this.sPackageName != null) {
            _os.write(this.sPackageName, 11);
        }
        if (this.sVersionCode != null) {
            _os.write(this.sVersionCode, 12);
        }
        _os.write(this.iAppSubType, 13);
        _os.write(this.iRelatedAppId, 14);
        _os.write(this.iStateFlag, 15);
        if (this.sRawUrl != null) {
            _os.write(this.sRawUrl, 16);
        }
        _os.write(this.bIsForceToUpdate, 17);
        if (this.sIconA9090 != null) {
            _os.write(this.sIconA9090, 18);
        }
        _os.write(this.lAddTimes, 19);
        if (this.sGroupType != null) {
            _os.write(this.sGroupType, 20);
        }
        if (this.sSaveUrl != null) {
            _os.write(this.sSaveUrl, 21);
        }
        // The icon bytes go out only when present. This is the one field that is null in a default
        // instance.
        if (this.sIconData != null) {
            _os.write(this.sIconData, 22);
        }
        if (this.sIconI6868 != null) {
            _os.write(this.sIconI6868, 23);
        }
        if (this.sChannel != null) {
            _os.write(this.sChannel, 24);
        }
        if (this.sShortName != null) {
            _os.write(this.sShortName, 25);
        }
        if (this.sUrlAction != null) {
            _os.write(this.sUrlAction, 26);
        }
        if (this.sGroupName != null) {
            _os.write(this.sGroupName, 27);
        }
    }
}

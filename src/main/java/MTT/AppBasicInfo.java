package MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

public final class AppBasicInfo extends JceStruct {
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
    public void readFrom(d tafInputStream) {
        this.iAppId = tafInputStream.ʻ(this.iAppId, 0, false);
        this.sIcon = tafInputStream.ʻ(1, false);
        this.sName = tafInputStream.ʻ(2, false);
        this.sSize = tafInputStream.ʻ(3, false);
        this.sType = tafInputStream.ʻ(4, false);
        this.fScore = tafInputStream.ʻ(this.fScore, 5, false);
        this.sURL = tafInputStream.ʻ(6, false);
        this.sSubmitTime = tafInputStream.ʻ(7, false);
        this.sDetailSumary = tafInputStream.ʻ(8, false);
        this.iAppType = tafInputStream.ʻ(this.iAppType, 9, false);
        this.sVersion = tafInputStream.ʻ(10, false);
        this.sPackageName = tafInputStream.ʻ(11, false);
        this.sVersionCode = tafInputStream.ʻ(12, false);
        this.iAppSubType = tafInputStream.ʻ(this.iAppSubType, 13, false);
        this.iRelatedAppId = tafInputStream.ʻ(this.iRelatedAppId, 14, false);
        this.iStateFlag = tafInputStream.ʻ(this.iStateFlag, 15, false);
        this.sRawUrl = tafInputStream.ʻ(16, false);
        this.bIsForceToUpdate = tafInputStream.ʻ(this.bIsForceToUpdate, 17, false);
        this.sIconA9090 = tafInputStream.ʻ(18, false);
        this.lAddTimes = tafInputStream.ʻ(this.lAddTimes, 19, false);
        this.sGroupType = tafInputStream.ʻ(20, false);
        this.sSaveUrl = tafInputStream.ʻ(21, false);
        if (cache_sIconData == null) {
            byte[] defaultIconData = new byte[1];
            defaultIconData[0] = 0;
            cache_sIconData = defaultIconData;
        }
        this.sIconData = (byte[]) tafInputStream.ʻ(cache_sIconData, 22, false);
        this.sIconI6868 = tafInputStream.ʻ(23, false);
        this.sChannel = tafInputStream.ʻ(24, false);
        this.sShortName = tafInputStream.ʻ(25, false);
        this.sUrlAction = tafInputStream.ʻ(26, false);
        this.sGroupName = tafInputStream.ʻ(27, false);
    }

    @Override // com.taf.JceStruct
    public void writeTo(e cardData) {
        cardData.ʻ(this.iAppId, 0);
        if (this.sIcon != null) {
            cardData.ʻ(this.sIcon, 1);
        }
        if (this.sName != null) {
            cardData.ʻ(this.sName, 2);
        }
        if (this.sSize != null) {
            cardData.ʻ(this.sSize, 3);
        }
        if (this.sType != null) {
            cardData.ʻ(this.sType, 4);
        }
        cardData.ʻ(this.fScore, 5);
        if (this.sURL != null) {
            cardData.ʻ(this.sURL, 6);
        }
        if (this.sSubmitTime != null) {
            cardData.ʻ(this.sSubmitTime, 7);
        }
        if (this.sDetailSumary != null) {
            cardData.ʻ(this.sDetailSumary, 8);
        }
        cardData.ʻ(this.iAppType, 9);
        if (this.sVersion != null) {
            cardData.ʻ(this.sVersion, 10);
        }
        if (this.sPackageName != null) {
            cardData.ʻ(this.sPackageName, 11);
        }
        if (this.sVersionCode != null) {
            cardData.ʻ(this.sVersionCode, 12);
        }
        cardData.ʻ(this.iAppSubType, 13);
        cardData.ʻ(this.iRelatedAppId, 14);
        cardData.ʻ(this.iStateFlag, 15);
        if (this.sRawUrl != null) {
            cardData.ʻ(this.sRawUrl, 16);
        }
        cardData.ʻ(this.bIsForceToUpdate, 17);
        if (this.sIconA9090 != null) {
            cardData.ʻ(this.sIconA9090, 18);
        }
        cardData.ʻ(this.lAddTimes, 19);
        if (this.sGroupType != null) {
            cardData.ʻ(this.sGroupType, 20);
        }
        if (this.sSaveUrl != null) {
            cardData.ʻ(this.sSaveUrl, 21);
        }
        if (this.sIconData != null) {
            cardData.ʻ(this.sIconData, 22);
        }
        if (this.sIconI6868 != null) {
            cardData.ʻ(this.sIconI6868, 23);
        }
        if (this.sChannel != null) {
            cardData.ʻ(this.sChannel, 24);
        }
        if (this.sShortName != null) {
            cardData.ʻ(this.sShortName, 25);
        }
        if (this.sUrlAction != null) {
            cardData.ʻ(this.sUrlAction, 26);
        }
        if (this.sGroupName != null) {
            cardData.ʻ(this.sGroupName, 27);
        }
    }
}

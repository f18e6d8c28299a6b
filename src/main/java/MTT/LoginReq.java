/*
 * Holds a login request and converts it to and from a tagged Jce stream, with the fields mapped to
 * tags 0 through 29 in declaration order. readFrom treats tags 0, 1, 2, 3, 4 and 6 as required and
 * the rest as optional. writeTo emits each field under the same tag and skips null strings, byte
 * arrays and the list. The static cache_ objects are built once when the class loads and are
 * shared by every instance. They are passed to the reader as templates for decoding the nested
 * UserBase, the byte arrays and the STSingleMD5 list.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class LoginReq extends JceStruct
{

    /**
     * Starts every string field at the empty string, while the byte arrays, stUB and the list stay
     * null and the numeric and byte fields stay zero.
     */
    public LoginReq()
    {
        sChannel = "";
        sTbsInstaller = "";
        sPrevBuild = "";
        sFChannel = "";
        sQIMEI = "";
        sAdrID = "";
        sCh_Pos = "";
        sAuth = "";
        tbs_channel = "";
        sJisuQbQua = "";
        sOmgId = "";
        sDeviceId = "";
    }

    /**
     * Copies each argument into its field one for one. The empty-string resets at the top are
     * overwritten straight away, so a null string argument leaves that field null, and writeTo
     * then omits its tag.
     */
    public LoginReq(UserBase userBase, byte origGuid[], byte crypt[], int width, int height, String channel, 
            int relayProtoVer, byte mark[], int verifyId, byte charSet[], byte midCharSet[], byte bigCharSet[], byte charSetMD5[], 
            ArrayList<STSingleMD5> charSetMD5Group, byte httpProxy, byte crashTag, byte joinIPProtocolType, 
            byte triggerType, String tbsInstaller, String prevBuild, String fChannel, String qimei, String adrId, String chPos, String auth, 
            int installType, String tbsChannel, String jisuQbQua, String omgId, String deviceId)
    {
        sChannel = "";
        sTbsInstaller = "";
        sPrevBuild = "";
        sFChannel = "";
        sQIMEI = "";
        sAdrID = "";
        sCh_Pos = "";
        sAuth = "";
        tbs_channel = "";
        sJisuQbQua = "";
        sOmgId = "";
        sDeviceId = "";
        stUB = userBase;
        sOrigGUID = origGuid;
        vCrypt = crypt;
        iWidth = width;
        iHeight = height;
        sChannel = channel;
        eRelayProtoVer = relayProtoVer;
        sMark = mark;
        iVerifyId = verifyId;
        vCharSet = charSet;
        vMidCharSet = midCharSet;
        vBigCharSet = bigCharSet;
        vCharSetMD5 = charSetMD5;
        vCharSetMD5Group = charSetMD5Group;
        bHttpProxy = httpProxy;
        bCrashTag = crashTag;
        cJoinIPProtocolType = joinIPProtocolType;
        cTriggerType = triggerType;
        sTbsInstaller = tbsInstaller;
        sPrevBuild = prevBuild;
        sFChannel = fChannel;
        sQIMEI = qimei;
        sAdrID = adrId;
        sCh_Pos = chPos;
        sAuth = auth;
        iInstallType = installType;
        tbs_channel = tbsChannel;
        sJisuQbQua = jisuQbQua;
        sOmgId = omgId;
        sDeviceId = deviceId;
    }

    /**
     * Decodes in ascending tag order. For primitive fields the current value is passed in as the
     * fallback, so an absent optional tag such as 8 keeps whatever iVerifyId held before the call,
     * for example 0 on a fresh instance. Tags 0 to 4 and 6 are flagged as required.
     */
    @Override
    public void readFrom(JceInputStream tarsinputstream)
    {
        stUB = (UserBase)tarsinputstream.read(cache_stUB, 0, true);
        sOrigGUID = tarsinputstream.read(cache_sOrigGUID, 1, true);
        vCrypt = tarsinputstream.read(cache_vCrypt, 2, true);
        iWidth = tarsinputstream.read(iWidth, 3, true);
        iHeight = tarsinputstream.read(iHeight, 4, true);
        sChannel = tarsinputstream.readString(5, false);
        eRelayProtoVer = tarsinputstream.read(eRelayProtoVer, 6, true);
        sMark = tarsinputstream.read(cache_sMark, 7, false);
        iVerifyId = tarsinputstream.read(iVerifyId, 8, false);
        vCharSet = tarsinputstream.read(cache_vCharSet, 9, false);
        vMidCharSet = tarsinputstream.read(cache_vMidCharSet, 10, false);
        vBigCharSet = tarsinputstream.read(cache_vBigCharSet, 11, false);
        vCharSetMD5 = tarsinputstream.read(cache_vCharSetMD5, 12, false);
        // The cache template holds one STSingleMD5, which gives the reader the element type, and
        // the generic result is cast back to the list field.
        vCharSetMD5Group = (ArrayList)tarsinputstream.read(cache_vCharSetMD5Group, 13, false);
        bHttpProxy = tarsinputstream.read(bHttpProxy, 14, false);
        bCrashTag = tarsinputstream.read(bCrashTag, 15, false);
        cJoinIPProtocolType = tarsinputstream.read(cJoinIPProtocolType, 16, false);
        cTriggerType = tarsinputstream.read(cTriggerType, 17, false);
        sTbsInstaller = tarsinputstream.readString(18, false);
        sPrevBuild = tarsinputstream.readString(19, false);
        sFChannel = tarsinputstream.readString(20, false);
        sQIMEI = tarsinputstream.readString(21, false);
        sAdrID = tarsinputstream.readString(22, false);
        sCh_Pos = tarsinputstream.readString(23, false);
        sAuth = tarsinputstream.readString(24, false);
        iInstallType = tarsinputstream.read(iInstallType, 25, false);
        tbs_channel = tarsinputstream.readString(26, false);
        sJisuQbQua = tarsinputstream.readString(27, false);
        sOmgId = tarsinputstream.readString(28, false);
        sDeviceId = tarsinputstream.readString(29, false);
    }

    /**
     * Writes the fields in the same tag order that readFrom reads them. Every int and byte field
     * is written unconditionally. iVerifyId at 8, the byte fields at 14 to 17 and iInstallType at
     * 25 are optional on read but are always present in output from this class.
     */
    @Override
    public void writeTo(JceOutputStream carddata)
    {
        // stUB, sOrigGUID and vCrypt are written with no null check, matching their required tags
        // in readFrom, so a caller sets them before serializing an instance built with the
        // no-argument constructor.
        carddata.write(stUB, 0);
        carddata.write(sOrigGUID, 1);
        carddata.write(vCrypt, 2);
        carddata.write(iWidth, 3);
        carddata.write(iHeight, 4);
        if(sChannel != null)
            carddata.write(sChannel, 5);
        // eRelayProtoVer is always written, matching its required read at tag 6.
        carddata.write(eRelayProtoVer, 6);
        if(sMark != null)
            carddata.write(sMark, 7);
        carddata.write(iVerifyId, 8);
        if(vCharSet != null)
            carddata.write(vCharSet, 9);
        if(vMidCharSet != null)
            carddata.write(vMidCharSet, 10);
        if(vBigCharSet != null)
            carddata.write(vBigCharSet, 11);
        if(vCharSetMD5 != null)
            carddata.write(vCharSetMD5, 12);
        if(vCharSetMD5Group != null)
            carddata.write(vCharSetMD5Group, 13);
        carddata.write(bHttpProxy, 14);
        carddata.write(bCrashTag, 15);
        carddata.write(cJoinIPProtocolType, 16);
        carddata.write(cTriggerType, 17);
        if(sTbsInstaller != null)
            carddata.write(sTbsInstaller, 18);
        if(sPrevBuild != null)
            carddata.write(sPrevBuild, 19);
        if(sFChannel != null)
            carddata.write(sFChannel, 20);
        if(sQIMEI != null)
            carddata.write(sQIMEI, 21);
        if(sAdrID != null)
            carddata.write(sAdrID, 22);
        if(sCh_Pos != null)
            carddata.write(sCh_Pos, 23);
        if(sAuth != null)
            carddata.write(sAuth, 24);
        carddata.write(iInstallType, 25);
        if(tbs_channel != null)
            carddata.write(tbs_channel, 26);
        if(sJisuQbQua != null)
            carddata.write(sJisuQbQua, 27);
        if(sOmgId != null)
            carddata.write(sOmgId, 28);
        if(sDeviceId != null)
            carddata.write(sDeviceId, 29);
    }

    public UserBase stUB;
    public byte sOrigGUID[];
    public byte vCrypt[];
    public int iWidth;
    public int iHeight;
    public String sChannel;
    public int eRelayProtoVer;
    public byte sMark[];
    public int iVerifyId;
    public byte vCharSet[];
    public byte vMidCharSet[];
    public byte vBigCharSet[];
    public byte vCharSetMD5[];
    public ArrayList<STSingleMD5> vCharSetMD5Group;
    public byte bHttpProxy;
    public byte bCrashTag;
    public byte cJoinIPProtocolType;
    public byte cTriggerType;
    public String sTbsInstaller;
    public String sPrevBuild;
    public String sFChannel;
    public String sQIMEI;
    public String sAdrID;
    public String sCh_Pos;
    public String sAuth;
    public int iInstallType;
    public String tbs_channel;
    public String sJisuQbQua;
    public String sOmgId;
    public String sDeviceId;
    /**
     * Decoding template for tag 0, created by a field initializer rather than in the static block
     * below.
     */
    static UserBase cache_stUB = new UserBase();
    static byte cache_sOrigGUID[];
    static byte cache_vCrypt[];
    static int cache_eRelayProtoVer;
    static byte cache_sMark[];
    static byte cache_vCharSet[];
    static byte cache_vMidCharSet[];
    static byte cache_vBigCharSet[];
    static byte cache_vCharSetMD5[];
    static ArrayList<STSingleMD5> cache_vCharSetMD5Group;

    /**
     * Each array template is a one-byte array holding 0 and the list template holds one default
     * STSingleMD5. Together they give the reader the type to decode at tags 1, 2, 7 and 9 through
     * 13.
     */
    static 
    {
        cache_sOrigGUID = (new byte[1]);
        cache_sOrigGUID[0] = 0;
        cache_vCrypt = (new byte[1]);
        cache_vCrypt[0] = 0;
        cache_eRelayProtoVer = 0;
        cache_sMark = (new byte[1]);
        cache_sMark[0] = 0;
        cache_vCharSet = (new byte[1]);
        cache_vCharSet[0] = 0;
        cache_vMidCharSet = (new byte[1]);
        cache_vMidCharSet[0] = 0;
        cache_vBigCharSet = (new byte[1]);
        cache_vBigCharSet[0] = 0;
        cache_vCharSetMD5 = (new byte[1]);
        cache_vCharSetMD5[0] = 0;
        cache_vCharSetMD5Group = new ArrayList<>();
        STSingleMD5 stsinglemd5 = new STSingleMD5();
        cache_vCharSetMD5Group.add(stsinglemd5);
    }
}

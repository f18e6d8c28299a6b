package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

/**
 * Login request struct. Each field has a fixed numeric tag from 0 to 29, and readFrom and writeTo
 * share these tags. Changing a tag on one side only stops the other side from matching it.
 */
public final class LoginReq extends JceStruct
{

    /**
     * Every string field starts as an empty string, so writeTo emits it. The byte arrays, the list
     * and stUB start null.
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
     * The arguments replace the empty-string defaults, so a null string argument leaves that field
     * null and writeTo then skips its tag. Arrays, the list and stUB are stored as given, not
     * copied.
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
     * Tags 0 to 4 and 6 pass true as the last argument and are the tags writeTo writes without a
     * null check. All other tags pass false. Int and byte reads pass the field's current value as
     * the first argument.
     */
    @Override
    public void readFrom(JceInputStream tarsinputstream)
    {
        stUB = (UserBase)tarsinputstream.ʻ(cache_stUB, 0, true);
        sOrigGUID = (byte[])tarsinputstream.ʻ(cache_sOrigGUID, 1, true);
        vCrypt = (byte[])tarsinputstream.ʻ(cache_vCrypt, 2, true);
        iWidth = tarsinputstream.ʻ(iWidth, 3, true);
        iHeight = tarsinputstream.ʻ(iHeight, 4, true);
        sChannel = tarsinputstream.ʻ(5, false);
        eRelayProtoVer = tarsinputstream.ʻ(eRelayProtoVer, 6, true);
        sMark = (byte[])tarsinputstream.ʻ(cache_sMark, 7, false);
        iVerifyId = tarsinputstream.ʻ(iVerifyId, 8, false);
        vCharSet = (byte[])tarsinputstream.ʻ(cache_vCharSet, 9, false);
        vMidCharSet = (byte[])tarsinputstream.ʻ(cache_vMidCharSet, 10, false);
        vBigCharSet = (byte[])tarsinputstream.ʻ(cache_vBigCharSet, 11, false);
        vCharSetMD5 = (byte[])tarsinputstream.ʻ(cache_vCharSetMD5, 12, false);
        // The list is read through ʻ_2 with the one-element cache list, and the raw result is cast
        // to ArrayList.
        vCharSetMD5Group = (ArrayList)tarsinputstream.ʻ_2(cache_vCharSetMD5Group, 13, false);
        bHttpProxy = tarsinputstream.ʻ(bHttpProxy, 14, false);
        bCrashTag = tarsinputstream.ʻ(bCrashTag, 15, false);
        cJoinIPProtocolType = tarsinputstream.ʻ(cJoinIPProtocolType, 16, false);
        cTriggerType = tarsinputstream.ʻ(cTriggerType, 17, false);
        sTbsInstaller = tarsinputstream.ʻ(18, false);
        sPrevBuild = tarsinputstream.ʻ(19, false);
        sFChannel = tarsinputstream.ʻ(20, false);
        sQIMEI = tarsinputstream.ʻ(21, false);
        sAdrID = tarsinputstream.ʻ(22, false);
        sCh_Pos = tarsinputstream.ʻ(23, false);
        sAuth = tarsinputstream.ʻ(24, false);
        iInstallType = tarsinputstream.ʻ(iInstallType, 25, false);
        tbs_channel = tarsinputstream.ʻ(26, false);
        sJisuQbQua = tarsinputstream.ʻ(27, false);
        sOmgId = tarsinputstream.ʻ(28, false);
        sDeviceId = tarsinputstream.ʻ(29, false);
    }

    /**
     * Tags 0 to 4 and 6 go out with no null check. The primitive fields at tags 8 and 14 to 17 and
     * 25 are always written. Every other field is skipped when null.
     */
    @Override
    public void writeTo(JceOutputStream carddata)
    {
        carddata.ʻ(stUB, 0);
        carddata.ʻ(sOrigGUID, 1);
        carddata.ʻ(vCrypt, 2);
        carddata.ʻ(iWidth, 3);
        carddata.ʻ(iHeight, 4);
        if(sChannel != null)
            carddata.ʻ(sChannel, 5);
        carddata.ʻ(eRelayProtoVer, 6);
        if(sMark != null)
            carddata.ʻ(sMark, 7);
        carddata.ʻ(iVerifyId, 8);
        if(vCharSet != null)
            carddata.ʻ(vCharSet, 9);
        if(vMidCharSet != null)
            carddata.ʻ(vMidCharSet, 10);
        if(vBigCharSet != null)
            carddata.ʻ(vBigCharSet, 11);
        if(vCharSetMD5 != null)
            carddata.ʻ(vCharSetMD5, 12);
        if(vCharSetMD5Group != null)
            carddata.ʻ(vCharSetMD5Group, 13);
        carddata.ʼ(bHttpProxy, 14);
        carddata.ʼ(bCrashTag, 15);
        carddata.ʼ(cJoinIPProtocolType, 16);
        carddata.ʼ(cTriggerType, 17);
        if(sTbsInstaller != null)
            carddata.ʻ(sTbsInstaller, 18);
        if(sPrevBuild != null)
            carddata.ʻ(sPrevBuild, 19);
        if(sFChannel != null)
            carddata.ʻ(sFChannel, 20);
        if(sQIMEI != null)
            carddata.ʻ(sQIMEI, 21);
        if(sAdrID != null)
            carddata.ʻ(sAdrID, 22);
        if(sCh_Pos != null)
            carddata.ʻ(sCh_Pos, 23);
        if(sAuth != null)
            carddata.ʻ(sAuth, 24);
        carddata.ʻ(iInstallType, 25);
        if(tbs_channel != null)
            carddata.ʻ(tbs_channel, 26);
        if(sJisuQbQua != null)
            carddata.ʻ(sJisuQbQua, 27);
        if(sOmgId != null)
            carddata.ʻ(sOmgId, 28);
        if(sDeviceId != null)
            carddata.ʻ(sDeviceId, 29);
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
     * Static prototypes passed to readFrom for the struct, array and list fields. They are shared
     * by every instance and built once in the static block below.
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
     * Each array prototype is one zero byte. The list prototype holds one default STSingleMD5
     * element.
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

/*
 * Holds a login response and maps it to and from a tagged Jce stream using tags 0 through 20, with
 * tag 9 unused by both readFrom and writeTo. Tags 0 to 5 are required on read and are written
 * without a null check. The rest are optional on read and, apart from the int and byte fields, are
 * skipped on write when null. The decoding templates live in static cache_ fields that readFrom
 * creates on first use and that every instance then shares.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

public final class LoginRsp extends JceStruct
{

    /**
     * Only sChannel gets a default, while every array, list and nested struct starts null and the
     * numeric fields start at zero.
     */
    public LoginRsp()
    {
        sChannel = "";
    }

    /**
     * Assigns each argument directly to its field. The leading empty-string reset of sChannel is
     * replaced by the channel argument, so a null channel leaves sChannel null and writeTo omits
     * tag 20.
     */
    public LoginRsp(byte guid[], byte auth[], int time, ArrayList<String> proxyList, ArrayList<String> relayList, 
            UpdateRsp updateRsp, VerifyRspExt verifyRspExt, int statValue, byte relayHttpsList[], byte charSetKey[], 
            byte midCharSetKey[], byte bigCharSetKey[], ArrayList<STSingleMD5> charSetMD5Group, 
            int httpProxySession, ArrayList<String> qProxyList, byte protocolFlag, ArrayList<String> wupSocketList, ArrayList<String> pushSocketList, 
            ArrayList<JoinIPInfo> joinIPInfo, String channel)
    {
        sChannel = "";
        sGUID = guid;
        vAuth = auth;
        iTime = time;
        vProxyList = proxyList;
        vRelayList = relayList;
        stUpdateRsp = updateRsp;
        stVerifyRspExt = verifyRspExt;
        iStatValue = statValue;
        vRelayHttpsList = relayHttpsList;
        vCharSetKey = charSetKey;
        vMidCharSetKey = midCharSetKey;
        vBigCharSetKey = bigCharSetKey;
        vCharSetMD5Group = charSetMD5Group;
        iHttpProxySession = httpProxySession;
        vQProxyList = qProxyList;
        cProtocolFlag = protocolFlag;
        vWupSocketList = wupSocketList;
        vPushSocketList = pushSocketList;
        vJoinIPInfo = joinIPInfo;
        sChannel = channel;
    }

    /**
     * Each template is checked for null just before its read and built once. A byte array becomes
     * a single 0 byte, a string list holds one empty string, and a struct list holds one default
     * element. After the first call these checks find the templates already set, and all later
     * reads on any instance reuse the same objects.
     */
    @Override
    public void readFrom(JceInputStream tarsinputstream)
    {
        if(cache_sGUID == null)
        {
            cache_sGUID = new byte[1];
            cache_sGUID[0] = 0;
        }
        sGUID = tarsinputstream.read(cache_sGUID, 0, true);
        if(cache_vAuth == null)
        {
            cache_vAuth = new byte[1];
            cache_vAuth[0] = 0;
        }
        vAuth = tarsinputstream.read(cache_vAuth, 1, true);
        iTime = tarsinputstream.read(iTime, 2, true);
        if(cache_vProxyList == null)
        {
            cache_vProxyList = new ArrayList<>();
            cache_vProxyList.add("");
        }
        // The reader's result is cast from a raw ArrayList to the String list type that the
        // template describes.
        vProxyList = (ArrayList)tarsinputstream.read(cache_vProxyList, 3, true);
        if(cache_vRelayList == null)
        {
            cache_vRelayList = new ArrayList<>();
            cache_vRelayList.add("");
        }
        vRelayList = (ArrayList)tarsinputstream.read(cache_vRelayList, 4, true);
        if(cache_stUpdateRsp == null)
            cache_stUpdateRsp = new UpdateRsp();
        stUpdateRsp = (UpdateRsp)tarsinputstream.read(cache_stUpdateRsp, 5, true);
        if(cache_stVerifyRspExt == null)
            cache_stVerifyRspExt = new VerifyRspExt();
        // Tag 6 is the first optional tag. From here on, an absent primitive tag leaves its field
        // at its prior value, because the current value is passed as the fallback.
        stVerifyRspExt = (VerifyRspExt)tarsinputstream.read(cache_stVerifyRspExt, 6, false);
        iStatValue = tarsinputstream.read(iStatValue, 7, false);
        if(cache_vRelayHttpsList == null)
        {
            cache_vRelayHttpsList = new byte[1];
            cache_vRelayHttpsList[0] = 0;
        }
        vRelayHttpsList = tarsinputstream.read(cache_vRelayHttpsList, 8, false);
        if(cache_vCharSetKey == null)
        {
            cache_vCharSetKey = new byte[1];
            cache_vCharSetKey[0] = 0;
        }
        // The reads jump from tag 8 to tag 10, and nothing in this class is stored at tag 9.
        vCharSetKey = tarsinputstream.read(cache_vCharSetKey, 10, false);
        if(cache_vMidCharSetKey == null)
        {
            cache_vMidCharSetKey = new byte[1];
            cache_vMidCharSetKey[0] = 0;
        }
        vMidCharSetKey = tarsinputstream.read(cache_vMidCharSetKey, 11, false);
        if(cache_vBigCharSetKey == null)
        {
            cache_vBigCharSetKey = new byte[1];
            cache_vBigCharSetKey[0] = 0;
        }
        vBigCharSetKey = tarsinputstream.read(cache_vBigCharSetKey, 12, false);
        if(cache_vCharSetMD5Group == null)
        {
            cache_vCharSetMD5Group = new ArrayList<>();
            STSingleMD5 stsinglemd5 = new STSingleMD5();
            cache_vCharSetMD5Group.add(stsinglemd5);
        }
        vCharSetMD5Group = (ArrayList)tarsinputstream.read(cache_vCharSetMD5Group, 13, false);
        iHttpProxySession = tarsinputstream.read(iHttpProxySession, 14, false);
        if(cache_vQProxyList == null)
        {
            cache_vQProxyList = new ArrayList<>();
            cache_vQProxyList.add("");
        }
        vQProxyList = (ArrayList)tarsinputstream.read(cache_vQProxyList, 15, false);
        cProtocolFlag = tarsinputstream.read(cProtocolFlag, 16, false);
        if(cache_vWupSocketList == null)
        {
            cache_vWupSocketList = new ArrayList<>();
            cache_vWupSocketList.add("");
        }
        vWupSocketList = (ArrayList)tarsinputstream.read(cache_vWupSocketList, 17, false);
        if(cache_vPushSocketList == null)
        {
            cache_vPushSocketList = new ArrayList<>();
            cache_vPushSocketList.add("");
        }
        vPushSocketList = (ArrayList)tarsinputstream.read(cache_vPushSocketList, 18, false);
        if(cache_vJoinIPInfo == null)
        {
            cache_vJoinIPInfo = new ArrayList<>();
            JoinIPInfo joinipinfo = new JoinIPInfo();
            cache_vJoinIPInfo.add(joinipinfo);
        }
        vJoinIPInfo = (ArrayList)tarsinputstream.read(cache_vJoinIPInfo, 19, false);
        sChannel = tarsinputstream.readString(20, false);
    }

    /**
     * Emits tags in ascending order, matching the numbering in readFrom, including the gap at 9.
     * iStatValue, iHttpProxySession and cProtocolFlag are always written even though their reads
     * are optional, so output from this class always carries tags 7, 14 and 16.
     */
    @Override
    public void writeTo(JceOutputStream carddata)
    {
        // Tags 0 to 5 have no null guard, mirroring their required reads, so sGUID, vAuth,
        // vProxyList, vRelayList and stUpdateRsp are set before this is called.
        carddata.write(sGUID, 0);
        carddata.write(vAuth, 1);
        carddata.write(iTime, 2);
        carddata.write(vProxyList, 3);
        carddata.write(vRelayList, 4);
        carddata.write(stUpdateRsp, 5);
        if(stVerifyRspExt != null)
            carddata.write(stVerifyRspExt, 6);
        carddata.write(iStatValue, 7);
        if(vRelayHttpsList != null)
            carddata.write(vRelayHttpsList, 8);
        if(vCharSetKey != null)
            carddata.write(vCharSetKey, 10);
        if(vMidCharSetKey != null)
            carddata.write(vMidCharSetKey, 11);
        if(vBigCharSetKey != null)
            carddata.write(vBigCharSetKey, 12);
        if(vCharSetMD5Group != null)
            carddata.write(vCharSetMD5Group, 13);
        carddata.write(iHttpProxySession, 14);
        if(vQProxyList != null)
            carddata.write(vQProxyList, 15);
        carddata.write(cProtocolFlag, 16);
        if(vWupSocketList != null)
            carddata.write(vWupSocketList, 17);
        if(vPushSocketList != null)
            carddata.write(vPushSocketList, 18);
        if(vJoinIPInfo != null)
            carddata.write(vJoinIPInfo, 19);
        if(sChannel != null)
            carddata.write(sChannel, 20);
    }

    public byte sGUID[];
    public byte vAuth[];
    public int iTime;
    public ArrayList<String> vProxyList;
    public ArrayList<String> vRelayList;
    public UpdateRsp stUpdateRsp;
    public VerifyRspExt stVerifyRspExt;
    public int iStatValue;
    public byte vRelayHttpsList[];
    public byte vCharSetKey[];
    public byte vMidCharSetKey[];
    public byte vBigCharSetKey[];
    public ArrayList<STSingleMD5> vCharSetMD5Group;
    public int iHttpProxySession;
    public ArrayList<String> vQProxyList;
    public byte cProtocolFlag;
    public ArrayList<String> vWupSocketList;
    public ArrayList<String> vPushSocketList;
    public ArrayList<JoinIPInfo> vJoinIPInfo;
    public String sChannel;
    /**
     * Shared decoding templates, each null until the first readFrom call creates it.
     */
    static byte cache_sGUID[];
    static byte cache_vAuth[];
    static ArrayList<String> cache_vProxyList;
    static ArrayList<String> cache_vRelayList;
    static UpdateRsp cache_stUpdateRsp;
    static VerifyRspExt cache_stVerifyRspExt;
    static byte cache_vRelayHttpsList[];
    static byte cache_vCharSetKey[];
    static byte cache_vMidCharSetKey[];
    static byte cache_vBigCharSetKey[];
    static ArrayList<STSingleMD5> cache_vCharSetMD5Group;
    static ArrayList<String> cache_vQProxyList;
    static ArrayList<String> cache_vWupSocketList;
    static ArrayList<String> cache_vPushSocketList;
    static ArrayList<JoinIPInfo> cache_vJoinIPInfo;
}

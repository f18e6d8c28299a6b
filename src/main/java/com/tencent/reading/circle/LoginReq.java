/*
 * Holds the fields of a login request and converts them to and from the JCE tagged binary format,
 * with tags 0 to 17 following the parameter order of the full constructor. writeTo and readFrom
 * must give each field the same tag. Tags 0 to 2 (account type, user id, login type) are written
 * unconditionally and are required on read, while the other object fields are written only when
 * non-null and read as optional. The static cache_ objects are shared by every instance and handed
 * to readFrom as samples for the struct and list tags. display, displaySimple and equals walk the
 * fields in the same tag order.
 */
package com.tencent.reading.circle;

import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceUtil;

import java.util.ArrayList;

/**
 * 登陆请求
 */
public final class LoginReq extends JceStruct {
    static int cache_eAccountType;
    static int cache_eLoginContext;
    static int cache_eLoginType;
    /**
     * Sample instances that readFrom passes to the stream for tags 6 and 9; being static, one
     * object of each is shared by every LoginReq.
     */
    static ClientInfo cache_stClientInfo;
    static UserSession cache_stSession;
    /**
     * Sample list for tag 11; the static block puts one Integer into it so the stream has an
     * element of the right type to decode by.
     */
    static ArrayList<Integer> cache_vIPType;
    public String sA2;
    public String sAppId;
    public String sAuthKey;
    public String sChannel;
    public String sFaceIcon;
    public String sNickname;
    public String sOpenId;
    public String sPushToken;
    public String sRefreshToken;
    public String sUserId;
    public String sWXSessionKey;
    /**
     * Struct and list fields start null, unlike the strings, so writeTo leaves tags 6, 9 and 11
     * out until a value is set.
     */
    public ClientInfo stClientInfo = null;
    public UserSession stSession = null;
    public ArrayList<Integer> vIPType = null;
    public int eAccountType = 0;
    public int eLoginType = 0;
    /**
     * Defaults to 10 here and again in both constructors; being an int, it is written at tag 8 on
     * every writeTo.
     */
    public int cKeyType = 10;
    public int eLoginContext = 0;

    static {
        cache_stClientInfo = new ClientInfo();
        cache_stSession = new UserSession();
        cache_vIPType = new ArrayList<>();
        // A single element is enough, since the sample only has to carry the Integer element type.
        cache_vIPType.add(0);
        cache_eLoginContext = 0;
    }

    /**
     * Sets every string to "" rather than null, so writeTo emits tags 3, 4, 5, 7, 10, 12, 13, 15,
     * 16 and 17 as empty strings. Account type and login context take the value() of their UNKNOWN
     * constants, overriding the field initializers.
     */
    public LoginReq() {
        this.eAccountType = EAccountType.E_ACCOUNT_UNKNOWN.value();
        this.sUserId = "";
        this.eLoginType = 0;
        this.sOpenId = "";
        this.sNickname = "";
        this.sFaceIcon = "";
        this.stClientInfo = null;
        this.sAuthKey = "";
        this.cKeyType = 10;
        this.stSession = null;
        this.sPushToken = "";
        this.vIPType = null;
        this.sChannel = "";
        this.sA2 = "";
        this.eLoginContext = ELoginContextType.E_LOGIN_CONTEXT_UNKNOWN.value();
        this.sRefreshToken = "";
        this.sWXSessionKey = "";
        this.sAppId = "";
    }

    /**
     * Resets every field to the defaults, with eAccountType set to 0, then stores each argument as
     * given with no null checks, so a passed vIPType list stays shared with the caller.
     */
    public LoginReq(int eAccountType, String sUserId, int eLoginType, String sOpenId, String sNickname, String sFaceIcon, ClientInfo stClientInfo, String sAuthKey, int cKeyType, UserSession stSession, String sPushToken, ArrayList<Integer> vIPType, String sChannel, String sA2, int eLoginContext, String sRefreshToken, String sWXSessionKey, String sAppId) {
        this.eAccountType = 0;
        this.sUserId = "";
        this.eLoginType = 0;
        this.sOpenId = "";
        this.sNickname = "";
        this.sFaceIcon = "";
        this.stClientInfo = null;
        this.sAuthKey = "";
        this.cKeyType = 10;
        this.stSession = null;
        this.sPushToken = "";
        this.vIPType = null;
        this.sChannel = "";
        this.sA2 = "";
        this.eLoginContext = ELoginContextType.E_LOGIN_CONTEXT_UNKNOWN.value();
        this.sRefreshToken = "";
        this.sWXSessionKey = "";
        this.sAppId = "";
        // Null arguments for the optional tags are allowed; writeTo simply omits those tags.
        this.eAccountType = eAccountType;
        this.sUserId = sUserId;
        this.eLoginType = eLoginType;
        this.sOpenId = sOpenId;
        this.sNickname = sNickname;
        this.sFaceIcon = sFaceIcon;
        this.stClientInfo = stClientInfo;
        this.sAuthKey = sAuthKey;
        this.cKeyType = cKeyType;
        this.stSession = stSession;
        this.sPushToken = sPushToken;
        this.vIPType = vIPType;
        this.sChannel = sChannel;
        this.sA2 = sA2;
        this.eLoginContext = eLoginContext;
        this.sRefreshToken = sRefreshToken;
        this.sWXSessionKey = sWXSessionKey;
        this.sAppId = sAppId;
    }

    /**
     * Short struct name qualified by the circle module; fullClassName gives the Java package path
     * instead.
     */
    public String className() {
        return "circle.LoginReq";
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.eAccountType, "eAccountType");
        displayer.display(this.sUserId, "sUserId");
        displayer.display(this.eLoginType, "eLoginType");
        displayer.display(this.sOpenId, "sOpenId");
        displayer.display(this.sNickname, "sNickname");
        displayer.display(this.sFaceIcon, "sFaceIcon");
        displayer.display(this.stClientInfo, "stClientInfo");
        displayer.display(this.sAuthKey, "sAuthKey");
        displayer.display(this.cKeyType, "cKeyType");
        displayer.display(this.stSession, "stSession");
        displayer.display(this.sPushToken, "sPushToken");
        displayer.display(this.vIPType, "vIPType");
        displayer.display(this.sChannel, "sChannel");
        displayer.display(this.sA2, "sA2");
        displayer.display(this.eLoginContext, "eLoginContext");
        displayer.display(this.sRefreshToken, "sRefreshToken");
        displayer.display(this.sWXSessionKey, "sWXSessionKey");
        displayer.display(this.sAppId, "sAppId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.eAccountType, true);
        displayer.displaySimple(this.sUserId, true);
        displayer.displaySimple(this.eLoginType, true);
        displayer.displaySimple(this.sOpenId, true);
        displayer.displaySimple(this.sNickname, true);
        displayer.displaySimple(this.sFaceIcon, true);
        displayer.displaySimple(this.stClientInfo, true);
        displayer.displaySimple(this.sAuthKey, true);
        displayer.displaySimple(this.cKeyType, true);
        displayer.displaySimple(this.stSession, true);
        displayer.displaySimple(this.sPushToken, true);
        displayer.displaySimple(this.vIPType, true);
        displayer.displaySimple(this.sChannel, true);
        displayer.displaySimple(this.sA2, true);
        displayer.displaySimple(this.eLoginContext, true);
        displayer.displaySimple(this.sRefreshToken, true);
        displayer.displaySimple(this.sWXSessionKey, true);
        displayer.displaySimple(this.sAppId, false);
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types are never equal to a request.
        if (!(obj instanceof LoginReq)) {
            return false;
        }
        LoginReq loginReq = (LoginReq) obj;
        // Compares all 18 fields in tag order and stops at the first mismatch. The (Object) casts
        // send the strings to the object overload of JceUtil.equals, while the ints use the int
        // overload.
        return JceUtil.equals(this.eAccountType, loginReq.eAccountType) && JceUtil.equals((Object) this.sUserId, (Object) loginReq.sUserId) && JceUtil.equals(this.eLoginType, loginReq.eLoginType) && JceUtil.equals((Object) this.sOpenId, (Object) loginReq.sOpenId) && JceUtil.equals((Object) this.sNickname, (Object) loginReq.sNickname) && JceUtil.equals((Object) this.sFaceIcon, (Object) loginReq.sFaceIcon) && JceUtil.equals(this.stClientInfo, loginReq.stClientInfo) && JceUtil.equals((Object) this.sAuthKey, (Object) loginReq.sAuthKey) && JceUtil.equals(this.cKeyType, loginReq.cKeyType) && JceUtil.equals(this.stSession, loginReq.stSession) && JceUtil.equals((Object) this.sPushToken, (Object) loginReq.sPushToken) && JceUtil.equals(this.vIPType, loginReq.vIPType) && JceUtil.equals((Object) this.sChannel, (Object) loginReq.sChannel) && JceUtil.equals((Object) this.sA2, (Object) loginReq.sA2) && JceUtil.equals(this.eLoginContext, loginReq.eLoginContext) && JceUtil.equals((Object) this.sRefreshToken, (Object) loginReq.sRefreshToken) && JceUtil.equals((Object) this.sWXSessionKey, (Object) loginReq.sWXSessionKey) && JceUtil.equals((Object) this.sAppId, (Object) loginReq.sAppId);
    }

    public String fullClassName() {
        return "com.tencent.reading.circle.LoginReq";
    }

    public int getCKeyType() {
        return this.cKeyType;
    }

    public int getEAccountType() {
        return this.eAccountType;
    }

    public int getELoginContext() {
        return this.eLoginContext;
    }

    public int getELoginType() {
        return this.eLoginType;
    }

    public String getSA2() {
        return this.sA2;
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public String getSAuthKey() {
        return this.sAuthKey;
    }

    public String getSChannel() {
        return this.sChannel;
    }

    public String getSFaceIcon() {
        return this.sFaceIcon;
    }

    public String getSNickname() {
        return this.sNickname;
    }

    public String getSOpenId() {
        return this.sOpenId;
    }

    public String getSPushToken() {
        return this.sPushToken;
    }

    public String getSRefreshToken() {
        return this.sRefreshToken;
    }

    public String getSUserId() {
        return this.sUserId;
    }

    public String getSWXSessionKey() {
        return this.sWXSessionKey;
    }

    public ClientInfo getStClientInfo() {
        return this.stClientInfo;
    }

    public UserSession getStSession() {
        return this.stSession;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes appear in the next writeTo.
     */
    public ArrayList<Integer> getVIPType() {
        return this.vIPType;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Tags 0 to 2 are read as required. The current value of each int field is passed in and
        // is kept when an optional int tag is absent; for example, a stream without tag 8 leaves
        // cKeyType at 10.
        this.eAccountType = inputStream.read(this.eAccountType, 0, true);
        this.sUserId = inputStream.readString(1, true);
        this.eLoginType = inputStream.read(this.eLoginType, 2, true);
        this.sOpenId = inputStream.readString(3, false);
        this.sNickname = inputStream.readString(4, false);
        this.sFaceIcon = inputStream.readString(5, false);
        // Structs and the list are decoded against the static caches rather than the instance
        // fields, and each result is cast to the field type.
        this.stClientInfo = (ClientInfo) inputStream.read(cache_stClientInfo, 6, false);
        this.sAuthKey = inputStream.readString(7, false);
        this.cKeyType = inputStream.read(this.cKeyType, 8, false);
        this.stSession = (UserSession) inputStream.read(cache_stSession, 9, false);
        this.sPushToken = inputStream.readString(10, false);
        // Raw ArrayList cast: element types are not checked here, and the Integer type comes only
        // from the one-element cache.
        this.vIPType = (ArrayList) inputStream.read(cache_vIPType, 11, false);
        this.sChannel = inputStream.readString(12, false);
        this.sA2 = inputStream.readString(13, false);
        this.eLoginContext = inputStream.read(this.eLoginContext, 14, false);
        this.sRefreshToken = inputStream.readString(15, false);
        this.sWXSessionKey = inputStream.readString(16, false);
        this.sAppId = inputStream.readString(17, false);
    }

    public void setCKeyType(int cKeyType) {
        this.cKeyType = cKeyType;
    }

    public void setEAccountType(int eAccountType) {
        this.eAccountType = eAccountType;
    }

    public void setELoginContext(int eLoginContext) {
        this.eLoginContext = eLoginContext;
    }

    public void setELoginType(int eLoginType) {
        this.eLoginType = eLoginType;
    }

    public void setSA2(String sA2) {
        this.sA2 = sA2;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setSAuthKey(String sAuthKey) {
        this.sAuthKey = sAuthKey;
    }

    public void setSChannel(String sChannel) {
        this.sChannel = sChannel;
    }

    public void setSFaceIcon(String sFaceIcon) {
        this.sFaceIcon = sFaceIcon;
    }

    public void setSNickname(String sNickname) {
        this.sNickname = sNickname;
    }

    public void setSOpenId(String sOpenId) {
        this.sOpenId = sOpenId;
    }

    public void setSPushToken(String sPushToken) {
        this.sPushToken = sPushToken;
    }

    public void setSRefreshToken(String sRefreshToken) {
        this.sRefreshToken = sRefreshToken;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public void setSWXSessionKey(String sWXSessionKey) {
        this.sWXSessionKey = sWXSessionKey;
    }

    public void setStClientInfo(ClientInfo stClientInfo) {
        this.stClientInfo = stClientInfo;
    }

    public void setStSession(UserSession stSession) {
        this.stSession = stSession;
    }

    public void setVIPType(ArrayList<Integer> vIPType) {
        this.vIPType = vIPType;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Tags 0 to 2 go out unconditionally, pairing with the required reads in readFrom. Every
        // tag here must stay in step with readFrom, because the receiving side locates each field
        // only by its number.
        outputStream.write(this.eAccountType, 0);
        outputStream.write(this.sUserId, 1);
        outputStream.write(this.eLoginType, 2);
        // Each nullable field is skipped when null, so its tag is absent from the output and the
        // reader treats it as optional.
        if (this.sOpenId != null) {
            outputStream.write(this.sOpenId, 3);
        }
        if (this.sNickname != null) {
            outputStream.write(this.sNickname, 4);
        }
        if (this.sFaceIcon != null) {
            outputStream.write(this.sFaceIcon, 5);
        }
        if (this.stClientInfo != null) {
            outputStream.write(this.stClientInfo, 6);
        }
        if (this.sAuthKey != null) {
            outputStream.write(this.sAuthKey, 7);
        }
        // Ints cannot be null, so cKeyType (tag 8) and eLoginContext (tag 14) are written every
        // time, even at their defaults.
        outputStream.write(this.cKeyType, 8);
        if (this.stSession != null) {
            outputStream.write(this.stSession, 9);
        }
        if (this.sPushToken != null) {
            outputStream.write(this.sPushToken, 10);
        }
        if (this.vIPType != null) {
            outputStream.write(this.vIPType, 11);
        }
        if (this.sChannel != null) {
            outputStream.write(this.sChannel, 12);
        }
        if (this.sA2 != null) {
            outputStream.write(this.sA2, 13);
        }
        outputStream.write(this.eLoginContext, 14);
        if (this.sRefreshToken != null) {
            outputStream.write(this.sRefreshToken, 15);
        }
        if (this.sWXSessionKey != null) {
            outputStream.write(this.sWXSessionKey, 16);
        }
        if (this.sAppId != null) {
            outputStream.write(this.sAppId, 17);
        }
    }
}

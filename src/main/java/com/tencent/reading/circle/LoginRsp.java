/*
 * Carries the result of a login and converts it to and from the JCE tagged binary format with tags
 * 0 to 7. Tags 0 to 3 (user, session, guid, IP info list) are written without null checks and are
 * required by readFrom. Tags 4, 6 and 7 are written only when non-null, and the int at tag 5 is
 * always written. The static cache_ objects are shared samples that readFrom hands to the stream
 * for each struct, list and map tag.
 */
package com.tencent.reading.circle;

import MTT.JoinIPInfo;
import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登陆返回
 */
public final class LoginRsp extends JceStruct {
    /**
     * Assigned in the static block, which runs after the field initializers above it, so every
     * cache is set before any instance can call readFrom.
     */
    static UserAccount cache_stEncodedAccount;
    static UserInfo cache_stUser = new UserInfo();
    static UserSession cache_stSession = new UserSession();
    static ArrayList<JoinIPInfo> cache_vIPInfos = new ArrayList<>();
    static int cache_eUserRole = 0;
    static Map<Integer, String> cache_mLoginParams = new HashMap<>();

    static {
        // The list and map samples get one entry each, a JoinIPInfo and the pair 0 to "", which
        // gives the stream the element, key and value types to decode by.
        cache_vIPInfos.add(new JoinIPInfo());
        cache_mLoginParams.put(0, "");
        cache_stEncodedAccount = new UserAccount();
    }

    /**
     * Only the two strings and eUserRole have defaults; with the no-arg constructor the struct,
     * list and map fields start null.
     */
    public String sGuid = "";
    public String sWebAppUrl = "";
    public UserInfo stUser;
    public UserSession stSession;
    public ArrayList<JoinIPInfo> vIPInfos;
    public int eUserRole = 0;
    public Map<Integer, String> mLoginParams;
    public UserAccount stEncodedAccount;

    public LoginRsp() {
    }

    /**
     * Stores each argument by reference with no checks, so the passed list and map stay shared
     * with the caller.
     */
    public LoginRsp(UserInfo stUser, UserSession stSession, String sGuid, ArrayList<JoinIPInfo> vIPInfos, String sWebAppUrl, int eUserRole, Map<Integer, String> mLoginParams, UserAccount stEncodedAccount) {
        this.stUser = stUser;
        this.stSession = stSession;
        this.sGuid = sGuid;
        this.vIPInfos = vIPInfos;
        this.sWebAppUrl = sWebAppUrl;
        this.eUserRole = eUserRole;
        this.mLoginParams = mLoginParams;
        this.stEncodedAccount = stEncodedAccount;
    }

    public String className() {
        return "circle.LoginRsp";
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.stUser, "stUser");
        displayer.display(this.stSession, "stSession");
        displayer.display(this.sGuid, "sGuid");
        displayer.display(this.vIPInfos, "vIPInfos");
        displayer.display(this.sWebAppUrl, "sWebAppUrl");
        displayer.display(this.eUserRole, "eUserRole");
        displayer.display(this.mLoginParams, "mLoginParams");
        displayer.display(this.stEncodedAccount, "stEncodedAccount");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.stUser, true);
        displayer.displaySimple(this.stSession, true);
        displayer.displaySimple(this.sGuid, true);
        displayer.displaySimple(this.vIPInfos, true);
        displayer.displaySimple(this.sWebAppUrl, true);
        displayer.displaySimple(this.eUserRole, true);
        displayer.displaySimple(this.mLoginParams, true);
        displayer.displaySimple(this.stEncodedAccount, false);
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types are never equal to a response.
        if (!(obj instanceof LoginRsp)) {
            return false;
        }
        LoginRsp loginRsp = (LoginRsp) obj;
        // Compares the eight fields in tag order and returns false at the first mismatch.
        return JceUtil.equals((Object) this.stUser, (Object) loginRsp.stUser) && JceUtil.equals(this.stSession, loginRsp.stSession) && JceUtil.equals((Object) this.sGuid, (Object) loginRsp.sGuid) && JceUtil.equals(this.vIPInfos, loginRsp.vIPInfos) && JceUtil.equals((Object) this.sWebAppUrl, (Object) loginRsp.sWebAppUrl) && JceUtil.equals(this.eUserRole, loginRsp.eUserRole) && JceUtil.equals(this.mLoginParams, loginRsp.mLoginParams) && JceUtil.equals((Object) this.stEncodedAccount, (Object) loginRsp.stEncodedAccount);
    }

    public String fullClassName() {
        return "com.tencent.reading.circle.LoginRsp";
    }

    public int getEUserRole() {
        return this.eUserRole;
    }

    public Map<Integer, String> getMLoginParams() {
        return this.mLoginParams;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public String getSWebAppUrl() {
        return this.sWebAppUrl;
    }

    public UserAccount getStEncodedAccount() {
        return this.stEncodedAccount;
    }

    public UserSession getStSession() {
        return this.stSession;
    }

    public UserInfo getStUser() {
        return this.stUser;
    }

    public ArrayList<JoinIPInfo> getVIPInfos() {
        return this.vIPInfos;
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
        // Tags 0 to 3 are required, so a stream missing any of them fails to decode. eUserRole at
        // tag 5 keeps its current value, 0 by default, when that tag is absent.
        this.stUser = (UserInfo) inputStream.read(cache_stUser, 0, true);
        this.stSession = (UserSession) inputStream.read(cache_stSession, 1, true);
        this.sGuid = inputStream.readString(2, true);
        this.vIPInfos = (ArrayList) inputStream.read(cache_vIPInfos, 3, true);
        this.sWebAppUrl = inputStream.readString(4, false);
        this.eUserRole = inputStream.read(this.eUserRole, 5, false);
        // Raw Map and ArrayList casts: entry types come only from the one-entry caches and are not
        // checked here.
        this.mLoginParams = (Map) inputStream.read(cache_mLoginParams, 6, false);
        this.stEncodedAccount = (UserAccount) inputStream.read(cache_stEncodedAccount, 7, false);
    }

    public void setEUserRole(int eUserRole) {
        this.eUserRole = eUserRole;
    }

    public void setMLoginParams(Map<Integer, String> mLoginParams) {
        this.mLoginParams = mLoginParams;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSWebAppUrl(String sWebAppUrl) {
        this.sWebAppUrl = sWebAppUrl;
    }

    public void setStEncodedAccount(UserAccount stEncodedAccount) {
        this.stEncodedAccount = stEncodedAccount;
    }

    public void setStSession(UserSession stSession) {
        this.stSession = stSession;
    }

    public void setStUser(UserInfo stUser) {
        this.stUser = stUser;
    }

    public void setVIPInfos(ArrayList<JoinIPInfo> vIPInfos) {
        this.vIPInfos = vIPInfos;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Written without null checks, pairing with the required reads of tags 0 to 3. The tag
        // numbers here and in readFrom must match the layout the peer uses.
        outputStream.write(this.stUser, 0);
        outputStream.write(this.stSession, 1);
        outputStream.write(this.sGuid, 2);
        outputStream.write(this.vIPInfos, 3);
        if (this.sWebAppUrl != null) {
            outputStream.write(this.sWebAppUrl, 4);
        }
        // eUserRole is a primitive, so tag 5 is written every time, unlike the optional objects on
        // either side of it.
        outputStream.write(this.eUserRole, 5);
        if (this.mLoginParams != null) {
            outputStream.write(this.mLoginParams, 6);
        }
        if (this.stEncodedAccount != null) {
            outputStream.write(this.stEncodedAccount, 7);
        }
    }
}

package com.tencent.reading.circle;

import com.taf.JceStruct;
import com.taf.c_2;
import com.taf.d;
import com.taf.e;
import com.taf.g;

import java.util.Arrays;

/**
 * Only eAccountType and sUserId take part in compareTo, equals and hashCode. Two records that
 * differ only in nickname, icon or sex count as equal and share a hash.
 */
public final class UserInfo extends JceStruct implements Comparable<UserInfo> {
    static int cache_eAccountType;
    static int cache_eSex;
    public int eAccountType = EAccountType.E_ACCOUNT_UNKNOWN.value();
    public int eSex = EUserSex.E_SEX_UNKNOWN.value();
    public String sFaceIcon = "";
    public String sNickname = "";
    public String sUserId = "";

    /**
     * No null checks here. A null nickname or icon passed in is stored as is and then skipped by
     * writeTo.
     */
    public UserInfo(int eAccountType, String sUserId, String sNickname, String sFaceIcon, int eSex) {
        this.eAccountType = eAccountType;
        this.sUserId = sUserId;
        this.sNickname = sNickname;
        this.sFaceIcon = sFaceIcon;
        this.eSex = eSex;
    }

    public String className() {
        return "circle.UserInfo";
    }

    public int compareTo(UserInfo o) {
        int iRet = g.ʻ(this.eAccountType, o.eAccountType);
        if (iRet != 0) {
            return iRet;
        }
        iRet = g.ʻ(this.sUserId, o.sUserId);
        if (iRet != 0) {
            return iRet;
        }
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        c_2 _ds = new c_2(_os, _level);
        _ds.ʻ(this.eAccountType, "eAccountType");
        _ds.ʻ(this.sUserId, "sUserId");
        _ds.ʻ(this.sNickname, "sNickname");
        _ds.ʻ(this.sFaceIcon, "sFaceIcon");
        _ds.ʻ(this.eSex, "eSex");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        c_2 _ds = new c_2(_os, _level);
        _ds.ʻ(this.eAccountType, true);
        _ds.ʻ(this.sUserId, true);
        _ds.ʻ(this.sNickname, true);
        _ds.ʻ(this.sFaceIcon, true);
        _ds.ʻ(this.eSex, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserInfo t = (UserInfo) o;
        if (g.ʻ_2(this.eAccountType, t.eAccountType) && g.ʻ((Object) this.sUserId, (Object) t.sUserId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.reading.circle.UserInfo";
    }

    public int getEAccountType() {
        return this.eAccountType;
    }

    public int getESex() {
        return this.eSex;
    }

    public String getSFaceIcon() {
        return this.sFaceIcon;
    }

    public String getSNickname() {
        return this.sNickname;
    }

    public String getSUserId() {
        return this.sUserId;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{g.ʻ(this.eAccountType), g.ʻ(this.sUserId)});
    }

    /**
     * Tags 0 and 1 are read with true, and tags 2 to 4 with false. These numbers must match
     * writeTo. The current eSex, E_SEX_UNKNOWN on a fresh instance, is passed along with tag 4.
     */
    public void readFrom(d _is) {
        this.eAccountType = _is.ʻ(this.eAccountType, 0, true);
        this.sUserId = _is.ʻ(1, true);
        this.sNickname = _is.ʻ(2, false);
        this.sFaceIcon = _is.ʻ(3, false);
        this.eSex = _is.ʻ(this.eSex, 4, false);
    }

    public void setEAccountType(int eAccountType) {
        this.eAccountType = eAccountType;
    }

    public void setESex(int eSex) {
        this.eSex = eSex;
    }

    public void setSFaceIcon(String sFaceIcon) {
        this.sFaceIcon = sFaceIcon;
    }

    public void setSNickname(String sNickname) {
        this.sNickname = sNickname;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public void writeTo(e _os) {
        _os.ʻ(this.eAccountType, 0);
        _os.ʻ(this.sUserId, 1);
        // Nickname and icon are written only when non-null. The user ID and both ints are always
        // written.
        if (this.sNickname != null) {
            _os.ʻ(this.sNickname, 2);
        }
        if (this.sFaceIcon != null) {
            _os.ʻ(this.sFaceIcon, 3);
        }
        _os.ʻ(this.eSex, 4);
    }

    public UserInfo() {
    }
}

package com.tencent.reading.circle;

import com.taf.JceStruct;
import com.taf.c_2;
import com.taf.d;
import com.taf.e;
import com.taf.g;

import java.util.Arrays;

/**
 * Identity is the pair (eAccountType, sUserId). compareTo, equals and hashCode all use exactly
 * these two fields, so keep them in step if a field is added.
 */
public final class UserAccount extends JceStruct implements Comparable<UserAccount> {
    static int cache_eAccountType;
    public int eAccountType = EAccountType.E_ACCOUNT_UNKNOWN.value();
    public String sUserId = "";

    public UserAccount() {
    }

    public UserAccount(int eAccountType, String sUserId) {
        this.eAccountType = eAccountType;
        this.sUserId = sUserId;
    }

    public String className() {
        return "circle.UserAccount";
    }

    /**
     * Orders by account type first, then by user ID. Returns 0 only when both match, the same pair
     * that equals tests.
     */
    public int compareTo(UserAccount o) {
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
    }

    public void displaySimple(StringBuilder _os, int _level) {
        c_2 _ds = new c_2(_os, _level);
        _ds.ʻ(this.eAccountType, true);
        _ds.ʻ(this.sUserId, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserAccount t = (UserAccount) o;
        if (g.ʻ_2(this.eAccountType, t.eAccountType) && g.ʻ((Object) this.sUserId, (Object) t.sUserId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.reading.circle.UserAccount";
    }

    public int getEAccountType() {
        return this.eAccountType;
    }

    public String getSUserId() {
        return this.sUserId;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{g.ʻ(this.eAccountType), g.ʻ(this.sUserId)});
    }

    /**
     * Tag numbers here must stay paired with writeTo: 0 for the account type, 1 for the user ID.
     * Both reads pass true.
     */
    public void readFrom(d _is) {
        this.eAccountType = _is.ʻ(this.eAccountType, 0, true);
        this.sUserId = _is.ʻ(1, true);
    }

    public void setEAccountType(int eAccountType) {
        this.eAccountType = eAccountType;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public void writeTo(e _os) {
        _os.ʻ(this.eAccountType, 0);
        _os.ʻ(this.sUserId, 1);
    }
}

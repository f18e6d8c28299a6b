/*
 * Holds an account key made of a type code and a user id, and converts it to and from tagged
 * TAF/JCE binary form. writeTo puts the type at tag 0 and the id at tag 1, and readFrom reads both
 * back from the same tags as required fields. Equality, hashing and ordering all use the same two
 * fields, so they agree with each other.
 */
package com.tencent.reading.circle;

import com.taf.JceStruct;
import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceUtil;

import java.util.Arrays;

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
     * Orders by account type first and looks at the user id only when the types tie. For example,
     * type 1 with id "z" sorts before type 2 with id "a".
     */
    public int compareTo(UserAccount o) {
        int iRet = JceUtil.compareTo(this.eAccountType, o.eAccountType);
        if (iRet != 0) {
            return iRet;
        }
        iRet = JceUtil.compareTo(this.sUserId, o.sUserId);
        if (iRet != 0) {
            return iRet;
        }
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eAccountType, "eAccountType");
        _ds.display(this.sUserId, "sUserId");
    }

    /**
     * The flag is true for every field except the final one; keep that pattern if a field is
     * added.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.eAccountType, true);
        _ds.displaySimple(this.sUserId, false);
    }

    public boolean equals(Object o) {
        if (!(o instanceof UserAccount)) {
            return false;
        }
        UserAccount t = (UserAccount) o;
        if (JceUtil.equals(this.eAccountType, t.eAccountType) && JceUtil.equals((Object) this.sUserId, (Object) t.sUserId)) {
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

    /**
     * Combines the per-field hashes of exactly the fields that equals compares, so equal accounts
     * always hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.eAccountType), JceUtil.hashCode(this.sUserId)});
    }

    /**
     * Both tags are read as required and must match the tags writeTo uses; the int read also
     * receives the current field value alongside its tag.
     */
    public void readFrom(JceInputStream _is) {
        this.eAccountType = _is.read(this.eAccountType, 0, true);
        this.sUserId = _is.readString(1, true);
    }

    public void setEAccountType(int eAccountType) {
        this.eAccountType = eAccountType;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.eAccountType, 0);
        _os.write(this.sUserId, 1);
    }
}

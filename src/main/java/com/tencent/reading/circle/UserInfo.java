/*
 * Carries a user profile (account type, id, nickname, face icon, sex code) and converts it to and
 * from tagged TAF/JCE binary form, using tags 0 to 4 in that order. Only account type and user id
 * are required on read. Only those two fields take part in equals, hashCode and compareTo, so two
 * records for the same account with different nicknames count as equal. Nickname, face icon and
 * sex travel as optional data.
 */
package com.tencent.reading.circle;

import com.taf.JceStruct;
import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceUtil;

import java.util.Arrays;

public final class UserInfo extends JceStruct implements Comparable<UserInfo> {
    static int cache_eAccountType;
    static int cache_eSex;
    public int eAccountType = EAccountType.E_ACCOUNT_UNKNOWN.value();
    public int eSex = EUserSex.E_SEX_UNKNOWN.value();
    public String sFaceIcon = "";
    public String sNickname = "";
    public String sUserId = "";

    /**
     * Arguments come in tag order (type, id, nickname, icon, sex), which differs from the order
     * the fields are declared in.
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

    /**
     * Uses the same key ordering as the account record: type first, with the user id only breaking
     * ties.
     */
    public int compareTo(UserInfo o) {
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
        _ds.display(this.sNickname, "sNickname");
        _ds.display(this.sFaceIcon, "sFaceIcon");
        _ds.display(this.eSex, "eSex");
    }

    /**
     * true is passed for each field except the last one, which gets false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.eAccountType, true);
        _ds.displaySimple(this.sUserId, true);
        _ds.displaySimple(this.sNickname, true);
        _ds.displaySimple(this.sFaceIcon, true);
        _ds.displaySimple(this.eSex, false);
    }

    public boolean equals(Object o) {
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo t = (UserInfo) o;
        // Nickname, icon and sex are not compared, which keeps this consistent with hashCode and
        // compareTo.
        if (JceUtil.equals(this.eAccountType, t.eAccountType) && JceUtil.equals((Object) this.sUserId, (Object) t.sUserId)) {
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
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.eAccountType), JceUtil.hashCode(this.sUserId)});
    }

    /**
     * Tags 0 and 1 are required and tags 2 to 4 optional; the tag numbers must stay in step with
     * writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.eAccountType = _is.read(this.eAccountType, 0, true);
        this.sUserId = _is.readString(1, true);
        this.sNickname = _is.readString(2, false);
        this.sFaceIcon = _is.readString(3, false);
        this.eSex = _is.read(this.eSex, 4, false);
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

    /**
     * A null nickname or icon is skipped rather than written, which is why readFrom reads tags 2
     * and 3 as optional; type, id and sex are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.eAccountType, 0);
        _os.write(this.sUserId, 1);
        if (this.sNickname != null) {
            _os.write(this.sNickname, 2);
        }
        if (this.sFaceIcon != null) {
            _os.write(this.sFaceIcon, 3);
        }
        _os.write(this.eSex, 4);
    }

    /**
     * The no-argument form keeps the declared defaults: unknown type and sex codes and empty
     * strings.
     */
    public UserInfo() {
    }
}

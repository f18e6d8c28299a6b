/*
 * Holds a session key and a session auth string and converts them to and from TAF/JCE binary form
 * at tags 0 and 1, both required on read. UserSessionManager fills one from the stored user record
 * and copies a received one back into that record after a successful login reply.
 */
package com.tencent.reading.circle;

import com.taf.JceStruct;
import com.taf.JceDisplayer;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceUtil;

public final class UserSession extends JceStruct {
    public String sSessionAuth = "";
    public String sSessionKey = "";

    public UserSession() {
    }

    public UserSession(String sSessionKey, String sSessionAuth) {
        this.sSessionKey = sSessionKey;
        this.sSessionAuth = sSessionAuth;
    }

    public String className() {
        return "circle.UserSession";
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sSessionKey, "sSessionKey");
        _ds.display(this.sSessionAuth, "sSessionAuth");
    }

    /**
     * The key gets true and the auth, being last, gets false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sSessionKey, true);
        _ds.displaySimple(this.sSessionAuth, false);
    }

    /**
     * Two sessions are equal only when both the key and the auth match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof UserSession)) {
            return false;
        }
        UserSession t = (UserSession) o;
        if (JceUtil.equals((Object) this.sSessionKey, (Object) t.sSessionKey) && JceUtil.equals((Object) this.sSessionAuth, (Object) t.sSessionAuth)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.reading.circle.UserSession";
    }

    public String getSSessionAuth() {
        return this.sSessionAuth;
    }

    public String getSSessionKey() {
        return this.sSessionKey;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Both tags are required and are read in the same order writeTo writes them: key at tag 0,
     * auth at tag 1.
     */
    public void readFrom(JceInputStream _is) {
        this.sSessionKey = _is.readString(0, true);
        this.sSessionAuth = _is.readString(1, true);
    }

    public void setSSessionAuth(String sSessionAuth) {
        this.sSessionAuth = sSessionAuth;
    }

    public void setSSessionKey(String sSessionKey) {
        this.sSessionKey = sSessionKey;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.sSessionKey, 0);
        _os.write(this.sSessionAuth, 1);
    }
}

package com.tencent.reading.circle;

import com.taf.JceStruct;
import com.taf.c_2;
import com.taf.d;
import com.taf.e;
import com.taf.g;

/**
 * Both fields take part in equals, but neither is used for hashing.
 */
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
        c_2 _ds = new c_2(_os, _level);
        _ds.ʻ(this.sSessionKey, "sSessionKey");
        _ds.ʻ(this.sSessionAuth, "sSessionAuth");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        c_2 _ds = new c_2(_os, _level);
        _ds.ʻ(this.sSessionKey, true);
        _ds.ʻ(this.sSessionAuth, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserSession t = (UserSession) o;
        if (g.ʻ((Object) this.sSessionKey, (Object) t.sSessionKey) && g.ʻ((Object) this.sSessionAuth, (Object) t.sSessionAuth)) {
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

    /**
     * Every call prints a stack trace and returns 0. Equal sessions still hash alike, but each
     * hashed lookup logs a trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Tags 0 (key) and 1 (auth) must match writeTo. Both reads pass true.
     */
    public void readFrom(d _is) {
        this.sSessionKey = _is.ʻ(0, true);
        this.sSessionAuth = _is.ʻ(1, true);
    }

    public void setSSessionAuth(String sSessionAuth) {
        this.sSessionAuth = sSessionAuth;
    }

    public void setSSessionKey(String sSessionKey) {
        this.sSessionKey = sSessionKey;
    }

    public void writeTo(e _os) {
        _os.ʻ(this.sSessionKey, 0);
        _os.ʻ(this.sSessionAuth, 1);
    }
}

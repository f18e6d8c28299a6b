/*
 * Push setup returned by a server: auth, code, flag, message, period, sequence and an array of
 * Servers. String getters normalise through StringUtils2.nullToEmpty. getServers replaces a null
 * array with a stored zero-length one, so loops over it need no null check. toString renders the
 * whole object as JSON with Gson.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PushConfig implements Serializable {

    private static final long serialVersionUID = 164318592531352411L;

    private String auth;
    private String code;
    private String flag;
    private String msg;
    private String period;
    private String seq;
    private Servers[] servers;

    public PushConfig() {
    }

    public String getAuth() {
        return StringUtils2.nullToEmpty(this.auth);
    }

    public String getCode() {
        return StringUtils2.nullToEmpty(this.code);
    }

    public String getFlag() {
        return StringUtils2.nullToEmpty(this.flag);
    }

    public String getMsg() {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public String getPeriod() {
        return StringUtils2.nullToEmpty(this.period);
    }

    public String getSeq() {
        return StringUtils2.nullToEmpty(this.seq);
    }

    /**
     * Reading servers can change what toString prints. Gson skips null fields by default, so a
     * config with no servers prints no servers key until getServers is called, after which it
     * prints "servers":[].
     */
    public Servers[] getServers() {
        if (this.servers == null) {
            this.servers = new Servers[0];
        }
        return this.servers;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setServers(Servers[] serversArr) {
        this.servers = serversArr;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on each call. Gson leaves out static fields such as
        // serialVersionUID by default, so only the instance fields appear.
        return new Gson().toJson(this);
    }
}

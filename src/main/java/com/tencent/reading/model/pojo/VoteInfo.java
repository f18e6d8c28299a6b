/*
 * Holds a vote response whose JSON keys "INFO" and "RETCODE" are bound to info and retCode through
 * Gson's @SerializedName. isAvailable reports whether a return code came back.
 */
package com.tencent.reading.model.pojo;

import com.google.gson.annotations.SerializedName;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class VoteInfo implements Serializable {
    private static final long serialVersionUID = -6523432160895835511L;
    @SerializedName("INFO")
    private Info info;
    @SerializedName("RETCODE")
    private String retCode;

    /**
     * Creates and stores an Info on first access when none was set, so callers can chain calls on
     * the result, and later reads return that same object.
     */
    public Info getInfo() {
        if (this.info == null) {
            this.info = new Info();
        }
        return this.info;
    }

    public String getRetCode() {
        return StringUtils2.nullToEmpty(this.retCode);
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public String toString() {
        // Uses the raw fields rather than the getters, so unset values print as "null" and no Info
        // is created here.
        return "VoteInfo [retCode=" + this.retCode + ", info=" + this.info + "]";
    }

    /**
     * True only when the string from getRetCode has at least one character; the code's value
     * itself is not checked.
     */
    public boolean isAvailable() {
        return getRetCode().length() > 0;
    }
}

/*
 * Serializable user record of eight string identifier fields that default to empty, an int theme
 * type that defaults to zero, and a string-to-string map of extra user info that starts null.
 * Fields are public and unvalidated, so callers fill them directly.
 */
package com.tencent.reading.rmp;

import java.io.Serializable;
import java.util.Map;

public final class OperateUserInfo implements Serializable {
    public static final long serialVersionUID = 1692501444131071259L;
    public String androidId = "";
    public int browserThemeType = 0;
    public Map<String, String> extraUserInfo = null;
    public String guid = "";
    public String idfa = "";
    public String idfv = "";
    public String imei = "";
    public String omgid = "";
    public String qua2 = "";
    public String remoteIp = "";
}

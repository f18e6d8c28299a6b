package com.tencent.intervideo.nowproxy.common.login;

/**
 * The host's signed-in account as the live SDK takes it: its type, user id, token and the app id
 * the token was issued to.
 */
public class LoginData {
    private LoginType loginType;
    private LoginType originalLoginType;
    private String userId;
    private byte[] key;
    private String authAppId;

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setOriginalLoginType(LoginType originalLoginType) {
        this.originalLoginType = originalLoginType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setAuthAppId(String authAppId) {
        this.authAppId = authAppId;
    }
}

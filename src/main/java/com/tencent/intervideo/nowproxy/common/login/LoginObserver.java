package com.tencent.intervideo.nowproxy.common.login;

/**
 * What the live SDK asks of the host about sign-in.
 */
public interface LoginObserver {

    /** The user did something in the live room that needs a signed-in account. */
    void onNoLogin();

    /** The login data the host gave was refused. */
    void onLoginDataInvalid(int errorCode);

    void onGetNowTicket(int result, int errorCode, NowLoginInfo nowLoginInfo);
}

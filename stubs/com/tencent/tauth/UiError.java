// Stand-in for outside code: part of the QQ connect SDK (sign-in and share), written from its
// callers. Nothing reaches QQ here: sign-in and share end in onError at once.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}

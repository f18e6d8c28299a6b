// Stand-in for outside code: part of the QQ connect SDK (sign-in and share), written from its
// callers. Nothing reaches QQ here: sign-in and share end in onError at once.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}

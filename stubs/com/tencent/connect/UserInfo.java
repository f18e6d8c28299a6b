// Stand-in for outside code: part of the QQ connect SDK (sign-in and share), written from its
// callers. Nothing reaches QQ here: the profile request ends in onError at once.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /** Asks QQ for the signed-in user's profile; QQ can't be reached here. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(Tencent.ERROR_UNAVAILABLE, "QQ is not available", null));
        }
    }
}

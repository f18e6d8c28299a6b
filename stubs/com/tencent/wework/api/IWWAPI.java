// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
// The app's link to the WeWork app: registering, asking whether it is there, sending a message.
package com.tencent.wework.api;

import android.content.Intent;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    void unregisterApp();

    boolean isWWAppInstalled();

    boolean isWWAppSupportAPI();

    boolean handleIntent(Intent intent, IWWAPIEventHandler handler);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}

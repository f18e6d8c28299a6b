/*
 * Registers the Weibo SDK once per process: the constructor builds an AuthInfo with the app key,
 * redirect URL and requested scope list, then installs it. The holder class defers that work until
 * init or getInstance first touches InstanceHolder. Class initialisation guarantees it runs once
 * even when calls overlap.
 */
package com.tencent.reading.login.manager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.reading.utils.AppGlobals;

/**
 * 微博 Sdk初始化
 */

public class WeiboSdkInitializer {

    private WeiboSdkInitializer() {
        // 微博
        AuthInfo authInfo =
                new AuthInfo(AppGlobals.getApplication(),
                        "WEIBO_APP_KEY_PLACEHOLDER",
                        "https://app.example/",
                        "email,direct_messages_read,direct_messages_write,"
                                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                + "follow_app_official_microblog,"
                                + "invitation_write");
        WbSdk.install(AppGlobals.getApplication(), authInfo);
    }

    private static class InstanceHolder {
        public static final WeiboSdkInitializer INSTANCE = new WeiboSdkInitializer();
    }

    public static WeiboSdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void init() {
        WeiboSdkInitializer.getInstance();
    }

}

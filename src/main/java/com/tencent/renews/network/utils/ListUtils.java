package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

/**
 * With no delegate a host counts as in neither list, so both checks return false.
 */
public class ListUtils{
    public static boolean isInWhiteList(String host){
        // The white list is the app's preload (plug-in content) urls.
        if(NetworkContext.getDelegate() != null){
            return NetworkContext.getDelegate().isSubNewsContentPlugin(host);
        }

        return false;
    }

    public static boolean isInBlackList(String host){
        // The black list is the app's known feed apis.
        if(NetworkContext.getDelegate() != null){
            return NetworkContext.getDelegate().containsKnownApi(host);
        }

        return false;
    }
}

package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.UrlFilter2;

/**
 * With no UrlFilter a host counts as in neither list, so both checks return false.
 */
public class ListUtils{
    public static boolean isInWhiteList(String host){
        UrlFilter2 urlFilter = NetworkContext.getUrlFilter();

        if(urlFilter != null){
            return urlFilter.isInWhiteList(host);
        }

        return false;
    }

    public static boolean isInBlackList(String host){
        UrlFilter2 urlFilter = NetworkContext.getUrlFilter();
        if(urlFilter != null){
            return urlFilter.isInBlackList(host);
        }

        return false;
    }
}

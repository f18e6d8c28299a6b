/*
 * Answers connectivity questions through the provider registered with NetworkManager, fetched
 * afresh on each call. With no provider, each yes-or-no check answers false, so the device looks
 * disconnected, not roaming and unmetered.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.provider.ConnectivityProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.连接状态获取
 */
public class NetworkStateUtil {

    /**
     * 获取网络连接状态
     */
    public static boolean isConnected() {
        ConnectivityProvider provider = NetworkManager.getConnectivityProvider();
        return provider != null && provider.isConnected();
    }

    /**
     * 判断是否漫游
     */
    public static boolean isRoaming() {
        ConnectivityProvider provider = NetworkManager.getConnectivityProvider();
        return provider != null && provider.isRoaming();
    }

    /**
     * 判断当前网络设置是否为计量连接
     */
    public static boolean isMetered() {
        ConnectivityProvider provider = NetworkManager.getConnectivityProvider();
        return provider != null && provider.isMetered();
    }

    /**
     * 获取域名列表，取不到时返回空列表
     */
    public static List<String> getDomainList() {
        ConnectivityProvider provider = NetworkManager.getConnectivityProvider();
        // The provider is asked twice, so the returned list comes from the second call; a null
        // list or a missing provider gives a new, empty, modifiable list.
        if (provider != null && provider.getDomainList() != null) {
            return provider.getDomainList();
        }
        return new ArrayList<>();
    }
}

/*
 * Process-wide holder of the selected home tab, created lazily by the nested holder class on first
 * getInstance.
 */
package com.tencent.reading.module.home.main;

public class HomeState {
    public String selectedTab = "";

    private static class InstanceHolder {
        private static final HomeState instance = new HomeState();
    }

    private HomeState() {
    }

    public static HomeState getInstance() {
        return InstanceHolder.instance;
    }
}

/*
 * Host contract handed to HomeController and HomeMainController, supplying the context plus page,
 * login, night-mode and visibility state.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.view.ViewGroup;

public interface HomeHost {
    Context getContext();

    void setActive(boolean active);

    boolean isLoggedIn();

    boolean isNightMode();

    boolean isFirstLaunch();

    String getPageName();

    ViewGroup getContainer();

    boolean isVisibleToUser();

    String resolveKey(String key);

    void onHostReady();
}

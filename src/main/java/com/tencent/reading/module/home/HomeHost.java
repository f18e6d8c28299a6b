/*
 * Contract through which the home helpers reach the Activity, its Handler, launch Intent, root
 * view, float Fragment and shared `HomeDelegate`.
 */
package com.tencent.reading.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public interface HomeHost {
    Activity getContext();

    Fragment getFloatFragment();

    Handler getHandler();

    Intent getIntentData();

    HomeDelegate getMainDelegate();

    ViewGroup getRoot();

    boolean isStartFromIcon();
}

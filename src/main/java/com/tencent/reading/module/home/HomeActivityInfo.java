/*
 * Read-only view of the home activity: context, root view, handler, launch intent, float fragment,
 * and startup-state flags.
 */
package com.tencent.reading.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public interface HomeActivityInfo {
    Activity getContext();

    Fragment getFloatFragment();

    Handler getHandler();

    Intent getIntentData();

    ViewGroup getRoot();

    boolean isNewComer();

    boolean isSplashRemoved();

    boolean isStartFromIcon();
}

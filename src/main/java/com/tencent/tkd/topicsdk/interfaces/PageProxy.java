/*
 * Base class for pages: arguments and activity lookups are forwarded to a wrapped IPage, and
 * lifecycle and result hooks are supplied empty so subclasses override only what they need. Only
 * onCreateView must be implemented. attachPage has to run before getArguments, getActivity or
 * setArguments, because each of them dereferences the wrapped page.
 */
package com.tencent.tkd.topicsdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageProxy implements IPage {

    private IPage page;

    /**
     * Stores the page first because getActivity resolves through it. The activity is then locked
     * to portrait; while the page has no activity yet, the orientation is left as it is.
     */
    public final void attachPage(IPage page) {
        this.page = page;

        // 强制竖屏
        final Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public Bundle getArguments() {
        return page.getArguments();
    }

    @Override
    public Activity getActivity() {
        return page.getActivity();
    }

    @Override
    public void setArguments(Bundle bundle) {
        page.setArguments(bundle);
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void beforeActivityFinish() {
    }

    public void afterActivityFinish() {
    }

    public void onDestroyView() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackEvent() {
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}

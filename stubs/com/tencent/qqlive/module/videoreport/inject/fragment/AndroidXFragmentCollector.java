/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.inject.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class AndroidXFragmentCollector {

    public static void onAndroidXFragmentViewCreated(Fragment fragment, View view) {
    }
}

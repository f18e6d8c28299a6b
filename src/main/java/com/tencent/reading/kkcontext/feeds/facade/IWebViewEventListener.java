/*
 * The listener type that IWebViewFragment.setWebViewEventListener takes: lifecycle steps, show and
 * hide, hidden changes, sliding panel events, and getters for layout id, fragment, scene and page
 * id.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.view.View;

import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;

public interface IWebViewEventListener {
    void onCreate();

    void onCreateView();

    void onResume();

    void onPause();

    void onDestroy();

    void onShow();

    void onHide(boolean isRefreshShow);

    void onHiddenChanged(boolean isHidden);

    int getLayoutId();

    void onPanelOpened(View view, boolean z);

    void onPanelStartOpen(View view);

    SlidingBaseFragment getFragment();

    String getScene();

    String getBossPageId();
}

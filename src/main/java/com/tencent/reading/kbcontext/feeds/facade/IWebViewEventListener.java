/*
 * Callback contract that hands its caller a layout id, a scene string, a page id and a
 * SlidingBaseFragment, and receives lifecycle, visibility and panel events in return. The hide,
 * show, hidden-changed and panel-start-open hooks match methods on IWebViewFragment, so a fragment
 * can forward those calls to the listener it is given.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.View;

import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;

public interface IWebViewEventListener {
    int getLayoutId();

    String getScene();

    String getBossPageId();

    SlidingBaseFragment getFragment();

    void onCreate();

    void onCreateView();

    /**
     * The boolean comes from the caller with each hide event; this interface leaves its handling
     * to the implementer.
     */
    void onHide(boolean completly);

    void onShow();

    void onResume();

    void onPause();

    void onPanelStartOpen(View view);

    /**
     * @param isHide :true webView 不可见
     *               false webView 可见
     */
    void onHiddenChanged(boolean isHide);

    void onDestroy();

    /**
     * Extends the panel-open event with a second flag that onPanelStartOpen does not carry.
     */
    void onPanelOpened(View view, boolean isStartPanel);

}

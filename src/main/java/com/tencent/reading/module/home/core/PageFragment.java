/*
 * Base page fragment that ties a page id, start intent and exit listener to a fragment and tracks
 * whether it is shown. init must run before use: it stores these values, takes the ActivityStack
 * instance and calls handleIntent at once, and onNewIntent replaces the intent and calls
 * handleIntent again. onShow and onHide set shown, and onResume and onPause call them only while
 * the user-visible hint is true. A page the switcher has hidden with a false hint therefore gets
 * no show or hide calls across activity pauses. onDestroy removes the fragment from themeManager.
 */
package com.tencent.reading.module.home.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.thinker.basecomponent.base.immersive.ImmersiveBaseFragment;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.utils.app.ActivityStack;

public abstract class PageFragment extends ImmersiveBaseFragment implements ActivityStack.StackItem {
    protected Intent intent;
    protected MainExitListener mainExitListener;

    protected ActivityStack themeManager;
    /**
     * 该模块的页面ID
     */
    protected String pageId;
    public Context mContext;

    /**
     * Page 是显示状态
     */
    protected boolean shown;

    public void init(Context context, Intent intent, String pageId, MainExitListener mainExitListener) {
        mContext = context;
        this.intent = intent;
        this.pageId = pageId;
        this.mainExitListener = mainExitListener;
        themeManager = ActivityStack.getInstance();

        // handleIntent runs inside init, which the switcher calls before the fragment is added to
        // the manager.
        handleIntent(this.intent);
    }

    protected abstract void handleIntent(Intent intent);

    public abstract void refresh(String pageId);

    public void refresh(String pageId, String subPageId) {
    }

    public String getPageId() {
        return pageId;
    }

    public void onSubPageShow() {
    }

    public void onSubPageHide() {
    }

    public final void onNewIntent(Intent intent) {
        this.intent = intent;
        handleIntent(intent);
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Passes this fragment and the view built by the superclass to AndroidXFragmentCollector
        // before returning it.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    public void applyTheme() {
    }

    public void onShow() {
        shown = true;
    }

    public void onHide(boolean hideBottomTab) {
        shown = false;
    }

    public void onStable() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment marked user-visible is shown on resume; onStable follows onShow in the
        // same order the switcher uses.
        if (getUserVisibleHint()) {
            onShow();
            onStable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes false, unlike the switcher's hide, which passes true for the bottom tab.
        if (getUserVisibleHint()) {
            onHide(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // themeManager is null if init never ran, so the removal is skipped.
        if (themeManager != null) {
            themeManager.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isShow() {
        return shown;
    }
}

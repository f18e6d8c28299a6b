/*
 * Tracks attached BaseActivityEventFragment instances whose shouldSupportMultipleFragmentLifecycle
 * returns true, in attach order, as a stack of pages. When a tracked fragment resumes, the one
 * directly below it is hidden through onHide(false). When the top one detaches, the one below is
 * shown again through onShow. isShow guards both calls, so neither event is sent twice in a row.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.componment.ILoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:
 * 统一管理所有BaseActivityEventFragment子类的onShow和onHide事件
 * 仅支持BaseActivityEventFragment子类，同时注意子类调用@#shouldSupportMultipleFragmentLifecycle()
 * 后返回值为true
 */

public class MultiFragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    private List<BaseActivityEventFragment> fragments = new ArrayList<>();

    /**
     * indexOf gives -1 for an untracked fragment and 0 for the bottom one, and both yield null.
     */
    private BaseActivityEventFragment getPreviousFragment(Fragment fragment) {
        int index = fragments.indexOf(fragment);
        if (index <= 0) {
            return null;
        }
        return fragments.get(index - 1);
    }

    private boolean isSlidingFragment(Fragment f) {
        return f instanceof BaseActivityEventFragment && ((BaseActivityEventFragment) f).shouldSupportMultipleFragmentLifecycle();
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        if (!(f instanceof ILoadingView)) {
            LogUploader.logInfo("MultiFragmentLifecycle", "onFragmentAttached, f:" + f.getClass().getSimpleName());
        }
        super.onFragmentAttached(fm, f, context);
        if (isSlidingFragment(f)) {
            fragments.add((BaseActivityEventFragment) f);
        }
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        if (!(f instanceof ILoadingView)) {
            LogUploader.logInfo("MultiFragmentLifecycle", "onFragmentDetached, f:" + f.getClass().getSimpleName());
        }
        // previous and wasTop are read before remove, because removal shifts indexes. With [A, B,
        // C] and C detaching, previous is B and wasTop is true, so B is shown; detaching B instead
        // only drops B from the list.
        if (isSlidingFragment(f) && !fragments.isEmpty()) {
            BaseActivityEventFragment previous = getPreviousFragment(f);
            boolean wasTop = fragments.indexOf(f) == fragments.size() - 1;
            fragments.remove(f);
            if (previous == null || !wasTop) {
                return;
            }

            if (!previous.isShow()) {
                previous.onShow();
            }
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        // With a single tracked fragment there is nothing below to hide.
        if (fragments.size() > 1 && isSlidingFragment(f)) {
            BaseActivityEventFragment previous = getPreviousFragment(f);
            if (previous == null) {
                return;
            }

            if (previous.isShow()) {
                previous.onHide(false);
            }
        }
    }
}

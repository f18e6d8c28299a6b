/*
 * Keeps a list, in attach order, of the fragments that are BaseActivityEventFragment and opt into
 * the multi-fragment lifecycle, and uses it to manage the fragment just beneath each one. When a
 * tracked fragment resumes while more than one is tracked, the fragment before it is hidden with
 * onHide(false) if it is still shown. When the top tracked fragment detaches, the one before it
 * gets onShow() if it is hidden. This list is the only state, and it depends on attach arriving
 * before resume and detach for each fragment.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.ui.componment.StatefulView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在多个BaseActivityEventFragment叠加时,协调前一个Fragment的显示与隐藏
 */
public class MultiFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * The last entry is the top fragment; an entry leaves only when its fragment detaches.
     */
    private List<BaseActivityEventFragment> attachedFragments = new ArrayList<>();

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        // Fragments that are StatefulView are left out of the upload log only; they are still
        // tracked if supported.
        if (!(f instanceof StatefulView)) {
            UploadLogManager.info("MultiFragmentLifecycle", "onFragmentAttached, f:" + f.getClass().getSimpleName());
        }
        super.onFragmentAttached(fm, f, context);
        if (isLifecycleSupported(f)) {
            attachedFragments.add((BaseActivityEventFragment) f);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        if (attachedFragments.size() > 1 && isLifecycleSupported(f)) {
            //只有大于1个Fragment的时候才会触发
            BaseActivityEventFragment previousEventFragment = findPreviousFragment(f);
            if (previousEventFragment == null) {
                return;
            }
            //如果前一个fragment还是可见的状态,那么将其隐藏
            if (previousEventFragment.isShow()) {
                previousEventFragment.onHide(false);
            }
        }
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        if (!(f instanceof StatefulView)) {
            UploadLogManager.info("MultiFragmentLifecycle", "onFragmentDetached, f:" + f.getClass().getSimpleName());
        }
        if (isLifecycleSupported(f) && !attachedFragments.isEmpty()) {
            //这里需要在移除f之前查找前一个event fragment
            BaseActivityEventFragment previousEventFragment = findPreviousFragment(f);
            // Read before removal: with [A, B, C], detaching C gives index 2 == size-1, so B is
            // shown again, while detaching B leaves C on top and shows nothing.
            boolean wasTop = attachedFragments.indexOf(f) == attachedFragments.size() - 1;
            //然后再移除
            attachedFragments.remove(f);
            if (previousEventFragment == null || !wasTop) {
                return;
            }
            //如果上一个fragment已经不可见,那么将其设置为可见
            if (!previousEventFragment.isShow()) {
                previousEventFragment.onShow();
            }
        }
    }

    /**
     * An untracked fragment gets -1 from indexOf and so also returns null; for [A, B], finding B
     * returns A.
     */
    private BaseActivityEventFragment findPreviousFragment(Fragment f) {
        final int index = attachedFragments.indexOf(f);
        //对于索引 <=0 的情形,上一个Fragment则为空
        return index <= 0 ? null : attachedFragments.get(index - 1);
    }

    /**
     * Only fragments passing this check are added to the list or hidden and shown.
     */
    private boolean isLifecycleSupported(Fragment f) {
        return f instanceof BaseActivityEventFragment &&
                ((BaseActivityEventFragment) f).shouldSupportMultipleFragmentLifecycle();
    }
}

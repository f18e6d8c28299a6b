/*
 * Shows a routed fragment inside the current UI. start finds a host (the builder's source
 * fragment, else a FragmentActivity) and instantiates the class named by the ComponentType, with
 * the builder's extras as its arguments. It then applies one add, replace, hide or remove in a
 * transaction. Status codes: 200 done, 400 no host, 600 any other exception (logged), and the
 * initial 404 stays when instantiation fails. A flag bit can make removeOtherFragments clear every
 * other fragment afterwards.
 */
package com.tencent.thinker.bizservice.router.components.starter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.reading.log.LogUploader;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.List;

/**
 * Fragment 启动器
 *
 */

public class FragmentStarter implements RouterStarter {

    @Override
    public int start(RouteBuilder builder, ComponentType type) {
        int result = 404;
        Context context = builder.context;
        try {
            Fragment sourceFragment = builder.targetFragment;
            FragmentActivity targetActivity = null;
            if (context instanceof FragmentActivity) {
                targetActivity = (FragmentActivity) context;
            } else {
                // A context that is not a FragmentActivity falls back to the activity
                // ActivityStackManager returns for index 1 from the top. If that is not a
                // FragmentActivity either, only a source fragment can host.
                Activity activity = ActivityStackManager.getActivityFromTop(1);
                if (activity instanceof FragmentActivity) {
                    targetActivity = (FragmentActivity) activity;
                }
            }

            if (targetActivity == null && sourceFragment == null) {
                return 400;
            }

            Bundle bundle = builder.extras;
            if (!TextUtils.isEmpty(builder.routeScope)) {
                // Written into builder.extras itself, so the scope stays in the builder's bundle
                // after this call.
                bundle.putString("scheme_from", builder.routeScope);
            }
            Fragment fragment = Fragment.instantiate(context, type.className, bundle);

            FragmentManager fm;
            // When both exist, the source fragment's child manager is used rather than the
            // activity's manager.
            if (sourceFragment != null) {
                fm = sourceFragment.getChildFragmentManager();
            } else {
                fm = targetActivity.getSupportFragmentManager();
            }
            FragmentTransaction transaction = fm.beginTransaction();
            // -1 means no animation and is mapped to 0, which setCustomAnimations treats as none.
            int inAnim = builder.inAnimRes != -1 ? builder.inAnimRes : 0;
            int outAnim = builder.outAnimRes != -1 ? builder.outAnimRes : 0;
            transaction.setCustomAnimations(inAnim, outAnim);
            // Mode 1 and any unlisted value add the fragment; mode 2 replaces whatever fills
            // containerId.
            switch (builder.animMode) {
                default: {
                    transaction.add(builder.containerId, fragment, builder.containerTag);
                    break;
                }
                case 1: {
                    transaction.add(builder.containerId, fragment, builder.containerTag);
                    break;
                }
                case 2: {
                    transaction.replace(builder.containerId, fragment, builder.containerTag);
                    break;
                }
                case 3: {
                    transaction.hide(fragment);
                    break;
                }
                case 4: {
                    transaction.remove(fragment);
                    break;
                }
            }
            // The commit goes through even after the host has saved its state, but then the change
            // may be missing after a restore.
            transaction.commitAllowingStateLoss();
            // The instance is handed back to the builder before the optional clean-up, so the
            // caller gets it whether or not other fragments are removed.
            builder.setResultFragment(fragment);
            // Example: flags 0x8000 has the bit set, so everything else is cleared; flags 0 leaves
            // existing fragments in place.
            if ((builder.flags & 0x8000) != 0) {  //关闭其他
                removeOtherFragments(fm, fragment);
            }
            result = 200;
        } catch (Fragment.InstantiationException fe) {

        } catch (Exception e) {
            result = 600;
            LogUploader.logError("Router", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Removes, in one further transaction, every fragment the manager lists except onlyLeft. It
     * then asks ActivityStackManager to finish all activities below the top, and that step runs
     * even when the list is empty.
     */
    private void removeOtherFragments(FragmentManager manager, Fragment onlyLeft) {
        List<Fragment> fragments = manager.getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction FragmentTransaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != onlyLeft) {
                    FragmentTransaction.remove(fragment);
                }
            }
            FragmentTransaction.commitAllowingStateLoss();
        }
        ActivityStackManager.finishAllBelowTop();
    }


}

/*
 * Hosts fragments in one activity. Key and touch events go first to the fragment that
 * FragmentUtils.findSlidingFragment selects, and the normal activity handling runs only when that
 * fragment returns false. Back presses, window focus and unclaimed activity results are also
 * passed to that fragment. As a FragmentHost, the activity removes fragments or finishes itself,
 * and it applies its stored enter/exit transition resources when it finishes. The flags
 * dispatchEventToFragment and checkChildOnBack switch event routing and nested back handling, and
 * they survive recreation through the saved-instance Bundle. The fragment lifecycle callbacks are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;

public abstract class MultipleFragmentActivity extends LifeCycleBaseFragmentActivity implements FragmentHost {
    /**
     * When true, back first removes a sliding fragment nested inside the activity's sliding
     * fragment. Defaults to false.
     */
    private boolean checkChildOnBack;
    /**
     * When false, each key and touch override calls only super, and focus changes are not passed
     * to fragments.
     */
    private boolean dispatchEventToFragment = true;
    /**
     * These two resources are the finish transition that quitActivity and quitFragment use.
     * setFinishPendingTransition replaces both.
     */
    private int enterAnimRes = 2130772058;
    private int exitAnimRes = 2130772059;
    /**
     * The same instance must be passed to unregister, so it is kept in a field.
     */
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new MultiFragmentLifecycle();

    private void registerLifecycleCallbacks() {
        // false limits the callbacks to fragments of the support manager itself, not their nested
        // children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.lifecycleCallbacks, false);
    }

    private void unregisterLifecycleCallbacks() {
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.lifecycleCallbacks);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled = false;
        if (this.dispatchEventToFragment) {
            // || short-circuits: when the fragment handles the event, super.dispatchKeyEvent never
            // runs, so the activity's views and key callbacks don't see it.
            if (FragmentEventHelper.dispatchKeyEventToActivity(this, keyEvent) || super.dispatchKeyEvent(keyEvent)) {
                handled = true;
            }
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // EventCollector is told about each touch twice: once before dispatch with handled false,
        // and once after with the real result. Both calls run on either branch.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean handled = false;
        if (this.dispatchEventToFragment) {
            if (FragmentEventHelper.dispatchTouchToActivity(this, motionEvent, 0) || super.dispatchTouchEvent(motionEvent)) {
                handled = true;
            }
        } else {
            handled = super.dispatchTouchEvent(motionEvent);
        }
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, handled, false);
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results not already routed to a fragment (no fragment index in the upper bits)
        if ((requestCode >> 16) == 0) {
            // Example: requestCode 5 gives 5 >> 16 == 0 and is forwarded, while 65541 (0x10005)
            // gives 1 and is skipped.
            Fragment fragment = FragmentUtils.findSlidingFragment(getSupportFragmentManager());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order: the fragment may consume the press. With no sliding fragment, the activity quits.
        // With checkChildOnBack set, a nested sliding fragment is removed first. If only the
        // sliding fragment is visible, the activity quits. Otherwise that fragment is removed.
        if (!FragmentEventHelper.activityConsumesBackPressed(this)) {
            Fragment slideFragment = FragmentUtils.findSlidingFragment(this);
            if (slideFragment == null) {
                quitActivity();
                return;
            }
            if (this.checkChildOnBack) {
                Fragment childSlideFragment = FragmentUtils.findSlidingFragment(slideFragment.getChildFragmentManager());
                if (childSlideFragment != null) {
                    quitFragment(slideFragment.getChildFragmentManager(), childSlideFragment);
                    return;
                }
            }
            if (FragmentUtils.isOnlySlidingFragmentVisible(getSupportFragmentManager())) {
                quitActivity();
                return;
            }
            quitFragment(getSupportFragmentManager(), slideFragment);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the opening transition is set before anything else.
        applyDefaultTransition();
        if (savedInstanceState != null) {
            // getBoolean returns false for a missing key. onSaveInstanceState always writes both
            // keys, so the restored values replace the field defaults.
            this.dispatchEventToFragment = savedInstanceState.getBoolean("MULTIPLE_DISPATCH_EVENT_KEY");
            this.checkChildOnBack = savedInstanceState.getBoolean("MULTIPLE_CHECK_CHILD_ON_BACK_KEY");
        }
        // Registered on every create and paired with the unregister in onDestroy, so each activity
        // instance holds exactly one registration.
        registerLifecycleCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLifecycleCallbacks();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (this.dispatchEventToFragment) {
            // The fragment's onKeyDown runs first, with -1 filling the unused multipleValue.
            // super.onKeyDown runs only if the fragment returns false.
            if (FragmentEventHelper.dispatchKeyToActivity(this, keyCode, -1, keyEvent, 0) || super.onKeyDown(keyCode, keyEvent)) {
                handled = true;
            }
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (this.dispatchEventToFragment) {
            if (FragmentEventHelper.dispatchKeyToActivity(this, keyCode, -1, keyEvent, 2) || super.onKeyLongPress(keyCode, keyEvent)) {
                handled = true;
            }
        } else {
            return super.onKeyLongPress(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent keyEvent) {
        boolean handled = false;
        if (this.dispatchEventToFragment) {
            // repeatCount is passed as multipleValue and reaches the fragment's onKeyMultiple.
            if (FragmentEventHelper.dispatchKeyToActivity(this, keyCode, repeatCount, keyEvent, 3) || super.onKeyMultiple(keyCode, repeatCount, keyEvent)) {
                handled = true;
            }
        } else {
            return super.onKeyMultiple(keyCode, repeatCount, keyEvent);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        if (this.dispatchEventToFragment) {
            if (FragmentEventHelper.dispatchKeyToActivity(this, keyCode, -1, keyEvent, 1) || super.onKeyUp(keyCode, keyEvent)) {
                handled = true;
            }
        } else {
            return super.onKeyUp(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("MULTIPLE_DISPATCH_EVENT_KEY", this.dispatchEventToFragment);
        outState.putBoolean("MULTIPLE_CHECK_CHILD_ON_BACK_KEY", this.checkChildOnBack);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.dispatchEventToFragment) {
            // Type 1 routes to the fragment's onTouchEvent, and super runs only if the fragment
            // returns false.
            return FragmentEventHelper.dispatchTouchToActivity(this, motionEvent, 1) || super.onTouchEvent(motionEvent);
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.dispatchEventToFragment) {
            // The fragment hears about focus only after the activity's own handling, and only
            // while dispatching to fragments is on.
            FragmentEventHelper.notifyWindowFocusChanged(this, hasFocus);
        }
    }

    public void quitActivity() {
        // overridePendingTransition comes after finish() so that it applies to this close.
        finish();
        // A non-null seamless_video_token extra switches off the close animation with (0, 0).
        // Without extras, or without that key, the stored pair is used.
        if (getIntent().getExtras() == null || getIntent().getExtras().get("seamless_video_token") == null) {
            overridePendingTransition(this.enterAnimRes, this.exitAnimRes);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void quitFragment(FragmentManager fragmentManager, Fragment fragment) {
        // removeWithAnimation returns false in BaseActivityEventFragment, so only subclasses that
        // override it to return true get the animated removal with the stored pair.
        if ((fragment instanceof BaseActivityEventFragment) && ((BaseActivityEventFragment) fragment).removeWithAnimation()) {
            FragmentUtils.removeFragmentWithAnim(fragmentManager, fragment, this.enterAnimRes, this.exitAnimRes);
        } else {
            FragmentUtils.removeFragment(fragmentManager, fragment);
        }
    }

    public void setCheckChildOnBack(boolean check) {
        this.checkChildOnBack = check;
    }

    public void setDispatchEventToFragment(boolean dispatch) {
        this.dispatchEventToFragment = dispatch;
    }

    @Override
    public void setFinishPendingTransition(int enterAnim, int exitAnim) {
        this.enterAnimRes = enterAnim;
        this.exitAnimRes = exitAnim;
    }

    protected void applyDefaultTransition() {
        // These fixed opening resources are separate from the finish pair held in enterAnimRes and
        // exitAnimRes.
        overridePendingTransition(2130772055, 2130772056);
    }
}

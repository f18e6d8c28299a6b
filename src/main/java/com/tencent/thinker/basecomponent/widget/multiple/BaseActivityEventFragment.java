/*
 * A fragment base that the host activity can pass back, key and touch events to. Every handler
 * returns false by default, so the activity keeps its own handling. A showing flag is set through
 * onShow and cleared through onHide, which onResume and onPause call only while the fragment is
 * user-visible. The finish methods first ask a MultiplePageHost parent, then use the activity as a
 * FragmentHost to either remove a fragment or quit the activity. Subclasses add behaviour through
 * empty hooks such as getPlayerHelper, onStable and onFinishEnd.
 */
package com.tencent.thinker.basecomponent.widget.multiple;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.thinker.basecomponent.base.immersive.ImmersiveBaseFragment;

public class BaseActivityEventFragment extends ImmersiveBaseFragment implements MultiplePageHost {
    /**
     * Defaults to true. Only supportMultipleFragmentLifecycle changes it, and only
     * shouldSupportMultipleFragmentLifecycle reads it.
     */
    private boolean lifecycleEnabled = true;
    /**
     * onResume and onPause check this flag, so onShow and onHide each run at most once per visible
     * transition.
     */
    protected boolean showing;

    /**
     * Returning false lets the back press go on to the activity's own handling through
     * FragmentEventHelper.activityConsumesBackPressed.
     */
    @Override
    public boolean consumeActivityBackPressed() {
        return false;
    }

    /**
     * Returning false lets finish calls from child fragments go ahead instead of being absorbed by
     * this fragment.
     */
    @Override
    public boolean consumeChildFinishEvent() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean finish() {
        return finish(false);
    }

    public boolean finish(boolean force) {
        return finish(force, false, -1);
    }

    /**
     * Returns true only when the whole activity is quit. It returns false when a parent consumes
     * the finish, when the activity is not a FragmentHost, or when only a sliding
     * fragment was removed.
     */
    public boolean finish(boolean force, boolean finishChildFragment, int resultCode) {
        // A MultiplePageHost parent that consumes the finish stops everything here: nothing is
        // removed, no hook runs and false is returned.
        if (getParentFragment() instanceof MultiplePageHost) {
            if (((MultiplePageHost) getParentFragment()).consumeChildFinishEvent()) {
                return false;
            }
        }
        boolean result = false;
        if (createManager() != null) {
            // Runs before any removal or quit decision. It is empty here, so subclasses can act
            // while every fragment is still in place.
            getPlayerHelper();
            if (!force) {
                if (finishChildFragment) {
                    Fragment fragment = FragmentUtils.findSlidingFragment(getChildFragmentManager());
                    // The removal uses this fragment's own child manager. result stays false, so
                    // neither onFinishEnd nor quitActivity runs.
                    createManager().quitFragment(getChildFragmentManager(), fragment);

                } else {
                    // getActivity() cannot be null here because createManager returned the
                    // activity itself. When only the sliding fragment is visible, the activity is
                    // quit instead of removing that fragment.
                    if (FragmentUtils.isOnlySlidingFragmentVisible(getActivity().getSupportFragmentManager())) {
                        result = true;
                    } else {
                        Fragment fragment = FragmentUtils.findSlidingFragment(getActivity().getSupportFragmentManager());
                        createManager().quitFragment(getActivity().getSupportFragmentManager(), fragment);
                    }
                }
            } else {
                result = true;
            }
            // onFinishEnd runs before quitActivity. Example: finish() becomes finish(false, false,
            // -1), and -1 is passed as the result code if the activity is quit.
            if (result) {
                onFinishEnd();
                createManager().quitActivity(resultCode);
            }
        }
        return result;
    }

    protected void getPlayerHelper() {
    }

    /**
     * True while the fragment is attached to an activity that is not finishing.
     */
    public boolean isHostAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isShow() {
        return this.showing;
    }

    public void onHide(boolean playAnim) {
        this.showing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }


    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        return false;
    }


    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent keyEvent) {
        return false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that did not follow an onShow calls nothing, because showing is still false.
        if (getUserVisibleHint() && isShow()) {
            onHide(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both hooks run in this order, and only when the fragment is not already showing, so
        // repeated resumes don't repeat them.
        if (getUserVisibleHint() && !isShow()) {
            onShow();
            onStable();
        }
    }

    public void onShow() {
        this.showing = true;
    }

    public void onStable() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onSubPageShow() {
    }

    public void onSubPageHide() {
    }

    public boolean performFinish() {
        return performFinish(false);
    }

    public boolean performFinish(boolean force) {
        return performFinish(force, false, -1);
    }

    /**
     * earlyExit is passed as finish's force flag, so true quits the activity without removing any
     * fragment.
     */
    public boolean performFinish(boolean earlyExit, boolean finishChildFragment, int resultCode) {
        return finish(earlyExit, finishChildFragment, resultCode);
    }

    protected void onFinishEnd() {
    }

    @Deprecated
    public boolean removeWithAnimation() {
        return false;
    }

    public boolean shouldSupportMultipleFragmentLifecycle() {
        return lifecycleEnabled;
    }

    public void supportMultipleFragmentLifecycle(boolean enabled) {
        lifecycleEnabled = enabled;
    }

    /**
     * Null when the activity does not implement FragmentHost; finish then does
     * nothing and returns false.
     */
    protected FragmentHost createManager() {
        if (getActivity() instanceof FragmentHost) {
            return (FragmentHost) getActivity();
        }
        return null;
    }
}

/*
 * Shows guide float views over a host Fragment or Activity by attaching a headless
 * GuideLifeCycleFragment, which later showGuide calls find again by tag and reuse. showGuide
 * passes a factory, a frequency controller and two callbacks to addGuide. addGuide keeps the
 * factories and controllers in lists read by the same index, and the callbacks in maps keyed by
 * the factory's hashCode. The fragment's lifecycle and visibility hooks all feed dispatchVisible.
 * When visible, it builds the views and adds them to the activity's content view, waiting for the
 * splash-end event while the splash screen is up. When hidden, it hides modal views and removes
 * the others along with their entries.
 */
package com.tencent.reading.guide.dialog;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXFragment;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.guide.dialog.base.BaseFloatView;
import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.guide.dialog.base.FloatViewFactory;
import com.tencent.reading.guide.dialog.base.FragmentHost;
import com.tencent.reading.guide.dialog.base.FragmentLifecycleWatcher;
import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.guide.dialog.welfare.view.WelfareViolaView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.basecomponent.widget.multiple.MultiplePageHost;
import com.tencent.thinker.basecomponent.widget.multiple.MultipleFragmentActivity;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingPanelProvider;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 在宿主页面上挂一个无界面的生命周期 Fragment，随宿主可见性显示或移除浮层。
 */

public class GuideDialogHelper {


    /**
     * 让 fragment 宿主触发，同一宿主只挂一个生命周期 Fragment
     */
    public void showGuide(Fragment hood, FloatViewFactory factory,
                          FrequencyController controller,
                          VisibilityCallback recoder,
                          FragmentLifecycleWatcher lifecycleWatcher) {
        // A null host, a null controller or a controller whose shouldShow returns false skips the
        // whole call, so nothing is attached or queued.
        if (!canShow(hood, controller)) {
            return;
        }

        String tag = "GuideLifeCycleFragment";
        // The lookup uses the host's child fragment manager, so a later call on the same host
        // queues another guide on the fragment already there.
        Fragment lifeCycleFragment = hood.getChildFragmentManager().findFragmentByTag(tag);
        if (lifeCycleFragment == null) {
            FragmentManager fragmentManager = hood.getChildFragmentManager();
            GuideLifeCycleFragment tmpfragmentLifecycle = new GuideLifeCycleFragment();
            tmpfragmentLifecycle.addGuide(factory, controller, recoder, lifecycleWatcher);
            // The guide is queued before the add, so it is already in the lists when the
            // fragment's own onResume calls dispatchVisible; commitAllowingStateLoss lets the add
            // go through even after the host has saved its state.
            fragmentManager.beginTransaction().add(tmpfragmentLifecycle, tag).commitAllowingStateLoss();

            // Only this fragment-host path registers the new fragment as a presenter; the activity
            // overload has no such step.
            if (hood instanceof FragmentHost) {
                ((FragmentHost) hood).registerPresenter(tmpfragmentLifecycle);
            }

        } else {    //  fragment 不允许 添加多个，

            // A fragment of another type under the same tag is left alone, and the guide is
            // dropped.
            if (lifeCycleFragment instanceof GuideLifeCycleFragment) {
                ((GuideLifeCycleFragment) lifeCycleFragment).addGuide(factory, controller, recoder, lifecycleWatcher);
            }
        }

    }

    /**
     * 让 activity 宿主触发
     */
    public void showGuide(FragmentActivity activity, FloatViewFactory factory,
                          FrequencyController controller,
                          VisibilityCallback recoder,
                          FragmentLifecycleWatcher lifecycleWatcher) {
        if (!canShow(activity, controller)) {
            return;
        }

        String tag = "GuideLifeCycleFragment";
        // Same flow as the fragment overload, but on the activity's support fragment manager.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment lifeCycleFragment = fragmentManager.findFragmentByTag(tag);
        if (lifeCycleFragment == null) {
            GuideLifeCycleFragment tmpfragmentLifecycle = new GuideLifeCycleFragment();
            tmpfragmentLifecycle.addGuide(factory, controller, recoder, lifecycleWatcher);
            fragmentManager.beginTransaction().add(tmpfragmentLifecycle, tag).commitAllowingStateLoss();


        } else {

            if (lifeCycleFragment instanceof GuideLifeCycleFragment) {
                ((GuideLifeCycleFragment) lifeCycleFragment).addGuide(factory, controller, recoder, lifecycleWatcher);
            }
        }
    }

    private boolean canShow(Object hood, FrequencyController controller) {
        return hood != null
                && controller != null
                && controller.shouldShow();
    }


    /**
     * showFloatViews reads floatViews, factories and frequencyControllers by the same index, and
     * createFloatView appends views while walking factories in order.
     */
    public static class GuideLifeCycleFragment extends ReportAndroidXFragment implements BaseFloatView.FloatVisibilityListener, FragmentHost.Presenter, MultiplePageHost {

        public List<BaseFloatView> floatViews = new ArrayList<>();

        private List<FloatViewFactory> factories = new ArrayList<>();

        private List<FrequencyController> frequencyControllers = new ArrayList<>();

        /**
         * Both maps are keyed by the factory's hashCode; addGuide sets the entries and
         * dismissFinished clears them for non-modal guides.
         */
        private SparseArray<VisibilityCallback> stateListeners = new SparseArray<>();

        private SparseArray<FragmentLifecycleWatcher> dismissListeners = new SparseArray<>();

        /**
         * Holds the pending wait for the splash-end event; it is replaced on each new wait and
         * disposed in onDestroy.
         */
        private Disposable subscription;

        /**
         * Set once showFloatViews gets past its loop; after that, a visible dispatch no longer
         * waits for the splash screen.
         */
        private boolean guideShown;


        /**
         * Resume and stop are the basic visible and hidden edges; onHiddenChanged,
         * setUserVisibleHint and float view changes go through the same dispatchVisible.
         */
        @Override
        public void onResume() {
            super.onResume();
            dispatchVisible(true);
        }

        @Override
        public void onStop() {
            super.onStop();
            dispatchVisible(false);
        }

        public void dispatchVisible(boolean visible) {
            if (visible) {
                // 启动页仍在显示时，等启动页结束事件发出后再显示浮层
                if (ActivityStackManager.isSplashActivityShowing() && !guideShown) {
                    // Any earlier wait is disposed first, so repeated resumes during the splash
                    // leave a single subscription, and take(1) ends it after the first event.
                    if (subscription != null && !subscription.isDisposed()) {
                        subscription.dispose();
                    }
                    subscription = EventBus.getInstance().toObservable(SplashWhenAllEvent.class).take(1)
                            .subscribe(SplashWhenAllEvent -> onSplashWhenAll(SplashWhenAllEvent));

                } else {
                    showFloatViews();
                }
            } else {
                // dismissFinished runs before the callback loop below, so callbacks of the guides
                // it removes are not told about this hide.
                dismissFinished();
            }

            // 通知可见性变化
            for (int i = 0; i < stateListeners.size(); i++) {
                if (stateListeners.valueAt(i) != null) {
                    stateListeners.valueAt(i).onVisibilityChanged(visible);
                }
            }

        }

        /**
         * Called from the splash subscription; the event object itself is not used.
         */
        private void onSplashWhenAll(SplashWhenAllEvent splashWhenAllEvent) throws Exception {
            showFloatViews();
        }


        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            dispatchVisible(!hidden);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            dispatchVisible(isVisibleToUser);
        }


        @Override
        public void onVisibilityChanged(boolean isShow) {
            // Passes the opposite flag: a float view reporting that it is shown is dispatched as
            // hidden, and hidden as visible.
            dispatchVisible(!isShow);
        }


        private void showFloatViews() {
            if (!hasGuides()) {
                return;
            }

            // hasShow turns true only if some view was newly attached in this pass; a repeat call
            // on views that are already attached leaves it false and skips the slide-listener
            // setup.
            boolean hasShow = false;
            for (int i = 0; i < factories.size(); i++) {
                createFloatView(i);
                // A guide whose controller says no ends the whole pass here, before guideShown is
                // set and before any later guide is handled.
                if (!frequencyControllers.get(i).shouldShow()) {
                    return;
                }
                View floatView = floatViews.get(i);
                ViewGroup.LayoutParams params = factories.get(i).createLayoutParams(getActivity());
                hasShow = hasShow | addToContent(floatView, params);
                floatViews.get(i).setVisibility(View.VISIBLE);
                floatViews.get(i).onShow();
            }
            guideShown = true;

            if (!hasShow) {
                return;
            }

            for (BaseFloatView floatView : floatViews) {
                floatView.priority = floatView.getScrollX();
            }

            // 侧滑面板滑动时，浮层跟随平移
            int w = DeviceUtils2.getScreenShortSide();

            // The panel provider is the sliding fragment when the activity hosts multiple
            // fragments, otherwise the activity itself if it provides a panel; with neither, the
            // views do not follow the slide.
            FragmentActivity activity = getActivity();
            SlidingPanelProvider provider = null;
            if (activity instanceof MultipleFragmentActivity) {
                Fragment slidingFragment = FragmentUtils.findSlidingFragment(activity);
                if (slidingFragment instanceof SlidingPanelProvider) {
                    provider = (SlidingPanelProvider) slidingFragment;
                }
            } else if (activity instanceof SlidingPanelProvider) {
                provider = (SlidingPanelProvider) activity;
            }
            if (provider != null) {
                provider.composeStateListener(new SlidingLayout.PanelSlideListener() {
                    @Override
                    public void onPanelSlide(View panel, float slideOffset, int initScrollOffset, int currentScrollOffset) {
                        for (BaseFloatView floatView : floatViews) {
                            // The shift is the screen's short side times slideOffset, so 1080 px
                            // at offset 0.5 moves every view 540 px.
                            floatView.setTranslationX((int) (w * slideOffset));
                        }
                    }

                    @Override
                    public void onPanelOpened(View panel, boolean noTouchEvent) {

                    }

                    @Override
                    public void onPanelClosed(View panel) {

                    }

                    @Override
                    public void onPanelStartOpen(View panel) {

                    }
                });
            }

        }


        /**
         * 创建指定位置的浮层，并设置进出动画和回调
         */
        private void createFloatView(int position) {
            if (getContext() == null)// fragment 已经不在 activity 中了
            {
                return;
            }

            // Positions out of range, and positions that already have a view, are skipped, so a
            // later showFloatViews reuses views built earlier.
            if (!hasGuides() || position < 0 || position >= factories.size() || position < floatViews.size() && floatViews.get(position) != null) {
                return;
            }
            BaseFloatView floatView = factories.get(position).createView(getContext());
            // The enter and exit animations come from the same factory that built the view.
            floatView.setAnimations(factories.get(position).createEnterAnimation(getContext()), factories.get(position).createExitAnimation(getContext()));


            int hashCode = factories.get(position).hashCode();
            // The dismiss watcher is looked up by the factory's hashCode, the same key addGuide
            // stored it under.
            floatView.setup(dismissListeners.get(hashCode), factories.get(position), frequencyControllers.get(position), this);

            floatViews.add(floatView);

        }

        private boolean hasGuides() {
            // Needs at least one guide and factory and controller lists of equal size, since both
            // are read by the same index.
            return factories.size() > 0 && factories.size() == frequencyControllers.size();
        }

        private boolean addToContent(View floatView, ViewGroup.LayoutParams params) {

            try {
                // A view that already has a parent is not added again and counts as not newly
                // shown; any exception while adding is printed and also yields false.
                if (floatView.getParent() == null) {
                    ViewGroup targetView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

                    targetView.addView(floatView, params);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        private void removeFromContent(View floatView) {
            ((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content)).removeView(floatView);
        }

        /**
         * isModal 的浮层只隐藏，其余浮层从页面移除并清理
         */
        private void dismissFinished() {

            // An explicit iterator lets entries be removed from floatViews while walking it.
            Iterator<BaseFloatView> iterator = floatViews.iterator();

            while (iterator.hasNext()) {
                BaseFloatView floatView = iterator.next();
                if (floatView.getFactory().isModal()) {
                    floatView.setVisibility(View.GONE);
                } else {
                    // A non-modal guide is dropped from every list and map, so it is not built
                    // again on the next show.
                    factories.remove(floatView.getFactory());
                    frequencyControllers.remove(floatView.getFrequencyController());
                    dismissListeners.remove(floatView.getFactory().hashCode());
                    stateListeners.remove(floatView.getFactory().hashCode());

                    // The view is detached and its animations are cancelled before it leaves the
                    // list.
                    removeFromContent(floatView);

                    floatView.cancelAnimations();
                    iterator.remove();
                }
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // 关闭动画
            for (BaseFloatView floatView : floatViews) {
                floatView.cancelAnimations();
            }

            // Disposing here stops a pending splash wait from calling showFloatViews after the
            // fragment is destroyed.
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }


        /**
         * These MultiplePageHost callbacks report nothing consumed and leave touch and key
         * handling to others; dispatchKeyEvent below is the one exception.
         */
        @Override
        public boolean consumeActivityBackPressed() {
            return false;
        }

        @Override
        public boolean consumeChildFinishEvent() {
            return false;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {

        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Only the last float view is checked. While it is a visible WelfareViolaView with
            // children, it consumes the back key and handles it once, on key up.
            int currentindex = floatViews.size() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && floatViews.size() > 0 && floatViews.get(currentindex) instanceof WelfareViolaView && floatViews.get(currentindex).getVisibility() == View.VISIBLE && floatViews.get(currentindex).getChildCount() > 0) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    floatViews.get(currentindex).onBackPressed();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyLongPress(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }


        public void addGuide(FloatViewFactory cfc, FrequencyController controller, VisibilityCallback recorder, FragmentLifecycleWatcher dismissListener) {
            // contains uses equals, so adding the same factory again is ignored and its controller
            // and callbacks are not replaced.
            if (factories.contains(cfc)) {
                return;
            }
            factories.add(cfc);
            frequencyControllers.add(controller);
            stateListeners.put(cfc.hashCode(), recorder);
            dismissListeners.put(cfc.hashCode(), dismissListener);

            // fragment 已在前台时立即显示
            if (this.isResumed()) {
                dispatchVisible(true);
            }
        }
    }
}

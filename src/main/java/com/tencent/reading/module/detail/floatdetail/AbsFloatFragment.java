/*
 * Floating panel fragment that hosts detail child fragments and restyles them for the float. Each
 * attached child has sliding and the back guide turned off and gets a lifecycle observer. When the
 * child starts, that observer hooks a second one onto the child's view lifecycle. The second
 * observer schedules the mask and, for non-loading children, swaps in the float title bar, adds
 * bottom padding and makes the child the contentFragment. Key events, including those forwarded by
 * a HostInterface host, go to contentFragment first, and an unhandled back key-up closes the
 * float. A loading child is routed in on demand to show loading or error states, and an error
 * click retries with the arguments saved by show.
 */
package com.tencent.reading.module.detail.floatdetail;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.HostEventListener;
import com.tencent.reading.kbcontext.feeds.facade.HostInterface;
import com.tencent.reading.module.detail.AbsNewsFragment;
import com.tencent.reading.module.detail.DetailCallback;
import com.tencent.reading.module.detail.BaseBizFragment;
import com.tencent.reading.module.detail.news.NewsDetailFragment;
import com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment;
import com.tencent.reading.module.detail.web.WebBrowserForItemFragment;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.basecomponent.widget.multiple.BaseActivityEventFragment;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.StatefulLoadingFragment;

import java.util.Iterator;
import java.util.List;

public abstract class AbsFloatFragment extends BaseBizFragment implements AbsNewsFragment.ContentOffsetProvider {
    /**
     * Child set by showWriteCommentView; it receives key events first and has its bottom padding
     * changed on rotation.
     */
    protected Fragment contentFragment = null;
    /**
     * Root container found in onViewCreated; its y offset drives rotation scrolling and
     * getContentContainerOffset.
     */
    protected FloatContainerView containerView;
    /**
     * One instance is shared by all attached children, and onAttachFragment overwrites its
     * fragment field. On a child's ON_START it points viewLifecycleObserver at that child and
     * subscribes it to the child's view lifecycle. LifecycleRegistry replays missed events to a
     * newly added observer, so the view observer's ON_CREATE handler fires as soon as it is added.
     */
    private MyLifecycleObserver fragmentObserver = new MyLifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart(LifecycleOwner owner) {
            if (owner instanceof Fragment) {
                Fragment started = (Fragment) owner;
                AbsFloatFragment.this.viewLifecycleObserver.fragment = started;
                started.getViewLifecycleOwner().getLifecycle().addObserver(AbsFloatFragment.this.viewLifecycleObserver);
            }
        }
    };
    /**
     * Registered with a HostInterface context in onAttach so that host key events reach this
     * fragment's dispatchKeyEvent.
     */
    private HostEventListener hostEventListener = new HostEventListener() {
        @Override
        public boolean dispatchKeyEvent(KeyEvent keyEvent) {
            return AbsFloatFragment.this.dispatchKeyEvent(keyEvent);
        }
    };
    /**
     * Routed in on first use by initLoadingFragment; hideLoading drops it, so the next showLoading
     * routes a fresh one.
     */
    protected StatefulLoadingFragment loadingFragment;
    /**
     * Arguments saved by show; reloadArguments resends them after an error-layout click.
     */
    private Bundle pendingArgs;
    /**
     * Offset scrolled by when entering landscape; it is undone and reset to zero on leaving
     * landscape.
     */
    private int savedYOffset;
    /**
     * Title bar of the current child, as found or inflated by replaceTitleBar.
     */
    public ViewGroup titleBar;
    public MyLifecycleObserver viewLifecycleObserver = new MyLifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreateView() {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AbsFloatFragment.this.showMaskView();
                }
            }, 200);
            if (this.fragment instanceof StatefulLoadingFragment) {
                return;
            }
            AbsFloatFragment.this.replaceTitleBar(this.fragment);
            AbsFloatFragment.this.showWriteCommentView(this.fragment);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
        }
    };

    protected abstract void onFloatReady();

    protected abstract void onPanelOpen();

    protected abstract void onTitleBarClick();

    /**
     * With z true, BaseActivityEventFragment children finish themselves through
     * performFinish(false) instead of being removed, and other children are removed. The content
     * view is hidden even without an activity, but removing the children, and this fragment from
     * its parent manager, requires one.
     */
    protected void closeFloat(boolean z) {
        if (this.mContentView != null) {
            this.mContentView.setVisibility(View.GONE);
        }
        if (getActivity() == null) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!ListUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (!z || !(fragment instanceof BaseActivityEventFragment)) {
                    FragmentUtils.removeFragment(getChildFragmentManager(), fragment);
                } else {
                    ((BaseActivityEventFragment) fragment).performFinish(false);
                }
            }
        }
        FragmentUtils.removeFragment(getFragmentManager(), this);
    }

    /**
     * Same effect as closeFloat(false): every child is removed, then this fragment.
     */
    protected void dismissChildren() {
        if (this.mContentView != null) {
            this.mContentView.setVisibility(View.GONE);
        }
        if (getActivity() == null) {
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!ListUtils.isEmpty(fragments)) {
            Iterator<Fragment> it = fragments.iterator();
            while (it.hasNext()) {
                FragmentUtils.removeFragment(getChildFragmentManager(), it.next());
            }
        }
        FragmentUtils.removeFragment(getFragmentManager(), this);
    }

    private void initLoadingFragment() {
        // Routes the loading fragment into the float root container; the result is null-checked
        // before use here and by the callers.
        this.loadingFragment = (StatefulLoadingFragment) Router.route(this, "/loading").setContainer(R.id.float_fragment_root, "/loading").getFragment();
        StatefulLoadingFragment statefulLoadingFragment = this.loadingFragment;
        if (statefulLoadingFragment != null) {
            statefulLoadingFragment.setOnErrorLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An error-layout click retries by resending the saved arguments.
                    AbsFloatFragment.this.reloadArguments();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    /**
     * Creates the loading fragment on first use, then sets it to the loading status.
     */
    protected void showLoading() {
        if (this.loadingFragment == null) {
            initLoadingFragment();
        }
        StatefulLoadingFragment statefulLoadingFragment = this.loadingFragment;
        if (statefulLoadingFragment != null) {
            statefulLoadingFragment.setStatus(3);
        }
    }

    /**
     * Uses the same on-demand creation as showLoading, then switches the loading fragment to its
     * error status.
     */
    protected void showError2(int i, String str) {
        if (this.loadingFragment == null) {
            initLoadingFragment();
        }
        StatefulLoadingFragment statefulLoadingFragment = this.loadingFragment;
        if (statefulLoadingFragment != null) {
            statefulLoadingFragment.setStatus(2);
        }
    }

    @Override
    public void initSlidingLayout() {
        // Sliding is disabled on this fragment's own sliding layout once the base has set it up.
        super.initSlidingLayout();
        if (this.mSlidingLayout != null) {
            this.mSlidingLayout.mSlideDisabled = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 2 is landscape. Trace: with a y offset of 300, entering landscape scrolls
        // the container by 300 and saves 300; leaving it scrolls by -300 and resets the saved
        // value to 0. Landscape clears the content's bottom padding, and other orientations
        // restore DISMISS_THRESHOLD.
        if (configuration.orientation == 2) {
            FloatContainerView floatContainerView = this.containerView;
            if (floatContainerView != null) {
                this.savedYOffset = floatContainerView.getYOffset();
                this.containerView.scrollBy(0, this.savedYOffset);
            }
            Fragment fragment = this.contentFragment;
            View view = fragment != null ? fragment.getView() : null;
            if (view != null) {
                view.setPadding(0, 0, 0, 0);
            }
        } else {
            FloatContainerView floatContainerView2 = this.containerView;
            if (floatContainerView2 != null) {
                floatContainerView2.scrollBy(0, -this.savedYOffset);
                this.savedYOffset = 0;
            }
            Fragment fragment2 = this.contentFragment;
            View view2 = fragment2 != null ? fragment2.getView() : null;
            if (view2 != null) {
                view2.setPadding(0, 0, 0, FloatContainerView.DISMISS_THRESHOLD);
            }
        }
    }

    @Override
    public int[] getContentContainerOffset() {
        FloatContainerView floatContainerView = this.containerView;
        if (floatContainerView == null) {
            return new int[2];
        }
        return new int[]{0, floatContainerView.getYOffset()};
    }

    @Override
    public boolean consumeChildFinishEvent() {
        // A finish request from any child closes the whole float and reports the event as handled.
        dismissChildren();
        return true;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Fragment fragment = this.contentFragment;
        // The content child gets the key first; only an event it leaves unhandled reaches the
        // base.
        if ((fragment instanceof BaseActivityEventFragment) && ((BaseActivityEventFragment) fragment).onKeyDown(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Fragment fragment = this.contentFragment;
        if ((fragment instanceof BaseActivityEventFragment) && ((BaseActivityEventFragment) fragment).dispatchKeyEvent(keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        Fragment fragment = this.contentFragment;
        // Unless the child consumes it, a back key release (code 4, action up) with no repeats
        // closes the float with z true, so activity-event children finish rather than being
        // removed.
        if (!(fragment instanceof BaseActivityEventFragment) || !((BaseActivityEventFragment) fragment).onKeyUp(i, keyEvent)) {
            if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1 && keyEvent.getRepeatCount() == 0) {
                closeFloat(true);
                return true;
            }
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // Registers key forwarding with a HostInterface host; onDetach unregisters it before the
        // base detach.
        super.onAttach(context);
        if (context instanceof HostInterface) {
            ((HostInterface) context).register(this.hostEventListener);
        }
    }

    @Override
    public void onDetach() {
        if (getContext() instanceof HostInterface) {
            ((HostInterface) getContext()).unRegister();
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The result is cast to FloatContainerView, so the layout must use that view for
        // float_fragment_root.
        this.containerView = (FloatContainerView) findViewById(R.id.float_fragment_root);
        // The mask stays hidden until a child's view is created and the delayed showMaskView runs.
        hideMaskView();
        setSlideDirection(4);
        setPanelListener();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are stored through show only on a fresh start that has both an activity and
        // arguments; a restored instance does not store them.
        if (bundle == null) {
            if (getActivity() == null || getArguments() == null) {
                return;
            }
            show(getArguments());
            return;
        }
        FragmentUtils.findFragmentByTag(getActivity(), "FloatFragment");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Every child has sliding turned off and gets the shared start observer. News fragments
        // are also registered with this fragment as their detail container, and detail callbacks
        // lose the back guide.
        if (fragment instanceof SlidingBaseFragment) {
            ((SlidingBaseFragment) fragment).disableSlidingLayout(true);
        }
        this.fragmentObserver.fragment = fragment;
        fragment.getLifecycle().addObserver(this.fragmentObserver);
        if (fragment instanceof AbsNewsFragment) {
            ((AbsNewsFragment) fragment).registerDetailContainerInterface(this);
        }
        if (fragment instanceof DetailCallback) {
            ((DetailCallback) fragment).setIfAllowShowBackGuide(false);
        }
    }

    protected void showMaskView() {
        if (getMaskView() != null) {
            getMaskView().setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        StatefulLoadingFragment statefulLoadingFragment = this.loadingFragment;
        if (statefulLoadingFragment != null) {
            statefulLoadingFragment.setStatus(7);
            this.loadingFragment = null;
        }
    }

    private void hideMaskView() {
        if (getMaskView() != null) {
            getMaskView().setVisibility(View.GONE);
        }
    }

    /**
     * Only the opened event does anything, and it is forwarded to onPanelOpen.
     */
    protected void setPanelListener() {
        setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float f, int i, int i2) {
            }

            @Override
            public void onPanelStartOpen(View view) {
            }

            @Override
            public void onPanelOpened(View view, boolean z) {
                AbsFloatFragment.this.onPanelOpen();
            }

            @Override
            public void onPanelClosed(View view) {
            }
        });
    }

    public void replaceTitleBar(final Fragment fragment) {
        // Requires a child whose root view is a ViewGroup and that still has a context.
        if (fragment == null || !(fragment.getView() instanceof ViewGroup) || fragment.getContext() == null) {
            return;
        }
        // Lookup order is title_bar_va, then common_title_bar, then news_title_bar; a bar found by
        // either fallback gets a dark gray background on its parent.
        this.titleBar = (ViewGroup) fragment.getView().findViewById(R.id.title_bar_va);
        if (this.titleBar == null) {
            this.titleBar = (ViewGroup) fragment.getView().findViewById(R.id.common_title_bar);
            if (this.titleBar == null) {
                this.titleBar = (ViewGroup) fragment.getView().findViewById(R.id.news_title_bar);
            }
            ViewGroup viewGroup = this.titleBar;
            if (viewGroup != null && (viewGroup.getParent() instanceof View)) {
                ((View) this.titleBar.getParent()).setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            }
        }
        ViewGroup viewGroup2 = (ViewGroup) fragment.getView().findViewById(R.id.title_bar_guide_layout);
        if (viewGroup2 != null) {
            viewGroup2.setVisibility(View.GONE);
        }
        // If a common_title_bar_vb is already present the method returns here, so that bar gets no
        // click handler and the child keeps its background.
        if (this.titleBar == null) {
            this.titleBar = (ViewGroup) fragment.getView().findViewById(R.id.common_title_bar_vb);
            if (this.titleBar != null) {
                return;
            }
        }
        ViewGroup viewGroup3 = this.titleBar;
        // With no bar at all, a fresh common_title_bar_vb is inflated as the root's first child.
        // An existing bar is instead cleared on its first pre-draw and refilled with that layout
        // at a height of 40 dp.
        if (viewGroup3 == null) {
            View inflate = LayoutInflater.from(fragment.getContext()).inflate(R.layout.common_title_bar_vb, (ViewGroup) fragment.getView(), false);
            ((ViewGroup) fragment.getView()).addView(inflate, 0);
            this.titleBar = (ViewGroup) inflate;
        } else {
            viewGroup3.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed first so the rebuild runs only once; returning false
                    // when the child has lost its context cancels that draw pass.
                    AbsFloatFragment.this.titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (fragment.getContext() == null) {
                        return false;
                    }
                    AbsFloatFragment.this.titleBar.removeAllViews();
                    AbsFloatFragment.this.titleBar.getLayoutParams().height = DeviceUtils2.dipToPx(40);
                    AbsFloatFragment.this.titleBar.setPadding(0, 0, 0, 0);
                    AbsFloatFragment.this.titleBar.requestLayout();
                    LayoutInflater.from(fragment.getContext()).inflate(R.layout.common_title_bar_vb, AbsFloatFragment.this.titleBar, true);
                    AbsFloatFragment.this.titleBar.setBackgroundResource(2131231153);
                    return true;
                }
            });
        }
        ViewGroup viewGroup4 = this.titleBar;
        if (viewGroup4 != null) {
            // Clicks on any bar found or inflated above go to onTitleBarClick.
            viewGroup4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbsFloatFragment.this.onTitleBarClick();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
        // WebBrowserForItemFragment and NewsDetailFragment roots keep their background.
        // CustomWebBrowserForItemFragment is made transparent, and other children are made opaque
        // black (-16777216 is 0xFF000000).
        if (fragment.getView() != null && !(fragment instanceof WebBrowserForItemFragment) && !(fragment instanceof NewsDetailFragment)) {
            if (fragment instanceof CustomWebBrowserForItemFragment) {
                fragment.getView().setBackgroundColor(0);
            } else {
                fragment.getView().setBackgroundColor(-16777216);
            }
        }
    }

    public void show(Bundle bundle) {
        // Only stores the arguments, which reloadArguments resends on retry.
        this.pendingArgs = bundle;
    }

    protected void reloadArguments() {
        // Does nothing until show has stored arguments; otherwise it puts the loading child back
        // to status 3 and resends them.
        if (this.pendingArgs != null) {
            StatefulLoadingFragment statefulLoadingFragment = this.loadingFragment;
            if (statefulLoadingFragment != null) {
                statefulLoadingFragment.setStatus(3);
            }
            show(this.pendingArgs);
        }
    }

    public void showWriteCommentView(Fragment fragment) {
        // Pads the child root and, where present, its comment input bar and web bottom bar by
        // DISMISS_THRESHOLD, the same bottom padding onConfigurationChanged restores outside
        // landscape.
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().setPadding(0, 0, 0, FloatContainerView.DISMISS_THRESHOLD);
            View findViewById2 = fragment.getView().findViewById(R.id.comment_list_input_bar_layout);
            if (findViewById2 != null) {
                findViewById2.setPadding(0, 0, 0, FloatContainerView.DISMISS_THRESHOLD);
            }
            View findViewById = fragment.getView().findViewById(R.id.webview_bottom_bar_layout);
            if (findViewById != null) {
                findViewById.setPadding(0, 0, 0, FloatContainerView.DISMISS_THRESHOLD);
            }
        }
        // contentFragment is set even when the child or its view is null.
        this.contentFragment = fragment;
    }

    /**
     * Holds the fragment that the annotated lifecycle callbacks in the anonymous subclasses act
     * on.
     */
    private static class MyLifecycleObserver implements LifecycleObserver {
        public Fragment fragment;
    }
}

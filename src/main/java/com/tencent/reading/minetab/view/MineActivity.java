/*
 * Hosts the mine tab as a stand-alone screen. The activity inflates its own layout and puts one
 * MineTabBetterFragmentInner into the fragment container: it creates the fragment on a fresh start
 * and looks it up after recreation. The nested fragment subclass reuses the tab fragment's view,
 * shows a back toolbar whose close button and title both leave the activity, and adjusts that
 * toolbar for immersive hosts. Activity results go on to the fragment, touch and configuration
 * events go to the EventCollector, and a static flag records foreground state.
 */
package com.tencent.reading.minetab.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.thinker.bizmodule.home.entry.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class MineActivity extends BaseActivity {
    /**
     * Static, so every instance shares it: onResume sets it true and onPause sets it false, so it
     * is true only between those two callbacks.
     */
    public static boolean mIsForeground = false;

    private MineTabBetterFragmentInner innerFragment;

    private String sourceFrom;

    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Variant of the tab fragment for this activity: it shows the back toolbar, drives a footer
     * instead of the bottom bar, and supplies a layout manager that reports no focused child.
     */
    public static class MineTabBetterFragmentInner extends MineTabBetterFragment {
        private View footerView;
        private ViewGroup contentContainer;
        private View toolbarView;

        // Pads the toolbar below the status bar when the host activity is immersive.
        private void applyImmersiveToToolbar() {
            // Both checks must pass; with no toolbar, or a host that is not an ImmersiveHost,
            // nothing is applied.
            if (this.toolbarView != null && (getActivity() instanceof ImmersiveHelper.ImmersiveHost)) {
                boolean nativePageNeedImmersive = ((ImmersiveHelper.ImmersiveHost) this.mContext).isImmersiveEnabled();
                if (nativePageNeedImmersive) {
                    ImmersiveHelper.applyImmersive(this.toolbarView, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View view = super.onCreateView(layoutInflater, viewGroup, bundle);
            this.contentContainer = view.findViewById(R.id.fragment_view);
            // -1 is the ARGB int for opaque white, so the content area gets a solid white
            // background.
            this.contentContainer.setBackgroundColor(-1);
            this.footerView = view.findViewById(R.id.mine_tab_back_top_footer);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.contentContainer.getLayoutParams();
            // Keeps the left, top and right margins from the layout but forces the bottom margin
            // to zero.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            this.toolbarView = view.findViewById(R.id.mine_tab_back_top_toolbar);
            this.toolbarView.setVisibility(View.VISIBLE);
            // The close button and the title behave the same: when the host is a BaseActivity they
            // call quitActivity, and in every case they then report the click.
            this.toolbarView.findViewById(R.id.mine_tab_back_top_close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (MineTabBetterFragmentInner.this.getActivity() instanceof BaseActivity) {
                        ((BaseActivity) MineTabBetterFragmentInner.this.getActivity()).quitActivity();
                    }
                    EventCollector.getInstance().onViewClicked(view2);
                }
            });
            this.toolbarView.findViewById(R.id.mine_tab_back_top_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (MineTabBetterFragmentInner.this.getActivity() instanceof BaseActivity) {
                        ((BaseActivity) MineTabBetterFragmentInner.this.getActivity()).quitActivity();
                    }
                    EventCollector.getInstance().onViewClicked(view2);
                }
            });
            // Must run after toolbarView is assigned, because the helper does nothing while it is
            // null.
            applyImmersiveToToolbar();
            AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
            return view;
        }

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            // Orientation argument 1, not reversed; the override makes the RecyclerView always see
            // no focused child.
            return new LinearLayoutManager(this.mContext, 1, false) {
                @Override
                public View getFocusedChild() {
                    return null;
                }
            };
        }

        @Override
        protected void setBottomBarVisibility(int visibility) {
            // Inverts the request: 0 (View.VISIBLE) hides the footer, and any other value, such as
            // View.GONE (8), shows it. The footer therefore appears exactly when the bottom bar is
            // asked to hide.
            this.footerView.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports the event before dispatch without a result, then after dispatch with the real
        // handled flag, so the collector sees both phases.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result before the activity's own handling; a null fragment is
        // skipped.
        if (this.innerFragment != null) {
            this.innerFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.sourceFrom = intent.getStringExtra("cFrom");
        }
        setContentView(R.layout.activity_mine_back_top);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a fresh start the fragment is created and added here. After recreation the fragment
        // manager has already restored it, so it is only looked up; adding it again would stack a
        // second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            this.innerFragment = new MineTabBetterFragmentInner();
            Bundle bundle = new Bundle();
            // Set on the fragment before the transaction is committed.
            bundle.putString("boss_ref_area", "top");
            this.innerFragment.setBundle(bundle);
            beginTransaction.add(R.id.fragment_container, this.innerFragment);
            beginTransaction.commit();
        } else {
            this.innerFragment = (MineTabBetterFragmentInner) fragmentManager.findFragmentById(R.id.fragment_container);
        }
        this.initialized.set(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsForeground = true;
    }
}

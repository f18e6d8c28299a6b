/*
 * Hosts the junk detail page under a white-titled bar and returns to the fragment tagged
 * "JunkClean". To go back, it hides itself and shows that fragment in one transaction, and it asks
 * that fragment to start cleaning when the action is NEED_CLEAN. The show, hide and
 * user-visible-hint callbacks all pass through updateVisibility. That method drops repeated states
 * and reports a page visit on show and a hidden visit on hide. The view must be inflated before
 * initViews runs, because initViews reads rootView and context.
 */
package com.tencent.reading.file.gcboost.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.file.gcboost.fileclean.page.JunkDetailPage;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public class JunkDetailFragment extends BossBaseFragment implements JunkDetailPage.CleanPressListener {

    View rootView;

    Context context;

    FrameLayout container;
    TitleBar titleBar;

    JunkDetailPage page;

    /**
     * Last visibility state seen by updateVisibility; it starts false, so a hide that arrives
     * before any show returns early as a repeat.
     */
    protected boolean shown2;
    /**
     * Latches true on the first show and never resets, so hide reports only follow an earlier
     * show.
     */
    private boolean hasBeenShown;

    /**
     * Action codes passed to back(); onCleanPress forwards whatever the page sends, and any value
     * other than NEED_CLEAN just navigates back.
     */
    public static int NEED_CLEAN = 1;
    public static int ONLY_BACK = 0;

    @Override
    public String getBossPageId() {
        return "86";
    }

    /**
     * Turns every visibility callback into at most one report per real change, for example show,
     * show, hide gives one visit report and one hidden report.
     */
    private void updateVisibility(boolean shown) {
        if (shown2 == shown) {
            return;
        }
        shown2 = shown;
        if (shown2) {
            hasBeenShown = true;
        }

        if (!hasBeenShown) {
            return;
        }
        if (shown2) {
            reportDtPage();
        } else {
            onHidden();
        }
    }

    public static JunkDetailFragment getInstance() {
        return new JunkDetailFragment();
    }

    /**
     * Creates the page with the context taken from the parent container and registers this
     * fragment for the page's clean presses before adding the page to the layout.
     */
    private void initViews() {
        page = new JunkDetailPage(context);
        page.setCleanPressListener(this);

        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar_junk_detail);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                back(ONLY_BACK);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        titleBar.setTitleAndShowWithColor("垃圾详情", Color.WHITE);
        container = (FrameLayout) rootView.findViewById(R.id.fragment_container_junk_detail);

        // The page fills the whole container below the title bar.
        container.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The hosting activity must implement ImmersiveHost, or this cast throws.
        ImmersiveHelper.applyImmersivePadding(titleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
    }

    private void onHidden() {
        reportBossVisit(false);
    }

    // 从详情页返回 或者 进行清理优化操作返回
    public void back(long action) {
        // Does nothing when the fragment is not attached to a fragment manager or when no fragment
        // is registered under the "JunkClean" tag.
        if (getFragmentManager() != null) {
            JunkCleanFragment cleanFragment = (JunkCleanFragment) getFragmentManager().findFragmentByTag("JunkClean");
            if (cleanFragment == null) {
                return;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.junk_shared_view, R.anim.common_activity_slide_out_to_right);
            transaction.hide(this);
            transaction.show(cleanFragment);
            // Commits even after the state is saved, so the hide and show may be lost if the
            // activity is later restored.
            transaction.commitAllowingStateLoss();
            // startClean is called right after commit, which only schedules the transaction, so
            // cleaning can begin before the clean fragment is actually shown again.
            if (action == NEED_CLEAN) {
                cleanFragment.startClean();
            }

        }
    }

    /**
     * Returns true when the back press was handled here, which only happens while this fragment is
     * visible.
     */
    public boolean onBackPress() {
        if (isVisible()) {
            back(ONLY_BACK);
            return true;
        }
        return false;
    }

    @Override
    public void onCleanPress(int nextAction) {
        back(nextAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the page session on create, and reportDtPage registers it again on each show.
        PageSessionListener.getInstance().handlePageEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_junk_detail_page, container, false);
        context = container.getContext();
        initViews();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHide(boolean hide) {
        super.onHide(hide);
        // The hide flag is ignored, so every onHide call counts as hidden.
        updateVisibility(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        updateVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        updateVisibility(visible);
    }

    /**
     * 上报visit
     */
    protected void reportDtPage() {
        PageSessionListener.getInstance().handlePageEvent(this);
        reportBossVisit(true);
    }

}

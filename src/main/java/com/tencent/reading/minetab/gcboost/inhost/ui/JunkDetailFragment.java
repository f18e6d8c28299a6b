/*
 * Shows a junk-detail page under a title bar and leads back to the fragment tagged "JunkClean" in
 * the same fragment manager, either just switching pages or also asking that fragment to start
 * cleaning. The title bar's back button, onBackPress and the page's clean-press callback all go
 * through switchToCleanPage. Visibility signals from onShow, onHide and setUserVisibleHint pass
 * through updateVisibility, which reports changes to the page-tracking base class.
 */
package com.tencent.reading.minetab.gcboost.inhost.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.observer.BossPageObserver;
import com.tencent.reading.minetab.gcboost.fileclean.page.JunkDetailPage;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public class JunkDetailFragment extends BossBaseFragment implements JunkDetailPage.OnCleanPressListener {
    /**
     * These are the codes for switchToCleanPage: NEED_CLEAN (1) also starts cleaning, and
     * ONLY_BACK (0) only switches pages.
     */
    public static int NEED_CLEAN = 1;
    public static int ONLY_BACK = 0;
    Context context;
    View rootView;
    FrameLayout rubbishContainer;
    JunkDetailPage junkDetailPage;
    TitleBar titleBar;
    /**
     * Holds the last state given to updateVisibility. It starts false, so repeated signals with
     * the same value are dropped.
     */
    protected boolean visible;

    // Set once the page has been visible for the first time
    private boolean hasBeenVisible = false;

    public static JunkDetailFragment getInstance() {
        return new JunkDetailFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BossPageObserver.getInstance().setCurrentPage(this);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.gw, viewGroup, false);
        this.context = viewGroup.getContext();
        initView();
        View view = this.rootView;
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    private void initView() {
        this.junkDetailPage = new JunkDetailPage(this.context);
        this.junkDetailPage.setCleanPressListener(this);
        this.titleBar = (TitleBar) this.rootView.findViewById(R.id.tb_rubbish_detail);
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                JunkDetailFragment.this.switchToCleanPage(JunkDetailFragment.ONLY_BACK);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setTitleAndShowWithColor("垃圾详情", -1);
        this.rubbishContainer = (FrameLayout) this.rootView.findViewById(R.id.fl_rubbish_container);
        // Both sizes of -1 are MATCH_PARENT, so the detail page fills the container.
        this.rubbishContainer.addView(this.junkDetailPage, new FrameLayout.LayoutParams(-1, -1));
        ImmersiveHelper.adaptTitleBar(this.titleBar, this, 0);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns without doing anything when the fragment is detached or no "JunkClean" fragment
     * exists. Example: onCleanPress(1) hides this page, shows the clean page and calls startClean;
     * onCleanPress(0) only swaps the pages.
     */
    private void switchToCleanPage(long j) {
        if (getFragmentManager() == null) {
            return;
        }
        JunkCleanFragment junkCleanFragment = (JunkCleanFragment) getFragmentManager().findFragmentByTag("JunkClean");
        if (junkCleanFragment == null) {
            return;
        }
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.ak, R.anim.al);
        beginTransaction.hide(this);
        beginTransaction.show(junkCleanFragment);
        // This does not throw if the activity state was already saved. It only schedules the
        // transaction, so startClean below runs before the swap is applied.
        beginTransaction.commitAllowingStateLoss();
        if (j == NEED_CLEAN) {
            junkCleanFragment.startClean();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        updateVisibility(true);
    }

    @Override
    public void onHide(boolean z) {
        super.onHide(z);
        updateVisibility(false);
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        updateVisibility(z);
    }

    @Override // com.tencent.reading.minetab.gcboost.fileclean.page.JunkDetailPage.OnCleanPressListener
    public void onCleanPress(int i) {
        switchToCleanPage(i);
    }

    /**
     * Returns true when the press was used to switch back, and false so the caller handles it.
     */
    public boolean onBackPress() {
        if (isVisible()) {
            switchToCleanPage(ONLY_BACK);
            return true;
        }
        return false;
    }

    /**
     * Only a real change goes on. Example: true, true, false gives one onPageVisible and then one
     * onPageInvisible.
     */
    private void updateVisibility(boolean z) {
        if (this.visible == z) {
            return;
        }
        this.visible = z;
        if (this.visible) {
            this.hasBeenVisible = true;
        }
        if (!this.hasBeenVisible) {
            return;
        }
        if (this.visible) {
            onPageVisible();
        } else {
            onPageInvisible();
        }
    }

    protected void onPageVisible() {
        // Registers this page as current with the observer again each time it becomes visible.
        BossPageObserver.getInstance().setCurrentPage(this);
        setBossPageVisible(true);
    }

    private void onPageInvisible() {
        setBossPageVisible(false);
    }

    @Override
    public String getBossPageId() {
        return "86";
    }
}

/*
 * Hosts the memory-acceleration page under a title bar and drives its lifecycle: the page is built
 * and added in onCreateView, shown from onStart and released in onDestroy. The back button hands
 * control to the activity's own back handling. When the usage-permission manager reports a grant
 * result, the page is either shown or the screen goes back.
 */
package com.tencent.reading.minetab.gcboost.inhost.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.wup.WupConfigHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.observer.BossPageObserver;
import com.tencent.reading.minetab.gcboost.fileclean.FileCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.manager.UsagePermissionManager;
import com.tencent.reading.minetab.gcboost.fileclean.manager.FileCleanAnimManager;
import com.tencent.reading.minetab.gcboost.fileclean.page.MemAcceleratePage;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.widget.TitleBar;

public class MemAccelerateFragment extends BossBaseFragment implements UsagePermissionManager.PermissionListener {
    Context context;
    View rootView;
    FrameLayout accelerateContainer;
    MemAcceleratePage memAcceleratePage;
    TitleBar titleBar;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The container's context is kept, so a container must be supplied. The created view then
        // goes to the report SDK's fragment collector before it is returned.
        this.rootView = layoutInflater.inflate(R.layout.gi, viewGroup, false);
        this.context = viewGroup.getContext();
        initView();
        View view = this.rootView;
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    private void initView() {
        // The page is built from getContext() and then added below, filling the container.
        this.memAcceleratePage = new MemAcceleratePage(getContext());
        this.titleBar = (TitleBar) this.rootView.findViewById(R.id.tb_men_accelerate);
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                MemAccelerateFragment.this.goBack();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setTitleAndShowWithColor(getResources().getString(R.string.uy), -1);
        this.accelerateContainer = (FrameLayout) this.rootView.findViewById(R.id.fl_accelerate_container);
        this.accelerateContainer.addView(this.memAcceleratePage, new FrameLayout.LayoutParams(-1, -1));
        if (FileCleanConfig.placeBelowTitleBar) {
            // Lay the container out below the title bar
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.accelerateContainer.getLayoutParams();
            layoutParams.addRule(3, R.id.tb_men_accelerate);
            this.accelerateContainer.setLayoutParams(layoutParams);
        }
        // Preloads the singleton's file-clean animations each time the view is created.
        FileCleanAnimManager.getInstance().preload();
        ImmersiveHelper.adaptTitleBar(this.titleBar, this, 0);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BossPageObserver.getInstance().setCurrentPage(this);
    }

    /**
     * Does nothing once the fragment is detached, because getActivity() then returns null.
     */
    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // The page exists only after onCreateView, so a fragment destroyed without a view skips
        // the release.
        MemAcceleratePage memAcceleratePage = this.memAcceleratePage;
        if (memAcceleratePage != null) {
            memAcceleratePage.release();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // On API 26 and above, the page is shown only when the remote REQUEST_USAGE_PERMISSION
        // value parses to 0 or 1; any other value leaves it unshown here. Below API 26 it is
        // always shown. onStart runs on every start, so the page's onShow is called again each
        // time the fragment returns.
        if (Build.VERSION.SDK_INT >= 26) {
            int parseInt = StringUtils.parseInt(WupConfigHelper.getValue("REQUEST_USAGE_PERMISSION"), 0);
            if (parseInt == 0) {
                showPage();
            } else if (parseInt == 1) {
                showPage();
            }
        } else {
            showPage();
        }
    }

    private void showPage() {
        // The null check covers an onStart or grant result that arrives before onCreateView has
        // built the page.
        MemAcceleratePage memAcceleratePage = this.memAcceleratePage;
        if (memAcceleratePage != null) {
            memAcceleratePage.onShow();
        }
    }

    /**
     * The listener is cleared first, so each grant result is handled once. On denial the activity
     * is sent back, if the fragment is still attached.
     */
    public void onUsagePermissionGet(boolean z) {
        UsagePermissionManager.getInstance().setListener(null);
        if (z) {
            ToastHelper.getInstance().showToast("授权成功", 0);
            showPage();
        } else {
            ToastHelper.getInstance().showToast("授权失败", 0);
            goBack();
        }
    }

    @Override
    public String getBossPageId() {
        return "88";
    }
}

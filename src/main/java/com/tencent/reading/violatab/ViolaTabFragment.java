/*
 * Main-tab fragment hosting a viola page. onCreateView inflates the layout, reads the bundle URL
 * and MD5 from the activity intent, then configures and starts the ViolaCommonView; that order
 * matters because bindViolaData needs both the view and the bundle fields. Show and hide callbacks
 * forward appear and disappear events to the view, push fresh red-dot data on show and report tab
 * exposure. Refresh calls become page-refresh notices.
 */
package com.tencent.reading.violatab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;

import org.json.JSONObject;

public class ViolaTabFragment extends MainFragment {
    private String bundleMd5;
    private String bundleUrl;
    private View statusBarView;
    private ViolaCommonView violaView;

    /**
     * When the host activity has immersive mode on, the top container is given the status bar
     * height so content starts below it; otherwise its layout height stays as inflated.
     */
    private View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_viola_tab, viewGroup, false);
        this.statusBarView = inflate.findViewById(R.id.tab_view_container);
        if (this.mContext instanceof ImmersiveHelper.ImmersiveHost) {
            if (((ImmersiveHelper.ImmersiveHost) this.mContext).isImmersiveEnabled()) {
                ViewGroup.LayoutParams layoutParams = this.statusBarView.getLayoutParams();
                layoutParams.height = ImmersiveHelper.statusBarHeight;
                this.statusBarView.setLayoutParams(layoutParams);
            }
        }
        this.violaView = (ViolaCommonView) inflate.findViewById(R.id.viola_common_view_rank);
        return inflate;
    }

    private void bindViolaData() {
        if (this.violaView == null) {
            return;
        }
        // Red-dot info is handed over as initial page data only when it converts to non-null JSON,
        // before initView starts the page.
        JSONObject redDotInfoToJson = ViolaCommonView.redDotInfoToJson(takeRedDotInfo());
        if (redDotInfoToJson != null) {
            this.violaView.setViolaPageData(redDotInfoToJson);
        }
        this.violaView.initReportManager(3, PageTracker.currentSessionValue, this.bundleUrl);
        this.violaView.setData(this.bundleUrl, this.bundleMd5);
        this.violaView.initView();
    }

    private void readIntentArgs() {
        Intent intent = getIntent();
        // Either extra is null if the intent lacks it, and both pass to setData unchecked.
        this.bundleUrl = intent.getStringExtra("bundle_url");
        this.bundleMd5 = intent.getStringExtra("bundle_md5");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View createContentView = createContentView(layoutInflater, viewGroup);
        readIntentArgs();
        bindViolaData();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, createContentView);
        return createContentView;
    }

    @Override
    public void onHide(boolean z) {
        super.onHide(z);
        if (this.violaView != null) {
            this.violaView.notifyViewDidDisappear();
        }
        // Reports the tab as hidden; onShow makes the matching call with true.
        updateAndBoss(false, 1);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (this.violaView != null) {
            this.violaView.notifyViewDidAppear(false);
        }
        // Red-dot info is taken again on each show and pushed into the running instance, so the
        // page sees changes made since creation.
        JSONObject redDotInfoToJson = ViolaCommonView.redDotInfoToJson(takeRedDotInfo());
        if (!(this.violaView == null || redDotInfoToJson == null)) {
            this.violaView.updateInstanceData(redDotInfoToJson);
        }
        updateAndBoss(true, 1);
    }

    @Override
    public void refresh(String str) {
        if (this.violaView != null) {
            // A refresh with no source is reported as a tab click; the two-argument form passes
            // its second argument as the source.
            this.violaView.notifyPageRefresh(true, "tab_click");
        }
    }

    @Override
    public void refresh(String str, String str2) {
        if (this.violaView != null) {
            this.violaView.notifyPageRefresh(true, str2);
        }
    }

    @Override
    protected String getSubPageIdForBoss() {
        return "viola";
    }
}

/*
 * Shows a Viola page as a main-screen fragment. onCreateView inflates the layout and sizes the
 * status-bar spacer, then reads the bundle URL and MD5 from the host's intent and hands both to
 * the ViolaCommonView to load. After that, tab refreshes and show/hide events are forwarded to the
 * page as refresh, appear and disappear calls.
 */
package com.tencent.reading.viola;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.utils.immersive.ImmersiveUtils;

/**
 * viola页面fragment
 */
public class ViolaFragment extends MainFragment  {
    private static final String TAG = "ViolaFragmentTag";
    private ViolaCommonView mContainer;
    private String mBundleUrl;
    private String mBundleMd5;
    private View mHeightView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView finds mContainer, initData reads the URL and MD5, and
        // initCommonView needs both.
        View view = initView(inflater, container);
        initData();
        initCommonView();
        return view;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_viola_layout, container, false);
        mHeightView = view.findViewById(R.id.height_adapter);
        // The spacer takes the status-bar height only when the host supports immersive mode and
        // has it on; otherwise the layout height stays.
        if (mContext instanceof ImmersiveUtils.ImmersiveHost && ((ImmersiveUtils.ImmersiveHost) mContext).isImmersiveEnabled()) {
            ViewGroup.LayoutParams layoutParams = mHeightView.getLayoutParams();
            layoutParams.height = ImmersiveUtils.statusBarHeight;
            mHeightView.setLayoutParams(layoutParams);
        }

        mContainer = (ViolaCommonView) view.findViewById(R.id.container);

        return view;
    }

    private void initCommonView() {
        // Skips loading if the layout has no container view.
        if (mContainer == null) {
            return;
        }
        mContainer.setData(mBundleUrl, mBundleMd5);
        mContainer.initViolaView();
    }

    private void initData() {
        Intent intent = getIntent();
        mBundleUrl = intent.getStringExtra("bundle_url");
        mBundleMd5 = intent.getStringExtra("bundle_md5");
    }

    @Override
    public void refresh(String from) {
        // The from argument is ignored; this refresh always reaches the page with reason
        // "tab_click".
        if (mContainer != null) {
            mContainer.invokePageRefresh(true, "tab_click");
        }
    }

    @Override
    public void refresh(String from, String why) {
        // Unlike the one-argument form, this passes the caller's reason through to the page.
        if (mContainer != null) {
            mContainer.invokePageRefresh(true, why);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mContainer != null) {
            mContainer.invokeViewAppear();
        }
        // On show, the page is told it appeared, then updateAndBoss runs with its second flag
        // true; onHide passes false there.
        updateAndBoss(true, true, false);

    }

    @Override
    public void onHide(boolean isDirect) {
        super.onHide(isDirect);
        if (mContainer != null) {
            mContainer.invokeViewDisappear();
        }
        updateAndBoss(true, false, false);
    }

    @Override
    protected String getBossSubPageId() {
        return "viola";
    }

}

/*
 * Hosts the memory accelerate page under a title bar and starts acceleration when the fragment
 * starts. On API level O and above, it starts only when the stored usage-permission preference
 * parses to 0 or 1. It also serves as the AppContextHolder callback: a granted permission starts
 * acceleration, and a denied one leaves through the activity's back handling. A pending finish
 * message on the page is cancelled when the fragment is destroyed.
 */
package com.tencent.reading.file.gcboost.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.wup.PreferenceDataManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.file.JunkConfig;
import com.tencent.reading.file.gcboost.fileclean.manager.AnimationResManager;
import com.tencent.reading.file.gcboost.fileclean.manager.AppContextHolder;
import com.tencent.reading.file.gcboost.fileclean.page.MemAcceleratePage;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;

public class MemAccelerateFragment extends BossBaseFragment implements AppContextHolder.Callback {

    View rootView;

    Context context;

    FrameLayout container;
    TitleBar titleBar;

    MemAcceleratePage page;

    @Override
    public String getBossPageId() {
        return "88";
    }

    private void initViews() {
        // The page is built from getContext(), not from the context field that onCreateView fills
        // in.
        page = new MemAcceleratePage(getContext());
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                back();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        titleBar.setTitleAndShowWithColor(getResources().getString(R.string.memory_title), Color.WHITE);
        container = (FrameLayout) rootView.findViewById(R.id.fragment_container_mem_accelerate);

        container.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // On narrow screens the container is placed below the title bar; this needs the
        // container's layout params to be RelativeLayout.LayoutParams.
        if (JunkConfig.isNarrowScreen) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            container.setLayoutParams(params);
        }

        AnimationResManager.getInstance().ensureAccelerateAnim();

        ImmersiveHelper.applyImmersivePadding(titleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
    }

    /**
     * Delegates to the activity's own back handling and does nothing once the fragment is
     * detached.
     */
    public void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageSessionListener.getInstance().handlePageEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mem_accelerate_page, container, false);
        context = container.getContext();
        initViews();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // page is null if the view was never created, for example when the fragment is destroyed
        // before onCreateView runs.
        if (page != null) {
            page.cancelFinishMessage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // True for API level O (26) and above; older versions skip the preference check and always
        // start acceleration.
        boolean isM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (isM) {

            // A missing or unparsable preference becomes 0, for example "1" passes on, while "2"
            // returns without starting.
            int canUseAccessState = StringUtils.parseInt(PreferenceDataManager.getPreference("REQUEST_USAGE_PERMISSION"), 0);

            if (canUseAccessState != 0 && canUseAccessState != 1) {
                return;
            }
        }
        // onStart runs on every start, so returning to this screen calls startAccelerate again.
        startAccelerate();

    }

    private void startAccelerate() {
        if (page != null) {
            page.startAccelerate();
        }
    }

    /**
     * Clears the holder's callback first so later permission results do not reach this fragment,
     * then shows a short success or failure toast.
     */
    public void onUsagePermissionGet(boolean granted) {
        AppContextHolder.getInstance().callback = null;
        if (granted) {
            ToastHelper.getInstance().showPlainTimed("授权成功", Toast.LENGTH_SHORT);
            startAccelerate();
        } else {
            ToastHelper.getInstance().showPlainTimed("授权失败", Toast.LENGTH_SHORT);
            back();
        }
    }
}

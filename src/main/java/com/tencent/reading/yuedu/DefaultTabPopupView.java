/*
 * Popup that suggests a default start tab and has two states. showPromote sets the prompt state,
 * with allow, deny and close controls visible and settingsSaved false. showSetSuccess switches to
 * a confirmation state, hides deny and close, and schedules the view to dismiss itself after two
 * seconds. The allow button's click handler reads settingsSaved: in the prompt state it saves the
 * tab named by the view's TabPromote tag, and in the confirmation state it opens settings. Each
 * button reports its action through DefaultTabController.boss.
 */
package com.tencent.reading.yuedu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.module.home.main.Navigate.TabPromote;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ViewUtils;

public class DefaultTabPopupView extends LinearLayout {

    /**
     * Label of the allow button in the prompt state; START_MODIFY below is its label in the
     * confirmation state.
     */
    private static final String START_ALLOW = "\u662F\u7684";
    private static final String START_MODIFY = "\u4FEE\u6539";
    private Context context;
    private Button allowButton;
    private Button denyButton;
    private View closeButton;
    private TextView summaryView;
    private View iconSelected;
    private View contentLayout;
    private boolean settingsSaved;

    /**
     * Created on the first showSetSuccess and then reused, so showPromote can cancel the same
     * pending dismiss.
     */
    private Runnable hideRunnable;

    public DefaultTabPopupView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultTabPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultTabPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DefaultTabPopupView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        View rootView = LayoutInflater.from(this.context)
                .inflate(AppResources.LayoutRes.view_default_tab_promote, this);
        contentLayout = rootView.findViewById(AppResources.IdRes.content_layout);
        allowButton = (Button) contentLayout.findViewById(AppResources.IdRes.startup_allow);
        denyButton = (Button) contentLayout.findViewById(AppResources.IdRes.startup_deny);
        closeButton = contentLayout.findViewById(AppResources.IdRes.startup_close);
        summaryView = (TextView) contentLayout.findViewById(AppResources.IdRes.startup_summary);

        int padding = DisplayUtils.dp(10);
        ViewUtils.setPadding(closeButton, padding, padding, padding, padding);

        iconSelected = this.findViewById(AppResources.IdRes.icon_selected);

        // Puts the view in the prompt state with the built-in summary text before any caller
        // supplies one.
        showPromote(null);

        allowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller must set a TabPromote as this view's tag before the allow button is
                // clicked, or this cast fails.
                String defaultTab = ((TabPromote)getTag()).tab;
                if (settingsSaved) {
                    IMainService mainService =
                            AppManifest.getInstance().queryService(IMainService.class);
                    // A default tab of "yuedu" passes 2 to the settings screen and any other tab
                    // passes 0.
                    mainService.startSettingActivity(DefaultTabPopupView.this.context, "yuedu".equals(defaultTab) ? 2 : 0);

                    DefaultTabController.boss(null, "edit", null);
                } else {
                    // First-time confirmation: save the tab without the "set" message, switch to
                    // the confirmation state, mark settings saved, then report "yes".
                    DefaultTabController.setTabPromoteStr(defaultTab, false);
                    showSetSuccess();

                    DefaultTabController.markSettingsSaved();

                    DefaultTabController.boss(null, "yes", null);
                }
            }
        });

        denyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deny and close act the same and differ only in the optype reported, "no" or
                // "cross".
                DefaultTabController.onPromoteCancelled();
                DefaultTabPopupView.this.dismiss();

                DefaultTabController.boss(null, "no", null);
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultTabController.onPromoteCancelled();
                DefaultTabPopupView.this.dismiss();

                DefaultTabController.boss(null, "cross", null);
            }
        });
    }

    public void showPromote(String desc) {
        settingsSaved = false;

        iconSelected.setVisibility(View.GONE);

        // An empty or null desc falls back to the built-in prompt text.
        summaryView.setText(TextUtils.isEmpty(desc) ? "你最近经常浏览“大事”，你希望打开快报后先看“大事”吗？" : desc);
        allowButton.setText(START_ALLOW);

        denyButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        contentLayout.setPadding(0, (int) context.getResources().getDimension(AppResources.DimenRes.dp12), 0,
                (int) context.getResources().getDimension(AppResources.DimenRes.dp20));

        // The summary's left margin is changed in place on its existing layout params; a view
        // without params keeps its margin.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)summaryView.getLayoutParams();
        if (mlp != null) {
            mlp.leftMargin = (int) context.getResources().getDimension(AppResources.DimenRes.dp12);
        }

        // Cancels any dismiss still pending from an earlier confirmation, so a prompt shown again
        // is not hidden by an old timer.
        removeCallbacks(hideRunnable);
    }

    private void showSetSuccess() {
        settingsSaved = true;

        iconSelected.setVisibility(View.VISIBLE);

        summaryView.setText("设置成功，可在“我的-设置”里修改。");
        allowButton.setText(START_MODIFY);

        denyButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        contentLayout.setPadding(0, (int) context.getResources().getDimension(AppResources.DimenRes.dp10), 0,
                (int) context.getResources().getDimension(AppResources.DimenRes.dp10));

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)summaryView.getLayoutParams();
        if (mlp != null) {
            mlp.leftMargin = (int) context.getResources().getDimension(AppResources.DimenRes.dp6);
        }

        if (hideRunnable == null) {
            hideRunnable = new Runnable() {

                @Override
                public void run() {
                    DefaultTabPopupView.this.dismiss();
                }
            };
        }
        // The confirmation closes itself after 2000 ms unless showPromote cancels it first.
        postDelayed(hideRunnable, 2 * 1000);
    }

    public void dismiss() {
        // The exit animation is started and the view is set to GONE straight after, without
        // waiting for the animation to end.
        startAnimation(AnimationUtils.loadAnimation(context, AppResources.AnimRes.startup_view_exit));
        setVisibility(View.GONE);
    }
}

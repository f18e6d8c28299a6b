/*
 * Shows a two-stage new-user red-envelope popup. The first stage shows an icon, a name, a first
 * description, an open button and a close icon. Tapping open inflates a ViewStub result area,
 * fills it, starts a rolling money number, and hides the first-stage views. The result area's
 * withdraw button goes to the welfare page through EnvelopeManager and then dismisses. show()
 * increments ShowCounter and onDestroy decrements it, so the counter tracks live instances.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.revelope.EnvelopeManager;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.module.fullscreensurprise.ShowCounter;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;

import java.util.Locale;

public class NewUserRedEnvelopeDialogFragment extends BaseDialogFragment {

    private static final String KEY_INFO = "RED_ENVELOPE_KEY";
    private static final String KEY_POPUP_ID = "POPUP_ID";

    private FullScreenNewUserRedEnvelopeInfo info;

    private ImageView topBg;
    private ImageView bottomBg;
    private ImageView openButton;
    private AsyncImageView iconImage;
    private TextView nameView;
    private TextView firstDescView;
    private IconFont beforeCloseIcon;
    private ViewStub afterLayoutStub;
    private ConstraintLayout afterLayout;
    private IconFont afterCloseIcon;
    private TextView secondDescView;
    private TextView withdrawView;
    private TextView descBeforeWithdrawView;
    private VerticalRollTextView moneyView;

    private String popupId;

    /**
     * Unlike the command popup, this does no tag lookup and no orientation check. Each Activity
     * call adds a new instance, counts it once and reports exposure with the given popupId. A
     * non-Activity context does nothing and does not increment the counter.
     */
    public static void show(Context context, FullScreenNewUserRedEnvelopeInfo info, String popupId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INFO, info);
        bundle.putString(KEY_POPUP_ID, popupId);
        if (context instanceof Activity) {
            newInstance(bundle).showAllowingStateLoss(((Activity)context).getFragmentManager(), "NewUserRedEnvelopeDialogFragment");
            // Pairs with the decrement in onDestroy.
            ShowCounter.getInstance().increment();

            //有效曝光
            AreaElementReport.create()
                    .setElementInfo(ElementInfoFactory.popupInfo(
                            popupId,
                            ""))
                    .sendDefault();
        }
    }

    private static NewUserRedEnvelopeDialogFragment newInstance(Bundle args) {
        NewUserRedEnvelopeDialogFragment fragment = new NewUserRedEnvelopeDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ip);
        dialog.setContentView(R.layout.mm);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // bindViews must precede initListeners and bindData, which dereference the fields it sets.
        // The info and id come from arguments, so they are restored when the fragment is
        // recreated.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initListeners();
        Bundle bundle = getArguments();
        info = bundle.getParcelable(KEY_INFO);
        popupId = bundle.getString(KEY_POPUP_ID);
        bindData();
    }

    private void bindViews() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            topBg = dialog.findViewById(R.id.top_bg);
            bottomBg = dialog.findViewById(R.id.bottom_bg);
            openButton = dialog.findViewById(R.id.open);
            iconImage = dialog.findViewById(R.id.icon);
            nameView = dialog.findViewById(R.id.name);
            firstDescView = dialog.findViewById(R.id.first_desc);
            beforeCloseIcon = dialog.findViewById(R.id.before_close);

            // Widens the first-stage close icon's touch area by 12 dp.
            MobileUtil.expandTouchArea(beforeCloseIcon, MobileUtil.dp2px(12));

            // Only the stub is looked up here; the result views exist only after
            // inflateAfterLayout runs.
            afterLayoutStub = dialog.findViewById(R.id.after_layout);
        }
    }

    private void initListeners() {
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are dropped before anything is inflated or reported.
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }

                // The order matters. showRewardDetails returns early while afterLayout is null, so
                // inflation must come first. Hiding the first-stage views afterwards leaves only
                // the result area visible.
                inflateAfterLayout();
                showRewardDetails();
                hideViews();

                // 点击开金币箱子
                ElementActionReport.create()
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.popupInfo(popupId,
                                "open_bonus"))
                        .sendDefault();
            }
        });
        // The first-stage close reports with the create100201 action, the same action the
        // result-stage close uses, while open and withdraw use create100202.
        beforeCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // 金币箱子页关闭按钮点击
                ElementActionReport.create()
                        .setActionInfo(ElementParamFactory.create100201())
                        .setElementInfo(ElementInfoFactory.popupInfo(popupId,
                                "close"))
                        .sendDefault();
            }
        });
    }

    /**
     * Each field is null-checked because bindViews leaves every field null when there is no
     * dialog.
     */
    private void hideViews() {
        if (topBg != null) {
            topBg.setVisibility(View.GONE);
        }
        if (bottomBg != null) {
            bottomBg.setVisibility(View.GONE);
        }
        if (openButton != null) {
            openButton.setVisibility(View.GONE);
        }
        if (iconImage != null) {
            iconImage.setVisibility(View.GONE);
        }
        if (nameView != null) {
            nameView.setVisibility(View.GONE);
        }
        if (firstDescView != null) {
            firstDescView.setVisibility(View.GONE);
        }
        if (beforeCloseIcon != null) {
            beforeCloseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills only the first stage; the result texts are set later in showRewardDetails once the
     * stub is inflated.
     */
    private void bindData() {
        if (info != null) {
            iconImage.setUrl(ImageRequestBuilder
                    .of(info.icon, null, null,
                            R.drawable.a2_)
                    .build());
            nameView.setText(info.name);
            firstDescView.setText(info.firstDesc);
        }
    }

    /**
     * 开金币后显示结果
     */
    private void showRewardDetails() {
        // Shows nothing unless both the info and the inflated result area exist.
        if (info != null && afterLayout != null) {
            secondDescView.setText(info.secondDesc);
            withdrawView.setText(info.textBtn);

            descBeforeWithdrawView.setText(info.secondDescBottom);

            // 开始滚动版
            moneyView.setAnimDuration(100L)
                    .setTextColor(Color.parseColor("#ea2e2b"))
                    .setTextSize(50.0F)
                    .setPauseDuration(10L)
                    .setRollEndListener(new VerticalRollTextView.RollEndListener() {
                        @Override
                        public void onRollEnd() {
                            // Parses money as a float and prints one decimal in the default
                            // locale. For example, "5" gives "5.0" and "12.34" gives "12.3". A
                            // non-numeric value is caught and the rolled text stays.
                            try {
                                moneyView.setText(String
                                        .format(Locale.getDefault(), "%.1f", Float.valueOf(info.money)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .start(800L);
        }
    }

    /**
     * 加载结果区域
     */
    private void inflateAfterLayout() {
        // This runs at most once. afterLayout stays set after the first inflation, and an inflated
        // ViewStub has no parent, so later taps skip the block.
        if (afterLayout == null && afterLayoutStub != null && afterLayoutStub.getParent() != null) {
            // The cast requires the stub's layout root to be a ConstraintLayout.
            afterLayout = (ConstraintLayout)afterLayoutStub.inflate();

            secondDescView = afterLayout.findViewById(R.id.second_desc);
            withdrawView = afterLayout.findViewById(R.id.withdraw);
            afterCloseIcon = afterLayout.findViewById(R.id.after_close);
            descBeforeWithdrawView = afterLayout.findViewById(R.id.desc_before_withdraw);

            MobileUtil.expandTouchArea(afterCloseIcon, MobileUtil.dp2px(12));

            moneyView = afterLayout.findViewById(R.id.money);

            // Taps that repeat too fast are ignored. Navigation needs a non-null info, but the
            // dialog is dismissed and the tap reported either way.
            withdrawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    if (info != null) {
                        EnvelopeManager.getInstance()
                                .goToWelfareActivity(getActivity(), info.linkUrl, 0, "from_new_user_red_envelope");
                    }
                    dismiss();

                    // 点击去提现
                    ElementActionReport.create()
                            .setActionInfo(ElementParamFactory.create100202())
                            .setElementInfo(ElementInfoFactory.popupInfo(
                                    NewUserRedEnvelopeDialogFragment.this.popupId,
                                    "go_withdraw"))
                            .sendDefault();
                }
            });
            // Dismisses and reports the close with the same element name as the first-stage close
            // icon.
            afterCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // 金币箱子页关闭按钮点击
                    ElementActionReport.create()
                            .setActionInfo(ElementParamFactory.create100201())
                            .setElementInfo(ElementInfoFactory.popupInfo(
                                    NewUserRedEnvelopeDialogFragment.this.popupId,
                                    "close"))
                            .sendDefault();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the increment in show(). It is skipped when the activity is only being
        // recreated for a configuration change, since the restored fragment decrements later.
        Activity activity = getActivity();
        if (activity == null || !activity.isChangingConfigurations()) {
            ShowCounter.getInstance().decrement();
        }
    }
}

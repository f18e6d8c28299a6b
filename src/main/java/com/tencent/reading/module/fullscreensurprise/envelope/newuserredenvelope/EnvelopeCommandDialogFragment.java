/*
 * Shows a centered, portrait-only popup for one red-envelope info, with a close icon and a button
 * that routes to the info's link. show() puts the info and popup id into the fragment arguments
 * and sends an exposure report. If a fragment with the same tag is already showing, show() updates
 * that fragment in place instead of stacking a second dialog. onActivityCreated binds views,
 * attaches listeners, reads the arguments and fills the views, in that order. Rotating to
 * landscape dismisses the popup, which matches show() refusing to open in landscape.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.bizservice.router.Router;

public class EnvelopeCommandDialogFragment extends BaseDialogFragment {

    private static final String KEY_COMMAND = "ENVELOPE_COMMAND_KEY";
    private static final String KEY_POPUP_ID = "POPUP_ID";

    private FullScreenNewUserRedEnvelopeInfo info;
    private String popupId;

    private IconFont closeIcon;
    private TextView nameTv;
    private AsyncImageView avatarImage;
    private TextView descTv;
    private AsyncImageView envelopeImage;
    private Button getMoneyBtn;

    /**
     * Does nothing for a non-Activity context. Example: if a tagged fragment's dialog is still
     * showing, its popupId is overwritten and updateInfo rebinds only when the new info differs.
     */
    public static void show(Context context, FullScreenNewUserRedEnvelopeInfo info,
                            String popupId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_COMMAND, info);
        bundle.putString(KEY_POPUP_ID, popupId);
        if (context instanceof Activity) {
            if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                // Returning here also skips the exposure report below.
                return;
            }

            FragmentManager manager = ((Activity) context).getFragmentManager();
            EnvelopeCommandDialogFragment fragment = (EnvelopeCommandDialogFragment) manager
                    .findFragmentByTag("EnvelopeCommandDialogFragment");
            // The lookup tag must match the tag passed to both showAllowingStateLoss calls, or the
            // in-place update path is never taken.
            if (fragment != null) {
                if (fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                    fragment.popupId = popupId;
                    fragment.updateInfo(info);
                } else {
                    // A tagged fragment whose dialog is not showing is dismissed first, so the tag
                    // is not held by a stale instance next to the new one.
                    fragment.dismissAllowingStateLoss();
                    newInstance(bundle).showAllowingStateLoss(((Activity) context).getFragmentManager(), "EnvelopeCommandDialogFragment");
                }
            } else {
                newInstance(bundle).showAllowingStateLoss(((Activity) context).getFragmentManager(), "EnvelopeCommandDialogFragment");
            }

            // Sent on every portrait Activity path, whether new or updated, with a fixed element
            // id rather than the popupId argument.
            AreaElementReport.create()
                    .setElementInfo(ElementInfoFactory.popupInfo(
                            "identity_help_password",
                            ""))
                    .sendDefault();
        }
    }

    private static EnvelopeCommandDialogFragment newInstance(Bundle args) {
        EnvelopeCommandDialogFragment fragment = new EnvelopeCommandDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built directly with its own style and layout rather than inflated in
        // onCreateView, so views are looked up on the Dialog in bindViews.
        Dialog dialog = new Dialog(getActivity(), R.style.ip);
        dialog.setContentView(R.layout.l7);
        // The transparent window background and wrap-content size leave only the layout's own
        // shape visible, centered on screen.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Touches outside the dialog do not cancel it; the close icon and the button call dismiss
        // themselves.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initListeners();
        Bundle bundle = getArguments();
        info = bundle.getParcelable(KEY_COMMAND);
        popupId = bundle.getString(KEY_POPUP_ID);
        bindData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindViews() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            closeIcon = dialog.findViewById(R.id.close_if);

            // Widens the close icon's touch area by 12 dp so the small glyph is easier to hit.
            MobileUtil.expandTouchArea(closeIcon, MobileUtil.dp2px(12));

            avatarImage = dialog.findViewById(R.id.avatar_aiv);
            nameTv = dialog.findViewById(R.id.name_tv);
            descTv = dialog.findViewById(R.id.desc_tv);
            envelopeImage = dialog.findViewById(R.id.envelope_aiv);
            getMoneyBtn = dialog.findViewById(R.id.getmoney_btn);
        }
    }

    private void initListeners() {
        // The click is debounced, and the dialog is dismissed before the close action is reported.
        closeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();

                ElementActionReport.create()
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.popupInfo(EnvelopeCommandDialogFragment
                                        .this.popupId,
                                "close"))
                        .sendDefault();
            }
        });
        getMoneyBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();

                // The dialog is already dismissed when info is null, but routing and the report
                // are skipped.
                if (info == null) {
                    return;
                }
                Router.routeUrl(getActivity(), info.linkUrl).start();

                ElementActionReport.create()
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.popupInfo(EnvelopeCommandDialogFragment
                                        .this.popupId,
                                "get_money"))
                        .sendDefault();
            }
        });
    }

    /**
     * With null info the views keep their layout defaults. The name and first description are
     * joined by one space, for example "A" and "B" give "A B". The pulse replays on every bind,
     * including rebinds from updateInfo.
     */
    private void bindData() {
        if (info != null) {
            avatarImage.setUrl(ImageRequestBuilder
                    .of(info.icon, null, null,
                            R.drawable.a2_)
                    .build());
            nameTv.setText(info.name + " " + info.firstDesc);
            descTv.setText(info.secondDesc);
            envelopeImage.setUrl(ImageRequestBuilder
                    .of(info.image, null, null,
                            R.drawable.a3j)
                    .build());
            getMoneyBtn.setText(info.textBtn);

            playPulseAnimation(getMoneyBtn, 800);
        }
    }

    /**
     * A null info is ignored, so the old content stays. Otherwise the views rebind only when
     * FullScreenNewUserRedEnvelopeInfo.equals reports a difference from the current info.
     */
    private void updateInfo(FullScreenNewUserRedEnvelopeInfo info) {
        if (info == null) {
            return;
        }
        if (!info.equals(this.info)) {
            this.info = info;
            bindData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    /**
     * Scales both axes together by keyframe fractions of the duration. With 800 ms, the scale
     * reaches 1.06 at 240 ms, 0.95 at 480 ms and 1 at 720 ms, then holds until 800 ms. The
     * animation runs once.
     */
    private void playPulseAnimation(View view, long duration) {
        if (view == null) {
            return;
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.3f, 1.06f),
                Keyframe.ofFloat(.6f, .95f),
                Keyframe.ofFloat(.9f, 1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder srcaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.3f, 1.06f),
                Keyframe.ofFloat(.6f, .95f),
                Keyframe.ofFloat(.9f, 1f),
                Keyframe.ofFloat(1f, 1f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, srcaleY);
        animator.setDuration(duration);
        animator.start();
    }
}

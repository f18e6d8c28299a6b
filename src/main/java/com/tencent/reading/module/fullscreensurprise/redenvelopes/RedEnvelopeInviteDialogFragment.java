/*
 * Shows a centered red-envelope invite dialog filled from a FullScreenRedEnvelopeInfo, which
 * arrives in the arguments Bundle under "RED_ENVELOPE_KEY" along with a scene int under
 * "RED_ENVELOPE_SCENE". showDialog creates the fragment, shows it and increments ShowCounter;
 * onDestroy decrements the counter unless the activity is only being recreated. Once the dialog
 * exists, onActivityCreated binds the views, attaches click handling, then applies the text,
 * colors, image and close icon and reports an exposure. The jump button opens the welfare page and
 * the close icon dismisses, and each reports an event chosen by scene.
 */
package com.tencent.reading.module.fullscreensurprise.redenvelopes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.revelope.EnvelopeManager;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.fullscreensurprise.ShowCounter;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.rss.channels.adapters.binder.IChannelResHelperProxy;
import com.tencent.reading.rss.channels.constants.IListDimensProxy;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.imagelib.RoundingParams;

public class RedEnvelopeInviteDialogFragment extends BaseDialogFragment {

    private LinearLayout contentLayout;
    private AsyncImageView imageView;
    private TextView titleView;
    private TextView jumpView;
    private IconFont closeIcon;
    private DebouncedClickListener clickListener;
    /**
     * Set in loadArguments. It stays null when no info was passed, and then the jump button does
     * nothing.
     */
    private FullScreenRedEnvelopeInfo redEnvelopeInfo;
    /**
     * Compared against FullScreenPicMgr.SceneAction values to choose which report fires. It
     * remains 0 when no arguments were given.
     */
    private int scene;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The ids that bindViews looks up come from layout R.layout.gb.
        Dialog dialog = new Dialog(getActivity(), R.style.ip);
        dialog.setContentView(R.layout.gb);
        // The transparent window background lets only the layout's own backgrounds show, and the
        // window wraps its content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: views must be bound before listeners and argument data are attached to
        // them.
        bindViews();
        setClickListeners();
        loadArguments();
    }

    private void bindViews() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        contentLayout = (LinearLayout) dialog.findViewById(R.id.red_envelope_content_ll);
        imageView = (AsyncImageView) dialog.findViewById(R.id.red_envelope_iv);
        titleView = (TextView) dialog.findViewById(R.id.red_envelope_title_tv);
        jumpView = (TextView) dialog.findViewById(R.id.red_envelope_jump_tv);
        closeIcon = (IconFont) dialog.findViewById(R.id.red_envelope_close_if);

        // The corner radius comes from the list-dimension service. In the setRadii call below, two
        // radii take this value and the other two are zero.
        float imageRadius = AppManifest.getInstance().queryService(IListDimensProxy.class).imageCornerRadius();
        RoundingParams.fromRadii(
                imageRadius, imageRadius, 0f, 0f);
        imageView.setPlaceholderDrawable(
                        AppManifest.getInstance().queryService(IChannelResHelperProxy.class).getDefaultImageDrawable(1)
               )
                .setRadii(imageRadius, imageRadius, 0f, 0f);
    }

    private void setClickListeners() {
        clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                switch (v.getId()) {
                    case R.id.red_envelope_jump_tv:
                        // Acts only when info was loaded and its link is non-empty. Otherwise the
                        // click is ignored and the dialog stays open.
                        if (redEnvelopeInfo != null && !TextUtils.isEmpty(redEnvelopeInfo.getLinkUrl())) {
                            EnvelopeManager.getInstance().goToWelfareActivity(
                                    getActivity(),
                                    redEnvelopeInfo.getLinkUrl(), 0);
                            dismiss();
                            // Scene NONE reports the Tl click and ACTION_TL reports the Mine
                            // click. Any other scene reports nothing.
                            if (scene == FullScreenPicMgr.SceneAction.NONE) {
                                MineBonusReporter.trackBonusPushTlClick(getActivity());
                            } else if (scene == FullScreenPicMgr.SceneAction.ACTION_TL) {
                                MineBonusReporter.trackBonusPushMineClick(getActivity());
                            }
                        }
                        break;

                    case R.id.red_envelope_close_if:
                        // Uses the same scene-to-report mapping as the jump button. The dialog is
                        // dismissed whatever the scene.
                        if (scene == FullScreenPicMgr.SceneAction.NONE) {
                            MineBonusReporter.trackBonusPushTlClose(getActivity());
                        } else if (scene == FullScreenPicMgr.SceneAction.ACTION_TL) {
                            MineBonusReporter.trackBonusPushMineClose(getActivity());
                        }
                        dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        jumpView.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getParcelable("RED_ENVELOPE_KEY") != null) {
            FullScreenRedEnvelopeInfo info = bundle.getParcelable("RED_ENVELOPE_KEY");
            if (info != null) {
                redEnvelopeInfo = info;
                // Each color is parsed only after isValidHexColor, because Color.parseColor throws
                // IllegalArgumentException on input it cannot parse. An invalid or empty value
                // leaves the layout's own color.
                if (ColorHelper.isValidHexColor(info.getBottomColor())) {
                    // The cast requires the content layout's background to be a GradientDrawable
                    // shape; any other drawable type throws ClassCastException.
                    GradientDrawable bgDrawable = (GradientDrawable) contentLayout.getBackground();
                    if (bgDrawable != null) {
                        bgDrawable.setColor(Color.parseColor(info.getBottomColor()));
                    }
                }

                titleView.setText(info.getText());
                if (ColorHelper.isValidHexColor(info.getTextColor())) {
                    titleView.setTextColor(Color.parseColor(info.getTextColor()));
                }

                jumpView.setText(info.getButtonText());
                if (ColorHelper.isValidHexColor(info.getButtonColor())) {
                    GradientDrawable buttonDrawable = (GradientDrawable) jumpView.getBackground();
                    if (buttonDrawable != null) {
                        buttonDrawable.setColor(Color.parseColor(info.getButtonColor()));
                    }
                }

                if (ColorHelper.isValidHexColor(info.getButtonFontColor())) {
                    jumpView.setTextColor(Color.parseColor(info.getButtonFontColor()));
                }

                // The image URL is the inherited full field, and R.drawable.aco is handed to the
                // request builder with it.
                imageView.setUrl(ImageRequestBuilder.create(info.full, null, null, R.drawable.aco).build());

                // Runs after redEnvelopeInfo is assigned, because loadCloseIcon reads that field
                // rather than the local variable.
                loadCloseIcon();
            }
        }

        // The scene is read whenever a bundle exists, even without info; Bundle.getInt returns 0
        // for a missing key. The exposure is reported on each run of this method.
        if (bundle != null) {
            scene = bundle.getInt("RED_ENVELOPE_SCENE");
            if (scene == FullScreenPicMgr.SceneAction.NONE) {
                MineBonusReporter.trackBonusPushTlExposure(getActivity());
            } else if (scene == FullScreenPicMgr.SceneAction.ACTION_TL) {
                MineBonusReporter.trackBonusPushMineExposure(getActivity());
            }
        }
    }

    private void loadCloseIcon() {
        if (redEnvelopeInfo == null) {
            return;
        }

        // A cached close image takes precedence over the configured icon color
        Bitmap bitmap = FullScreenPicMgr.getInstance().getBitmapByMd5(redEnvelopeInfo.getCloseUrlMd5());
        if (bitmap != null) {
            closeIcon.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(redEnvelopeInfo.getCloseColor())
                && ColorHelper.isValidHexColor(redEnvelopeInfo.getCloseColor())) {
            closeIcon.setIconColor(Color.parseColor(redEnvelopeInfo.getCloseColor()));
        }
    }

    /**
     * A null bundle leaves the arguments unset, so loadArguments applies nothing and the scene
     * stays 0.
     */
    private static RedEnvelopeInviteDialogFragment newInstance(Bundle bundle) {
        RedEnvelopeInviteDialogFragment dialogFragment = new RedEnvelopeInviteDialogFragment();
        if (bundle != null) {
            dialogFragment.setArguments(bundle);
        }
        return dialogFragment;
    }

    public static void showDialog(Context context, Bundle bundle) {
        // A non-Activity context shows nothing and leaves the counter unchanged, which keeps the
        // increments paired with onDestroy's decrements.
        if (context instanceof Activity) {
            RedEnvelopeInviteDialogFragment.newInstance(bundle).showAllowingStateLoss(
                    ((Activity)context).getFragmentManager(), "RedEnvelopeInviteDialogFragment");
            ShowCounter.getInstance().increment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the increment made in showDialog. It is skipped when the activity is only
        // being recreated for a configuration change, since the restored fragment decrements later.
        Activity activity = getActivity();
        // A null activity is treated as a real destroy, so the counter is still decremented.
        if (activity == null || !activity.isChangingConfigurations()) {
            ShowCounter.getInstance().decrement();
        }
    }
}

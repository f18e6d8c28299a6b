/*
 * Shows a centred red envelope offer as a dialog that a touch outside the window does not close.
 * show attaches the caller's Bundle as fragment arguments, shows the fragment and acquires
 * FullScreenPendingCounter, and onDestroy releases it. When the activity is ready,
 * onActivityCreated finds the views, attaches one click listener and then fills the content from
 * the arguments. The stored info and scene are then read by the click handler to open the link and
 * to choose which tracking call to make.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.fullscreensurprise.FullScreenPendingCounter;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rss.channels.adapters.binder.IChannelResHelperProxy;
import com.tencent.reading.rss.channels.constants.IListDimensProxy;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.imagelib.RoundingParams;

public class RedEnvelopeInviteDialog extends BaseDialogFragment {
    /**
     * Read from the RED_ENVELOPE_SCENE argument in applyData. Only NONE and ACTION_TL pick a
     * tracking call; any other value reports nothing.
     */
    public int scene;
    private LinearLayout containerLayout;
    private TextView contentText;
    private IconFont closeIcon;
    private ThrottledClickListener clickListener;
    private TextView buttonText;
    /**
     * Set only when the arguments carry the parcelable. While it is null, the button does nothing
     * and applyCloseIcon returns early.
     */
    public FullScreenRedEnvelopeInfo redEnvelopeInfo;
    private AsyncImageView pictureView;

    /**
     * With a null bundle no arguments are set, so applyData applies no content, reports no
     * exposure and scene keeps its default 0.
     */
    private static RedEnvelopeInviteDialog newInstance(Bundle bundle) {
        RedEnvelopeInviteDialog redEnvelopeInviteDialog = new RedEnvelopeInviteDialog();
        if (bundle != null) {
            redEnvelopeInviteDialog.setArguments(bundle);
        }
        return redEnvelopeInviteDialog;
    }

    /**
     * Depends on the layout set in onCreateDialog for these ids. The views found here are used by
     * bindListeners and applyData, which is why it runs first in onActivityCreated.
     */
    private void initViews() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            this.containerLayout = (LinearLayout) dialog.findViewById(R.id.red_envelope_bg_view);
            this.pictureView = (AsyncImageView) dialog.findViewById(R.id.red_envelope_picture_view);
            this.contentText = (TextView) dialog.findViewById(R.id.red_envelope_text);
            this.buttonText = (TextView) dialog.findViewById(R.id.red_envelope_btn);
            this.closeIcon = (IconFont) dialog.findViewById(R.id.red_envelope_close_icon);
            float imageCornerRadius = AppManifest.getInstance().queryService(IListDimensProxy.class).imageCornerRadius();
            RoundingParams.fromRadii(imageCornerRadius, imageCornerRadius, 0.0f, 0.0f);
            // Sets the list's default placeholder and puts the list image radius on the first two
            // corners passed to corners, with zero on the other two.
            this.pictureView.apply(AppManifest.getInstance().queryService(IChannelResHelperProxy.class).getDefaultImageDrawable(1)).corners(imageCornerRadius, imageCornerRadius, 0.0f, 0.0f);
        }
    }

    /**
     * Does nothing unless context is an Activity, so the counter is acquired only when a dialog is
     * really shown and stays balanced with the release in onDestroy. showAllowingStateLoss still
     * shows the dialog after the activity has saved its state.
     */
    public static void show(Context context, Bundle bundle) {
        if (context instanceof Activity) {
            newInstance(bundle).showAllowingStateLoss(((Activity) context).getFragmentManager(), "RedEnvelopeInviteDialogFragment");
            FullScreenPendingCounter.getInstance().acquire();
        }
    }

    /**
     * One listener serves both views and branches on the id passed to onSingleClick.
     */
    private void bindListeners() {
        this.clickListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                int id = view.getId();
                // Any id other than the button or the close icon falls through to a plain return.
                if (id != R.id.red_envelope_btn) {
                    if (id == R.id.red_envelope_close_icon) {
                        // Scene NONE reports the Tl close and ACTION_TL reports the Mine close.
                        // The dialog is dismissed for every scene.
                        if (RedEnvelopeInviteDialog.this.scene == FullScreenPicMgr.SceneAction.NONE) {
                            MineBonusReporter.trackBonusPushTlClose(RedEnvelopeInviteDialog.this.getActivity());
                        } else if (RedEnvelopeInviteDialog.this.scene == FullScreenPicMgr.SceneAction.ACTION_TL) {
                            MineBonusReporter.trackBonusPushMineClose(RedEnvelopeInviteDialog.this.getActivity());
                        }
                        RedEnvelopeInviteDialog.this.dismiss();
                        return;
                    }
                    return;
                }
                // If there is no info or the link is empty, the click is ignored and the dialog
                // stays open. Otherwise the envelope page opens, the dialog is dismissed and the
                // click is reported by scene.
                if (RedEnvelopeInviteDialog.this.redEnvelopeInfo != null && !TextUtils.isEmpty(RedEnvelopeInviteDialog.this.redEnvelopeInfo.getLinkUrl())) {
                    AppManifest.getInstance().queryService(IEnvelopeManagerService.class).goToEnvelopActivity(RedEnvelopeInviteDialog.this.getActivity(), RedEnvelopeInviteDialog.this.redEnvelopeInfo.getLinkUrl());
                    RedEnvelopeInviteDialog.this.dismiss();
                    if (RedEnvelopeInviteDialog.this.scene == FullScreenPicMgr.SceneAction.NONE) {
                        MineBonusReporter.trackBonusPushTlClick(RedEnvelopeInviteDialog.this.getActivity());
                    } else if (RedEnvelopeInviteDialog.this.scene == FullScreenPicMgr.SceneAction.ACTION_TL) {
                        MineBonusReporter.trackBonusPushMineClick(RedEnvelopeInviteDialog.this.getActivity());
                    }
                }
            }
        };
        this.buttonText.setOnClickListener(this.clickListener);
        this.closeIcon.setOnClickListener(this.clickListener);
    }

    private void applyData() {
        FullScreenRedEnvelopeInfo fullScreenRedEnvelopeInfo;
        Bundle arguments = getArguments();
        // Content is applied only when there are arguments and they hold a RED_ENVELOPE_KEY entry.
        if (!(arguments == null || arguments.getParcelable("RED_ENVELOPE_KEY") == null || (fullScreenRedEnvelopeInfo = (FullScreenRedEnvelopeInfo) arguments.getParcelable("RED_ENVELOPE_KEY")) == null)) {
            this.redEnvelopeInfo = fullScreenRedEnvelopeInfo;
            // Each colour is applied only after ColorHelper accepts it, so Color.parseColor is not
            // handed a string it would reject.
            if (ColorHelper.isValidHexColor(fullScreenRedEnvelopeInfo.getBottomColor())) {
                // The container background must be a GradientDrawable or null, because any other
                // drawable makes this cast throw.
                GradientDrawable gradientDrawable = (GradientDrawable) this.containerLayout.getBackground();
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(Color.parseColor(fullScreenRedEnvelopeInfo.getBottomColor()));
                }
            }
            this.contentText.setText(fullScreenRedEnvelopeInfo.getText());
            if (ColorHelper.isValidHexColor(fullScreenRedEnvelopeInfo.getTextColor())) {
                this.contentText.setTextColor(Color.parseColor(fullScreenRedEnvelopeInfo.getTextColor()));
            }
            this.buttonText.setText(fullScreenRedEnvelopeInfo.getButtonText());
            if (ColorHelper.isValidHexColor(fullScreenRedEnvelopeInfo.getButtonColor())) {
                GradientDrawable gradientDrawable2 = (GradientDrawable) this.buttonText.getBackground();
                if (gradientDrawable2 != null) {
                    gradientDrawable2.setColor(Color.parseColor(fullScreenRedEnvelopeInfo.getButtonColor()));
                }
            }
            if (ColorHelper.isValidHexColor(fullScreenRedEnvelopeInfo.getButtonFontColor())) {
                this.buttonText.setTextColor(Color.parseColor(fullScreenRedEnvelopeInfo.getButtonFontColor()));
            }
            // Loads the inherited full field, passing icon_envelope_default as the fallback
            // drawable to ImageRequest.
            this.pictureView.setUrl(ImageRequest.from(fullScreenRedEnvelopeInfo.full, null, null, R.drawable.icon_envelope_default).build());
            // Has to come after redEnvelopeInfo is assigned, because applyCloseIcon reads it.
            applyCloseIcon();
        }
        // Runs whenever arguments exist, even without info, and getInt gives 0 for a missing key.
        // It runs on each onActivityCreated, so a recreated dialog reports exposure again.
        if (arguments != null) {
            this.scene = arguments.getInt("RED_ENVELOPE_SCENE");
            if (this.scene == FullScreenPicMgr.SceneAction.NONE) {
                MineBonusReporter.trackBonusPushTlExposure(getActivity());
            } else if (this.scene == FullScreenPicMgr.SceneAction.ACTION_TL) {
                MineBonusReporter.trackBonusPushMineExposure(getActivity());
            }
        }
    }

    private void applyCloseIcon() {
        if (this.redEnvelopeInfo == null) {
            return;
        }
        // Prefer the downloaded close image; fall back to tinting the icon font
        Bitmap bitmapByMd5 = FullScreenPicMgr.getInstance().getBitmapByMd5(this.redEnvelopeInfo.getCloseUrlMd5());
        if (bitmapByMd5 != null) {
            this.closeIcon.setImageBitmap(bitmapByMd5);
        } else if (!TextUtils.isEmpty(this.redEnvelopeInfo.getCloseColor()) && ColorHelper.isValidHexColor(this.redEnvelopeInfo.getCloseColor())) {
            this.closeIcon.setIconColor(Color.parseColor(this.redEnvelopeInfo.getCloseColor()));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
        bindListeners();
        applyData();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The transparent window background lets the layout's own drawables show. -2 is
        // WRAP_CONTENT for both width and height, and gravity 17 is Gravity.CENTER.
        ReportDialog reportDialog = new ReportDialog(getActivity(), R.style.Material_Light_RedEnvelopeInviteDialog);
        reportDialog.setContentView(R.layout.dialog_red_envelope_invite);
        reportDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        reportDialog.getWindow().setLayout(-2, -2);
        reportDialog.getWindow().setGravity(17);
        reportDialog.setCanceledOnTouchOutside(false);
        return reportDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the acquire in show. It is skipped when the activity is only being recreated
        // for a configuration change, since the restored fragment releases it later.
        Activity activity = getActivity();
        if (activity == null || !activity.isChangingConfigurations()) {
            FullScreenPendingCounter.getInstance().release();
        }
    }
}

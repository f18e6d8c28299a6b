/*
 * Shows a share sheet anchored to the bottom of the screen, whose buttons choose a share channel.
 * onCreateDialog inflates the layout, wires the views through initViews, sets up the window, and
 * posts startEntranceAnimation so the items slide up after the dialog is built. Each share button
 * routes through onClick to handleShareClick, which maps the button id to a channel string, calls
 * shareTo and then dismisses. The background drawable and custom title view are read only while
 * the dialog is being created.
 */
package com.tencent.webview.Web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.webview.ResourceIds;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Root of the inflated dialog layout; null until onCreateDialog runs.
     */
    public View rootView;
    private View wechatTimelineLayout;
    private View qqLayout;
    private View wechatLayout;
    private View qzoneLayout;
    private ImageView wechatTimelineButton;
    private ImageView wechatButton;
    private ImageView qqButton;
    private ImageView qzoneButton;
    private ViewGroup titleContainer;
    private TextView cancelButton;
    /**
     * When null at dialog creation it becomes transparent and the window is not dimmed; a drawable
     * already set here gives a half-dimmed backdrop instead.
     */
    private ColorDrawable backgroundDrawable;
    /**
     * Added to the title container, filling it, if non-null when initViews runs; later changes do
     * not affect a dialog already created.
     */
    private View customView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, so the root's layout params come from setContentView rather
        // than from a container.
        rootView = LayoutInflater.from(getActivity())
                .inflate(ResourceIds.LayoutIds.dialog_live_share, null, false);

        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        // Must follow the inflate above, since every lookup goes through rootView.
        initViews();

        Window window = dialog.getWindow();

        if (backgroundDrawable == null) {
            backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setDimAmount(0);
        } else {
            window.setDimAmount(0.5f);
        }

        window.setBackgroundDrawable(backgroundDrawable);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge, full width and only as tall as its content, which
        // gives a bottom sheet.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(ResourceIds.StyleIds.PopupAnimation);

        // Posted rather than called directly so the animators start after onCreateDialog returns
        // and the dialog has been set up.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                startEntranceAnimation();
            }
        });
        return dialog;
    }

    private void initViews() {
        wechatTimelineLayout = rootView.findViewById(ResourceIds.ViewIds.share_wchat_timelin_layout);
        qqLayout = rootView.findViewById(ResourceIds.ViewIds.share_qq_layout);
        wechatLayout = rootView.findViewById(ResourceIds.ViewIds.share_wchat_layout);
        qzoneLayout = rootView.findViewById(ResourceIds.ViewIds.share_qzone_layout);
        wechatTimelineButton = (ImageView) rootView.findViewById(ResourceIds.ViewIds.share_wchat_timeline_btn);
        wechatButton = (ImageView) rootView.findViewById(ResourceIds.ViewIds.share_wchat_btn);
        qqButton = (ImageView) rootView.findViewById(ResourceIds.ViewIds.share_qq_btn);
        qzoneButton = (ImageView) rootView.findViewById(ResourceIds.ViewIds.share_qzone_btn);
        titleContainer = (ViewGroup) rootView.findViewById(ResourceIds.ViewIds.custom_title_layout);
        cancelButton = (TextView) rootView.findViewById(ResourceIds.ViewIds.share_cancel);

        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the activity
        // has saved its state.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        if (customView != null) {
            titleContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only the button images get this listener; the surrounding layouts have no click handling
        // from this fragment.
        wechatTimelineButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    private void startEntranceAnimation() {

        // The posted runnable can run after the fragment is removed, and getResources would then
        // fail, so the animation is skipped.
        if (!isAdded()) {
            return;
        }

        // Each item starts this many pixels below its final place and slides up to translationY 0.
        int startShareHeight = getResources().getDimensionPixelSize(ResourceIds.DimenIds.live_share_dialog_height);
        final View[] items = {
                cancelButton,
                wechatLayout,
                wechatTimelineLayout,
                qqLayout,
                qzoneLayout
        };

        final int ITEM_ANIMATE_DURATION = 400;
        final int ITEM_ANIMATE_START_DELAY = 40;

        for (int i = 0, count = items.length; i < count; i++) {
            final ObjectAnimator fadeInTranslateAnimation =
                    ObjectAnimator.ofFloat(items[i], "translationY", new float[]{startShareHeight, 0});
            fadeInTranslateAnimation.setDuration(ITEM_ANIMATE_DURATION);
            fadeInTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Staggered starts at 40 ms per index: the cancel button starts at 0 ms and
            // qzoneLayout, the fifth item, at 160 ms, finishing at 560 ms.
            fadeInTranslateAnimation.setStartDelay(i * ITEM_ANIMATE_START_DELAY);
            fadeInTranslateAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            fadeInTranslateAnimation.start();
        }
    }


    @Override
    public void onClick(final View v) {
        handleShareClick(v);
    }


    public void handleShareClick(View v) {
        // share_wchat_timeline_btn maps to pyq and share_wchat_btn to wx, while the qq and qzone
        // buttons map to their own names.
        if (v.getId() == ResourceIds.ViewIds.share_wchat_timeline_btn) {
            shareTo("pyq");
        } else if (v.getId() == ResourceIds.ViewIds.share_qq_btn) {
            shareTo("qq");
        } else if (v.getId() == ResourceIds.ViewIds.share_wchat_btn) {
            shareTo("wx");
        } else if (v.getId() == ResourceIds.ViewIds.share_qzone_btn) {
            shareTo("qzone");
        }
        // Dismissal happens for any view passed in, including ids that match no channel.
        dismissAllowingStateLoss();
    }

    private void shareTo(String channelPlatform) {

    }

}

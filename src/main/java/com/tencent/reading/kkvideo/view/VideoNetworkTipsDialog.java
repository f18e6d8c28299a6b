/*
 * Shows a dialog warning that playback will use mobile data, before a video starts.
 * showNetworkTipsWithActions builds the dialog through DialogBuilder. Its negative button
 * dismisses and then forwards to the caller's listener, and its positive button starts playback
 * through MobileNetPlayHelper. It then either shows the dialog, first stopping the host's global
 * player, or starts the given player directly when mobile playback is already permitted.
 * DialogBuilder stores texts and listeners and only reads them in create. create inflates the
 * layout, wires the close view, title, buttons and message, and hides any button whose text is
 * null.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kkvideo.detail.controls.MobileNetPlayHelper;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.model.pojo.Item;

/**
 * Instances come from DialogBuilder.create, which supplies the whole content view.
 */
public class VideoNetworkTipsDialog extends ReportDialog {

    public VideoNetworkTipsDialog(Context context) {
        super(context);
    }

    /**
     * 开始播放之前，弹出该窗口，提示流量消耗
     */
    public static VideoNetworkTipsDialog showNetworkTips(Context context, Item item, VideoPlayer videoPlayer) {
        // Passes an empty string and no cancel listener, so the negative button only dismisses.
        return showNetworkTipsWithActions(context, item, videoPlayer, "", null);
    }

    /**
     * 开始播放之前，弹出该窗口，提示流量消耗
     */
    public static VideoNetworkTipsDialog showNetworkTipsWithActions(Context context, Item item, VideoPlayer videoPlayer, String str, OnClickListener onCancelListener) {
        // Final copies so the anonymous listeners below can capture them.
        final VideoPlayer player = videoPlayer;
        final OnClickListener onClickListener = onCancelListener;
        new MobileNetPlayHelper();
        VideoConfigHelper.getVideoAbTestValue("10003");
        VideoNetworkTipsDialog dialog = new DialogBuilder(context).setTitle(context.getResources().getString(2131756380)).setMessage(context.getResources().getString(2131756378)).setNegativeButton(context.getResources().getString(2131756377), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismisses before forwarding, so the caller's listener sees a dialog that is
                // already closed. It gets the same dialog and the same which value.
                dialogInterface.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(dialogInterface, i);
                }
            }
        }).setPositiveButton(context.getResources().getString(2131756379), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Playback starts before the dismiss. The dialog is not shown in the branch that
                // starts playback directly.
                MobileNetPlayHelper.startPlayOnMobileNet(player, "");
                dialogInterface.dismiss();
            }
        }).create();

        // The dialog is shown unless the helper reports both a play within one day and mobile
        // playback allowed. Only then is the player started directly. In both cases the built
        // dialog is returned, even when it was never shown.
        if (!MobileNetPlayHelper.hasPlayedWithinOneDay() || !MobileNetPlayHelper.allowMobileNetPlay) {
            // The global player is stopped only when the context is a host and both its manager
            // and player are non-null.
            if (context instanceof IGlobalVideoPlayMgrHost) {
                IGlobalVideoPlayMgrHost iGlobalVideoPlayMgrHost = (IGlobalVideoPlayMgrHost) context;
                if (!(iGlobalVideoPlayMgrHost.getGlobalVideoPlayMgr() == null || iGlobalVideoPlayMgrHost.getGlobalVideoPlayMgr().getGlobalVideoPlayer() == null)) {
                    iGlobalVideoPlayMgrHost.getGlobalVideoPlayMgr().getGlobalVideoPlayer().stopPlayVideo();
                }
            }
            if (dialog != null) {
                dialog.show();
                VideoReportHelper.reportDisplayModule("networkStateLayer");
            }
        } else if (videoPlayer != null) {
            videoPlayer.startPlay("", false);
        }
        // Reported on every call, whichever branch ran.
        VideoReportHelper.reportClickTarget("videoBigCard", "playBtn");
        return dialog;
    }

    /**
     * Each setter stores a value and returns the builder for chaining. Nothing is built until
     * create is called.
     */
    public static class DialogBuilder {
        private Context context;
        private String message;
        /**
         * Public listeners. They are invoked with the created dialog and -1 or -2, the values of
         * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
         */
        public DialogInterface.OnClickListener negativeListener;
        private String negativeText;
        private View customView;
        public DialogInterface.OnClickListener positiveListener;
        private String positiveText;
        private String title;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(String str) {
            this.title = str;
            return this;
        }

        public DialogBuilder setMessage(String str) {
            this.message = str;
            return this;
        }

        public DialogBuilder setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = str;
            this.positiveListener = onClickListener;
            return this;
        }

        public DialogBuilder setNegativeButton(String str, DialogInterface.OnClickListener onClickListener) {
            this.negativeText = str;
            this.negativeListener = onClickListener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current builder values. Listeners set after
         * create do not affect it.
         */
        public VideoNetworkTipsDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final VideoNetworkTipsDialog dialog = new VideoNetworkTipsDialog(this.context);
            View inflate = layoutInflater.inflate(2131559001, null);
            // The close view always dismisses, then records the click with EventCollector.
            inflate.findViewById(2131362290).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before any content is
            // added to the window.
            dialog.requestWindowFeature(1);
            dialog.addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = (TextView) inflate.findViewById(R.id.title);
            textView.setText(this.title);
            // A button with text but no listener is shown but does nothing when tapped. The
            // builder never dismisses for it, so its listener must call dismiss itself.
            if (this.positiveText != null) {
                ((Button) inflate.findViewById(2131363882)).setText(this.positiveText);
                if (this.positiveListener != null) {
                    ((Button) inflate.findViewById(2131363882)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogBuilder.this.positiveListener.onClick(dialog, -1);
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    });
                }
            } else {
                // A null text hides the button entirely.
                inflate.findViewById(2131363882).setVisibility(View.GONE);
            }
            if (this.negativeText != null) {
                ((Button) inflate.findViewById(2131363671)).setText(this.negativeText);
                if (this.negativeListener != null) {
                    ((Button) inflate.findViewById(2131363671)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogBuilder.this.negativeListener.onClick(dialog, -2);
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    });
                }
            } else {
                inflate.findViewById(2131363671).setVisibility(View.GONE);
            }
            // A non-null message takes precedence. The custom view replaces the content area only
            // when there is no message.
            if (this.message != null) {
                ((TextView) inflate.findViewById(androidx.appcompat.R.id.message)).setText(this.message);
            } else if (this.customView != null) {
                ((LinearLayout) inflate.findViewById(androidx.appcompat.R.id.content)).removeAllViews();
                ((LinearLayout) inflate.findViewById(androidx.appcompat.R.id.content)).addView(this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(inflate);
            return dialog;
        }
    }
}

/*
 * Shows a play-over-mobile-data prompt inside a small dialog instead of over the player. The
 * static factory checks the shared show conditions and a remote switch, rejects finishing
 * activities, then links a new tips view to its dialog through a one-shot dismiss callback, stops
 * the player and shows the dialog. The cancel button stops playback. The play button either plays
 * through the base class's hide-and-play path or, when offline, only shows a message. Both buttons
 * end by calling notifyDismiss, which cancels the dialog.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class VideoBixinNetWorkTipsView extends VideoNetWorkTipsView {

    private View rootView;
    private TextView playButton;
    private TextView cancelButton;

    /**
     * Default pixel size of the tips. initView runs inside the base constructor and replaces both
     * values from dimension resources, so the view created in showNetTipsDialog has already
     * refreshed them before they are read there.
     */
    private static int tipsWidth = DeviceUtils2.dipToPx(267);
    private static int tipsHeight = DeviceUtils2.dipToPx(157);

    /**
     * One-shot link to the owning dialog. notifyDismiss clears it after the first call.
     */
    private DismissCallback hideCallback;

    public VideoBixinNetWorkTipsView(Context context) {
        this(context, null);
    }

    public VideoBixinNetWorkTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBixinNetWorkTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base constructor calls initView and bindListeners during super(...). The view fields
        // have no initializers, so the values assigned there are kept after super returns.
        super(context, attrs, defStyleAttr);
    }

    private void setCallBack(DismissCallback callback) {
        this.hideCallback = callback;
    }

    /**
     * Returns null when the context is null, canShowTips is false, the remote switch is off or the
     * activity is finishing. Otherwise it returns the shown dialog.
     */
    public static Dialog showNetTipsDialog(Context context, VideoPlayer videoPlayer) {
        if (context != null && VideoNetWorkTipsView.canShowTips()) {
            if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableBixinNetTips()) {
                return null;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return null;
                }
            }
            NetTipsDialog dialog = new NetTipsDialog(context);
            VideoBixinNetWorkTipsView tipsView = new VideoBixinNetWorkTipsView(context);
            // The dialog itself is the callback, so notifyDismiss cancels it.
            tipsView.setCallBack(dialog);
            // Passes no hide listener. setPlayerView also stops the player right away, so nothing
            // plays until a button is chosen.
            tipsView.setPlayerView(videoPlayer, null);
            // The title feature has to be requested before content is added to the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.addContentView(tipsView, new RelativeLayout.LayoutParams(tipsWidth, tipsHeight));
            // Touches outside do not close the dialog; only the buttons' dismiss path does.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            VideoReportHelper.reportDisplayModule("networkStateLayer");
            return dialog;
        }
        return null;
    }

    private void updateLayoutSize() {
        // getDimension returns pixels as a float; the cast truncates, so for example 267.6 becomes
        // 267.
        tipsWidth = (int) (context.getResources().getDimension(R.dimen.bixin_net_tips_width));
        tipsHeight = (int) (context.getResources().getDimension(R.dimen.bixin_net_tips_height));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(tipsWidth, tipsHeight);
        } else {
            params.width = tipsWidth;
            params.height = tipsHeight;
        }
        setLayoutParams(params);
    }

    @Override
    protected View getPlayBtn() {
        return playButton;
    }

    @Override
    protected View getRoot() {
        return rootView;
    }

    @Override
    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_video_bixin_tips, this);
        playButton = (TextView) rootView.findViewById(R.id.view_video_bixin_play_button);
        cancelButton = (TextView) rootView.findViewById(R.id.view_video_bixin_cancel_button);
        updateLayoutSize();
        setBackground(getResources().getDrawable(R.drawable.video_bottom_tips_downloading_bg));
    }

    @Override
    protected void bindListeners() {
        // The base class binds both the play button and the root to performPlay. The root listener
        // is cleared again below, so only the two buttons react to taps.
        super.bindListeners();

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel stops playback, tells the listener and closes the dialog. It does not
                // call hideTips, so the shared clicked flag stays unset.
                if (playerView != null)
                    playerView.stopPlay();
                if (clickListener != null)
                    clickListener.onCancel();
                notifyDismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        rootView.setOnClickListener(null);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the dialog is closed without playing and without setting the
                // clicked flag, so tips can show again later.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showDefault("无法连接到网络，请稍后再试");
                    notifyDismiss();
                } else {
                    performPlay();
                    // Posting to the main thread delays the mobile-data check and its toast until
                    // after the current click handling and performPlay have run.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (NetStatusReceiver.isMobileNetwork()) {
                                ToastHelper.getInstance().showPlain("正在使用流量播放");
                            }
                        }
                    });
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    protected void hideTips() {
        super.hideTips();
        // Every hide through the base class also closes the owning dialog.
        notifyDismiss();
    }

    /**
     * This variant does no extra work when play starts; the caller's player handles it through the
     * click listener.
     */
    @Override
    protected void onPlayStarted() {
    }

    /**
     * Clearing the callback makes repeated calls harmless. For example, the play path reaches
     * hideTips and may reach other dismiss calls, but the dialog is cancelled only once.
     */
    public void notifyDismiss() {
        if (hideCallback != null) {
            hideCallback.onDismiss();
            hideCallback = null;
        }
    }

    interface DismissCallback {

        void onDismiss();
    }

    /**
     * A dialog that cancels itself when the tips view asks to be dismissed.
     */
    private static class NetTipsDialog extends ReportDialog implements DismissCallback {
        public NetTipsDialog(Context context) {
            super(context);
        }

        @Override
        public void onDismiss() {
            this.cancel();
        }
    }
}

/*
 * Overlay covering the inner player after playback, with replay and share buttons on a background
 * color. Its params make it fill a FrameLayout parent, centered. Replay dismisses the panel and
 * posts the action the caller supplied to the main thread; share opens the full share list with
 * type 0.
 */
package com.tencent.reading.ui.view.player.shareExpose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;

public class VideoInnerShareExposedView extends AbsVideoShareExposedView {
    /**
     * Set through setReplayAction; while it is null, the replay button does nothing except report
     * the click.
     */
    protected Runnable replayAction;
    private TextView replayButton;
    private TextView shareButton;


    public VideoInnerShareExposedView(Context context) {
        this(context, null);
    }


    public VideoInnerShareExposedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VideoInnerShareExposedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    ViewGroup.LayoutParams getSelfLayoutParams() {
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        return lp;
    }

    public void setReplayAction(Runnable action) {
        replayAction = action;
    }

    @Override
    public void setupViews() {
        // Integer.MAX_VALUE, unlike the full-screen panel's 5000.
        setCountDownDuration(Integer.MAX_VALUE);
        inflate(getContext(), R.layout.ai_full_screen_expose_view, this);
        replayButton = (TextView) findViewById(R.id.replay);
        shareButton = (TextView) findViewById(R.id.share);

        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != replayAction) {
                    // The panel is dismissed first, and the action is posted rather than run
                    // inline, so it runs on a later main-thread pass after this click handler
                    // returns.
                    dismiss();
                    MainThreadHandler.getInstance().post(replayAction);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 is not 122, so share skips the three-dot report params and opens the list
                // directly; shareSource is null if it was never set.
                share(shareSource, 0);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        setBackgroundResource(R.color.ai_full_screen_expose_background);
    }

}

/*
 * Implements step-wise seeking. Each seekStep call moves a pending offset by one second relative
 * to a position captured at the first step, then redraws a progress bar and the offset, position
 * and duration labels. scheduleSeek arms a 500 ms timer. When it fires, the player seeks to
 * baseline plus offset, the controller listener is told of the new progress, the state resets and
 * the view hides. Calling scheduleSeek again restarts the timer, so a burst of steps is committed
 * once, after the steps stop. Hiding, entering mode 0 and release all cancel the timer without
 * committing.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

public class NormalScrollSeekView extends BaseWidgetView {
    protected TextView currentOffsetText;
    private OnProgressChangeListener progressChangeListener;
    protected TextView durationText;
    protected Formatter formatter;
    protected ProgressBar progressBar;
    protected TextView positionText;
    protected Disposable seekDisposable;
    /**
     * Shared buffer behind formatter; formatTime clears and reuses it on each call.
     */
    protected StringBuilder formatBuilder = new StringBuilder();
    /**
     * Target offset in ms relative to seekBaseline, kept so that seekBaseline + pendingSeekOffset
     * stays within [0, duration].
     */
    protected long pendingSeekOffset;
    protected long seekBaseline;
    /**
     * The first step reads the player's current position as the baseline. Later steps reuse it, so
     * playback advancing during the gesture does not move the target.
     */
    private boolean seekBaselineCaptured;

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress, long total);
    }

    @Override
    public void release9() {
        cancelSeek();
    }

    public NormalScrollSeekView(Context context) {
        super(context);
        this.formatter = new Formatter(this.formatBuilder);
    }

    public NormalScrollSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.formatter = new Formatter(this.formatBuilder);
    }

    public NormalScrollSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.formatter = new Formatter(this.formatBuilder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_scrollseek_view;
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
        // A new item starts with no pending seek and no captured baseline.
        this.pendingSeekOffset = 0L;
        this.seekBaseline = 0L;
        this.seekBaselineCaptured = false;
    }

    @Override
    public void setItem(Item item) {
    }

    public void setProgressBarChangeListener(OnProgressChangeListener onProgressChangeListener) {
        this.progressChangeListener = onProgressChangeListener;
    }

    /**
     * Truncates to whole seconds. For example, 3725000 ms is 3725 s, which gives 1 h, 2 min, 5 s
     * and "1:02:05". 65000 ms has no hours and gives "01:05".
     */
    protected String formatTime(long timeMs) {
        this.formatBuilder.setLength(0);
        long seconds = (timeMs / 1000) % 60;
        long minutes = ((timeMs / 1000) / 60) % 60;
        long hours = (timeMs / 1000) / 3600;
        if (hours > 0) {
            this.formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
        } else {
            this.formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));
        }
        return this.formatBuilder.toString();
    }

    @Override
    public void findViews() {
        this.currentOffsetText = (TextView) findViewById(R.id.scroll_seek_off);
        this.progressBar = (ProgressBar) findViewById(R.id.scroll_seek_progress);
        this.positionText = (TextView) findViewById(R.id.scroll_seek_pos);
        this.durationText = (TextView) findViewById(R.id.scroll_seek_dur);
    }

    /**
     * Needs a player presenter and the views from findViews. It makes the view visible and does
     * not commit; the caller is expected to follow with scheduleSeek.
     */
    public void seekStep(boolean forward) {
        if (getPlayerPresenter() == null) {
            return;
        }
        show();
        long duration = getPlayerPresenter().getDuration();
        if (!this.seekBaselineCaptured) {
            this.seekBaseline = getPlayerPresenter().getCurrentPosition();
            this.seekBaselineCaptured = true;
        }
        this.pendingSeekOffset += forward ? 1000L : -1000L;
        long offset = this.pendingSeekOffset;
        long baseline = this.seekBaseline;
        // The offset itself is clamped, not just the displayed target. With baseline 2000 and
        // offset -3000, the offset becomes -2000 (target 0), and further backward steps stay at
        // that bound.
        if (offset + baseline < 0) {
            this.pendingSeekOffset = -baseline;
        } else if (offset + baseline > duration) {
            this.pendingSeekOffset = duration - baseline;
        }
        this.progressBar.setMax((int) duration);
        this.progressBar.setProgress((int) (this.seekBaseline + this.pendingSeekOffset));
        // A zero offset is shown as "+00:00".
        this.currentOffsetText.setText((this.pendingSeekOffset >= 0 ? "+" : "-") + formatTime(Math.abs(this.pendingSeekOffset)));
        TextView textView = this.durationText;
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(formatTime(duration));
        textView.setText(sb.toString());
        this.positionText.setText(formatTime(this.seekBaseline + this.pendingSeekOffset));
        OnProgressChangeListener onProgressChangeListener = this.progressChangeListener;
        if (onProgressChangeListener != null) {
            // The listener receives the bar's current progress along with the duration in ms.
            onProgressChangeListener.onProgressChanged(this.progressBar.getProgress(), duration);
        }
    }

    @Override
    public boolean setControllerMode2(int mode) {
        boolean result = super.setControllerMode2(mode);
        // Mode 0 hides the view, which cancels any pending seek without applying it.
        if (mode == 0) {
            hide();
        }
        return result;
    }

    @Override
    public void initListeners() {
    }

    public void show() {
        setVisibility(View.VISIBLE);
        this.shown = true;
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
        this.shown = false;
        // Only the timer is cancelled. The offset and captured baseline survive, so a later step
        // continues from them unless bindItem or a commit has reset them.
        cancelSeek();
    }

    public void scheduleSeek() {
        cancelSeek();
        this.seekDisposable = Flowable.timer(500L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long l) throws Exception {
                // If there is no presenter when the timer fires, nothing is committed and the
                // pending state is kept.
                if (NormalScrollSeekView.this.getPlayerPresenter() != null) {
                    NormalScrollSeekView.this.getPlayerPresenter().seekTo((int) (NormalScrollSeekView.this.seekBaseline + NormalScrollSeekView.this.pendingSeekOffset));
                    NormalScrollSeekView.this.getControllerPresenter().getControllerListener().onPlayProgressChanged(NormalScrollSeekView.this.seekBaseline + NormalScrollSeekView.this.pendingSeekOffset, NormalScrollSeekView.this.getPlayerPresenter().getDuration(), true);
                    // The reset after committing makes the next gesture capture a fresh baseline.
                    NormalScrollSeekView.this.pendingSeekOffset = 0L;
                    NormalScrollSeekView.this.seekBaseline = 0L;
                    NormalScrollSeekView.this.seekBaselineCaptured = false;
                    NormalScrollSeekView.this.hide();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                NormalScrollSeekView.this.cancelSeek();
            }
        });
    }

    /**
     * Can be called repeatedly; it returns early when there is no timer or the timer is already
     * disposed.
     */
    protected void cancelSeek() {
        Disposable disposable = this.seekDisposable;
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        this.seekDisposable.dispose();
    }
}

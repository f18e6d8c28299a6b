/*
 * Shows one audio clip of a rose comment as a row with a play button, a loading spinner, a seek
 * bar the user cannot drag and a time label. setData binds a RoseComment and shows the idle look
 * unless the clip's play state is active. It also wires clicks so that play and stop go to an
 * AudioPlayListener and row taps open a RoseCellActionListener popup. The player then drives the
 * row through updatePlayState, and reset restores the idle look. applyTheme must run before
 * setData or updatePlayState, because it is the only place the idle and animated icons are loaded.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rose.drag.RoseCellActionListener;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class RoseAudioView extends LinearLayout implements RoseStateManager.RecyclableView {
    private Context context;
    /**
     * Clip length parsed from the first radio entry's time, or 0 when it cannot be parsed. It is
     * shown as the idle time label and caps the remaining time in updatePlayState.
     */
    private int duration;
    public ImageView playButton;
    /**
     * Frame animation put on the icon while playing, loaded by applyTheme in its night or day
     * variant.
     */
    private Drawable playAnimDrawable;
    public ProgressBar loadingBar;
    public LinearLayout rootLayout;
    private ImageView audioIcon;
    private SeekBar seekBar;
    private TextView timeText;
    /**
     * Static icon for the idle state, also loaded by applyTheme and null until it runs.
     */
    private Drawable idleDrawable;

    public RoseAudioView(Context context) {
        super(context);
        // init inflates the layout and looks up the child views that setData, reset and
        // updatePlayState use.
        init(context);
    }

    public RoseAudioView(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
    }

    public RoseAudioView(Context pContext, AttributeSet attrs, int defStyle) {
        super(pContext, attrs, defStyle);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.rose_content_bg_shape);
        // 16 is Gravity.CENTER_VERTICAL, which centres the inflated children vertically in the
        // row.
        setGravity(16);
        setPadding(DeviceUtils2.dipToPx(15), 0, 0, 0);
        // Attaching to this makes the layout's views direct children of this LinearLayout, which
        // is why rootLayout is simply this view.
        LayoutInflater.from(context).inflate(R.layout.rose_audio_view, this, true);
        this.rootLayout = this;
        this.playButton = (ImageView) findViewById(R.id.audio_button);
        this.loadingBar = (ProgressBar) findViewById(R.id.audio_loading);
        this.seekBar = (SeekBar) findViewById(R.id.audio_seek_bar);
        this.timeText = (TextView) findViewById(R.id.audio_time_length);
        this.audioIcon = (ImageView) findViewById(R.id.audio_icon);
        // The user cannot seek: any drag snaps back to the progress at touch start.
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int startProgress;

            @Override
            public void onStartTrackingTouch(SeekBar pSeekBar) {
                this.startProgress = pSeekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar pSeekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // setProgress called from code reports fromUser as false, so this reset does
                    // not trigger itself again.
                    seekBar.setProgress(this.startProgress);
                }
            }
        });
    }

    /**
     * Only the first entry of data.getRadio() is used. replyId is stored on the comment, while pos
     * and cellView are passed on to the popup callback.
     */
    public void setData(final RoseComment data, final RoseListCellView cellView, String replyId, final int pos, final AudioPlayListener audioPlayListener, final RoseCellActionListener actionListener) {
        // With no radio entries the whole row is hidden and no listeners are set.
        if (data.getRadio() == null || data.getRadio().size() <= 0) {
            this.rootLayout.setVisibility(GONE);
            return;
        }
        this.rootLayout.setVisibility(VISIBLE);
        data.setOutermostReplyId(replyId);
        try {
            // The time string is parsed as a float and rounded, e.g. "12.6" gives 13. Null or
            // non-numeric text throws and falls back to 0.
            this.duration = Math.round(Float.valueOf(data.getRadio().get(0).getTime()).floatValue());
        } catch (Exception e) {
            this.duration = 0;
        }
        // States other than prepared, start and playing, null included, get the idle UI with the
        // full duration. An active state leaves the widgets as they are and calls the listener's
        // onResume.
        if (data.getRadio().get(0).getPlayState() == null || (!"prepared".equals(data.getRadio().get(0).getPlayState()) && !"start".equals(data.getRadio().get(0).getPlayState()) && !"playing".equals(data.getRadio().get(0).getPlayState()))) {
            this.audioIcon.setImageDrawable(this.idleDrawable);
            this.seekBar.setProgress(0);
            this.timeText.setText(StringUtils2.formatDuration(this.duration));
            this.loadingBar.setVisibility(GONE);
            this.playButton.setVisibility(VISIBLE);
            this.playButton.setImageResource(R.drawable.rose_play_audio_icon);
        } else if (audioPlayListener != null) {
            audioPlayListener.onResume();
        }
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A state of prepared or playing means the tap stops playback. Any other state,
                // including start and null, shows the spinner, reports a play event and asks the
                // listener to play this comment.
                if (data.getRadio().get(0).getPlayState() != null && ("prepared".equals(data.getRadio().get(0).getPlayState()) || "playing".equals(data.getRadio().get(0).getPlayState()))) {
                    RoseAudioView.this.loadingBar.setVisibility(GONE);
                    RoseAudioView.this.playButton.setVisibility(VISIBLE);
                    RoseAudioView.this.playButton.setImageResource(R.drawable.rose_play_audio_icon);
                    if (audioPlayListener != null) {
                        audioPlayListener.onStop();
                    }
                } else {
                    // The spinner stands in for the button until updatePlayState reports prepared
                    // or playing.
                    RoseAudioView.this.loadingBar.setVisibility(VISIBLE);
                    RoseAudioView.this.playButton.setVisibility(GONE);
                    RoseAudioView.this.playButton.setImageResource(R.drawable.rose_pause_audio_icon);
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_rose_audio_play");
                    if (audioPlayListener != null) {
                        audioPlayListener.onPlay(data);
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 0 is MotionEvent.ACTION_DOWN; the raw screen Y of the press is stored on the
                // cell as a Float tag.
                if (event.getAction() == 0) {
                    cellView.setTag(Float.valueOf(event.getRawY()));
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an action listener the tap is only reported to EventCollector.
                if (actionListener != null) {
                    // The cell and this row are recorded before the popup is asked for.
                    cellView.setClickedRootLayout(cellView);
                    cellView.setClickedAudioLayout(RoseAudioView.this.rootLayout);
                    actionListener.showPopup(cellView, RoseAudioView.this, pos, false);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * A hidden row is left unchanged. Otherwise the idle UI is restored with the
     * full duration.
     */
    public void reset() {
        if (this.rootLayout != null && this.rootLayout.getVisibility() == View.VISIBLE) {
            this.seekBar.setProgress(0);
            // The duration parsed in setData replaces any remaining time shown during playback.
            this.timeText.setText(StringUtils2.formatDuration(this.duration));
            this.loadingBar.setVisibility(GONE);
            this.playButton.setVisibility(VISIBLE);
            this.playButton.setImageResource(R.drawable.rose_play_audio_icon);
            this.audioIcon.setImageDrawable(this.idleDrawable);
        }
    }

    @Override
    public void applyTheme(int colorMode) {
        // Mode 1 loads night resources for the text colour, progress drawable and icons. Any other
        // mode loads only the day icons and leaves the text colour and progress drawable as they
        // are.
        if (colorMode == 1) {
            if (this.timeText != null) {
                this.timeText.setTextColor(this.context.getResources().getColor(R.color.color_57534e));
            }
            if (this.seekBar != null) {
                this.seekBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.rose_audio_progress_bar_night));
            }
            this.playAnimDrawable = this.context.getResources().getDrawable(R.drawable.rose_audio_play_anim_night);
            this.idleDrawable = this.context.getResources().getDrawable(R.drawable.rose_audio_icon_night);
            return;
        }
        this.playAnimDrawable = this.context.getResources().getDrawable(R.drawable.rose_audio_play_anim_day);
        this.idleDrawable = this.context.getResources().getDrawable(R.drawable.rose_audio_icon_day);
    }

    public void updatePlayState(String state, int max, int position) {
        if (this.seekBar != null) {
            // A max of 0, or a state other than prepared and playing, resets the progress and
            // shows the full duration.
            if (max == 0 || (!"prepared".equals(state) && !"playing".equals(state))) {
                this.seekBar.setProgress(0);
                this.timeText.setText(StringUtils2.formatDuration(this.duration));
            } else {
                this.seekBar.setMax(max);
                // Within 500 of the end the bar snaps to full, e.g. max 60000 with position 59600
                // fills it.
                if (max - position < 500) {
                    this.seekBar.setProgress(max);
                } else {
                    this.seekBar.setProgress(position);
                }
                if (position > 0) {
                    // Remaining time is (max - position) / 1000, rounded, e.g. max 60000 and
                    // position 15000 give 45. It is capped at duration when that is known, and a
                    // position of 0 leaves the label unchanged.
                    int time = Math.round((max - position) / 1000.0f);
                    if (this.duration > 0 && time > this.duration) {
                        time = this.duration;
                    }
                    this.timeText.setText(StringUtils2.formatDuration(time));
                }
            }
            // start shows the spinner; prepared and playing show the pause button and animate the
            // icon; every other state shows the play button and the idle icon.
            if ("start".equals(state)) {
                this.loadingBar.setVisibility(VISIBLE);
                this.playButton.setVisibility(GONE);
                this.playButton.setImageDrawable(this.idleDrawable);
            } else if ("prepared".equals(state) || "playing".equals(state)) {
                this.loadingBar.setVisibility(GONE);
                this.playButton.setVisibility(VISIBLE);
                this.playButton.setImageResource(R.drawable.rose_pause_audio_icon);
                // The cast on the next line needs playAnimDrawable to be an AnimationDrawable,
                // which applyTheme loads.
                this.audioIcon.setImageDrawable(this.playAnimDrawable);
                ((AnimationDrawable) this.audioIcon.getDrawable()).start();
            } else {
                this.loadingBar.setVisibility(GONE);
                this.playButton.setVisibility(VISIBLE);
                this.playButton.setImageResource(R.drawable.rose_play_audio_icon);
                this.audioIcon.setImageDrawable(this.idleDrawable);
            }
        }
    }
}

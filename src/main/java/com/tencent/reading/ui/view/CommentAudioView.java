/*
 * Playback row for a voice comment. setAudioShow binds a Comment: it shows the row only if the
 * comment has radio entries, takes the length in seconds from the first entry, and either asks the
 * AudioPlayListener to resume or resets to idle. It then wires the play button to ask the listener
 * to play or stop. The player reports back through updateAudio with an id, a state string, and a
 * duration and position in milliseconds. Only the row whose replyId matches updates its seek bar,
 * remaining time and button; any other row resets. The seek bar only displays progress.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.ui.componment.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 音频播放元素
 */
public class CommentAudioView extends LinearLayout {

    private Context context;

    private View rootView;
    LinearLayout container;
    ImageView playButton;
    ProgressBar loadingBar;
    SeekBar seekBar;
    TextView timeText;
    /**
     * Length in whole seconds, rounded from the first radio entry's time string; 0 when that
     * string is missing or not a number.
     */
    int duration;// 音频时长
    /**
     * Id of the bound comment; updateAudio compares incoming ids against it.
     */
    private String replyId;

    private StringBuilder formatBuilder;// 时间格式化builder
    private Formatter formatter;// 时间格式化

    /**
     * May stay null; each call site in this class checks it first.
     */
    public AudioPlayListener audioListener;// 音频播放同步监听事件

    public CommentAudioView(Context context) {
        super(context);
        init(context);
    }

    public CommentAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * seek bar 监听事件，禁止用户拖动进度
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Progress at the moment the user touches the bar. Any change the user causes snaps
        // straight back to it, so dragging never moves the bar.
        int startProgress;

        public void onStartTrackingTouch(SeekBar seekBar) {
            startProgress = seekBar.getProgress();
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made by code, such as those from updatePlayState, arrive with fromUser false
            // and are kept.
            if (fromUser) {
                seekBar.setProgress(startProgress);
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * 初始化
     *
     * @param context Context
     */
    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_audio_player, this, true);
        container = (LinearLayout) rootView.findViewById(R.id.ap_container);
        playButton = (ImageView) rootView.findViewById(R.id.ap_play_button);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.ap_loading);
        seekBar = (SeekBar) rootView.findViewById(R.id.ap_seek_bar);
        timeText = (TextView) rootView.findViewById(R.id.ap_time_text);

        if (seekBar != null) {
            seekBar.setFocusable(false);
            // init runs in the constructor body, after field initializers, so seekListener is
            // already set when it is registered here.
            seekBar.setOnSeekBarChangeListener(seekListener);
        }
    }

    /**
     * 根据播放状态更新进度、时间和按钮
     */
    private void updatePlayState(String state, final int duration, final int position) {
        // Without a seek bar, the row is left untouched.
        if (seekBar == null) {
            return;
        }

        // Here duration is the player's length in milliseconds and shadows the field, which is in
        // seconds. Any state other than prepared or playing, or a zero length, shows an empty bar
        // and the full length from the field.
        if (duration == 0 || !("prepared".equals(state) || "playing".equals(state))) {
            seekBar.setProgress(0);
            timeText.setText(formatTime(this.duration));
        } else {
            seekBar.setMax(duration);
            // Example: duration 30000 and position 29700 leave 300 ms, so progress is set to 30000
            // rather than 29700.
            if (duration - position < 500) {
                seekBar.setProgress(duration); // 剩余不足 500ms 时直接显示满进度
            } else {
                seekBar.setProgress(position);
            }

            // Remaining time is rounded to whole seconds and capped at the comment's own length:
            // duration 30000 with position 12000 gives 18, shown as 00:18, or 15 if the field
            // holds 15. At position 0 the text is left as it was.
            if (position > 0) {
                int t = Math.round((duration - position) / 1000F);
                if (this.duration > 0 && t > this.duration) {
                    t = this.duration;
                }
                timeText.setText(formatTime(t));
            }
        }

        // start shows the spinner in place of the button, prepared and playing show the pause
        // icon, and any other state shows the play icon.
        if ("start".equals(state)) {
            loadingBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            if ("prepared".equals(state) || "playing".equals(state)) {
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.audio_pause_button);
            } else {
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.audio_play_button);
            }
        }
    }

    /**
     * 设置播放同步监听事件
     *
     * @param listener AudioPlayListener
     */
    public void setAudioPlayingListener(AudioPlayListener listener) {
        audioListener = listener;
    }


    /**
     * 外部调用
     *
     * @param comment Comment
     */
    public void setAudioShow(final Comment comment) {
        if (container == null) {
            return;
        }
        // comment must be non-null; its replyId becomes the key that updateAudio matches.
        this.replyId = comment.getReplyId();
        if (comment.getRadio() != null && comment.getRadio().size() > 0) {
            container.setVisibility(View.VISIBLE);
            try {
                // Float.valueOf throws on null or non-numeric text, and the catch turns that into
                // 0; "12.6" becomes 13.
                duration = Math.round(Float.valueOf(comment.getRadio().get(0).getTime()));
            } catch (Exception e) {
                duration = 0;
            }
            // For prepared, start or playing, only the listener's onResume is called and the row's
            // views are not touched here. Any other state, including null, draws the idle row.
            if (comment.getRadio().get(0).getPlayState() != null &&
                    ("prepared".equals(comment.getRadio().get(0).getPlayState())
                            || "start".equals(comment.getRadio().get(0).getPlayState())
                            || "playing".equals(comment.getRadio().get(0).getPlayState()))) {
                if (audioListener != null) {
                    audioListener.onResume();
                }
            } else {
                seekBar.setProgress(0);
                timeText.setText(formatTime(duration));
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.audio_play_button);
            }
            // 设置空点击事件以屏蔽父控件事件
            if (container != null) {
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        return;
                    }
                });
            }
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read from the comment when the button is clicked, not when the
                    // row was bound, so the current state decides between stop and play.
                    if (comment.getRadio().get(0).getPlayState() != null &&
                            ("prepared".equals(comment.getRadio().get(0).getPlayState())
                                    || "playing".equals(comment.getRadio().get(0).getPlayState()))) {
                        loadingBar.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setImageResource(R.drawable.audio_play_button);
                        if (audioListener != null) {
                            audioListener.onStop();
                        }
                    } else {
                        // The spinner replaces the button right away; setting the pause icon now
                        // means the button already shows it when it is made visible again.
                        loadingBar.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        playButton.setImageResource(R.drawable.audio_pause_button);
                        if (audioListener != null) {
                            audioListener.onPlay(comment);
                        }
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            // A comment whose radio list is null or empty hides the row.
            container.setVisibility(View.GONE);
        }
    }


    /**
     * 重置为音频默认（未播放）状态
     */
    public void resetPlayState() {
        // Only rows that are showing audio get reset; a row with no radio stays hidden.
        if (container != null && container.getVisibility() == View.VISIBLE) {
            seekBar.setProgress(0);
            timeText.setText(formatTime(duration));
            loadingBar.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.audio_play_button);
        }
    }

    /**
     * 更新音频播放状态
     */
    public void updateAudio(String radioId, String state, int duration, int currentPosition) {
        // A null radioId, or one belonging to another comment, resets this row to idle.
        if (radioId != null && radioId.equals(this.replyId)) {
            updatePlayState(state, duration, currentPosition);
        } else {
            resetPlayState();
        }
    }

    public interface AudioActionListener {
        /**
         * 绑定音频
         *
         * @param listener 音频播放监听事件
         */
        public void bindAudioPlayer(AudioPlayListener listener);

        /**
         * 音频状态变更
         *
         * @param view      CommentAudioView
         * @param radioId   radioId String
         * @param state     音频播放状态
         * @param duration  音频时长
         * @param currentPosition 当前播放时长
         */
        public void onAudioStateChanged(View view, String radioId, String state, int duration, int currentPosition);

        /**
         * 音频点击
         *
         * @param view    CommentAudioView
         * @param radioId radioId String
         */
        public void onAudioClicked(View view, String radioId);
    }

    /**
     * 格式化时长
     *
     * @param timeSeconds 秒数
     * @return 格式化后的时间字符串
     */
    private String formatTime(int timeSeconds) {
        // Worked examples: 125 gives 02:05, 3725 gives 1:02:05, and 7 gives 00:07.
        int seconds = timeSeconds % 60;
        int minutes = (timeSeconds / 60) % 60;
        int hours = timeSeconds / 3600;

        // An input of exactly 60 is shown as 00:60 instead of 01:00.
        if (hours == 0 && minutes == 1 && seconds == 0) {
            seconds = 60;
            minutes = 0;
        }

        // The builder and formatter are created on first use and reused after that.
        if (formatter == null) {
            formatBuilder = new StringBuilder();
            formatter = new Formatter(formatBuilder, Locale.getDefault());
        }

        // The shared builder must be cleared first because Formatter appends to it; otherwise each
        // result would carry all the earlier ones.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else if (minutes > 0) {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        } else {
            return formatter.format("00:%02d", seconds).toString();
        }
    }

    /**
     * A list of voice comments: it is handed the player's listener, through which its rows ask
     * for play, stop and resume.
     */
    public interface CommentAudioListener {
        void bindAudioPlayer(AudioPlayListener listener);

        void onAudioClicked(View root, String audioUrl);

        void onAudioStateChanged(View root, String url, String state, int progress, int totalSec);
    }
}

/*
 * Shows a full-screen dialog where the user holds a button to record an audio clip, can play it
 * back, and then sends it with an item, a channel and optionally a comment being replied to. A
 * press on the record button starts an AudioRecorder and a 60-second countdown. Releasing the
 * button or dragging off it ends the recording, and after that taps switch between playback and
 * pause on a NoBlockMediaPlayer. The int state field ties these steps together: onTouch acts only
 * in idle or recording, onClick acts only in recorded, playing or paused, and each show...Ui
 * method writes the state it represents. Sending needs network and a logged-in user, otherwise it
 * waits for an account event, and dismissal tears down the player, the timers and an unfinished
 * recording.
 */
package com.tencent.reading.publish.audio2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.publish.audio.AudioRecorder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.view.NoBlockMediaPlayer;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.AppEventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Locale;

public class AudioPublishDialogFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "AudioPublishDialogFragment";
    /**
     * Reply target read from the arguments; when it has a non-empty nickname the dialog shows a
     * reply hint, and it is passed to the recorder on send.
     */
    private Comment comment;
    /**
     * Enforces the 60-second limit; it is cancelled before a new recording starts, on finish and
     * on dismiss.
     */
    private CountDownTimer countDownTimer;
    /**
     * Delayed finish posted on the record button after the finger lifts; it is kept so a fresh
     * press or a dismiss can remove it before it runs.
     */
    private Runnable pendingFinish;
    private String channel;
    /**
     * Receives onRecordStart when the dialog is created and onRecordDismiss when it is dismissed.
     */
    private AudioDialogListener dismissListener;
    private ImageView recordAnimView;
    private ImageView recordButton;
    private TextView statusText;
    public TextView durationText;
    public TextView secondsText;
    private ImageView clearButton;
    private TextView nicknameText;
    /**
     * Created on the first playback and destroyed on dismiss.
     */
    public NoBlockMediaPlayer player;
    private TextView cancelButton;
    private TextView sendButton;
    private Item item;
    private AudioRecorder recorder;
    // 0 idle, 1 recording, 2 recorded, 3 playing, 4 paused
    public volatile int state;
    /**
     * Copied into the recorder only when the recorder is first created; the playback methods also
     * report start and stop to it.
     */
    public AudioRecorder.AudioRecorderListener callback;

    public interface AudioDialogListener {
        void onRecordDismiss();

        void onRecordStart();
    }

    /**
     * Shows the dialog only when the context is an Activity, using its fragment manager with state
     * loss allowed. Any other context logs an error, shows a toast in debuggable builds, and
     * returns null.
     */
    public static AudioPublishDialogFragment show(Context context, Bundle args, AudioDialogListener listener) {
        AudioPublishDialogFragment fragment = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            fragment = newInstance(args, listener);
            fragment.showAllowingStateLoss(activity.getFragmentManager(), TAG);
        } else {
            if (DeviceUtils2.isDebuggable()) {
                ToastHelper.getInstance().showSuccess("未能成功打开语音输入框 - context不是Activity的子类");
            }
            LogUploader.logError(TAG, "未能成功打开语音输入框 - context不是Activity的子类 :" + context.toString());
        }
        return fragment;
    }

    /**
     * The listener is kept in a field, not in the arguments bundle, so only the arguments survive
     * if the framework re-creates the fragment.
     */
    public static AudioPublishDialogFragment newInstance(Bundle args, AudioDialogListener listener) {
        AudioPublishDialogFragment fragment = new AudioPublishDialogFragment();
        fragment.setArguments(args);
        fragment.dismissListener = listener;
        return fragment;
    }

    /**
     * Must run after readArguments, because the nickname hint depends on comment. It widens the
     * touch areas of cancel and send, then puts the UI in the idle state.
     */
    private void initViews(Dialog dialog) {
        this.nicknameText = (TextView) dialog.findViewById(R.id.audio_publish_nickname_text);
        this.durationText = (TextView) dialog.findViewById(R.id.audio_publish_duration_text);
        this.secondsText = (TextView) dialog.findViewById(R.id.audio_publish_record_seconds);
        this.recordAnimView = (ImageView) dialog.findViewById(R.id.audio_publish_record_anim);
        this.recordButton = (ImageView) dialog.findViewById(R.id.audio_publish_record_button);
        this.clearButton = (ImageView) dialog.findViewById(R.id.audio_publish_clear_button);
        this.statusText = (TextView) dialog.findViewById(R.id.audio_publish_status_text);
        this.cancelButton = (TextView) dialog.findViewById(R.id.audio_publish_cancel_button);
        this.sendButton = (TextView) dialog.findViewById(R.id.audio_publish_send_button);
        TouchDelegateHelper.expandTouchAreaByDimen(this.cancelButton, R.dimen.audio_publish_button_touchable_gap_dimen);
        TouchDelegateHelper.expandTouchAreaByDimen(this.sendButton, R.dimen.audio_publish_button_touchable_gap_dimen);
        resetUi();
        // The early return keeps the hint visible only when there is a reply target with a
        // non-empty nickname; every other path hides it.
        if (this.comment != null) {
            String userNickName = Comment.getUserNickName(this.comment);
            if (!StringUtils2.isEmpty((CharSequence) userNickName)) {
                this.nicknameText.setVisibility(View.VISIBLE);
                this.nicknameText.setText(String.format(getString(R.string.audio_publish_reply_hint), userNickName));
                return;
            }
        }
        this.nicknameText.setVisibility(View.GONE);
    }

    /**
     * Reached only in idle or recording state with the permission granted. The action codes are
     * MotionEvent constants: 0 (down) starts recording; 1 (up), 3 (cancel) and 4 (outside) end it
     * after a delay; 2 (move) ends it at once when the finger leaves the button.
     */
    private boolean handleRecordTouch(View v, MotionEvent event) {
        // The rect uses parent coordinates, so the view-relative x and y are shifted by left and
        // top. Example: a button at left 100 and width 80 with a move to x=90 gives 190, which is
        // outside 100..180, so recording ends.
        Rect pressedInRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        switch (event.getAction()) {
            case 0:
                startRecording();
                return true;
            case 1:
            case 3:
            case 4:
                // Only an active recording is ended; a release after the recording already
                // finished does nothing.
                if (this.state == 1) {
                    cancelRecordingDelayed();
                }
                return true;
            case 2:
                if (this.state == 1 && !pressedInRect.contains(v.getLeft() + ((int) event.getX()), v.getTop() + ((int) event.getY()))) {
                    finishRecording();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns to idle (state 0) with send disabled and the animation, clear button and both
     * duration labels hidden. It is also used after clearing and when playback finds no file.
     */
    private void resetUi() {
        this.state = 0;
        this.sendButton.setEnabled(false);
        this.recordAnimView.setVisibility(View.GONE);
        this.recordButton.setImageResource(R.drawable.btn_audio_publish_ready);
        this.clearButton.setVisibility(View.GONE);
        this.statusText.setText(R.string.audio_publish_status_text_idle);
        this.durationText.setVisibility(View.GONE);
        this.secondsText.setVisibility(View.GONE);
    }

    /**
     * Both labels start empty and are filled by the countdown's ticks. The animation runs only if
     * the view's drawable is an AnimationDrawable.
     */
    private void showRecordingUi() {
        this.state = 1;
        this.secondsText.setVisibility(View.VISIBLE);
        this.durationText.setVisibility(View.VISIBLE);
        this.secondsText.setText("");
        this.durationText.setText("");
        this.statusText.setText(R.string.audio_publish_status_text_recording);
        this.recordAnimView.setVisibility(View.VISIBLE);
        Drawable glass = this.recordAnimView.getDrawable();
        if (glass instanceof AnimationDrawable) {
            ((AnimationDrawable) glass).start();
        }
    }

    /**
     * A value is read only when its key is present. A missing key leaves item, channel or comment
     * null, and a null bundle leaves all three null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("com.tencent.reading.write")) {
                this.item = (Item) args.getParcelable("com.tencent.reading.write");
            }
            if (args.containsKey("com.tencent.reading.write.channel")) {
                this.channel = args.getString("com.tencent.reading.write.channel");
            }
            if (args.containsKey("com.tencent.reading.write.tran")) {
                this.comment = (Comment) args.getParcelable("com.tencent.reading.write.tran");
            }
        }
    }

    private void bindListeners() {
        this.recordButton.setOnTouchListener(this);
        this.recordButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
    }

    /**
     * The pending finish and the old timer are removed first. This lets a quick re-press within
     * the half-second delay start a fresh recording instead of being cut short by the earlier
     * release.
     */
    private void startRecording() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_audio_input_start");
        if (this.pendingFinish != null) {
            this.recordButton.removeCallbacks(this.pendingFinish);
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        ensureRecorder();
        this.recordButton.setPressed(true);
        showRecordingUi();
        this.countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override // android.os.CountDownTimer
            public void onTick(long ms) {
                // Integer division rounds down, so a tick at 59990 ms shows 59''. The seconds
                // label only gets text in the last ten seconds, counting down from 10.
                long seconds = ms / 1000;
                AudioPublishDialogFragment.this.durationText.setText(AudioPublishDialogFragment.this.formatDuration(seconds));
                if (seconds <= 10) {
                    AudioPublishDialogFragment.this.secondsText.setText(String.valueOf(seconds));
                }
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                AudioPublishDialogFragment.this.finishRecording();
            }
        }.start();
    }

    /**
     * The recorder and its toast error listener are built once and reused. Each call still starts
     * recording and tells the recorder that playback is off.
     */
    private void ensureRecorder() {
        if (this.recorder == null) {
            this.recorder = new AudioRecorder();
            this.recorder.errorListener = new AudioRecorder.AudioErrorListener() {
                @Override // com.tencent.reading.publish.audio.AudioRecorder.AudioErrorListener
                public void onError(String error) {
                    ToastHelper.getInstance().showDefault(error);
                }
            };
            if (this.callback != null) {
                this.recorder.listener = this.callback;
            }
        }
        this.recorder.startRecording();
        this.recorder.onPlaybackChanged(false);
    }

    /**
     * Hides the animation at once but runs finishRecording 500 ms later on the button's message
     * queue; startRecording and onDismiss remove it if they come first.
     */
    private void cancelRecordingDelayed() {
        this.recordAnimView.setVisibility(View.GONE);
        this.pendingFinish = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AudioPublishDialogFragment.this.finishRecording();
            }
        };
        this.recordButton.postDelayed(this.pendingFinish, 500L);
    }

    /**
     * Sets the playing UI (state 3) before starting playback, because startPlayback falls back to
     * resetUi when the file is missing.
     */
    private void playRecording() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_audio_input_playback");
        showPlayingUi();
        startPlayback();
    }

    /**
     * Goes through stopPlayback, which calls queuePause, so the position is kept and a later play
     * resumes from it.
     */
    private void pauseRecording() {
        showPausedUi();
        stopPlayback();
    }

    /**
     * Cancels the progress polling and calls queueStop on the player through pausePlayback; the
     * caller then resets the UI.
     */
    private void clearRecording() {
        hideProgress();
        pausePlayback();
    }

    /**
     * Checks that the recorded file exists before touching the player; if it is missing, a toast
     * is shown and the UI returns to idle.
     */
    private void startPlayback() {
        if (this.callback != null) {
            this.callback.onRecordStarted();
        }
        String audioPath = this.recorder.getAudioPath();
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            ToastHelper.getInstance().showDefault("找不到录音文件，请重新录制。");
            resetUi();
            return;
        }
        if (this.player == null) {
            ensurePlayer();
        }
        // A positive position means playback was paused, so it resumes. Otherwise the file is
        // loaded, and the prepared listener starts it.
        if (this.player.getPosition() > 0) {
            this.player.queuePlay();
        } else {
            this.player.load(audioPath);
        }
        // Draws the remaining time at once, then polls it every 500 ms.
        updatePlaybackProgress();
        // The runnable removes any queued copy of itself before reposting, so only one chain runs.
        // When progress can no longer be read, it switches to the ready UI.
        Runnable progressRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AudioPublishDialogFragment.this.durationText.removeCallbacks(this);
                if (AudioPublishDialogFragment.this.updatePlaybackProgress()) {
                    AudioPublishDialogFragment.this.durationText.postDelayed(this, 500L);
                } else {
                    AudioPublishDialogFragment.this.showReadyUi();
                }
            }
        };
        // Stored as the label's tag so showPausedUi and hideProgress can remove this same runnable
        // later.
        this.durationText.setTag(progressRunnable);
        this.durationText.postDelayed(progressRunnable, 500L);
    }

    /**
     * Playback starts from onPrepared once a load completes.
     */
    private void ensurePlayer() {
        this.player = new NoBlockMediaPlayer();
        this.player.onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override // android.media.MediaPlayer.OnPreparedListener
            public void onPrepared(MediaPlayer mp) {
                AudioPublishDialogFragment.this.player.queuePlay();
            }
        };
        this.player.onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override // android.media.MediaPlayer.OnCompletionListener
            public void onCompletion(MediaPlayer mp) {
                // Completion is acted on only while playing (state 3), so a completion after a
                // pause or clear leaves the UI alone.
                if (AudioPublishDialogFragment.this.state != 3) {
                    return;
                }
                AudioPublishDialogFragment.this.hideProgress();
                AudioPublishDialogFragment.this.showReadyUi();
                if (AudioPublishDialogFragment.this.callback != null) {
                    AudioPublishDialogFragment.this.callback.onRecordStopped();
                }
            }
        };
    }

    /**
     * Notifies the callback and pauses the player; used by pauseRecording.
     */
    private void stopPlayback() {
        if (this.callback != null) {
            this.callback.onRecordStopped();
        }
        if (this.player != null) {
            this.player.queuePause();
        }
    }

    /**
     * Notifies the callback and stops the player; used by clearRecording.
     */
    private void pausePlayback() {
        if (this.callback != null) {
            this.callback.onRecordStopped();
        }
        if (this.player != null) {
            this.player.queueStop();
        }
    }

    private void showPlayingUi() {
        this.state = 3;
        this.recordButton.setImageResource(R.drawable.btn_audio_publish_play);
        this.statusText.setText(R.string.audio_publish_status_text_playing);
    }

    /**
     * Removing the progress runnable freezes the remaining-time label at its last value.
     */
    private void showPausedUi() {
        this.state = 4;
        this.recordButton.setImageResource(R.drawable.btn_audio_publish_pause);
        this.statusText.setText(R.string.audio_publish_status_text_paused);
        this.durationText.removeCallbacks((Runnable) this.durationText.getTag());
    }

    /**
     * Pausing first stops audio during the send. With no network only a toast appears and the
     * dialog stays open.
     */
    private void sendRecording() {
        if (this.state == 3) {
            pauseRecording();
        }
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_audio_input_send");
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getString(R.string.network_tips_no_net));
        } else if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            submitRecording();
            dismissAllowingStateLoss();
        } else {
            // The subscription is made before login is launched so the result is not missed.
            // take(1) ends it after the first account event, and binding to DETACH drops it if the
            // fragment goes away. Only event type 1 submits and closes; any other first event ends
            // the wait without sending.
            AppEventBus.getInstance().toObservable(AccountValueEvent.class).take(1L).compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<AccountValueEvent>() {
                public void accept(AccountValueEvent accountValueEvent) throws Exception {
                    handleEvent(accountValueEvent);
                }

                public void handleEvent(AccountValueEvent accountValueEvent) {
                    if (accountValueEvent.mEventType == 1) {
                        AudioPublishDialogFragment.this.submitRecording();
                        AudioPublishDialogFragment.this.dismissAllowingStateLoss();
                    }
                }
            });
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.tencent.reading.login_is_show_tips", false);
            bundle.putInt("com.tencent.reading.login_from", 2);
            AppManifest.getInstance().queryService(ILoginHolder.class).startFloatLoginActivity(getActivity(), bundle);
        }
    }

    @Override // com.tencent.thinker.basecomponent.base.BaseDialogFragment, android.app.DialogFragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initViews(getDialog());
        bindListeners();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.audio_publish_record_button) {
            int i = this.state;
            if (i == 2) {
                playRecording();
            } else if (i == 3) {
                pauseRecording();
            } else if (i == 4) {
                playRecording();
            }
        } else if (viewId == R.id.audio_publish_clear_button) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_audio_input_clear");
            clearRecording();
            resetUi();
        } else if (viewId == R.id.audio_publish_cancel_button) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_audio_input_cancel");
            dismissAllowingStateLoss();
        } else if (viewId == R.id.audio_publish_send_button) {
            sendRecording();
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override // com.tencent.thinker.basecomponent.base.BaseDialogFragment, android.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.dismissListener != null) {
            this.dismissListener.onRecordStart();
        }
        Activity activity = getActivity();
        ReportDialog dialog = new ReportDialog(activity, R.style.Theme_Translucent_NoTitle_MatchParent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.AreaPickerDialogAnim);
        dialog.setContentView(R.layout.audio_publish_dialog);
        dialog.getWindow().setLayout(-1, -1);
        return dialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        if (this.player != null) {
            this.player.destroy();
        }
        if (this.pendingFinish != null) {
            this.recordButton.removeCallbacks(this.pendingFinish);
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.recorder != null && this.state == 1) {
            this.recorder.release();
        }
        if (this.dismissListener != null) {
            this.dismissListener.onRecordDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() != R.id.audio_publish_record_button || (this.state != 0 && this.state != 1)) {
            return false;
        }
        if (ExceptionLogger.hasPermissions((Context) getActivity(), new String[]{"android.permission.RECORD_AUDIO"})) {
            return handleRecordTouch(view, event);
        }
        event.getAction();
        return true;
    }

    /**
     * Example: 7 seconds becomes 7''.
     */
    public String formatDuration(long seconds) {
        return String.format(Locale.CHINA, "%d''", Long.valueOf(seconds));
    }

    /**
     * Called when the timer ends, by the delayed release, and on a drag off the button. A long
     * enough recording goes to the ready state; otherwise the UI resets and the duration picks the
     * feedback: 1–999 shows a too-short toast, a negative value shows the permission dialog, and 0
     * or 1000 and above show nothing.
     */
    public void finishRecording() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.recorder.release();
        this.recordButton.setPressed(false);
        if (this.recorder.isLongEnough()) {
            showReadyUi();
            return;
        }
        resetUi();
        long duration = this.recorder.getDuration();
        if (duration > 0 && duration < 1000) {
            ToastHelper.getInstance().showSuccess(getString(R.string.audio_publish_status_text_short));
        } else if (duration < 0) {
            // a negative duration means recording was blocked by the system permission
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog_Alert_Compat);
            builder.setMessage("录音权限未开启，请在手机的“设置-权限管理”选项中，允许快报录音");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }

    /**
     * The remaining time is the player duration minus the position, divided by 1000; for example,
     * 8500 and 3200 give 5300/1000 = 5, shown as 5''. It returns false and hides the label when
     * there is no player, no positive duration, or a negative position, which ends the polling.
     */
    public boolean updatePlaybackProgress() {
        if (this.player != null && this.player.duration > 0 && this.player.getPosition() >= 0) {
            this.durationText.setVisibility(View.VISIBLE);
            this.durationText.setText(formatDuration((this.player.duration - this.player.getPosition()) / 1000));
            return true;
        }
        this.durationText.setVisibility(View.GONE);
        this.durationText.setText("");
        return false;
    }

    /**
     * Removes the runnable stored in the label's tag, stopping the polling.
     */
    public void hideProgress() {
        this.durationText.removeCallbacks((Runnable) this.durationText.getTag());
        this.durationText.setVisibility(View.GONE);
    }

    /**
     * If no recording was ever started, there is no recorder and nothing is sent.
     */
    public void submitRecording() {
        if (this.recorder != null) {
            this.recorder.send(this.item, this.channel, this.comment);
        }
    }

    /**
     * State 2: the clear button is shown and send is enabled, which is the only place send becomes
     * enabled.
     */
    public void showReadyUi() {
        this.state = 2;
        this.secondsText.setVisibility(View.GONE);
        this.durationText.setVisibility(View.GONE);
        this.recordAnimView.setVisibility(View.GONE);
        this.recordButton.setImageResource(R.drawable.btn_audio_publish_pause);
        this.clearButton.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.audio_publish_status_text_ready);
        this.sendButton.setEnabled(true);
    }
}

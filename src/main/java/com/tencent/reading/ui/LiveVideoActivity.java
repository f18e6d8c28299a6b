/*
 * Plays one video or live stream full screen. It closes when playback stops or completes, when the
 * back key is released, or when the device turns to portrait. onCreate reads the video details
 * from the intent, builds the player through VideoPlayManager, loads the video paused and
 * registers the activity as the play-state listener. The keyguard is disabled while the activity
 * runs. If that call throws, a USER_PRESENT receiver resumes playback after unlock instead.
 * onPause records whether to resume and pauses the player. onResume or that receiver then calls
 * resumePlayback, and onDestroy releases the player, unregisters the receivers and re-enables the
 * keyguard.
 */
package com.tencent.reading.ui;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.view.player.FullScreenCover;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.utils.StringUtils2;

public class LiveVideoActivity extends BaseActivity implements VideoPlayManager.PlayStateListener {
    public RelativeLayout mCoverLayout;
    Intent currentIntent;
    private View controlBar;
    private Item item;
    private ImageView imageView;
    private NewPlayerVideoView playerView;
    /**
     * A negative value blocks resumePlayback from touching the player. onCreate overwrites it from
     * the intent, where a missing extra gives 0.
     */
    private long startPosition = -1;
    private boolean isCopyright = false;
    private PlayerViewControl playerController = null;
    private String videoId;
    private String videoUrl;
    /**
     * onPause sets this, and resumePlayback reads it to choose between resume and pause.
     */
    private boolean shouldPlay = true;
    private boolean paused = false;
    private String lastLifecycleEvent = "";
    private String playState = "IDLE";
    private boolean restarted = false;
    /**
     * Registered in onCreate for CLOSE_SYSTEM_DIALOGS. Any such broadcast sets closeSysDialog, a
     * "homekey" reason re-enables the keyguard, and a "lock" reason sets fromlock. resumePlayback
     * clears both flags.
     */
    private final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                LiveVideoActivity.this.closeSysDialog = true;
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    LiveVideoActivity.this.mKeyguardLock.reenableKeyguard();
                }
                if (reason != null && reason.equals("lock")) {
                    LiveVideoActivity.this.fromlock = true;
                }
            }
        }
    };
    /**
     * Registered only when disableKeyguard throws in onCreate, so that playback resumes once the
     * user unlocks the device.
     */
    private final BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                LiveVideoActivity.this.resumePlayback();
            }
        }
    };
    public boolean fromlock = false;
    public boolean closeSysDialog = false;
    private boolean isPlayLive = false;
    /**
     * True after disableKeyguard failed. It makes onResume wait for unlock, stops resumePlayback
     * from disabling the keyguard, and tells onDestroy to unregister userPresentReceiver.
     */
    private boolean keyguardFallback = false;
    private String channelId;
    public KeyguardManager.KeyguardLock mKeyguardLock = null;
    private String TAG = "LiveVideoActivity";
    /**
     * Guards quitActivity so the player is reset and the result is set at most once. Stop,
     * completion, back key, rotation and the error dialog can all call it.
     */
    private boolean quitting = false;
    private KeyguardManager keyguardManager = null;

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so turning the device upright
        // closes the player.
        if (newConfig.orientation == 1) {
            quitActivity();
        }
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same pattern as above: the collector is told before dispatch, with a false result, and
        // again after dispatch, with the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchResult = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchResult, false);
        return dispatchResult;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        disableSlidingLayout(true);
        setContentView(R.layout.activity_live_video);
        this.keyguardManager = (KeyguardManager) getSystemService("keyguard");
        // onPause and resumePlayback disable this lock again, and onDestroy re-enables it.
        this.mKeyguardLock = this.keyguardManager.newKeyguardLock("LiveVideoActivity");
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.closeDialogReceiver, filter);
        // disableKeyguard can throw, for example when the app lacks the permission. The catch then
        // registers the USER_PRESENT fallback, so onCreate continues.
        try {
            this.mKeyguardLock.disableKeyguard();
        } catch (Exception e) {
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("android.intent.action.USER_PRESENT");
            registerReceiver(this.userPresentReceiver, filter2);
            this.keyguardFallback = true;
        }
        findViews();
        this.currentIntent = getIntent();
        if (this.currentIntent != null) {
            this.item = (Item) this.currentIntent.getParcelableExtra("com.tencent.reading.detail");
            this.channelId = this.currentIntent.getStringExtra("com.tencent_news_detail_chlid");
            this.videoId = this.currentIntent.getStringExtra("com.tencent.reading.play_video");
            this.isCopyright = this.currentIntent.getBooleanExtra("com.tencent.reading.play.video.copyright", false);
            this.isPlayLive = this.currentIntent.getBooleanExtra("is_play_live", false);
            this.startPosition = this.currentIntent.getLongExtra("com.tencent.reading.play.video.position", 0L);
            this.videoUrl = this.currentIntent.getStringExtra("com.tencent.play_video_url");
        }
        if (this.isCopyright) {
            this.controlBar.setVisibility(View.GONE);
        } else {
            this.controlBar.setVisibility(View.VISIBLE);
        }
        // The level is 9 for live playback and 6 otherwise, and it is passed as is to
        // VideoPlayManager.createPlayer.
        int playerLevel = 6;
        FullScreenCover fullScreenCover = new FullScreenCover(this);
        if (this.isPlayLive) {
            playerLevel = 9;
        }
        this.playerController = VideoPlayManager.createPlayer(this, this.playerView, playerLevel, fullScreenCover, true);
        this.playerController.getVideoView().setLockScreen(true);
        this.playerController.getVideoView().setChangeState(false);
        this.playerController.getVideoView().setViewState(1, false);
        // With a video id, the player loads by id and seeks to the start position. Without one, it
        // only records the URL and position. In both cases the video is paused right after, so
        // nothing plays until resumePlayback runs.
        if (!StringUtils2.isEmpty(this.videoId)) {
            this.playerController.playVideo(this.videoId, this.isPlayLive, this.item.getTitle(), null, null, 0L, -1);
            this.playerController.openAt(this.startPosition);
        } else {
            this.playerController.setVideoIdAndPosition(this.videoUrl, this.startPosition);
        }
        this.playerController.pauseVideo();
        bindPlayer();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        if (this.closeDialogReceiver != null) {
            unregisterReceiver(this.closeDialogReceiver);
        }
        if (this.playerController != null) {
            this.playerController.release();
            this.playerController.stopVideo();
            this.playerController = null;
        }
        // userPresentReceiver is registered only in the fallback path, so it is unregistered only
        // then.
        if (this.keyguardFallback) {
            unregisterReceiver(this.userPresentReceiver);
        }
        this.mKeyguardLock.reenableKeyguard();
        super.onDestroy();
    }

    private void findViews() {
        this.playerView = (NewPlayerVideoView) findViewById(R.id.player_view);
        this.mCoverLayout = (RelativeLayout) findViewById(R.id.preview_layout);
        this.controlBar = findViewById(R.id.control_bar);
    }

    /**
     * Registers this activity for play-state callbacks, through which onVideoStop and
     * onVideoComplete close it.
     */
    private void bindPlayer() {
        this.playerController.addControllerStateListener(this);
    }

    @Override // com.tencent.reading.ui.view.player.VideoPlayManager.PlayStateListener
    public void onStatusChanged(int vvs) {
    }

    @Override // com.tencent.reading.ui.view.player.VideoPlayManager.PlayStateListener
    public void onVideoStart() {
    }

    @Override // com.tencent.reading.ui.view.player.VideoPlayManager.PlayStateListener
    public void onVideoStop(int stopFlag) {
        // A stop flag of 0 quits at once. Any other flag shows a dialog that cannot be cancelled,
        // with VideoUtil's message for that flag, and its OK button quits.
        if (stopFlag == 0) {
            quitActivity();
        } else {
            new AlertDialog.Builder(this, R.style.Theme_dialog).setMessage(VideoUtil.getErrorMessage(stopFlag)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                    LiveVideoActivity.this.quitActivity();
                }
            }).setCancelable(false).show().show();
        }
    }

    @Override // com.tencent.reading.ui.view.player.VideoPlayManager.PlayStateListener
    public void onVideoComplete() {
        quitActivity();
    }

    @Override // com.tencent.reading.ui.view.player.VideoPlayManager.PlayStateListener
    public void onVideoPause() {
    }

    public void onCaptureScreen(Bitmap screen) {
    }

    @Override
    protected void onPause() {
        this.lastLifecycleEvent = "onPause";
        // This block runs only when the player exists and its view is visible. paused is set in
        // every case.
        if (this.playerController != null && this.playerView.getVisibility() == View.VISIBLE) {
            this.playerController.hideControls();
            // shouldPlay takes the mute state here. resumePlayback resumes when it is true and
            // pauses when it is false.
            this.shouldPlay = this.playerController.isMute();
            this.mKeyguardLock.disableKeyguard();
            this.playerController.pauseVideo();
        }
        this.paused = true;
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onRestart() {
        this.restarted = true;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lastLifecycleEvent = "onResume";
        // With the keyguard fallback and the screen still locked, playback resumes on USER_PRESENT
        if (!this.keyguardFallback || !this.keyguardManager.inKeyguardRestrictedInputMode()) {
            resumePlayback();
        }
    }

    /**
     * Reached from onResume and from the USER_PRESENT receiver.
     */
    protected void resumePlayback() {
        // The player is touched only when its view is visible and startPosition is not negative.
        // retryPlay runs first, then shouldPlay picks resume or pause. The resets of the flags
        // after the block run in every case.
        if (this.playerView != null && this.playerView.getVisibility() == View.VISIBLE && this.startPosition >= 0) {
            if (!this.keyguardFallback) {
                this.mKeyguardLock.disableKeyguard();
            }
            this.fromlock = false;
            this.restarted = false;
            this.closeSysDialog = false;
            this.playerController.retryPlay();
            if (this.shouldPlay) {
                this.playerController.resumeVideo();
            } else {
                this.playerController.pauseVideo();
            }
        }
        this.paused = false;
        this.fromlock = false;
        this.closeSysDialog = false;
    }

    @Override
    public void quitActivity() {
        // The quitting flag lets this branch run only once. It resets the player and sets
        // RESULT_OK (-1) with the player's duration under the position extra. The base
        // quitActivity is then always called.
        if (this.playerController != null && !this.quitting) {
            this.playerController.reset();
            this.quitting = true;
            Intent data = new Intent();
            data.putExtra("com.tencent.reading.play.video.position", this.playerController.getDuration());
            setResult(-1, data);
        }
        super.quitActivity();
    }

    public void hideCover() {
        if (this.mCoverLayout != null && this.mCoverLayout.getVisibility() == View.VISIBLE) {
            this.mCoverLayout.setVisibility(View.GONE);
        }
    }

    public void addGuidCover() {
        // The guide is added only when no guide image exists yet and the stored show count is
        // below 1. The count goes up after showing, so the guide appears at most once per stored
        // count.
        if (this.imageView == null && ConfigPrefs.getVideoGuideShowTime() < 1) {
            this.imageView = new ImageView(this);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.video_cover_try_now_smaller);
            // The image is laid out at five sixths of the bitmap size, so a 600x300 bitmap gets a
            // 500x250 layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((bmp.getWidth() * 5) / 6, (bmp.getHeight() * 5) / 6);
            // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT.
            layoutParams.addRule(11);
            layoutParams.setMargins(0, 170, 100, 150);
            this.imageView.setLayoutParams(layoutParams);
            this.imageView.setImageBitmap(bmp);
            this.mCoverLayout.addView(this.imageView);
            this.mCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (LiveVideoActivity.this.mCoverLayout.getVisibility() == View.VISIBLE) {
                        LiveVideoActivity.this.mCoverLayout.setVisibility(View.GONE);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            this.mCoverLayout.setVisibility(View.VISIBLE);
            Runnable delayHide = new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    LiveVideoActivity.this.hideCover();
                }
            };
            // The cover hides itself after 5000 ms. hideCover checks visibility, so if a tap
            // already hid the cover, this delayed hide does nothing.
            this.mCoverLayout.postDelayed(delayHide, 5000L);
            ConfigPrefs.setVideoGuideShowTime(ConfigPrefs.getVideoGuideShowTime() + 1);
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player view exists, every key-down goes to it and its result is returned,
        // skipping the base handling.
        if (this.playerView != null) {
            return this.playerView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK: the activity quits unless the player view handles the back
        // key. Key code 82 is KEYCODE_MENU, and repeated menu presses are consumed here.
        if (event.getKeyCode() == 4) {
            if (this.playerView == null || !this.playerView.onBackKeyUp()) {
                quitActivity();
            }
        } else if (event.getKeyCode() == 82 && event.getRepeatCount() > 0) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

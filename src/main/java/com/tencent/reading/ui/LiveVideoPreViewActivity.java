/*
 * Plays one video, live or not, described by the Item passed in the launching intent, and keeps
 * the keyguard disabled while it is on screen. onCreate reads the intent extras and builds a
 * player through VideoPlayManager with portrait and full-screen layout params. It then registers
 * the activity for player state callbacks and network status changes. onPause pauses playback;
 * onResume restores it, or userPresentReceiver does so after unlock when the keyguard could not be
 * disabled. Leaving goes through quitActivity, which resets the player once and returns a result,
 * and onDestroy unregisters the receivers, releases the player and re-enables the keyguard.
 */
package com.tencent.reading.ui;

import android.app.Activity;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.ui.view.player.FullScreenCover;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class LiveVideoPreViewActivity extends BaseActivity implements VideoPlayManager.PlayStateListener, NetStatusReceiver.StatusListener {

    /**
     * The launching intent, kept from onCreate; its extras feed item, channelId, playVideo and the
     * other playback fields.
     */
    Intent intent;
    /**
     * Set by closeDialogReceiver when the system dialogs are closed, and cleared again by
     * restorePlayback.
     */
    public boolean closeSysDialog;
    /**
     * Set by closeDialogReceiver when the close reason is "lock", and cleared by restorePlayback.
     */
    public boolean fromlock;
    public RelativeLayout mCoverLayout;
    /**
     * Created in onCreate and disabled there, in onPause and in restorePlayback; re-enabled by the
     * home-key reason in closeDialogReceiver and in onDestroy.
     */
    public KeyguardManager.KeyguardLock mKeyguardLock;
    public NewPlayerVideoView mVideoView;
    private View copyrightView;
    private ImageView backButton;
    private ImageView guideCoverImage;

    private KeyguardManager keyguardManager;
    /**
     * True only when disableKeyguard threw in onCreate and the user-present receiver was
     * registered as a fallback; onResume and onDestroy both branch on it.
     */
    private boolean userPresentReceiverRegistered;

    private PlayerViewControl playerHelper;

    private FrameLayout videoContainer;
    private boolean isPlayLive;
    /**
     * Swapped with fullLayoutParams on the video view in onConfigurationChanged; both are built in
     * onCreate before the player.
     */
    private FrameLayout.LayoutParams portraitLayoutParams;
    private FrameLayout.LayoutParams fullLayoutParams;
    private String logTag = "LiveVideoActivity";
    private String playVideo;
    private String channelId;
    private Item item;
    private boolean copyright;
    /**
     * Stays -1 if the intent is null or reading extras throws before it; restorePlayback does
     * nothing to the player while it is negative.
     */
    private long playPosition = -1;
    private String videoUrl;
    private boolean paused;
    private boolean restarted;
    /**
     * Starts true, is overwritten with playerHelper.isMute() in onPause, and picks resumeVideo or
     * pauseVideo in restorePlayback.
     */
    private boolean wasPlaying = true;
    /**
     * Makes quitActivity reset the player and set the result at most once, even if several quit
     * paths fire.
     */
    private boolean quitting;

    private String lifecycleState = "";
    private String playState = "IDLE";

    /**
     * Height of the video view stored by onVideoStart; while it is 0 onTouchEvent never quits.
     */
    private int quitThreshold;




    /**
     * Must run after playerHelper exists; registering the activity here is what delivers
     * onVideoStart, onVideoComplete and onVideoStop to it.
     */
    private void bindListeners() {
        playerHelper.addControllerStateListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(AppGlobals.getApplication(),"boss_video_preview_close");
                finish();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

    }



    /**
     * Depends on setContentView having inflated activity_live_video_play, so onCreate calls it
     * only after that.
     */
    private void findViews() {
        videoContainer = (FrameLayout) findViewById(R.id.hw_video_layout);
        mVideoView = (NewPlayerVideoView) findViewById(R.id.videoView);
        mCoverLayout = (RelativeLayout) findViewById(R.id.videp_guide_cover);
        copyrightView = findViewById(R.id.copy_right_view);
        backButton = (ImageView) findViewById(R.id.back);
    }

    /**
     * Shows the guide image at most once: only when none was created yet and the stored show count
     * is below 1, and the count is then incremented. A tap on the cover or the delayed hideCover
     * after 5000 ms hides it.
     */
    public void addGuidCover() {
        if (guideCoverImage==null && ConfigPrefs.getVideoGuideShowTime() < 1) {
            guideCoverImage = new ImageView(this);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_video);
            // Multiplying before dividing keeps integer precision, e.g. a 301 by 120 bitmap gives
            // 1505/6 = 250 by 600/6 = 100 pixels.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth() * 5/6, bitmap.getHeight() * 5/6);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Margins are raw pixels, not density-scaled values.
            params.setMargins(0, 170, 100, 150);
            guideCoverImage.setLayoutParams(params);
            guideCoverImage.setImageBitmap(bitmap);
            mCoverLayout.addView(guideCoverImage);

            mCoverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCoverLayout.getVisibility()==View.VISIBLE) {
                        mCoverLayout.setVisibility(View.GONE);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            mCoverLayout.setVisibility(View.VISIBLE);
            Runnable hideRunnable = new Runnable() {
                @Override
                public void run() {
                    hideCover();
                }
            };
            mCoverLayout.postDelayed(hideRunnable, 5000);
            ConfigPrefs.setVideoGuideShowTime(ConfigPrefs.getVideoGuideShowTime()+1);
        }

    }



    /**
     * Reports each touch to EventCollector before and after the normal dispatch, passing the
     * dispatch result to the second call and returning it unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean __touch_result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, __touch_result, false);
        return __touch_result;
    }

    /**
     * Safe to run from the delayed runnable even if the cover was already hidden by a tap.
     */
    public void hideCover() {
        if (this.mCoverLayout != null && this.mCoverLayout.getVisibility() == View.VISIBLE) {
            this.mCoverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    public void onCaptureScreen(Bitmap bitmap) {
    }

    /**
     * Any orientation other than landscape takes the portrait branch: back button shown, portrait
     * params, window forced out of full screen. Landscape hides the button and fills the screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            backButton.setVisibility(View.VISIBLE);
            mVideoView.setLayoutParams(portraitLayoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            backButton.setVisibility(View.GONE);
            mVideoView.setLayoutParams(fullLayoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole playback while the activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        disableSlidingLayout(true);
        setContentView(R.layout.activity_live_video_play);

        NetStatusReceiver.getInstance().addListener(this);

        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = keyguardManager.newKeyguardLock("LiveVideoActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.registerReceiver(closeDialogReceiver, filter);
        // If disabling the keyguard throws, playback restoration is deferred to the
        // ACTION_USER_PRESENT broadcast, and userPresentReceiverRegistered records this fallback
        // for onResume and onDestroy.
        try {
            mKeyguardLock.disableKeyguard();
        } catch (Exception e) {
            IntentFilter userPresentFilter = new IntentFilter();
            userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(userPresentReceiver, userPresentFilter);
            userPresentReceiverRegistered = true;
        }

        findViews();

        intent = getIntent();
        if(intent != null){
            // Every extra has a default; if any read throws, the error is logged and the fields
            // not yet read keep their initial values.
            try {
                item = intent.getParcelableExtra("com.tencent.reading.detail");
                channelId = intent.getStringExtra("com.tencent_news_detail_chlid");
                playVideo = intent.getStringExtra("com.tencent.reading.play_video");
                copyright = intent.getBooleanExtra("com.tencent.reading.play.video.copyright", false);
                isPlayLive = intent.getBooleanExtra("is_play_live", false);

                playPosition = intent.getLongExtra("com.tencent.reading.play.video.position", 0);
                videoUrl = intent.getStringExtra("com.tencent.play_video_url");
            } catch (Exception e) {
                LogUploader.logError("LiveVideoPreViewActivity", "parese intent error", e);
            }

        }

        // Without an Item nothing can be played, so the activity finishes before the player is
        // built; onDestroy then skips the player block because playerHelper is null.
        if(item == null){
            finish();
            return;
        }

        if (copyright) {
            copyrightView.setVisibility(View.GONE);
        } else {
            copyrightView.setVisibility(View.VISIBLE);
        }

        FullScreenCover fullScreenCover = new FullScreenCover(this);
        // Portrait height comes from FloatVideoContainer.videoHeight, with the view centred
        // vertically in the container.
        portraitLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FloatVideoContainer.videoHeight);
        portraitLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mVideoView != null) {
            mVideoView.setLayoutParams(portraitLayoutParams);
        }
        // player mode: 9 for live streams, 15 otherwise
        playerHelper = VideoPlayManager.createPlayer(this, isPlayLive ? mVideoView : mVideoView, isPlayLive ? 9 : 15, fullScreenCover, true);
        playerHelper.getVideoView().setLockScreen(true);
        playerHelper.getVideoView().setChangeState(true);
        playerHelper.getVideoView().setViewState(0, false);

        // Starts the stream named by the playVideo extra, using the item's title and the
        // isPlayLive flag.
        playerHelper.playVideo(playVideo, isPlayLive, item.getTitle(), null, null, 0, -1);

        mVideoView.playVideo("");


        // Choosing cancel in the network tips view leaves the activity; onPlay is left empty.
        fullScreenCover.setOnClickNetWorkViewListener(new VideoNetWorkTipsView.OnClickNetWorkListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onCancel() {
                quitActivity();
            }
        });
        ImmersiveHelper.applyImmersivePadding(backButton, this, 0);


        // Bound last because bindListeners uses playerHelper and backButton, both set up above.
        bindListeners();
    }

    /**
     * Unregisters the user-present receiver only when it was registered, since unregistering an
     * unknown receiver throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        NetStatusReceiver.getInstance().removeListener(this);
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        if (userPresentReceiverRegistered) {
            unregisterReceiver(userPresentReceiver);
            userPresentReceiverRegistered = false;
        }
        if (this.playerHelper != null) {
            // release player
            playerHelper.release();
            playerHelper.stopVideo();
            playerHelper = null;
        }
        // Gives the keyguard back so the device locks normally after leaving.
        mKeyguardLock.reenableKeyguard();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down is handed to the video view when it exists; the base handler sees keys
        // only without one.
        return mVideoView != null ? mVideoView.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back quits unless the video view handles the back key-up itself; repeated menu key-ups
        // are consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mVideoView == null || !mVideoView.onBackKeyUp()) {
                quitActivity();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getRepeatCount() > 0) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        lifecycleState = "onPause";
        // Only a visible video with a player is paused: controls hidden, wasPlaying recorded,
        // keyguard kept disabled. paused is set in every case.
        if (playerHelper != null && mVideoView.getVisibility() == View.VISIBLE) {
            playerHelper.hideControls();
            wasPlaying = playerHelper.isMute();
            mKeyguardLock.disableKeyguard();
            playerHelper.pauseVideo();
        }
        paused = true;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        restarted = true;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = "onResume";
        // While the fallback receiver is active and the keyguard still restricts input, restoring
        // waits for userPresentReceiver instead.
        if (!userPresentReceiverRegistered || !keyguardManager.inKeyguardRestrictedInputMode()) {
            restorePlayback();
        }
    }

    @Override
    public void onStatusChanged(int lastStatus) { }


    @Override
    public void onStatusChanged(final int statusFrom, int statusTo, int availableType, int connectType) {
        if (statusTo == 2  && mVideoView != null) {
            if (playerHelper != null && playerHelper.isMute()) {
                playerHelper.release();
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.showCoverWithTitle("");
                    }
                }, 300);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Configuration config = getResources().getConfiguration();
        // quitThreshold stays 0 until onVideoStart stores the video view height, so taps never quit
        // before playback starts or in landscape.
        if (quitThreshold > 0 && event.getAction() == MotionEvent.ACTION_UP && config.orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            // Tap-to-quit with a 100 px margin around the centred video: screen 1920, threshold
            // 1080 gives a band 420..1500. y=300 fails 400 >= 420 and quits; y=350 passes, becomes
            // 250 and stays; y=1650 becomes 1550 > 1500 and quits.
            int y = (int) event.getRawY();
            int screenHeight = DeviceUtils2.getScreenLongSide();
            if ((y + 100) >= (screenHeight - quitThreshold) / 2) {
                y -= 100;
                if (y > (screenHeight + quitThreshold) / 2) {
                    quitActivity();
                }
            } else {
                quitActivity();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reaching the end of the video leaves the activity.
     */
    @Override
    public void onVideoComplete() {
        quitActivity();
    }

    @Override
    public void onVideoPause() { }

    @Override
    public void onVideoStart() {
        // Height is read here because the view is laid out once playback starts; this arms
        // tap-to-quit in onTouchEvent.
        this.quitThreshold = mVideoView.getHeight();
    }

    @Override
    public void onVideoStop(int errorCode) {
        // errorCode 0 is a normal stop and shows nothing; no dialog is built once the activity is
        // finishing.
        if (errorCode == 0) {
            return;
        }
        if(isFinishing()) return;
        // The dialog cannot be cancelled, so OK, which quits, is the only way out of it.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(VideoUtil.getErrorMessage(errorCode))
                .setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        quitActivity();
                    }
                }).setCancelable(false).show();
        alertDialog.show();
    }

    @Override
    public void quitActivity() {
        // The first call with a player resets it and returns RESULT_OK with the player's
        // getDuration() value read after the reset. Later calls go straight to the base quit.
        if (playerHelper != null && !quitting) {
            playerHelper.reset();
            quitting = true;
            Intent intent = new Intent();
            intent.putExtra("com.tencent.reading.play.video.position",playerHelper.getDuration());
            setResult(Activity.RESULT_OK,intent);
        }
        super.quitActivity();
    }

    @Override
    public void setCreatePendingTransition() {
        // Entry and exit transitions use the same fade-in and scale-out pair.
        overridePendingTransition(R.anim.fadein, R.anim.scale_out);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.fadein, R.anim.scale_out);
    }



    /**
     * Resumes only a visible video with a non-negative playPosition: re-disables the keyguard
     * unless the user-present fallback is active, retries play, then resumes or pauses per
     * wasPlaying. The paused, fromlock and closeSysDialog flags are cleared whether or not
     * playback resumes.
     */
    protected void restorePlayback() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE && playPosition >= 0) {
            if (!userPresentReceiverRegistered) {
                mKeyguardLock.disableKeyguard();
            }
            fromlock = false;
            restarted = false;
            closeSysDialog = false;
            playerHelper.retryPlay();
            if(wasPlaying) {
                playerHelper.resumeVideo();
            } else {
                playerHelper.pauseVideo();
            }
        }
        paused = false;
        fromlock = false;
        closeSysDialog = false;
    }


    // restores playback once the user unlocks the device
    private final BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                restorePlayback();
            }
        }
    };
    /**
     * On a close-system-dialogs broadcast, marks closeSysDialog; the "homekey" reason re-enables
     * the keyguard and the "lock" reason sets fromlock. A null reason only sets the flag.
     */
    private final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                closeSysDialog = true;
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    mKeyguardLock.reenableKeyguard();
                }
                if (reason != null && reason.equals("lock")) {
                    fromlock = true;
                }
            }
        }
    };

}

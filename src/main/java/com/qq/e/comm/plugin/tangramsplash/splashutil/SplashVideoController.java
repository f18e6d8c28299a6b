/*
 * Controls splash video volume and a pair of toggle views: firstView shows while sound is on, and
 * secondView shows while the video is muted. enableSound and mute set the player volume, update
 * volumeOn and refresh both views. applyInitialVolume picks the starting volume from the ringer
 * mode, the current volume, a per-position switch and the ad's interact settings. After a user
 * toggle, markAutoMute may set autoMute, and later calls then keep the user's choice. The
 * AudioReceiver callback mutes or restores sound for valid interactive ads.
 */
package com.qq.e.comm.plugin.tangramsplash.splashutil;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.config.SwitchConfig;
import com.qq.e.comm.plugin.tangramsplash.SplashAdManager;
import com.qq.e.comm.plugin.tangramsplash.report.SplashReporter;
import com.qq.e.comm.plugin.tangramsplash.video.SplashVideoPlayer;
import com.qq.e.comm.plugin.util.AudioUtils;
import com.qq.e.comm.plugin.util.AudioReceiver;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.lang.ref.WeakReference;

public class SplashVideoController implements View.OnClickListener {
    /**
     * Used only by applyInitialVolume to get the AudioManager; once cleared, no initial volume is
     * applied.
     */
    private WeakReference<Context> contextRef;
    private SplashVideoPlayer videoPlayer;
    private ADModel adModel;
    private View firstView;
    private View secondView;
    private AudioReceiver audioReceiver;
    /**
     * Drives both which view is visible and which way a click toggles.
     */
    private boolean volumeOn;
    /**
     * Only ever set to true, by markAutoMute after a click.
     */
    private boolean autoMute;

    public SplashVideoController(Context context, SplashVideoPlayer videoPlayer, ADModel adModel) {
        contextRef = new WeakReference<>(context);
        this.videoPlayer = videoPlayer;
        this.adModel = adModel;
        audioReceiver = new AudioReceiver(context);
        audioReceiver.setListener(new AudioReceiver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int streamType, boolean isWiredHeadsetOn4VolumeChange) {
                if (SplashAdManager.getInstance().isValidInteractiveAd(adModel) && videoPlayer != null) {
                    // Stream type 0 mutes the video; otherwise sound is restored to full only when
                    // isWiredHeadsetOn4VolumeChange is true.
                    if (streamType == 0) {
                        SplashVideoController.this.mute();
                    } else if (isWiredHeadsetOn4VolumeChange) {
                        SplashVideoController.this.enableSound(1);
                    }
                }

            }
        });
    }

    public void refreshVisibility() {
        if (firstView != null && secondView != null) {
            // INVISIBLE rather than GONE, so both views keep their layout space.
            if (volumeOn) {
                firstView.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.INVISIBLE);
            } else {
                secondView.setVisibility(View.VISIBLE);
                firstView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void enableSound(float speed) {
        // The argument is the player volume; callers pass 1 or a percentage divided by 100, so a
        // value of 60 gives 0.6.
        videoPlayer.setVolume(speed);
        volumeOn = true;
        refreshVisibility();
    }

    public void bindViews(View firstView, View secondView) {
        if (firstView != null && secondView != null) {
            // The old pair is hidden before being replaced, so only the new pair shows. Both new
            // views then get this click listener.
            if (this.firstView != null && this.secondView != null) {
                this.firstView.setVisibility(View.INVISIBLE);
                this.secondView.setVisibility(View.INVISIBLE);
            }
            this.firstView = firstView;
            this.secondView = secondView;
            firstView.setOnClickListener(this);
            secondView.setOnClickListener(this);
            refreshVisibility();
        }
    }

    public AudioReceiver getAudioReceiver() {
        return audioReceiver;
    }

    public void applyInitialVolume() {
        if (adModel != null) {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
        } else {
            return;
        }
        // Once the user has toggled, the current volumeOn is applied again instead of recomputing
        // from the ad settings.
        if (autoMute) {
            if (volumeOn) {
                enableSound(1);
            } else {
                mute();
            }
            return;
        }
        AudioManager mAudioManager = (AudioManager) contextRef.get().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = AudioUtils.getCurrentVolume();

        // Sound can start only in normal ringer mode with a nonzero volume; anything else mutes.
        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && streamVolume != 0) {
            // 开关控制静音播放
            if (SplashAdManager.getInstance().isAdAllowed(adModel)) {
                // When this position's switch is on, the video starts at full sound whatever the
                // interact config says.
                if (SwitchConfig.isPosSwitchOn(adModel.getPosId(), "splashVideoMute", 1, 0)) {
                    this.enableSound(1);
                    return;
                }
            }
            if (adModel.getInteractConfig() != null) {
                // Volume type 1 with interact type 1 uses the ad's own volume percentage.
                if (adModel.getVolumeType() == 1 && adModel.getInteractConfig().getInteractType() == 1) {
                    int volumeValue = adModel.getVolumeValue();
                    this.enableSound((float) volumeValue / 100);
                    return;
                } else if (adModel.getInteractConfig().getInteractType() == 2 || adModel.getInteractConfig().getInteractType() == 4) {
                    if (adModel.getInteractConfig().getVolumeConfig().mode == 1) {
                        int volumeValue = adModel.getInteractConfig().getVolumeConfig().value;
                        this.enableSound((float) volumeValue / 100);
                        return;
                    }
                }
                // Every other interact combination starts muted.
                this.mute();
                return;
            } else {
                this.mute();
            }

        } else {
            this.mute();
        }

    }

    public void mute() {
        videoPlayer.setVolume(0);//媒体音静音
        volumeOn = false;
        refreshVisibility();
    }

    public void markAutoMute() {
        if (SplashAdManager.getInstance().isValidInteractiveAd(adModel)) {
            if (adModel.getInteractConfig() != null && adModel.getInteractConfig().getInteractType() != 1) {
                autoMute = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The state is toggled first, so the report below sends the new state as 1 or 0.
        if (volumeOn) {
            mute();
        } else {
            enableSound(1);
        }
        if (SplashAdManager.getInstance().isValidInteractiveAd(adModel)) {
            int ai;
            // Interact type 1 and types 2 and 4 report under different event ids; other types send
            // no report.
            if (adModel.getInteractConfig().getInteractType() == 1) {
                ai = 1310357;
                SplashReporter.reportEvent(ai, adModel.getPosId(), adModel, volumeOn ? 1 : 0);
            } else if (adModel.getInteractConfig().getInteractType() == 2 || adModel.getInteractConfig().getInteractType() == 4) {
                ai = 1310358;
                SplashReporter.reportEvent(ai, adModel.getPosId(), adModel, volumeOn ? 1 : 0);
            }
        }
        // Runs after the toggle, so later applyInitialVolume calls keep the user's choice for
        // interact types other than 1.
        markAutoMute();
        EventCollector.getInstance().onViewClicked(v);
    }
}

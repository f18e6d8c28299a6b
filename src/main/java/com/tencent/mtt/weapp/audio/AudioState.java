/*
 * Holds one player's state code, source, options and timing values. AudioPlayer writes them, and
 * AudioPlayerManager reads them for state reports. The current time is pulled from an optional
 * position source on each read, and volume is normalized on write.
 */
package com.tencent.mtt.weapp.audio;

import java.math.BigDecimal;

public class AudioState {

    /**
     * New instances start IDLE, the only state in which AudioPlayer accepts a source or starts
     * preparation.
     */
    private int state = IDLE;
    public static final int IDLE = 2;
    public static final int PLAYING = 1;
    public static final int PAUSED = 0;
    public static final int PREPARING = 4;

    /**
     * Pending start position in milliseconds. Zero means none, so a start at exactly 0 cannot be
     * told apart from no seek.
     */
    private int seekPosition = 0;

    private boolean autoplay = false;

    private boolean loop = false;

    private boolean obeyMuteSwitch = true;

    private int duration = 0;

    private int currentTime = 0;

    private float buffered = 0.0f;

    private String src;

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Refreshes the cached time from the position source. A -1 from the source keeps the previous
     * value, so after a stop the last known position is still returned.
     */
    public float getCurrentTime() {
        if (this.positionSource != null) {
            int time = this.positionSource.getPosition();
            this.setCurrentTime(time == -1 ? currentTime : time);
        }
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * True for every state except PLAYING, so IDLE and PREPARING also count as paused.
     */
    public boolean isPaused() {
        return this.state != PLAYING;
    }

    public float getBuffered() {
        return buffered;
    }

    public void setBuffered(float buffered) {
        this.buffered = buffered;
    }

    private float volume = 0.0f;

    /**
     * Null for the fallback-only player; getCurrentTime() then returns the stored value unchanged.
     */
    private PositionProvider positionSource;

    /**
     * Clamps to the range 0 to 1 and rounds to one decimal, half up: 1.7 gives 1.0, -0.2 gives 0.0
     * and 0.25 gives 0.3.
     */
    public void setVolume(float volume) {
        if (volume > 1.0f) {
            this.volume = 1.0f;
        } else if (volume < 0.0f) {
            this.volume = 0.0f;
        } else {
            this.volume = (float) new BigDecimal(volume).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    public float getVolume() {
        return this.volume;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setObeyMuteSwitch(boolean obeyMuteSwitch) {
        this.obeyMuteSwitch = obeyMuteSwitch;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setPositionSource(PositionProvider provider) {
        this.positionSource = provider;
    }
}

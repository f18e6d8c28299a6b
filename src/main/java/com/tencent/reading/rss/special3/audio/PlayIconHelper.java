/*
 * Chooses the icon-font code for a play or pause button from the player state and applies it to an
 * IconFont. It skips the set when the resolved code matches the one applied last. Both constructor
 * arguments are string resource ids whose text is the icon code. Because the last-applied code is
 * cached per instance, sharing one helper across several views would let an update to one view
 * suppress the same update on another.
 */
package com.tencent.reading.rss.special3.audio;

import android.text.TextUtils;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;

public class PlayIconHelper {
    /**
     * This is the text last passed to setIconCode, and it is null until the first apply, so the
     * first call with a valid state and view always sets the icon.
     */
    private String lastIconCode;
    private int pauseIconRes;
    private int playIconRes;
    private HashMap<String, Integer> iconCodeMap = new HashMap<>();
    private HashMap<String, Integer> defaultIconMap = new HashMap<>();

    public PlayIconHelper(int pauseIcon, int playIcon) {
        this.pauseIconRes = pauseIcon;
        this.playIconRes = playIcon;
        fillPlayingMap();
        fillDefaultMap();
    }

    private void fillPlayingMap() {
        this.iconCodeMap.put(AudioPlayerState.START.getDescription(), Integer.valueOf(this.playIconRes));
        this.iconCodeMap.put(AudioPlayerState.PLAYING.getDescription(), Integer.valueOf(this.playIconRes));
        this.iconCodeMap.put(AudioPlayerState.PAUSE.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.iconCodeMap.put(AudioPlayerState.STOP.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.iconCodeMap.put(AudioPlayerState.COMPLETION.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.iconCodeMap.put(AudioPlayerState.IDLE.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.iconCodeMap.put(AudioPlayerState.UNKNOWN.getDescription(), Integer.valueOf(this.pauseIconRes));
    }

    private void fillDefaultMap() {
        this.defaultIconMap.put(AudioPlayerState.START.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.defaultIconMap.put(AudioPlayerState.PLAYING.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.defaultIconMap.put(AudioPlayerState.PAUSE.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.defaultIconMap.put(AudioPlayerState.STOP.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.defaultIconMap.put(AudioPlayerState.COMPLETION.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.defaultIconMap.put(AudioPlayerState.IDLE.getDescription(), Integer.valueOf(this.pauseIconRes));
        this.defaultIconMap.put(AudioPlayerState.UNKNOWN.getDescription(), Integer.valueOf(this.pauseIconRes));
    }

    /**
     * When requirePlaying is true, START and PLAYING use playIconRes; every other state, including UNKNOWN,
     * and every state when requirePlaying is false, uses pauseIconRes.
     * A null state or iconFont makes the call a no-op.
     */
    public void applyIcon(IconFont iconFont, boolean requirePlaying, AudioPlayerState state) {
        if (state != null && iconFont != null) {
            // Example: with requirePlaying true, a PLAYING call resolves playIconRes and sets it.
            // A later PAUSE call resolves pauseIconRes, whose different text passes the cache
            // check and is applied. A repeated PAUSE call then returns early.
            int resId = this.pauseIconRes;
            switch (state) {
                case START:
                case PLAYING:
                    resId = requirePlaying ? this.playIconRes : this.pauseIconRes;
                    break;
            }
            // Resources.getString throws if resId is not a string resource, so both constructor
            // ids must name strings.
            String iconCode = AppGlobals.getApplication().getResources().getString(resId);
            // The code is cached per helper, so repeated calls with the same state do not reset
            // the icon. This matters because onProgress calls in on every progress update.
            if (TextUtils.equals(iconCode, this.lastIconCode)) {
                return;
            }
            this.lastIconCode = iconCode;
            iconFont.setIconCode(iconCode, iconCode);
        }
    }
}

package com.tencent.reading.rss.special3.audio;

import android.text.TextUtils;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;

/**
 * 对给定Icon根据播放状态更新
 */
public class AudioIconUpdater {

    /**
     * Both maps are filled here; updateIcon picks its resource from one of them according to the
     * focused flag.
     */
    private int idleResId = 0;
    private int playResId = 0;
    /**
     * Text last applied to a font. It is held per updater, not per font, so any update whose text
     * matches it is skipped, whichever font is passed.
     */
    private String lastIconText;

    private HashMap<String, Integer> playingStateTextIds = new HashMap<>();
    private HashMap<String, Integer> defaultStateTextIds = new HashMap<>();

    /**
     *
     * @param idleResId 未播放、暂停或播放结束时资源ID
     * @param playResId 开始播放或播放中时资源ID
     */
    public AudioIconUpdater(int idleResId, int playResId) {
        this.idleResId = idleResId;
        this.playResId = playResId;
        fillPlayingStateTextIds();
        fillDefaultStateTextIds();
    }

    private void fillPlayingStateTextIds() {
        playingStateTextIds.put(AudioPlayerState.START.getDescription(), playResId);
        playingStateTextIds.put(AudioPlayerState.PLAYING.getDescription(), playResId);
        playingStateTextIds.put(AudioPlayerState.PAUSE.getDescription(), idleResId);
        playingStateTextIds.put(AudioPlayerState.STOP.getDescription(), idleResId);
        playingStateTextIds.put(AudioPlayerState.COMPLETION.getDescription(), idleResId);
        playingStateTextIds.put(AudioPlayerState.IDLE.getDescription(), idleResId);
        playingStateTextIds.put(AudioPlayerState.UNKNOWN.getDescription(), idleResId);
    }

    private void fillDefaultStateTextIds() {
        defaultStateTextIds.put(AudioPlayerState.START.getDescription(), idleResId);
        defaultStateTextIds.put(AudioPlayerState.PLAYING.getDescription(), idleResId);
        defaultStateTextIds.put(AudioPlayerState.PAUSE.getDescription(), idleResId);
        defaultStateTextIds.put(AudioPlayerState.STOP.getDescription(), idleResId);
        defaultStateTextIds.put(AudioPlayerState.COMPLETION.getDescription(), idleResId);
        defaultStateTextIds.put(AudioPlayerState.IDLE.getDescription(), idleResId);
        defaultStateTextIds.put(AudioPlayerState.UNKNOWN.getDescription(), idleResId);
    }

    /**
     * 播放状态变化时更新
     *
     * @param font    目标Icon
     * @param state   播放状态
     */
    public void updateIcon(IconFont font, boolean focused, AudioPlayerState state) {
        // A null state or font is a no-op and leaves lastIconText as it was.
        if (state == null || font == null) {
            return;
        }

        int resId;
        // When focused, only START and PLAYING show the play icon; when not focused every state
        // shows the idle icon. Any state missing from the map falls back to the idle icon.
        Integer mappedResId = (focused ? playingStateTextIds : defaultStateTextIds).get(state.getDescription());
        if (mappedResId != null) {
            resId = mappedResId;
        } else {
            resId = idleResId;
        }

        // Text is compared rather than resource IDs, so two IDs that resolve to the same text
        // count as no change.
        String iconText = AppGlobals.getApplication().getResources().getString(resId);
        // Skips setIconCode when the state changed but the shown icon would stay the same.
        if (TextUtils.equals(iconText, lastIconText)) {
            return;
        }
        lastIconText = iconText;
        font.setIconCode(iconText, iconText);
    }

}

package com.tencent.reading.rss.special3.audio;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同一时间只让一个音频播放器播放：播放器开始播放时登记并以名字宣告自己，其余登记过的播放器被叫停。
 * 播放器只被弱引用，回收后自动移出。
 */
public class AudioFocusRegistry {

    private static final AudioFocusRegistry INSTANCE = new AudioFocusRegistry();

    private final List<WeakReference<PlaybackControllable>> players = new ArrayList<>();

    private AudioFocusRegistry() {
    }

    public static AudioFocusRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same player twice keeps one entry.
     */
    public synchronized void register(PlaybackControllable player) {
        if (player == null) {
            return;
        }
        Iterator<WeakReference<PlaybackControllable>> it = players.iterator();
        while (it.hasNext()) {
            PlaybackControllable p = it.next().get();
            if (p == null) {
                it.remove();
            } else if (p == player) {
                return;
            }
        }
        players.add(new WeakReference<>(player));
    }

    /**
     * Stops every registered player whose name differs from the active one. The stops run outside
     * the lock, since a player may register again while it releases.
     */
    public void notifyActive(String activeName) {
        List<PlaybackControllable> toStop = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<PlaybackControllable>> it = players.iterator();
            while (it.hasNext()) {
                PlaybackControllable p = it.next().get();
                if (p == null) {
                    it.remove();
                } else if (activeName == null || !activeName.equals(p.getName())) {
                    toStop.add(p);
                }
            }
        }
        for (PlaybackControllable p : toStop) {
            p.stopAndRelease();
        }
    }
}

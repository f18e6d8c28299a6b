/*
 * Keeps up to maxSize players in a queue ordered by each player's index, 0 for the front video and
 * 1 for a preload. acquire reuses a playable player already marked with the vid, else takes the
 * head of a full queue or creates one, and re-marks it before putting it back. Subclasses supply
 * the players and their preload presenters.
 */
package com.tencent.reading.video.base.device;

import android.text.TextUtils;

import com.tencent.reading.video.base.BaseVideoManager;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadPresenter;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Desc: 多播放器复用池。每个播放器通过{@link #getCompatPlayer}拿到它的预加载播放器，以 vid 标记它播的视频，
 * 以 index 标记它的优先级（0 当前播放，1 预加载）。
 */
public abstract class VideoPool<T extends BaseVideoManager> {

    /**
     * A requested size below 2 is raised to 2.
     */
    private final int maxSize;

    private final PriorityBlockingQueue<T> players;

    public VideoPool(int maxSize) {
        // 至少两个：一个播放，一个预加载
        this.maxSize = maxSize >= 2 ? maxSize : 2;
        players = new PriorityBlockingQueue<>(this.maxSize, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // index 小的排在前面，回收时先取当前播放过的，留下预加载的
                return getCompatPlayer(o1).getIndex() - getCompatPlayer(o2).getIndex();
            }
        });
    }

    /**
     * 取播放 vid 的播放器：已标记此 vid 且可播放的直接复用，否则回收最前面的一个或新建；isFront 时 index 为 0，否则为 1。
     */
    public T acquire(String vid, boolean isFront) {
        synchronized (players) {
            Iterator<T> iterator = players.iterator();
            while (iterator.hasNext()) {
                T player = iterator.next();
                if (TextUtils.equals(getCompatPlayer(player).getVid(), vid) && isPlayable(player)) {
                    // 优先级改变，先删除再添加
                    players.remove(player);
                    // A finished preload is kept for playback; one still running is stopped.
                    if (!getCompatPlayer(player).isPreloadSuccess()) {
                        getCompatPlayer(player).stopPreload();
                    }
                    mark(player, vid, isFront);
                    players.offer(player);
                    return player;
                }
            }
            T player;
            // Example with maxSize 2 holding A (index 0) and B (index 1): acquire("C", false)
            // polls A, stops its preload and marks it C with index 1.
            if (!players.isEmpty() && players.size() >= maxSize) {
                player = players.poll();
                getCompatPlayer(player).stopPreload();
            } else {
                player = createManager();
            }
            // Mark before offer: the queue places a player by its index at insertion and does not
            // reorder it later.
            mark(player, vid, isFront);
            players.offer(player);
            return player;
        }
    }

    private void mark(T player, String vid, boolean isFront) {
        getCompatPlayer(player).setVid(vid);
        getCompatPlayer(player).setIndex(isFront ? 0 : 1);
    }

    /**
     * 判断当前的播放器{@param player}是否可用。可用的意义是可以进行播放：未释放，也未出错。
     */
    protected boolean isPlayable(T player) {
        PreloadPresenter compatPlayer = getCompatPlayer(player);
        return compatPlayer != null && !compatPlayer.isReleased() && !compatPlayer.isErrored();
    }

    public void releaseAll() {
        synchronized (players) {
            for (T player : players) {
                getCompatPlayer(player).stopPreload();
                player.releasePlayer();
            }
            // Emptied afterwards, so later acquire calls create new managers.
            players.clear();
        }
    }

    public abstract T createManager();

    public abstract PreloadPresenter getCompatPlayer(T player);
}

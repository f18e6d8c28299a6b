/*
 * Adds preload control to a player holding an item: startPreload schedules a muted background open
 * after delayMs, stopPreload cancels or stops it, and vid and index are stored values.
 */
package com.tencent.thinker.framework.core.video.compat.preload;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;

import java.util.Map;

public interface PreloadPresenter extends VideoPlayer.PlayerWithItem {
    int getIndex();

    String getVid();

    boolean isPreloadSuccess();

    void setIndex(int index);

    void setVid(String vid);

    void startPreload(VideoPlayer.PlayerView playerView, Item item, Map<String, String> map, int delayMs);

    void stopPreload();
}

package com.tencent.reading.download;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * A game's download task was added (event type 0) to the download list or removed (1) from it.
 */
public class GameTaskEvent extends BaseEvent2 {

    public final GameInfo gameInfo;

    public GameTaskEvent(GameInfo gameInfo, int type) {
        this.gameInfo = gameInfo;
        this.mEventType = type;
    }
}

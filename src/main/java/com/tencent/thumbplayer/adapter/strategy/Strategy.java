/*
 * Contract for choosing a mode for a playback controller, optionally guided by a StrategyParam,
 * and listing mode ids.
 */
package com.tencent.thumbplayer.adapter.strategy;

import com.tencent.thumbplayer.adapter.PlaybackController;
import com.tencent.thumbplayer.adapter.strategy.config.StrategyParam;

public interface Strategy {
    int selectMode(PlaybackController playbackController);

    int selectModeWith(PlaybackController playbackController, StrategyParam strategyParam);

    int[] supportedModes();
}

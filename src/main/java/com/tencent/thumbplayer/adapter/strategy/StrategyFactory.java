/*
 * Picks CapableStrategy when Capability.isCapable() holds, otherwise DefaultStrategy, each
 * wrapping the given config on every call.
 */
package com.tencent.thumbplayer.adapter.strategy;

import com.tencent.thumbplayer.adapter.strategy.config.StrategyConfig;
import com.tencent.thumbplayer.adapter.strategy.capability.Capability;

public class StrategyFactory {
    public static Strategy create(StrategyConfig config) {
        if (Capability.isCapable()) {
            return new CapableStrategy(config);
        }
        return new DefaultStrategy(config);
    }
}

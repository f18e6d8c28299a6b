/*
 * Strategy whose isCapable hook always returns true, so selectModeWith can honour a
 * StrategyParam's requested mode.
 */
package com.tencent.thumbplayer.adapter.strategy;

import com.tencent.thumbplayer.adapter.strategy.config.StrategyConfig;
import com.tencent.thumbplayer.adapter.strategy.config.StrategyParam;

public class CapableStrategy extends BaseStrategy {
    public CapableStrategy(StrategyConfig strategyConfig) {
        super(strategyConfig);
    }

    @Override
    protected boolean isCapable(StrategyParam strategyParam) {
        return true;
    }
}

/*
 * Strategy whose isCapable hook always returns false, so selectModeWith gives 0 unless the param
 * requests mode 0.
 */
package com.tencent.thumbplayer.adapter.strategy;

import com.tencent.thumbplayer.adapter.strategy.config.StrategyConfig;
import com.tencent.thumbplayer.adapter.strategy.config.StrategyParam;

public class DefaultStrategy extends BaseStrategy {
    public DefaultStrategy(StrategyConfig strategyConfig) {
        super(strategyConfig);
    }

    @Override
    protected boolean isCapable(StrategyParam strategyParam) {
        return false;
    }
}

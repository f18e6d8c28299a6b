/*
 * Chooses a mode number of 0, 1 or 2 for a PlaybackController from the config's supported mode and
 * the Capability checks, and maps the config's mode code to a list of mode ids. selectModeWith
 * lets a StrategyParam ask for a mode, gated by the isCapable hook that subclasses override, and a
 * param asking for mode 0 defers to selectMode. Result 2 only follows a hardware check and 1 only
 * a software check.
 */
package com.tencent.thumbplayer.adapter.strategy;

import com.tencent.thumbplayer.adapter.PlaybackController;
import com.tencent.thumbplayer.adapter.strategy.config.StrategyConfig;
import com.tencent.thumbplayer.adapter.strategy.config.StrategyParam;
import com.tencent.thumbplayer.adapter.strategy.capability.Capability;

public abstract class BaseStrategy implements Strategy {
    protected StrategyConfig config;

    public BaseStrategy(StrategyConfig strategyConfig) {
        this.config = strategyConfig;
    }

    @Override
    public int selectMode(PlaybackController playbackController) {
        // Supported modes 0 and 2 behave the same: 2 if hasHardwareCapability, else 1 if software
        // is merely supported, else 0. Mode 1 tries only hardware and mode 3 only software; mode 4
        // tries software first, then gives 2 on hardware support alone. Any other value gives 0.
        int supportedMode = config.getSupportedMode();
        if (supportedMode != 0) {
            if (supportedMode != 1) {
                if (supportedMode != 2) {
                    if (supportedMode != 3) {
                        if (supportedMode != 4) {
                            return 0;
                        }
                        if (hasSoftwareCapability(playbackController)) {
                            return 1;
                        }
                        if (Capability.isHardwareSupported()) {
                            return 2;
                        }
                        return 0;
                    } else if (hasSoftwareCapability(playbackController)) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else if (hasHardwareCapability(playbackController)) {
                    return 2;
                } else {
                    if (Capability.isSoftwareSupported()) {
                        return 1;
                    }
                    return 0;
                }
            } else if (hasHardwareCapability(playbackController)) {
                return 2;
            } else {
                return 0;
            }
        } else if (hasHardwareCapability(playbackController)) {
            return 2;
        } else {
            if (Capability.isSoftwareSupported()) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public int selectModeWith(PlaybackController playbackController, StrategyParam strategyParam) {
        int supportedMode = config.getSupportedMode();
        // A null param takes this branch too, but then every inner case returns 0, so only a
        // non-null param can yield 1 or 2 here.
        if (strategyParam == null || strategyParam.getMode() != 0) {
            if (!isCapable(strategyParam)) {
                return 0;
            }
            // Supported mode 0 answers a request of 1 with 2 when hardware is capable, and a
            // request of 2 with 1 when software is capable; other requests give 0.
            if (supportedMode == 0) {
                if (strategyParam != null && strategyParam.getMode() == 1) {
                    if (hasHardwareCapability(playbackController)) {
                        return 2;
                    }
                    return 0;
                } else if (strategyParam == null || strategyParam.getMode() != 2 || !hasSoftwareCapability(playbackController)) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (supportedMode == 2) {
                if (strategyParam == null || strategyParam.getMode() != 2 || !hasSoftwareCapability(playbackController)) {
                    return 0;
                }
                return 1;
            } else if (supportedMode != 4) {
                return 0;
            } else {
                if (strategyParam == null || strategyParam.getMode() != 1 || !hasHardwareCapability(playbackController)) {
                    return 0;
                }
                return 2;
            }
        } else {
            return selectMode(playbackController);
        }
    }

    @Override
    public int[] supportedModes() {
        // Reads the mode code, a separate getter from selectMode's. Codes 0 and 2 give {102, 101},
        // 1 gives {102}, 3 gives {101}, 4 gives {101, 102}, and any other code gives null, which
        // callers must handle.
        int supportedModeCode = config.getSupportedModeCode();
        if (supportedModeCode != 0) {
            if (supportedModeCode != 1) {
                if (supportedModeCode != 2) {
                    if (supportedModeCode != 3) {
                        return supportedModeCode != 4 ? null : new int[]{101, 102};
                    }
                    return new int[]{101};
                }
                return new int[]{102, 101};
            }
            return new int[]{102};
        }
        return new int[]{102, 101};
    }

    boolean hasHardwareCapability(PlaybackController playbackController) {
        // Short-circuits, so isHardwareCapable is not consulted when hardware is unsupported.
        return Capability.isHardwareSupported() && Capability.isHardwareCapable(playbackController);
    }

    boolean hasSoftwareCapability(PlaybackController playbackController) {
        return Capability.isSoftwareSupported() && Capability.isSoftwareCapable(playbackController);
    }

    protected boolean isCapable(StrategyParam strategyParam) {
        // Default refusal; with false, selectModeWith returns 0 for any param not asking for mode
        // 0.
        return false;
    }
}

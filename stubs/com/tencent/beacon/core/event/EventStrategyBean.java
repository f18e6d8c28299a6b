// Stand-in for outside code: Beacon's server-set event strategy, written from its callers. No
// strategy is fetched here, so no event code is prevented.
package com.tencent.beacon.core.event;

import java.util.HashSet;
import java.util.Set;

public class EventStrategyBean {
    private static final EventStrategyBean INSTANCE = new EventStrategyBean();
    private final Set<String> mPreventedCodes = new HashSet<>();

    public static EventStrategyBean getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInPreventEventCode(String code) {
        return mPreventedCodes.contains(code);
    }
}

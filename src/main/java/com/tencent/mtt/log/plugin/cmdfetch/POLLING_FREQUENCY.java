package com.tencent.mtt.log.plugin.cmdfetch;

/**
 * How often CmdFetchPlugin polls: DEFAULT every 300 s, FASTER and FASTEST more often (see
 * CmdFetchPlugin.setPollingFrequency).
 */
public enum POLLING_FREQUENCY {
    DEFAULT,
    FASTER,
    FASTEST
}

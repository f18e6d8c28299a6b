package com.tencent.oma.push.guid;

/**
 * How the guid client runs: PASSIVE only keeps what it is given; POSITIVE applies for a guid
 * itself and answers getGuid.
 */
public enum Mode {
    PASSIVE,
    POSITIVE
}

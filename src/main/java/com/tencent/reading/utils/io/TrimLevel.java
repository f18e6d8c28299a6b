package com.tencent.reading.utils.io;

/**
 * How much a pool or cache gives back when memory runs short: NORMAL trims to its size limit,
 * LOW_MEMORY empties it.
 */
public enum TrimLevel {
    NORMAL,
    LOW_MEMORY
}

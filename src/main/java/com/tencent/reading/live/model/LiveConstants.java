/*
 * Holds one mutable per-instance count field, set to five by default.
 */
package com.tencent.reading.live.model;

public class LiveConstants {
    public int count = 5;
}

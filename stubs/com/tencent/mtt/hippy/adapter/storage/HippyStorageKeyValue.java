package com.tencent.mtt.hippy.adapter.storage;

/**
 * Stand-in for the Hippy engine's storage entry: one key and its value.
 */
public class HippyStorageKeyValue {
    public String key;
    public String value;
}

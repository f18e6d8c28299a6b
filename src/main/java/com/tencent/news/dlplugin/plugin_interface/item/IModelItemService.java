package com.tencent.news.dlplugin.plugin_interface.item;

/**
 * Adds generic per-key field access on token items; getField also takes a default value.
 */
public interface IModelItemService extends IBaseItemService {
    <T> void setField(int itemToken, String key, T value);

    <T> T getField(int itemToken, String key, T defaultValue);
}

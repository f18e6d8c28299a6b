/*
 * Handles items through int tokens: create one from JSON or as a new instance, read back JSON, get
 * a token for a Parcelable, copy a reference, and release it.
 */
package com.tencent.news.dlplugin.plugin_interface.item;

import android.os.Parcelable;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IBaseItemService extends IRuntimeService {
    int fromJson(String json);

    String getJson(int itemToken);

    int getItemToken(Parcelable target);

    void copyRef(int itemToken);

    int newInstance();

    void release(int itemToken);
}

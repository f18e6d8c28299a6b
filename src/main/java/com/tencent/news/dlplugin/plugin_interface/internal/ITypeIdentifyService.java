/*
 * Returns a converted Parcelable for a given Parcelable, using the ClassLoader passed with it.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.os.Parcelable;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface ITypeIdentifyService extends IRuntimeService {
    Parcelable getConvertedParcelable(Parcelable target, ClassLoader klassLoader);
}

/*
 * Converts a Parcelable to bytes, and back again through its Creator.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.Parcelable;

public interface Serializer {
    byte[] pack(Parcelable target);
    <T> T unpack(byte[] seri, Parcelable.Creator<T> creator);
}

/*
 * Holds per-download control flags (waiting for Wi-Fi, manually paused) and a local download
 * strategy number. DownloadInfo reads the Wi-Fi flag to decide whether a newly added task starts.
 * Booleans travel in a Parcel as the ints 1 or 0.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.log.LogUploader;

import java.io.Serializable;

public class ControlParams implements Parcelable, Serializable, Cloneable {

    public static final Creator<ControlParams> CREATOR = new Creator<ControlParams>() {
        @Override
        public ControlParams createFromParcel(Parcel source) {
            return new ControlParams(source);
        }

        @Override
        public ControlParams[] newArray(int size) {
            return new ControlParams[size];
        }
    };

    private static final long serialVersionUID = -1252637984776214995L;
    public boolean isWaitingForWifi;//是否正在等Wi-Fi下载
    public boolean isManualPaused;//是否是手动暂停的
    public int localDownStrategy;//本地下载策略

    public ControlParams() {
    }

    protected ControlParams(Parcel in) {
        // Reads the paused flag before the Wi-Fi flag, matching writeToParcel rather than the
        // field declaration order. Any stored value other than 1 becomes false.
        isManualPaused = in.readInt() == 1;
        isWaitingForWifi = in.readInt() == 1;
        localDownStrategy = in.readInt();
    }

    @Override
    public ControlParams clone() {
        try {
            return (ControlParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch does not run in practice. It falls
            // back to a default instance with both flags false and strategy 0.
            LogUploader.logError("ControlParams", "clone error", e);
            return new ControlParams();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isManualPaused ? 1 : 0);
        dest.writeInt(isWaitingForWifi ? 1 : 0);
        dest.writeInt(localDownStrategy);
    }
}

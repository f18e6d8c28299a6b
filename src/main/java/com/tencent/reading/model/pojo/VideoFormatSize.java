/*
 * One video format option as a name, an fs long, an sl int and a VideoCdnInfo, both Serializable
 * and Parcelable; the Parcel constructor and writeToParcel share one field order, and hasSelected
 * reads sl.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 视频的一种清晰度及其大小
 */
public class VideoFormatSize implements Parcelable, Serializable {
    private static final long serialVersionUID = 4104925276224L;

    public String name;
    public long fs;
    public int sl;
    public VideoCdnInfo cdp_info;

    public static final Parcelable.Creator<VideoFormatSize> CREATOR = new Parcelable.Creator<VideoFormatSize>() {
        @Override
        public VideoFormatSize createFromParcel(Parcel source) {
            return new VideoFormatSize(source);
        }

        @Override
        public VideoFormatSize[] newArray(int size) {
            return new VideoFormatSize[size];
        }
    };

    public VideoFormatSize() {
    }

    protected VideoFormatSize(Parcel in) {
        name = in.readString();
        fs = in.readLong();
        sl = in.readInt();
        // The class loader lets the Parcel find VideoCdnInfo's class when rebuilding it; a null
        // cdp_info written by writeParcelable comes back as null.
        cdp_info = in.readParcelable(VideoCdnInfo.class.getClassLoader());
    }

    /** 服务器选中的清晰度 (sl 为 1) */
    public boolean hasSelected() {
        // Any value but 1 gives false, so 0, 2 or -1 all count as not selected.
        return sl == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(fs);
        dest.writeInt(sl);
        // Forwards the caller's flags to cdp_info's own write, and must stay last to match the
        // read order.
        dest.writeParcelable(cdp_info, flags);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFs() {
        return fs;
    }

    public void setFs(long fs) {
        this.fs = fs;
    }

    public int getSl() {
        return sl;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public VideoCdnInfo getCdp_info() {
        return cdp_info;
    }

    public void setCdp_info(VideoCdnInfo cdp_info) {
        this.cdp_info = cdp_info;
    }
}

/*
 * Holds what is needed to open one Hippy page: bundle URL, expected MD5, whether to check it, and
 * the component and module names. It can travel in an intent either as a Parcelable or as a
 * Serializable.
 */
package com.tencent.reading.hippy;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/***
 * Hippy包裹实体类
 */
public class HippyItem implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable across class changes that Java
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = 988004210234678005L;
    public String bundleUrl;
    public String bundleMd5;
    public boolean checkMd5;
    public String componentName;
    public String moduleName;

    public HippyItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every later field. checkMd5 travels as a byte, 1 or 0.
     */
    public HippyItem(Parcel in) {
        bundleUrl = in.readString();
        bundleMd5 = in.readString();
        checkMd5 = in.readByte() != 0;
        componentName = in.readString();
        moduleName = in.readString();
    }

    public String getBundleUrl() {
        return StringUtils.orEmpty(bundleUrl);
    }

    public String getBundleMd5() {
        return StringUtils.orEmpty(bundleMd5);
    }

    public String getComponentName() {
        return StringUtils.orEmpty(componentName);
    }

    public String getModuleName() {
        return StringUtils.orEmpty(moduleName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bundleUrl);
        parcel.writeString(bundleMd5);
        parcel.writeByte((byte) (checkMd5 ? 1 : 0));
        parcel.writeString(componentName);
        parcel.writeString(moduleName);
    }

    public static final Parcelable.Creator<HippyItem> CREATOR = new Parcelable.Creator<HippyItem>() {
        @Override
        public HippyItem createFromParcel(Parcel in) {
            return new HippyItem(in);
        }

        @Override
        public HippyItem[] newArray(int size) {
            return new HippyItem[size];
        }
    };
}

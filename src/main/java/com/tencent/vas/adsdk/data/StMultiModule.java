/*
 * Carries the ad item ids of two modules as string lists, parcelled as two consecutive string
 * lists and restored in the same order. The setters store the given list itself, so a caller that
 * mutates a list after setting it also changes this object.
 */
package com.tencent.vas.adsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class StMultiModule implements Parcelable, Serializable {
    private static final long serialVersionUID = -9209829899857595643L;
    //第一模块的广告itemId
    private List<String> vModuleItems;

    //第二模块的广告itemId
    private List<String> vAdditionalItems;

    public void setVModuleItems(List<String> vModuleItems)
    {
        this.vModuleItems= vModuleItems;
    }

    public List<String> getVModuleItems()
    {
        return vModuleItems;
    }

    public void setVAdditionalItems(List<String> vAdditionalItems)
    {
        this.vAdditionalItems= vAdditionalItems;
    }

    public List<String> getVAdditionalItems()
    {
        return vAdditionalItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes a null marker for a null list, and createStringArrayList turns
        // that marker back into null. An unset list therefore stays null after a round trip rather
        // than becoming empty.
        dest.writeStringList(vModuleItems);
        dest.writeStringList(vAdditionalItems);
    }

    public StMultiModule() {}

    protected StMultiModule(Parcel in) {
        vModuleItems= in.createStringArrayList();
        vAdditionalItems= in.createStringArrayList();
    }

    public static final Creator<StMultiModule> CREATOR = new Creator<StMultiModule>() {
        @Override
        public StMultiModule createFromParcel(Parcel in) {
            return new StMultiModule(in);
        }

        @Override
        public StMultiModule[] newArray(int size) {
            return new StMultiModule[size];
        }
    };
}

package com.tencent.reading.subscription.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TagBean's Parcelable creator: reads a tag back in the order TagBean.writeToParcel wrote it.
 */
class TagBeanCreator implements Parcelable.Creator<TagBean> {

    @Override
    public TagBean createFromParcel(Parcel source) {
        return new TagBean(source);
    }

    @Override
    public TagBean[] newArray(int size) {
        return new TagBean[size];
    }
}

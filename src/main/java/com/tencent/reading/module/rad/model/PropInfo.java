/*
 * Holds a prop card's data and decides whether it is complete enough for its showtype. isValid
 * requires boot_texts for every known type and adds a check on profile, on summary or on the
 * multi_media list, which it passes to isValidMultiMedia in one of two modes. The object can be
 * passed in a Parcel. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them: showtype, boot_texts, profile, summary, then the list.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 道具卡数据
 */
public class PropInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 5085644665827409009L;

    public String boot_texts;

    // 多媒体信息
    public List<Item> multi_media;

    public int showtype;

    // 仅在 showtype=2 时校验
    public String profile;

    // 仅在 showtype=6 时校验
    public String summary;

    public PropInfo() {
    }

    public PropInfo(Parcel in) {
        showtype = in.readInt();
        boot_texts = in.readString();
        profile = in.readString();
        summary = in.readString();
        // readList only appends into an existing list, so the list is created first.
        multi_media = new ArrayList<>();
        in.readList(multi_media, Item.class.getClassLoader());
    }

    // cover 为 true 时要求每一项标题非空，否则要求第一项链接非空
    private boolean isValidMultiMedia(List<Item> mediaList, boolean cover) {
        // A null or empty list fails in both modes.
        if (mediaList == null || mediaList.size() == 0) {
            return false;
        }
        if (cover) {
            // Example: titles "a" and "" return false at the second item.
            for (Item item : mediaList) {
                if (StringUtils2.isEmpty(item.title)) {
                    return false;
                }
            }
            return true;
        } else {
            // Only the first item is checked, so later items may lack a url.
            Item mediaInfo = mediaList.get(0);
            return mediaInfo != null && !StringUtils2.isEmpty(mediaInfo.url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isValid() {
        // Example: showtype 2 with boot_texts "x" and an empty profile gives false. Showtype 0 or
        // 7 reaches the default case and is never valid.
        switch (showtype) {
            case 1:
                return !StringUtils2.isEmpty(boot_texts);
            case 2:
                return !StringUtils2.isEmpty(boot_texts) && !StringUtils2.isEmpty(profile);
            case 3:
            case 4:
            case 5:
                return !StringUtils2.isEmpty(boot_texts) && isValidMultiMedia(multi_media, false);
            case 6:
                // Type 6 is the only case that uses the title check over all items instead of the
                // first item's url.
                return !StringUtils2.isEmpty(boot_texts) && !StringUtils2.isEmpty(summary) && isValidMultiMedia(multi_media, true);
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        // profile and summary are left out of this text.
        return "PropInfo{"
                + "showtype=" + showtype
                + ", boot_texts=" + boot_texts
                + ", multi_media=" + multi_media
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showtype);
        dest.writeString(boot_texts);
        dest.writeString(profile);
        dest.writeString(summary);
        // The list goes last, matching the final readList in the Parcel constructor.
        dest.writeList(multi_media);
    }

    public static final Parcelable.Creator<PropInfo> CREATOR = new Parcelable.Creator<PropInfo>() {

        @Override
        public PropInfo createFromParcel(Parcel in) {
            return new PropInfo(in);
        }

        @Override
        public PropInfo[] newArray(int size) {
            return new PropInfo[size];
        }
    };
}

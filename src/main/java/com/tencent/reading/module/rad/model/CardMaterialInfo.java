/*
 * Holds one card's material, a template id plus a string-to-string map of card data, and can be
 * passed in a Parcel or through Java serialization.
 */
package com.tencent.reading.module.rad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;

public class CardMaterialInfo implements Parcelable, Serializable {

    public static final Creator<CardMaterialInfo> CREATOR = new Creator<CardMaterialInfo>() {
        @Override
        public CardMaterialInfo createFromParcel(Parcel in) {
            return new CardMaterialInfo(in);
        }

        @Override
        public CardMaterialInfo[] newArray(int size) {
            return new CardMaterialInfo[size];
        }
    };

    private static final long serialVersionUID = 8055419823950635769L;
    /**
     * fastjson reads and writes this field under the JSON key tpl_id instead of its Java name.
     */
    @JSONField(name = "tpl_id")
    public String cardId;

    public HashMap<String, String> mapCardInfo;

    public CardMaterialInfo() {
    }

    protected CardMaterialInfo(Parcel in) {
        cardId = in.readString();
        // The map travels as one serialized object, so this unchecked cast holds as long as
        // writeToParcel writes a HashMap. Null round-trips as null.
        mapCardInfo = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeSerializable(mapCardInfo);
    }
}

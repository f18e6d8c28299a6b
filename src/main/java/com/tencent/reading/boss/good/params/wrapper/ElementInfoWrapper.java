/*
 * Carries an element type together with its JSONObject payload, including across an Android
 * Parcel. Both values are written to the parcel as strings, and reading rebuilds the object by
 * parsing the JSON text. When parsing fails, the payload falls back to an empty object.
 */
package com.tencent.reading.boss.good.params.wrapper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 用于传递JSONObject
 */

public class ElementInfoWrapper implements Parcelable {
    public static final Creator<ElementInfoWrapper> CREATOR = new Creator<ElementInfoWrapper>() {
        @Override
        public ElementInfoWrapper[] newArray(int size) {
            return new ElementInfoWrapper[size];
        }

        @Override
        public ElementInfoWrapper createFromParcel(Parcel source) {
            return new ElementInfoWrapper(source);
        }
    };

    public String type;
    public JSONObject element_info;

    public ElementInfoWrapper(String type, JSONObject element_info) {
        this.type = type;
        this.element_info = element_info;
    }

    /**
     * An empty or unparsable elementInfo string produces an empty JSONObject, never null.
     */
    public ElementInfoWrapper(String type, String elementInfo) {
        this.type = type;
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(elementInfo)) {
            try {
                object = new JSONObject(elementInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.element_info = object;
    }

    /**
     * Reads type first and then the JSON text, which must match the order used by writeToParcel.
     */
    ElementInfoWrapper(Parcel in) {
        type = in.readString();
        try {
            element_info = new JSONObject(in.readString());
        } catch (Exception e) {
            element_info = new JSONObject();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // Writing replaces a null payload with an empty object, which mutates this instance.
        if (element_info == null) element_info = new JSONObject();
        dest.writeString(element_info.toString());
    }

}

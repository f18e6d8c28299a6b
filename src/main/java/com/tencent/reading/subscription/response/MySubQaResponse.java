/*
 * Response for a user's subscribed Q&A list, holding a return code, a message, a more-flag, a
 * total count and the items, and movable through a Parcel or Java serialization. Success means ret
 * is 0 and hasMore means ismore is 1. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySubQaResponse implements Parcelable, ResponseResult, Serializable {


    private static final long serialVersionUID = 9213682228303171163L;

    public int ret;
    public String info;
    public int ismore;
    public int userQaSum = 0;
    public List<Item> listData = new ArrayList<>();


    public MySubQaResponse() {
    }

    /**
     * The read order must match writeToParcel field by field; changing one side alone would
     * misread every following value.
     */
    protected MySubQaResponse(Parcel in) {
        ret = in.readInt();
        info = in.readString();
        ismore = in.readInt();
        userQaSum = in.readInt();
        // Replaces the default empty list with the list read from the parcel.
        listData = in.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(info);
        dest.writeInt(ismore);
        dest.writeInt(userQaSum);
        dest.writeTypedList(listData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MySubQaResponse> CREATOR = new Creator<MySubQaResponse>() {
        @Override
        public MySubQaResponse createFromParcel(Parcel in) {
            return new MySubQaResponse(in);
        }

        @Override
        public MySubQaResponse[] newArray(int size) {
            return new MySubQaResponse[size];
        }
    };

    @Override
    public boolean isSuccess() {
        return ret == 0;
    }

    @Override
    public boolean isDataEmpty() {
        // Emptiness depends only on listData, not on ret or userQaSum.
        return CollectionUtils.isEmpty(listData);
    }

    public String getErrorMsg() {
        // The user-facing error text is derived from info by StringUtils.
        return StringUtils.getErrorMessage(info);
    }

    public boolean hasMore() {
        return ismore == 1;
    }
}

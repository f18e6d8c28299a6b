/*
 * Search result item that adds a QA count string to Item and carries it through Parcel round
 * trips. CREATOR rebuilds instances with the parcel constructor, which reads what writeToParcel
 * wrote.
 */
package com.tencent.reading.model.pojo.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;

public class QaSearchItem extends Item {
    private static final long serialVersionUID = -543508206323906105L;
    public static final Creator<QaSearchItem> CREATOR = new Creator<QaSearchItem>() {
        @Override
        public QaSearchItem createFromParcel(Parcel in) {
            return new QaSearchItem(in);
        }

        @Override
        public QaSearchItem[] newArray(int size) {
            return new QaSearchItem[size];
        }
    };
    private String qaCount;

    public QaSearchItem() {
        super();
    }

    public QaSearchItem(String id) {
        super(id);
    }

    /**
     * The superclass fields are read first and qaCount last, matching the write order; a different
     * order would shift every field.
     */
    public QaSearchItem(Parcel parcel) {
        super(parcel);
        qaCount = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // writeString accepts null, so an unset count survives the round trip as null.
        out.writeString(qaCount);
    }

    public String getQaCount() {
        return qaCount;
    }

    public void setQaCount(String qaCount) {
        this.qaCount = qaCount;
    }
}

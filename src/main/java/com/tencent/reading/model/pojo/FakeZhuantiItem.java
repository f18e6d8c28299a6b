/*
 * Identifies an item by id and article type and can be parceled or serialized, with value
 * equality. equals and hashCode both use id and articleType through java.util.Objects, so null
 * fields compare and hash without exceptions. Instances work as hash-set or map keys as long as
 * those two fields are not changed while stored.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class FakeZhuantiItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 5861349808021436482L;

    public static final Parcelable.Creator<FakeZhuantiItem> CREATOR = new Parcelable.Creator<FakeZhuantiItem>() {

        @Override
        public FakeZhuantiItem[] newArray(int size) {
            return new FakeZhuantiItem[size];
        }

        @Override
        public FakeZhuantiItem createFromParcel(android.os.Parcel source) {
            return new FakeZhuantiItem(source);
        }
    };

    public String id;
    public String articleType;

    public FakeZhuantiItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.articleType);
    }

    /**
     * Reads id and then articleType, the order writeToParcel uses.
     */
    protected FakeZhuantiItem(android.os.Parcel in) {
        this.id = in.readString();
        this.articleType = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a subclass instance never equals a FakeZhuantiItem,
        // even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        FakeZhuantiItem that = (FakeZhuantiItem) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(articleType, that.articleType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, articleType);
    }

    @Override
    public String toString() {
        return "FakeZhuantiItem{" +
                "id='" + id + '\'' +
                ", articleType='" + articleType + '\'' +
                '}';
    }
}

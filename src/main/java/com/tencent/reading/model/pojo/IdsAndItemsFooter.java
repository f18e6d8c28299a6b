/*
 * Holds a channel's footer: the footer item, the grey description text and an optional view-more
 * item. It travels between Android components as a Parcelable and can also be Java-serialized. The
 * parcel constructor and writeToParcel must handle the three fields in the same order.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 频道依赖,记录频道底部结构
 */
public class IdsAndItemsFooter implements Parcelable, Serializable {
    private static final long serialVersionUID = -2138707823902717569L;
    /** 频道底部Item*/
    public Item footerItem;
    /** 频道底部灰色文字*/
    public String footerDesc = "";
    /** 查看更多*/
    public Item viewMoreItem;

    public IdsAndItemsFooter() {

    }

    /**
     * Reads fields in the order writeToParcel writes them: footerItem, footerDesc, viewMoreItem.
     * Reordering one side without the other puts values into the wrong fields.
     */
    protected IdsAndItemsFooter(Parcel in) {
        footerItem = in.readParcelable(Item.class.getClassLoader());
        footerDesc = in.readString();
        viewMoreItem  = in.readParcelable(Item.class.getClassLoader());
    }

    @Override
    public boolean equals(Object footer) {
        if (this == footer) {
            return true;
        }
        if (footer == null || getClass() != footer.getClass()) {
            return false;
        }
        IdsAndItemsFooter that = (IdsAndItemsFooter) footer;
        // viewMoreItem is not compared, so two footers that differ only in it are equal. hashCode
        // hashes the same two fields so that it stays consistent with this method.
        return Objects.equals(this.footerItem, that.footerItem) &&
                Objects.equals(this.footerDesc, that.footerDesc) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(footerItem, footerDesc);
    }

    /**
     * A default-constructed footer fails this check, because footerDesc starts as "" and
     * footerItem starts as null.
     */
    public boolean isDataOk() {
        return !TextUtils.isEmpty(this.footerDesc) && this.footerItem != null;
    }

    @Override
    public String toString() {
        // Prints the item's id, or a fixed placeholder when footerItem is null. viewMoreItem is
        // left out.
        return "IdsAndItemsFooter{" +
                "footerItem=" + (footerItem != null ? footerItem.getId() : "nulll") +
                ", footerDesc='" + footerDesc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(footerItem, flags);
        dest.writeString(footerDesc);
        dest.writeParcelable(viewMoreItem, flags);
    }

    public static final Creator<IdsAndItemsFooter> CREATOR = new Creator<IdsAndItemsFooter>() {
        @Override
        public IdsAndItemsFooter createFromParcel(Parcel in) {
            return new IdsAndItemsFooter(in);
        }

        @Override
        public IdsAndItemsFooter[] newArray(int size) {
            return new IdsAndItemsFooter[size];
        }
    };

}

/*
 * Holds one media ranking category as a numeric id, a display name, an icon string and a UI
 * selection flag, and it can be passed as an Android Parcel or by Java serialization. equals and
 * hashCode use only id and name, so icon and isSelected do not affect equality: a selected and an
 * unselected copy compare equal. The static factories build fixed categories with ids 0, 1 and 2.
 * isAllCategory tests for id 0.
 */
package com.tencent.reading.subscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssMediaCategory implements Parcelable,Serializable{

    public static final int CATEGORY_ALL = 0;
    public static final int CATEGORY_MONTH = 0;

    private static final long serialVersionUID = -3094645683977939749L;

    public String name;
    public int id;
    public String icon;

    public boolean isSelected;

    /**
     * Names are compared null-safely, so two categories with the same id and both names null are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RssMediaCategory category = (RssMediaCategory) o;

        if (id != category.id) {
            return false;
        }
        return !(name != null ? !name.equals(category.name) : category.name != null);

    }

    @Override
    public String toString() {
        return "RssMediaCategory{"
                + "name='" + StringUtils2.nullToEmpty(name) + '\''
                + ", id=" + id
                + ", icon='" + StringUtils2.nullToEmpty(icon) + '\''
                + '}';
    }

    /**
     * Combines only name and id, to stay consistent with equals. For example, a null name with id
     * 2 gives 31 * 0 + 2 = 2.
     */
    @Override
    public int hashCode() {
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + id;
        return result;
    }

    public static RssMediaCategory getRssMediaAllCategory() {
        RssMediaCategory category = new RssMediaCategory();
        category.id = 0;
        category.name = "全部";
        return category;
    }

    public static RssMediaCategory getKejiCategory(){
        RssMediaCategory category = new RssMediaCategory();
        category.id = 1;
        category.name = "科技";
        return category;
    }



    public static RssMediaCategory getMonthCategory(){
        RssMediaCategory category = new RssMediaCategory();
        category.id = 2;
        category.name = "月榜";
        return category;
    }

    /**
     * Checks the id alone, so any category with id 0 counts as the all category whatever its name.
     */
    public boolean isAllCategory() {
        return id == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. The boolean is written as a
     * single byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.icon);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public RssMediaCategory() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Any nonzero byte restores
     * isSelected as true.
     */
    protected RssMediaCategory(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
        this.icon = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<RssMediaCategory> CREATOR = new Creator<RssMediaCategory>() {
        @Override
        public RssMediaCategory createFromParcel(Parcel source) {
            return new RssMediaCategory(source);
        }

        @Override
        public RssMediaCategory[] newArray(int size) {
            return new RssMediaCategory[size];
        }
    };
}

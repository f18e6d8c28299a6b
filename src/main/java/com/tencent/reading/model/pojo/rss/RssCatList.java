/*
 * Models the subscription-catalogue response: tab groups in cats, recommendation entries, selected
 * items, per-category counts in subCounts and the tab to open in positionCat. The list and map
 * getters create and keep an empty container when the field is null, so callers never receive null
 * from them. The setters store the caller's reference as is. clear() empties those containers in
 * place. writeToParcel and the Parcel constructor must keep one shared field order so instances
 * survive being passed between Android components.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的号列表.
 */
public class RssCatList implements Parcelable {

    public String ret;

    public String version;

    public List<RssCatListCat> cats; //标签组,格式类似于"订阅"、"联盟"等，支持多个标签组（前端有多个tab展示），每个分组中可有多个栏目，每个栏目也可看成一个列表（前端列表展示）

    public HashMap<String, String> subCounts; //各大分类的订阅量（新闻，有线，蓝v等）

    public List<RssCatListItem> selected;

    public List<RssRecommItem> recomm;

    public String positionCat; //首页选中的tab标签

    public RssCatList() {
        super();
    }

    /*
     * 清理所有数据。
     */
    public void clear() {
        // Empties the four containers in place rather than nulling them, so a list handed in
        // through a setter is also emptied for any other holder of it. ret, version and
        // positionCat keep their values.
        if (cats != null) {
            cats.clear();
        }
        if (subCounts != null) {
            subCounts.clear();
        }
        if (selected != null) {
            selected.clear();
        }
        if (recomm != null) {
            recomm.clear();
        }
    }

    /**
     * 返回栏目个数，包括热门推荐.
     */
    public int getCatCount() {
        // Adds the group count to the recommendation count, treating a null list as zero; for
        // example, 3 groups and 2 recommendations give 5.
        int count = 0;
        if (null != cats)
            count += cats.size();

        if (null != recomm)
            count += recomm.size();

        return count;
    }

    public List<RssCatListCat> getCats() {
        if (cats == null) {
            cats = new ArrayList<RssCatListCat>();
        }
        return cats;
    }

    public String getPositionCat() {
        return StringUtils2.nullToEmpty(positionCat);
    }

    public List<RssRecommItem> getRecomm() {
        if (recomm == null) {
            recomm = new ArrayList<RssRecommItem>();
        }
        return recomm;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public List<RssCatListItem> getSelected() {
        if (selected == null) {
            selected = new ArrayList<RssCatListItem>();
        }
        return selected;
    }

    public HashMap<String, String> getSubCounts() {
        if (subCounts == null) {
            subCounts = new HashMap<String, String>();
        }
        return subCounts;
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(version);
    }

    public void setCats(List<RssCatListCat> cats) {
        this.cats = cats;
    }

    public void setRecomm(List<RssRecommItem> recomm) {
        this.recomm = recomm;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSelected(List<RssCatListItem> selected) {
        this.selected = selected;
    }

    public void setSubCounts(HashMap<String, String> subCounts) {
        this.subCounts = subCounts;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Parcel constructor reads these seven values back in this same order, so a field
        // added or moved here must be added or moved there too.
        out.writeString(ret);
        out.writeString(version);
        out.writeTypedList(cats);
        out.writeMap(subCounts);
        out.writeTypedList(selected);
        out.writeTypedList(recomm);
        out.writeString(positionCat);
    }

    public RssCatList(Parcel in) {
        ret = in.readString();
        version = in.readString();
        cats = in.createTypedArrayList(RssCatListCat.CREATOR);
        // The map is read back with the String class loader, which covers the String keys and
        // values this field declares.
        subCounts = in.readHashMap(String.class.getClassLoader());
        selected = in.createTypedArrayList(RssCatListItem.CREATOR);
        recomm = in.createTypedArrayList(RssRecommItem.CREATOR);
        positionCat = in.readString();
    }

    public static final Parcelable.Creator<RssCatList> CREATOR = new Parcelable.Creator<RssCatList>() {
        @Override
        public RssCatList createFromParcel(Parcel in) {
            return new RssCatList(in);
        }

        @Override
        public RssCatList[] newArray(int size) {
            return new RssCatList[size];
        }
    };
}

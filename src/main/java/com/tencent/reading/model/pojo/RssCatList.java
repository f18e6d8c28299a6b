/*
 * Groups a response code, a version string, three lists and a map of counts, and moves them across
 * Android Parcels. When a list or map field is null, its getter creates and stores an empty
 * container, so callers can add to what they receive and the object sees the change. clear()
 * empties those same containers in place.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rss.RssCatListCat;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RssCatList implements Parcelable {

    public static final Parcelable.Creator<RssCatList> CREATOR = new RssCatListCreator();

    private String ret;
    private String version;
    private List<RssCatListCat> cats;
    private List<RssRecommItem> recomm; //推荐列表
    private List<RssCatListItem> selected;
    private HashMap<String, String> subCounts;

    public RssCatList() {
        super();
    }

    /**
     * The order here is ret, version, cats, subCounts, selected, recomm. It follows writeToParcel
     * rather than the field declarations, so both sides must be changed together.
     */
    public RssCatList(Parcel in) {
        ret = in.readString();
        version = in.readString();
        cats = in.createTypedArrayList(RssCatListCat.CREATOR);
        subCounts = in.readHashMap(String.class.getClassLoader());
        selected = in.createTypedArrayList(RssCatListItem.CREATOR);
        recomm = in.createTypedArrayList(RssRecommItem.CREATOR);
    }

    /**
     * 清空缓存数据
     */
    public void clear() {
        // Lists are emptied, not set to null, so any reference a getter handed out earlier now
        // sees an empty container; a field that was never created stays null.
        if (cats != null) cats.clear();
        if (subCounts != null) subCounts.clear();
        if (selected != null) selected.clear();
        if (recomm != null) recomm.clear();
    }

    /**
     * 获得rss总数
     */
    public int getCatCount() {
        // Counts cats plus recomm only; selected and subCounts are not included. For example, 3
        // cats and 2 recommended items give 5.
        return (cats == null ? 0 : cats.size()) +
                (recomm == null ? 0 : recomm.size());
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public HashMap<String, String> getSubCounts() {
        if (subCounts == null) {
            subCounts = new HashMap<String, String>();
        }
        return subCounts;
    }

    public void setSubCounts(HashMap<String, String> subCounts) {
        this.subCounts = subCounts;
    }

    public List<RssCatListItem> getSelected() {
        if (selected == null) {
            selected = new ArrayList<RssCatListItem>();
        }
        return selected;
    }

    public void setSelected(List<RssCatListItem> selected) {
        this.selected = selected;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(version);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<RssCatListCat> getCats() {
        if (cats == null) {
            cats = new ArrayList<RssCatListCat>();
        }
        return cats;
    }

    public void setCats(List<RssCatListCat> cats) {
        this.cats = cats;
    }

    public List<RssRecommItem> getRecomm() {
        if (recomm == null) {
            recomm = new ArrayList<>();
        }
        return recomm;
    }

    public void setRecomm(List<RssRecommItem> recomm) {
        this.recomm = recomm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ret);
        dest.writeString(this.version);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null. A null field therefore stays null across the parcel until a getter replaces it.
        dest.writeTypedList(cats);
        dest.writeMap(this.subCounts);
        dest.writeTypedList(selected);
        dest.writeTypedList(recomm);
    }
}

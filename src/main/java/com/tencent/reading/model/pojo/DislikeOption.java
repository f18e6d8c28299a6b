/*
 * Holds one dislike or report option, which may nest further options through childOption. Android
 * passes it between components as a Parcelable, and it is also Java-serializable. fastjson output
 * leaves out the members marked serialize = false. The Parcel constructor and writeToParcel must
 * handle fields in the same order, and CREATOR joins the two, including for every child option.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

public class DislikeOption implements Parcelable, Serializable {
    private static final long serialVersionUID = -6607117696323762581L;

    public static final String USED_FOR_DETAIL = "sub";
    public static final String USED_FOR_SEARCH = "search";

    public static final int DISLIKE_TYPE_DISLIKE = 0;   //表示是不喜欢
    public static final int DISLIKE_TYPE_REPORT = 1;    //表示是举报

    public DislikeOption() {
    }

    /**
     * Not written to JSON, but still carried through a Parcel.
     */
    @JSONField(serialize = false)
    public String subName;

    public String type;
    public String name;
    public String id;
    public String sid;
    public String reason;
    public String chlid;
    public String usedFor;//如果used_for = "sub" , 说明是详情页使用的选项

    @JSONField(serialize = false)
    public DislikeOption[] childOption;
    /**
     * Only the exact value 1 makes isSingleSelect true, so 0 and 2 both give false.
     */
    @JSONField(serialize = false)
    public int singleSelect = 1; // 1:表示单选
    /**
     * isRemoveCell treats any non-zero value the same, so 1 and 2 both count as removable.
     */
    @JSONField(serialize = false)
    public int removeCell = 1; // 0:不可删除; 非0:可删除 ; 默认是可删除的
    @JSONField(serialize = false)
    public int dislikeType;     //不喜欢类型，0：表示是不喜欢  1:表示是举报

    public String icon;
    public String url;
    @JSONField(serialize = false)
    public boolean inner = false;

    public DislikeOption(String type, String name, String reason) {
        this.type = type;
        this.name = name;
        this.reason = reason;
    }

    /**
     * Reads in exactly the order writeToParcel writes. If a field is added or moved on one side
     * only, every later value is read from the wrong slot.
     */
    public DislikeOption(Parcel source) {
        type = source.readString();
        name = source.readString();
        id = source.readString();
        sid = source.readString();
        reason = source.readString();
        chlid = source.readString();
        usedFor = source.readString();
        // createTypedArray calls CREATOR for each element, so children are rebuilt recursively
        // through this constructor, and a null array written comes back as null.
        childOption = source.createTypedArray(CREATOR);
        // The boolean is carried as an int, where 1 means true and any other value means false.
        inner = source.readInt()==1;
        dislikeType = source.readInt();
        singleSelect = source.readInt();
        removeCell = source.readInt();
        icon = source.readString();
        subName = source.readString();
        url = source.readString();
    }

    /**
     * The id, type and name getters pass the field through nullToEmpty, while getUrl returns url
     * unchanged.
     */
    public String getId() {
        return StringFormatUtils.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return StringFormatUtils.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return StringFormatUtils.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    @JSONField(serialize = false)
    public boolean isUsedForDetail() {
        return USED_FOR_DETAIL.equalsIgnoreCase(usedFor);
    }

    @JSONField(serialize = false)
    public boolean isUsedForSearch() {
        // Matched like isUsedForDetail: case-insensitive, and a null usedFor gives false.
        return USED_FOR_SEARCH.equalsIgnoreCase(usedFor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(sid);
        dest.writeString(reason);
        dest.writeString(chlid);
        dest.writeString(usedFor);
        // Each child is written with the same flags through its own writeToParcel.
        dest.writeTypedArray(childOption,flags);
        dest.writeInt(inner?1:0);
        dest.writeInt(dislikeType);
        dest.writeInt(singleSelect);
        dest.writeInt(removeCell);
        dest.writeString(icon);
        dest.writeString(subName);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSingleSelect(){
        return singleSelect == 1;
    }

    @JSONField(serialize = false)
    public boolean isForReport() {
        return dislikeType == DISLIKE_TYPE_REPORT;
    }

    /**
     * Gives false for both a null array and an empty one, so callers need no separate null check.
     */
    public boolean hasChildOption(){
        return childOption != null &&  childOption.length>0;
    }

    @JSONField(serialize = false)
    public boolean isRemoveCell() {
        return removeCell!=0;
    }

    /**
     * Android uses this to unparcel the class, and createTypedArray uses it for nested childOption
     * arrays.
     */
    public static final Creator<DislikeOption> CREATOR = new Creator<DislikeOption>() {

        @Override
        public DislikeOption createFromParcel(Parcel source) {
            return new DislikeOption(source);
        }

        @Override
        public DislikeOption[] newArray(int size) {
            return new DislikeOption[size];
        }
    };
}

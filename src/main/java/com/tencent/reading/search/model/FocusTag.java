/*
 * Models a tag that can be subscribed to, listed as a search result item and passed as a search
 * request parameter. A tag is built from JSON (keys tagname and tagid), from a database Cursor
 * row, from a Parcel or from a constructor, and getContentValue turns it back into a row using the
 * column names the Cursor constructor reads. Every constructor first applies the same defaults
 * (empty strings, tagId "-1", operation 2, divider shown) and then overwrites them. equals and
 * hashCode both rest on the tag name compared without case, so names differing only in case share
 * a hash value.
 */
package com.tencent.reading.search.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.subscription.model.Subscribable;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FocusTag extends Subscribable implements Parcelable, SearchResultItemBase, SearchRequestParams, Serializable {
    private static final long serialVersionUID = -6441655638208010383L;

    /**
     * Android needs this factory to rebuild tags; newArray and createFromParcel only forward to
     * the helper methods, and createFromParcel ends in the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FocusTag> CREATOR = new Parcelable.Creator<FocusTag>() {

        public FocusTag[] newTagArray(int size) {
            return new FocusTag[size];
        }

        public FocusTag parseTagFromParcel(Parcel parcel) {
            return new FocusTag(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public FocusTag[] newArray(int size) {
            return newTagArray(size);
        }

        @Override // android.os.Parcelable.Creator
        public FocusTag createFromParcel(Parcel parcel) {
            return parseTagFromParcel(parcel);
        }
    };
    /**
     * Row key from the _id column, set only by the Cursor constructor or setId; neither
     * getContentValue nor writeToParcel carries it.
     */
    public String id;
    public boolean isHead;
    public String newsId;
    /**
     * Defaults to 2 in every constructor and is read from and written to the operation column; it
     * is not parcelled, so a tag rebuilt from a Parcel has 2 again.
     */
    public int operation;

    /**
     * Display flag, true by default; it is neither parcelled nor put into the database row.
     */
    public boolean showFooterDivider;

    public String stockCode;

    public String subCount;

    @JSONField(name = "tagname")
    public String tagName;
    /**
     * Parcelled but not stored in the database; the tag_type column holds the separate type field,
     * not this one.
     */
    public String tagType;

    @JSONField(name = "tagid")
    public String tagId;
    /**
     * Read from and written to the tag_type column; equals branches on this raw value, while
     * getType turns a blank one into "0".
     */
    public String type;
    public String uin;
    public String version;
    /**
     * Compared without case by equals, and only when type is "1"; stored in the tag_vtype column.
     */
    public String vtype;

    public FocusTag() {
        this.tagName = "";
        this.tagId = "-1";
        this.tagType = "";
        this.stockCode = "";
        this.newsId = "";
        this.operation = 2;
        this.showFooterDivider = true;
    }

    /**
     * Throws IllegalArgumentException when StringUtils2.isEmpty reports the name empty, so this
     * form and fromTagName can't yield a tag with a blank name.
     */
    public FocusTag(String tagName) {
        this.tagName = "";
        this.tagId = "-1";
        this.tagType = "";
        this.stockCode = "";
        this.newsId = "";
        this.operation = 2;
        this.showFooterDivider = true;
        if (!StringUtils2.isEmpty(tagName)) {
            this.tagName = tagName;
            return;
        }
        throw new IllegalArgumentException("tagName不能为空");
    }

    /**
     * Unlike the one-argument form, nothing is checked: null arguments replace the defaults, so
     * tagId or newsId can end up null.
     */
    public FocusTag(String tagName, String tagId, String newsId) {
        this.tagName = "";
        this.tagId = "-1";
        this.tagType = "";
        this.stockCode = "";
        this.newsId = "";
        this.operation = 2;
        this.showFooterDivider = true;
        this.tagName = tagName;
        this.tagId = tagId;
        this.newsId = newsId;
    }

    public FocusTag(String tagName, String tagId) {
        this.tagName = "";
        this.tagId = "-1";
        this.tagType = "";
        this.stockCode = "";
        this.newsId = "";
        this.operation = 2;
        this.showFooterDivider = true;
        this.tagName = tagName;
        this.tagId = tagId;
    }

    /**
     * Reads a row with the columns getContentValue writes plus _id; tag_id is read as a long and
     * turned into decimal text (42 becomes "42") to match the string tagId other sources give, and
     * uin is trimmed. tagType, stockCode, newsId and isHead keep their defaults.
     */
    public FocusTag(Cursor cursor) {
        this.tagName = "";
        this.tagId = "-1";
        this.tagType = "";
        this.stockCode = "";
        this.newsId = "";
        this.operation = 2;
        this.showFooterDivider = true;
        this.id = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
        this.uin = cursor.getString(cursor.getColumnIndex("uin")).trim();
        this.tagName = cursor.getString(cursor.getColumnIndex("tag_name"));
        this.version = cursor.getString(cursor.getColumnIndex("version"));
        this.tagId = String.valueOf(cursor.getLong(cursor.getColumnIndex("tag_id")));
        this.subCount = String.valueOf(cursor.getInt(cursor.getColumnIndex("sub_count")));
        this.operation = cursor.getInt(cursor.getColumnIndex("operation"));
        this.type = cursor.getString(cursor.getColumnIndex("tag_type"));
        this.vtype = cursor.getString(cursor.getColumnIndex("tag_vtype"));
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; id, uin, version,
     * operation, isHead and showFooterDivider are not carried and keep their defaults.
     */
    protected FocusTag(Parcel parcel) {
        this.tagName = "";
        this.tagId = "-1";
        this.tagType = "";
        this.stockCode = "";
        this.newsId = "";
        this.operation = 2;
        this.showFooterDivider = true;
        this.tagName = parcel.readString();
        this.tagId = parcel.readString();
        this.tagType = parcel.readString();
        this.stockCode = parcel.readString();
        this.newsId = parcel.readString();
        this.subCount = parcel.readString();
        this.type = parcel.readString();
        this.vtype = parcel.readString();
    }

    public static FocusTag fromTagName(String tagName) {
        return new FocusTag(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Goes on only when obj is this or a FocusTag; instanceof already rejects null.
        if (obj != this && (obj == null || !(obj instanceof FocusTag))) {
            return false;
        }
        // A match needs this tag's name to be non-empty and equal, ignoring case, to the other's;
        // then this tag's type picks the rule: empty or "0" match on name alone, "1" also needs
        // equal non-empty vtype ignoring case, and any other type returns false. E.g. {"Apple",
        // type "1", vtype "x"} equals {"apple", vtype "X"}, but with type "2" it does not.
        if (!TextUtils.isEmpty(this.tagName) && this.tagName.equalsIgnoreCase(((FocusTag) obj).tagName)) {
            if (TextUtils.isEmpty(this.type)) {
                return true;
            }
            if (TextUtils.equals(this.type, "0")) {
                return true;
            }
            if (TextUtils.equals(this.type, "1") && !TextUtils.isEmpty(this.vtype) && this.vtype.equalsIgnoreCase(((FocusTag) obj).vtype)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same column names the Cursor constructor reads, except _id; tag_type goes through
     * getType, so a blank type is stored as "0", and tagId is put as text though it is read back
     * as a long.
     */
    public ContentValues getContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uin", this.uin);
        contentValues.put("tag_name", this.tagName);
        contentValues.put("tag_id", this.tagId);
        contentValues.put("sub_count", this.subCount);
        contentValues.put("version", this.version);
        contentValues.put("operation", Integer.valueOf(this.operation));
        contentValues.put("tag_type", getType());
        contentValues.put("tag_vtype", this.vtype);
        return contentValues;
    }

    /**
     * Most getters pass their field through StringUtils2.nullToEmpty; getVtype and getOperation
     * return raw values.
     */
    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public String getNewsId() {
        return StringUtils2.nullToEmpty(this.newsId);
    }

    public int getOperation() {
        return this.operation;
    }

    @Override // com.tencent.reading.search.model.SearchRequestParams
    public int getRequestParamType() {
        return 2;
    }

    @Override // com.tencent.reading.model.pojo.search.SearchResultItemBase
    public int getSearchResultItemType() {
        return 157;
    }

    @Override // com.tencent.reading.subscription.model.Subscribable
    public String getShowName() {
        // Wraps the name in hash signs, e.g. "Apple" becomes "#Apple#".
        return String.format("#%s#", getTagName());
    }

    public String getStockCode() {
        return StringUtils2.nullToEmpty(this.stockCode);
    }

    public String getSubCount() {
        return StringUtils2.nullToEmpty(this.subCount);
    }

    @Override // com.tencent.reading.subscription.model.Subscribable
    public int getSubscriptionType() {
        return 1;
    }

    public String getTagId() {
        return StringUtils2.nullToEmpty(this.tagId);
    }

    public String getTagName() {
        return StringUtils2.nullToEmpty(this.tagName);
    }

    public String getTagType() {
        return StringUtils2.nullToEmpty(this.tagType);
    }

    public String getType() {
        // Null, empty or a single space all count as "0", so getContentValue never stores a blank
        // type; the field itself keeps the blank value.
        if (TextUtils.isEmpty(this.type) || TextUtils.equals(this.type, " ")) {
            return "0";
        }
        return this.type;
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(this.uin);
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(this.version);
    }

    public String getVtype() {
        return this.vtype;
    }

    @Override
    public int hashCode() {
        // Only the lower-cased name is hashed, since equals may match tags whose type or vtype differ.
        return getTagName().toLowerCase().hashCode();
    }

    public boolean isHead() {
        return this.isHead;
    }

    public boolean isShowFooterDivider() {
        return this.showFooterDivider;
    }

    /**
     * Looks only at the raw name: null and "" are both invalid, whatever the other fields hold.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.tagName);
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setIsHead(boolean z) {
        this.isHead = z;
    }

    public void setNewsId(String str) {
        this.newsId = str;
    }

    public void setOperation(int i) {
        this.operation = i;
    }

    public void setShowFooterDivider(boolean z) {
        this.showFooterDivider = z;
    }

    public void setStockCode(String str) {
        this.stockCode = str;
    }

    public void setSubCount(String str) {
        this.subCount = str;
    }

    public void setTagId(String str) {
        this.tagId = str;
    }

    public void setTagName(String str) {
        this.tagName = str;
    }

    public void setTagType(String str) {
        this.tagType = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUin(String str) {
        this.uin = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void setVtype(String str) {
        this.vtype = str;
    }

    @Override
    public String toString() {
        // Prints raw fields, so unset ones appear as null.
        return "tag{uin='" + this.uin + "', name='" + this.tagName + "', id='" + this.tagId + "', type='" + this.type + "', vtype='" + this.vtype + "'}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order must stay identical to the read order in the Parcel constructor, or
        // every later field is read into the wrong slot.
        parcel.writeString(this.tagName);
        parcel.writeString(this.tagId);
        parcel.writeString(this.tagType);
        parcel.writeString(this.stockCode);
        parcel.writeString(this.newsId);
        parcel.writeString(this.subCount);
        parcel.writeString(this.type);
        parcel.writeString(this.vtype);
    }
}

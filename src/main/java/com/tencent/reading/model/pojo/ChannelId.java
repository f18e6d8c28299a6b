/*
 * Models a list item keyed by an id string, carrying counts as strings, display tags, a timestamp
 * and nested RssComment and RssExpressionInfo objects, and moves it as a Parcelable, a
 * Serializable or a JSON string. Identity rests on the id alone: equals and hashCode both go
 * through getId, so two instances with the same id match in hash sets and maps however much else
 * differs. writeToParcel and the Parcel constructor share one fixed sequence of 27 values, and
 * toString renders the object through fastjson.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.rss.RssComment;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ChannelId implements Parcelable, Serializable {
    /**
     * Raw Creator: the Object-returning overrides delegate to typed helpers, and createFromParcel
     * always builds through the public Parcel constructor.
     */
    public static final Creator<ChannelId> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public ChannelId fromParcel(Parcel parcel) {
            return new ChannelId(parcel);
        }

        public ChannelId[] arrayOf(int size) {
            return new ChannelId[size];
        }
    };
    private static final long serialVersionUID = -8475196504981880574L;
    public boolean isFixPosition;
    /**
     * Starts as an empty string for the no-arg and id constructors only; the Parcel constructor
     * overwrites it with whatever was written, which may be null.
     */
    public String groupId = "";
    public String a_ver;
    public RssComment comment;
    public String comments;
    public String exist;
    public RssExpressionInfo expressionInfo;
    public RssExpressionInfo expressionInfo2;
    public int stick;
    public String type;
    public String video_hits;
    public String tagid;
    public String chlid;
    /**
     * This starting value applies only to instances made by the no-arg or id constructor; a parcel
     * always supplies its own int.
     */
    public int color = -758923;
    public String articleType;
    public String notecount;
    public String supportNum;
    public String unSupportNum;
    public String like_info;
    public String share_count;
    public String hidepic;
    public String id;
    public String title;
    public long timestamp;
    public String cat_desc;
    public String cat_color;
    public String tag_color;
    public String tag_content;

    public ChannelId() {
    }

    /**
     * Sets only the id, which is enough for an instance used as a lookup key, since equals and
     * hashCode read nothing else.
     */
    public ChannelId(String id) {
        this.id = id;
    }

    public ChannelId(Parcel parcel) {
        this.id = parcel.readString();
        this.comments = parcel.readString();
        this.groupId = parcel.readString();
        // readParcelable resolves the nested class with the given class loader; a null written by
        // writeToParcel comes back as null, so comment, expressionInfo and expressionInfo2 may be
        // null after a round trip.
        this.comment = (RssComment) parcel.readParcelable(RssComment.class.getClassLoader());
        this.expressionInfo = (RssExpressionInfo) parcel.readParcelable(RssExpressionInfo.class.getClassLoader());
        this.articleType = parcel.readString();
        this.a_ver = parcel.readString();
        this.notecount = parcel.readString();
        this.supportNum = parcel.readString();
        this.unSupportNum = parcel.readString();
        this.like_info = parcel.readString();
        this.share_count = parcel.readString();
        this.video_hits = parcel.readString();
        this.exist = parcel.readString();
        this.hidepic = parcel.readString();
        // stick, color and timestamp are the only primitives and are read with the matching
        // readInt or readLong at their written position.
        this.stick = parcel.readInt();
        this.type = parcel.readString();
        this.tagid = parcel.readString();
        this.chlid = parcel.readString();
        this.title = parcel.readString();
        this.color = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.cat_desc = parcel.readString();
        this.cat_color = parcel.readString();
        this.tag_color = parcel.readString();
        this.tag_content = parcel.readString();
        this.expressionInfo2 = (RssExpressionInfo) parcel.readParcelable(RssExpressionInfo.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares the other object's getId() with this getId(), and a null or non-ChannelId argument
     * gives false. For equal ids the result is true whatever the other fields hold.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ChannelId) {
            return ((ChannelId) obj).getId().equals(getId());
        }
        return false;
    }

    public String getA_ver() {
        return StringUtils2.nullToEmpty(this.a_ver);
    }

    public String getArticleType() {
        return StringUtils2.nullToEmpty(this.articleType);
    }

    public String getChlid() {
        return StringUtils2.nullToEmpty(this.chlid);
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Returns the field itself, so callers get the shared RssComment instance and may get null.
     */
    public RssComment getComment() {
        return this.comment;
    }

    public String getComments() {
        return StringUtils2.nullToZero(this.comments);
    }

    public String getExist() {
        return StringUtils2.nullToEmpty(this.exist);
    }

    public RssExpressionInfo getExpressionInfo() {
        return this.expressionInfo;
    }

    public RssExpressionInfo getExpressionInfo2() {
        return this.expressionInfo2;
    }

    public String getGroupId() {
        return StringUtils2.nullToEmpty(this.groupId);
    }

    public String getHidepic() {
        return StringUtils2.nullToEmpty(this.hidepic);
    }

    /**
     * Sole input to equals and hashCode; any change to how the id is returned here alters equality
     * for every ChannelId.
     */
    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public String getLike_info() {
        // Unlike most string getters here, returns the raw field with no StringUtils2 helper, so
        // callers must handle null; getShare_count, getTag_color, getTag_content and getTitle do
        // the same.
        return this.like_info;
    }

    public String getNotecount() {
        return StringUtils2.nullToEmpty(this.notecount);
    }

    public String getShare_count() {
        return this.share_count;
    }

    public int getStick() {
        return this.stick;
    }

    /**
     * Goes through nullToZero, like getComments and getVideo_hits, whereas getUnSupportNum uses
     * nullToEmpty.
     */
    public String getSupportNum() {
        return StringUtils2.nullToZero(this.supportNum);
    }

    public String getTag_color() {
        return this.tag_color;
    }

    public String getTag_content() {
        return this.tag_content;
    }

    public String getTagid() {
        return StringUtils2.nullToEmpty(this.tagid);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    public String getUnSupportNum() {
        return StringUtils2.nullToEmpty(this.unSupportNum);
    }

    public String getVideo_hits() {
        return StringUtils2.nullToZero(this.video_hits);
    }

    /**
     * Uses getId(), so a null id hashes the same as an empty id, matching equals.
     */
    public int hashCode() {
        return getId().hashCode();
    }

    public boolean isFixPosition() {
        return this.isFixPosition;
    }

    public void setA_ver(String a_ver) {
        this.a_ver = a_ver;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setComment(RssComment rssComment) {
        this.comment = rssComment;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

    public void setExpressionInfo(RssExpressionInfo rssExpressionInfo) {
        this.expressionInfo = rssExpressionInfo;
    }

    public void setExpressionInfo2(RssExpressionInfo rssExpressionInfo) {
        this.expressionInfo2 = rssExpressionInfo;
    }

    public void setFixPosition(boolean isFixPosition) {
        this.isFixPosition = isFixPosition;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHidepic(String hidepic) {
        this.hidepic = hidepic;
    }

    /**
     * Changing the id changes equals and hashCode, so an instance held in a HashSet or as a
     * HashMap key must be removed before this call and added again after.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLike_info(String like_info) {
        this.like_info = like_info;
    }

    public void setNotecount(String notecount) {
        this.notecount = notecount;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public void setSupportNum(String supportNum) {
        this.supportNum = supportNum;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public void setTag_content(String tag_content) {
        this.tag_content = tag_content;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnSupportNum(String unSupportNum) {
        this.unSupportNum = unSupportNum;
    }

    public void setVideo_hits(String video_hits) {
        this.video_hits = video_hits;
    }

    public String toString() {
        // Serializes the whole object with fastjson on every call, nested comment and expression
        // objects included, so each call builds a fresh JSON string.
        return JSON.toJSONString(this);
    }

    /**
     * Writes 27 values in a fixed sequence that the Parcel constructor mirrors; a field added here
     * must be read there at the same position with the matching type, and fields in neither come
     * back at their initial values.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.comments);
        parcel.writeString(this.groupId);
        // writeParcelable records the nested object's class name with its data, which is why the
        // reading side passes a class loader.
        parcel.writeParcelable(this.comment, flags);
        parcel.writeParcelable(this.expressionInfo, flags);
        parcel.writeString(this.articleType);
        parcel.writeString(this.a_ver);
        parcel.writeString(this.notecount);
        parcel.writeString(this.supportNum);
        parcel.writeString(this.unSupportNum);
        parcel.writeString(this.like_info);
        parcel.writeString(this.share_count);
        parcel.writeString(this.video_hits);
        parcel.writeString(this.exist);
        parcel.writeString(this.hidepic);
        parcel.writeInt(this.stick);
        parcel.writeString(this.type);
        parcel.writeString(this.tagid);
        parcel.writeString(this.chlid);
        parcel.writeString(this.title);
        parcel.writeInt(this.color);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.cat_desc);
        parcel.writeString(this.cat_color);
        parcel.writeString(this.tag_color);
        parcel.writeString(this.tag_content);
        parcel.writeParcelable(this.expressionInfo2, flags);
    }
}

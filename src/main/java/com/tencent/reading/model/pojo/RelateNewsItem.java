/*
 * A related-news entry that extends Item with a related title, author list, uin, sequence number,
 * type, pure-video flag and an optional nested additional section. A Parcel carries Item's fields
 * first and then only author, uin and pureVideo. relate_title, seqno, type and additionalSection
 * go through Java serialization but are not parcelled. The cached title, tag, topic and button
 * Layouts are transient, so they exist only on the instance that set them.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RelateNewsItem extends Item implements Parcelable, Serializable {

    public static final Creator<RelateNewsItem> CREATOR = new Creator<RelateNewsItem>() {
        public RelateNewsItem readRelateNewsItem(Parcel source) {
            return new RelateNewsItem(source);
        }

        public RelateNewsItem[] newRelateNewsItemArray(int size) {
            return new RelateNewsItem[size];
        }

        public RelateNewsItem createFromParcel(Parcel source) {
            return readRelateNewsItem(source);
        }

        public RelateNewsItem[] newArray(int size) {
            return newRelateNewsItemArray(size);
        }
    };
    private static final long serialVersionUID = 1539692213904004044L;
    public transient String relate_req_times;
    protected int type;

    private String relate_title;
    private int pureVideo;
    private String uin;
    private String seqno;
    private String[] author;
    private transient Layout mTextLayout; //标题布局
    private transient Layout tagLayout; //标签布局
    private transient Layout topicLayout; //话题布局
    private transient Layout btnTextLayout;

    /**
     * Another RelateNewsItem attached to this one. It is not transient, so it is serialized
     * together with its parent.
     */
    private RelateNewsItem additionalSection;

    public RelateNewsItem() {
    }

    /**
     * super(in) must run first because Item's data comes before these fields in the Parcel. The
     * three reads then follow writeToParcel's order.
     */
    public RelateNewsItem(Parcel in) {
        super(in);
        author = in.createStringArray();
        uin = in.readString();
        pureVideo = in.readInt();
    }

    /**
     * Sets the inherited id field directly rather than going through an Item constructor.
     */
    public RelateNewsItem(String id) {
        this.id = id;
    }

    public static Creator<RelateNewsItem> getCREATOR() {
        return CREATOR;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelate_title() {
        return StringUtils2.nullToEmpty(relate_title);
    }

    public void setRelate_title(String relate_title) {
        this.relate_title = relate_title;
    }

    public int getPureVideo() {
        return pureVideo;
    }

    public void setPureVideo(int pureVideo) {
        this.pureVideo = pureVideo;
    }

    /**
     * Unlike getSeqno and getRelate_title, returns uin as stored, which may be null.
     */
    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getSeqno() {
        return StringUtils2.nullToEmpty(seqno);
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }

    public String[] getAuthor() {
        return author;
    }

    public void setAuthor(String[] author) {
        this.author = author;
    }

    /**
     * Overrides Item's accessor, so callers that hold an Item reference reach this class's
     * mTextLayout field.
     */
    @Override
    public Layout getTextLayout() {
        return mTextLayout;
    }

    @Override
    public void setTextLayout(Layout mTextLayout) {
        this.mTextLayout = mTextLayout;
    }


    public Layout getTagLayout() {
        return tagLayout;
    }

    public void setTagLayout(Layout tagLayout) {
        this.tagLayout = tagLayout;
    }

    public Layout getTopicLayout() {
        return topicLayout;
    }

    public void setTopicLayout(Layout topicLayout) {
        this.topicLayout = topicLayout;
    }

    public Layout getBtnTextLayout() {
        return btnTextLayout;
    }

    public void setBtnTextLayout(Layout btnTextLayout) {
        this.btnTextLayout = btnTextLayout;
    }

    public RelateNewsItem getAdditionalSection() {
        return additionalSection;
    }

    public void setAdditionalSection(RelateNewsItem additionalSection) {
        this.additionalSection = additionalSection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Item's fields through super first, then author, uin and pureVideo, mirroring the
     * Parcel constructor. A field added here must also be read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(author);
        dest.writeString(uin);
        dest.writeInt(pureVideo);
    }
}

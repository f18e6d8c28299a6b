/*
 * Holds one recommended novel entry that can be passed through a Parcel or Java serialization. The
 * setters for stars and comments also fill in display fields: the star count is split into two
 * arrays over five slots, and the comment value is replaced by a label ending in 条评论. The Parcel
 * round trip rebuilds the star arrays from the star count, but keeps the comment text exactly as
 * it was written.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的小说条目
 */
public class FictionInfo implements Parcelable, Serializable {

    /**
     * ID
     */
    public String fictionId;
    /**
     * 名称
     */
    public String name;
    /**
     * 跳转链接
     */
    public String url;
    /**
     * 图片链接
     */
    public String imgUrl;
    /**
     * star
     */
    public int stars;
    /**
     * Only the length of each array matters, and both are derived from stars by updateStars; the
     * arrays are never written to the Parcel.
     */
    public int[] posStars;
    public int[] negStars;
    public String comments;
    public List<String> labels;
    public String imgSrc;
    public String openUrl;

    public String getUrl() {
        return StringUtils.nullToEmpty(url);
    }

    public String getImgUrl() {
        return StringUtils.nullToEmpty(imgUrl);
    }

    /**
     * Use this setter rather than assigning stars directly, so that posStars and negStars stay
     * consistent with the count.
     */
    public void setStars(int stars) {
        this.stars = stars;
        updateStars();
    }

    /**
     * After this call, comments holds the formatted label rather than the raw value that was
     * passed in.
     */
    public void setComments(String comments) {
        this.comments = comments;
        updateComments();
    }

    private void updateComments() {
        this.comments = StringUtils.countOrZero(this.comments) + "条评论";
    }

    /**
     * Example: stars 3 gives posStars length 3 and negStars length 2; stars 7 gives lengths 5 and
     * 0. A negative value makes Math.min negative, and the array allocation then throws
     * NegativeArraySizeException.
     */
    private void updateStars() {
        this.posStars = new int[Math.min(5, this.stars)];
        this.negStars = new int[Math.max(0, 5 - this.stars)];
    }

    private static final long serialVersionUID = 2328378490100293078L;

    public final static Creator<FictionInfo> CREATOR = new Creator<FictionInfo>() {

        @Override
        public FictionInfo createFromParcel(Parcel source) {
            return new FictionInfo(source);
        }

        @Override
        public FictionInfo[] newArray(int size) {
            return new FictionInfo[size];
        }
    };

    /**
     * 构造方法
     */
    public FictionInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: fictionId, name, url,
     * imgUrl, stars, comments, labels, imgSrc, openUrl.
     */
    protected FictionInfo(Parcel in) {
        this.fictionId = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.imgUrl = in.readString();
        this.stars = in.readInt();
        // The star arrays are not parceled, so they are recomputed from stars as soon as it is
        // read.
        updateStars();
        this.comments = in.readString();

        // readStringList fills an existing list, so a new ArrayList is created first; labels is
        // therefore never null after unparceling.
        this.labels = new ArrayList<String>();
        in.readStringList(this.labels);

        this.imgSrc = in.readString();
        this.openUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fictionId);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.stars);
        dest.writeString(this.comments);
        dest.writeStringList(this.labels);

        dest.writeString(this.imgSrc);
        dest.writeString(this.openUrl);
    }
}

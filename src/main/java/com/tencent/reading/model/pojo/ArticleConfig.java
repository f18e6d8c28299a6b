/*
 * Holds per-article int switches, mostly named forbid or hide, plus two string fields, and moves
 * them as a Parcelable or Serializable. The parcel format is positional: writeToParcel emits 13
 * ints followed by 2 strings, and the Parcel constructor reads the same sequence back. That
 * sequence differs from the declaration order, so these two methods, not the field list, define
 * the format.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ArticleConfig implements Parcelable, Serializable {
    /**
     * Raw Creator whose Object-returning overrides forward to typed helpers; createFromParcel
     * builds the instance through the protected Parcel constructor.
     */
    public static final Creator<ArticleConfig> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public ArticleConfig fromParcel(Parcel parcel) {
            return new ArticleConfig(parcel);
        }

        public ArticleConfig[] arrayOf(int size) {
            return new ArticleConfig[size];
        }
    };
    private static final long serialVersionUID = -5230744250552134972L;
    public int dislike;
    public int dots_hide;
    public String forbidDanmuNikeName;
    public String forbidDanmuTips;
    public int forbidShare;
    public int forbid_black;
    public int forbid_collect;
    public int forbid_comment_good;
    public int forbid_comment_reply;
    public int forbid_comment_report;
    public int forbid_comment_share;
    public int forbid_good;
    public int forbid_heart;
    public int forbid_mood;
    public int forbid_pop;
    public int immerse_hide;
    public int media_hide;

    public ArticleConfig() {
    }

    /**
     * Each read must match the type and position of its write; a read out of step picks up a
     * neighbour's value and every later field shifts with it.
     */
    protected ArticleConfig(Parcel parcel) {
        this.dislike = parcel.readInt();
        this.dots_hide = parcel.readInt();
        this.forbidShare = parcel.readInt();
        this.forbid_good = parcel.readInt();
        this.forbid_collect = parcel.readInt();
        this.forbid_black = parcel.readInt();
        this.forbid_pop = parcel.readInt();
        this.forbid_heart = parcel.readInt();
        this.media_hide = parcel.readInt();
        this.forbid_comment_good = parcel.readInt();
        this.forbid_comment_share = parcel.readInt();
        this.forbid_comment_report = parcel.readInt();
        this.forbid_comment_reply = parcel.readInt();
        this.forbidDanmuNikeName = parcel.readString();
        this.forbidDanmuTips = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A field added to the class must be written here and read in the constructor at the same
     * position; a field left out of both arrives after unparceling as 0 or null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.dislike);
        parcel.writeInt(this.dots_hide);
        parcel.writeInt(this.forbidShare);
        parcel.writeInt(this.forbid_good);
        parcel.writeInt(this.forbid_collect);
        parcel.writeInt(this.forbid_black);
        parcel.writeInt(this.forbid_pop);
        parcel.writeInt(this.forbid_heart);
        parcel.writeInt(this.media_hide);
        parcel.writeInt(this.forbid_comment_good);
        parcel.writeInt(this.forbid_comment_share);
        parcel.writeInt(this.forbid_comment_report);
        parcel.writeInt(this.forbid_comment_reply);
        parcel.writeString(this.forbidDanmuNikeName);
        parcel.writeString(this.forbidDanmuTips);
    }
}

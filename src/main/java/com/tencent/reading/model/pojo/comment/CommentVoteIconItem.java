/*
 * Describes one vote icon in comments through its id, title and count and its plain, animated,
 * night, voice and selected or unselected image strings. Parcelling moves eight strings in this
 * order: id, title, url, gif_url, count, gif_url_night, voice_url, surl. The Parcel constructor
 * reads them in that same order.
 */
package com.tencent.reading.model.pojo.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommentVoteIconItem implements Parcelable, Serializable {
    private static final long serialVersionUID = -2249155906430890378L;
    public String count = "";

    public String gif_selected = "";
    public String gif_unselected = "";
    public String gif_url = "";
    public String gif_url_night = "";
    public String id = "";
    public String surl = "";
    public String title = "";
    public String url = "";
    public String url_selected = "";
    public String url_unselected = "";
    public String voice_url = "";

    public CommentVoteIconItem() {
    }

    /**
     * Fields not read here keep their empty-string initializers, so after unparcelling
     * url_selected, url_unselected, gif_selected and gif_unselected are empty.
     */
    public CommentVoteIconItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.gif_url = in.readString();
        this.count = in.readString();
        this.gif_url_night = in.readString();
        this.voice_url = in.readString();
        this.surl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.gif_url);
        dest.writeString(this.count);
        dest.writeString(this.gif_url_night);
        dest.writeString(this.voice_url);
        dest.writeString(this.surl);
    }

    /**
     * Lists all twelve strings, including the four that the parcel does not carry, each wrapped in
     * single quotes; a null field prints as null.
     */
    public String toString() {
        return "CommentVoteIconItem{count='" + this.count + '\'' + ", id='" + this.id + '\'' + ", title='" + this.title + '\'' +
                ", url='" + this.url + '\'' + ", gif_url='" + this.gif_url + '\'' + ", gif_url_night='" + this.gif_url_night +
                '\'' + ", voice_url='" + this.voice_url + '\'' + ", surl='" + this.surl + '\'' + ", url_selected='" +
                this.url_selected + '\'' + ", url_unselected='" + this.url_unselected + '\'' + ", gif_selected='" +
                this.gif_selected + '\'' + ", gif_unselected='" + this.gif_unselected + '\'' + '}';
    }

    public static final Creator<CommentVoteIconItem> CREATOR = new Creator<CommentVoteIconItem>() {
        public CommentVoteIconItem createFromParcel(Parcel in) {
            return new CommentVoteIconItem(in);
        }

        public CommentVoteIconItem[] newArray(int size) {
            return new CommentVoteIconItem[size];
        }
    };
}

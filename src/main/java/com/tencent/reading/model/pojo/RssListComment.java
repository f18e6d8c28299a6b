/*
 * A parcelable and serializable record of one reply, holding status, nickname, reply id, reply
 * text and head image URL, with no logic beyond copying and printing these fields.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RssListComment implements Parcelable, Serializable {
    public static final Creator<RssListComment> CREATOR = new Creator() {
        public RssListComment createFromParcel(Parcel parcel) {
            return new RssListComment(parcel);
        }

        public RssListComment[] newArray(int i) {
            return new RssListComment[i];
        }
    };
    private static final long serialVersionUID = 5786677619405750057L;
    public String head_url;
    public String nick;
    public String reply_content;
    public String reply_id;
    public int status;

    public RssListComment() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the order writeToParcel writes them: status first, then the four strings.
     * Any change to one method must be mirrored in the other.
     */
    protected RssListComment(Parcel parcel) {
        this.status = parcel.readInt();
        this.nick = parcel.readString();
        this.reply_id = parcel.readString();
        this.reply_content = parcel.readString();
        this.head_url = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.status);
        parcel.writeString(this.nick);
        parcel.writeString(this.reply_id);
        parcel.writeString(this.reply_content);
        parcel.writeString(this.head_url);
    }

    /**
     * Prints the raw fields, so a missing string appears as "null".
     */
    public String toString() {
        return "RssListComment{status=" + this.status + ", nick='" + this.nick + '\'' + ", reply_id='" + this.reply_id + '\'' + ", reply_content='" + this.reply_content + '\'' + ", head_url='" + this.head_url + '\'' + '}';
    }
}

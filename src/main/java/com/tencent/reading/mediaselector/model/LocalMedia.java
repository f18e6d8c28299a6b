/*
 * Holds one media entry read from a media-store cursor: its id, file path, duration, add time,
 * folder id, a numeric type, a selection flag and two thumbnail paths. valueOf builds an entry
 * from the cursor's current row, and the setters return this so calls can be chained. Parcelable
 * and Serializable support let entries be passed between screens. Entries compare and hash by path
 * alone, so two objects with the same path count as one in lists and sets.
 */
package com.tencent.reading.mediaselector.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class LocalMedia implements Parcelable, Serializable {
    /**
     * Rebuilds entries through the Parcel constructor; the two helper methods exist only for the
     * overridden callbacks to delegate to.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        public LocalMedia parseMedia(Parcel source) {
            return new LocalMedia(source);
        }

        public LocalMedia[] newMediaArray(int size) {
            return new LocalMedia[size];
        }

        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return parseMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return newMediaArray(size);
        }
    };
    private static final long serialVersionUID = 4528270290062187993L;
    private String bigThumbnailPath;
    private long duration;
    private String folderId;
    private String id;
    private boolean isSelected;
    private long modifyTime;
    private String path;
    private String thumbnailPath;
    private int type;

    /**
     * Both thumbnail paths start null and isSelected starts false; the setters fill them later.
     */
    public LocalMedia(String id, String path, long duration, long modifyTime, String folderId, int type) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.modifyTime = modifyTime;
        this.type = type;
        this.folderId = folderId;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: path, duration,
     * modifyTime, selected byte, type, id, thumbnailPath, bigThumbnailPath, folderId. Reordering
     * either side shifts every later value.
     */
    public LocalMedia(Parcel parcel) {
        this.path = parcel.readString();
        this.duration = parcel.readLong();
        this.modifyTime = parcel.readLong();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // selected.
        boolean selected = parcel.readByte() != (byte) 0;
        this.isSelected = selected;
        this.type = parcel.readInt();
        this.id = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.bigThumbnailPath = parcel.readString();
        this.folderId = parcel.readString();
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. Type 0 reads
     * no duration column and stores 0; type 1 also reads "duration". Any other type returns null,
     * which callers must handle.
     */
    public static LocalMedia valueOf(Cursor cursor, int type) {
        if (type == 0) {
            return new LocalMedia(cursor.getString(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("_data")), 0, cursor.getLong(cursor.getColumnIndex("date_added")), cursor.getString(cursor.getColumnIndex("bucket_id")), type);
        } else if (type == 1) {
            return new LocalMedia(cursor.getString(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("duration")), cursor.getLong(cursor.getColumnIndex("date_added")), cursor.getString(cursor.getColumnIndex("bucket_id")), type);
        } else {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only path decides equality; id, type and thumbnails are ignored, and two entries with null
     * paths are equal. This must stay in step with hashCode.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocalMedia m = (LocalMedia) o;
        String str = this.path;
        if (str != null) {
            return str.equals(m.path);
        } else {
            return m.path == null;
        }
    }

    public String getBigThumbnailPath() {
        return this.bigThumbnailPath;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public String getId() {
        // A null or empty id reads back as "-1", so callers never get null here, although setId
        // can still store either.
        if (TextUtils.isEmpty(this.id)) {
            return "-1";
        }
        return this.id;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getPath() {
        return this.path;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Matches equals by hashing path alone, and 0 for a null path. Changing the path of an entry
     * already held in a hash-based collection leaves it filed under its old bucket.
     */
    public int hashCode() {
        String str = this.path;
        return str != null ? str.hashCode() : 0;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public LocalMedia setBigThumbnailPath(String bigThumbnailPath) {
        this.bigThumbnailPath = bigThumbnailPath;
        return this;
    }

    public LocalMedia setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public LocalMedia setFolderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    public LocalMedia setId(String id) {
        this.id = id;
        return this;
    }

    public LocalMedia setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public LocalMedia setPath(String path) {
        this.path = path;
        return this;
    }

    public LocalMedia setSelected(boolean selected) {
        this.isSelected = selected;
        return this;
    }

    public LocalMedia setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        return this;
    }

    public LocalMedia setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * id and folderId are not printed.
     */
    public String toString() {
        return "LocalMedia{duration=" + this.duration + ", path='" + this.path + "', modifyTime=" + this.modifyTime + ", isSelected=" + this.isSelected + ", type=" + this.type + ", thumbnailPath='" + this.thumbnailPath + '\'' + ", bigThumbnailPath='" + this.bigThumbnailPath + '\'' + '}';
    }

    /**
     * The write order here is the format the Parcel constructor reads back; flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeLong(this.modifyTime);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.bigThumbnailPath);
        dest.writeString(this.folderId);
    }

    public LocalMedia() {
    }
}

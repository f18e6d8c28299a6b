/*
 * Describes one media folder built from a cursor row or a Parcel: its id, display name, cover
 * media path and id, media count, time, numeric type and checked flag. It also holds two lists of
 * LocalMedia, one for its contents and one for the current selection. valueOf builds a folder from
 * a grouped cursor row, and callers then fill the lists through getMedias and getSelectMedias. The
 * whole folder, lists included, can be passed through a Parcel. Equality and hashing use the
 * folder id only.
 */
package com.tencent.reading.mediaselector.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.reading.mediaselector.ObservableList.ObservableArrayList;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalMediaFolder implements Parcelable, Serializable {
    /**
     * Rebuilds folders through the Parcel constructor, and the helper methods exist only for the
     * overridden callbacks to delegate to.
     */
    public static final Creator<LocalMediaFolder> CREATOR = new Creator<LocalMediaFolder>() {
        public LocalMediaFolder parseFolder(Parcel source) {
            return new LocalMediaFolder(source);
        }

        public LocalMediaFolder[] newFolderArray(int size) {
            return new LocalMediaFolder[size];
        }

        @Override
        public LocalMediaFolder createFromParcel(Parcel source) {
            return parseFolder(source);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return newFolderArray(size);
        }
    };
    private static final long serialVersionUID = 8978990330784598587L;
    private String coverId;
    private String coverPath;
    private String id;
    private boolean isChecked;
    /**
     * Starts as an ObservableArrayList in the no-arg and field constructors. After unparceling it
     * holds the plain list that createTypedArrayList returns.
     */
    private ArrayList<LocalMedia> medias;
    private long modifyTime;
    /**
     * The count comes from the cursor; nothing in this class keeps it in step with medias.size().
     */
    private int mediaNum;
    private String name;
    /**
     * Neither the field constructor nor valueOf sets path. Only setPath or a Parcel fills it, and
     * MediaPreviewBuilder passes it on as the folder extra.
     */
    private String path;
    private ArrayList<LocalMedia> selectMedias;
    private int type;

    /**
     * The "" assigned to id is overwritten at once by the argument, and path stays null.
     */
    public LocalMediaFolder(String id, String name, String coverPath, String coverId, int mediaNum, long modifyTime, int type) {
        this.id = "";
        this.medias = new ObservableArrayList();
        this.selectMedias = new ArrayList();
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.coverId = coverId;
        this.mediaNum = mediaNum;
        this.modifyTime = modifyTime;
        this.type = type;
    }

    /**
     * Fields are read in the order writeToParcel writes them: name, path, mediaNum, checked byte,
     * type, modifyTime, medias, selectMedias, coverPath, coverId, id. createTypedArrayList
     * replaces the lists created above and gives null if a null list was written, so the getters
     * recreate them lazily.
     */
    public LocalMediaFolder(Parcel parcel) {
        this.id = "";
        this.medias = new ObservableArrayList();
        this.selectMedias = new ArrayList();
        this.name = parcel.readString();
        this.path = parcel.readString();
        this.mediaNum = parcel.readInt();
        boolean checked = parcel.readByte() != (byte) 0;
        this.isChecked = checked;
        this.type = parcel.readInt();
        this.modifyTime = parcel.readLong();
        this.medias = parcel.createTypedArrayList(LocalMedia.CREATOR);
        this.selectMedias = parcel.createTypedArrayList(LocalMedia.CREATOR);
        this.coverPath = parcel.readString();
        this.coverId = parcel.readString();
        this.id = parcel.readString();
    }

    /**
     * Both branches read the same columns and differ only in the stored type, 0 or 1. The row's
     * _data and _id become the cover path and cover id, bucket_id becomes the folder id, and the
     * cursor must expose a count column. Other types return null.
     */
    public static LocalMediaFolder valueOf(Cursor cursor, int type) {
        if (type == 0) {
            return new LocalMediaFolder(cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getString(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("count")), cursor.getLong(cursor.getColumnIndex("date_added")), 0);
        } else if (type == 1) {
            return new LocalMediaFolder(cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getString(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("count")), cursor.getLong(cursor.getColumnIndex("date_added")), 1);
        } else {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two folders are equal when their ids match, and two null ids also count as a match. Names,
     * paths and contents are ignored.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocalMediaFolder m = (LocalMediaFolder) o;
        String str = this.id;
        if (str != null) {
            return str.equals(m.id);
        } else {
            return m.id == null;
        }
    }

    public String getCoverId() {
        // A null or empty cover id reads back as "-1".
        if (TextUtils.isEmpty(this.coverId)) {
            return "-1";
        }
        return this.coverId;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public String getId() {
        return this.id;
    }

    public int getMediaNum() {
        return this.mediaNum;
    }

    /**
     * Never returns null. A null list, such as one left by unparceling, is replaced with a new
     * ObservableArrayList, and the caller gets the live list to add to.
     */
    public ArrayList<LocalMedia> getMedias() {
        if (this.medias == null) {
            this.medias = new ObservableArrayList();
        }
        return this.medias;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Uses the same lazy creation as getMedias, but with a plain ArrayList.
     */
    public ArrayList<LocalMedia> getSelectMedias() {
        if (this.selectMedias == null) {
            this.selectMedias = new ArrayList();
        }
        return this.selectMedias;
    }

    public int getType() {
        return this.type;
    }

    public int hashCode() {
        String str = this.id;
        return str != null ? str.hashCode() : 0;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public LocalMediaFolder setChecked(boolean checked) {
        this.isChecked = checked;
        return this;
    }

    public LocalMediaFolder setCoverId(String coverId) {
        this.coverId = coverId;
        return this;
    }

    public LocalMediaFolder setCoverPath(String coverPath) {
        this.coverPath = coverPath;
        return this;
    }

    public LocalMediaFolder setId(String id) {
        this.id = id;
        return this;
    }

    public LocalMediaFolder setMediaNum(int mediaNum) {
        this.mediaNum = mediaNum;
        return this;
    }

    /**
     * Accepts only an ObservableArrayList, while getMedias is typed as a plain ArrayList and
     * unparceling can store one.
     */
    public LocalMediaFolder setMedias(ObservableArrayList<LocalMedia> medias) {
        this.medias = medias;
        return this;
    }

    public LocalMediaFolder setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public LocalMediaFolder setName(String name) {
        this.name = name;
        return this;
    }

    public LocalMediaFolder setPath(String path) {
        this.path = path;
        return this;
    }

    public LocalMediaFolder setSelectMedias(ArrayList<LocalMedia> selectMedias) {
        this.selectMedias = selectMedias;
        return this;
    }

    public LocalMediaFolder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * writeTypedList writes each LocalMedia through its own writeToParcel, so the parcel grows
     * with the size of both lists.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.mediaNum);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeLong(this.modifyTime);
        dest.writeTypedList(this.medias);
        dest.writeTypedList(this.selectMedias);
        dest.writeString(this.coverPath);
        dest.writeString(this.coverId);
        dest.writeString(this.id);
    }

    public LocalMediaFolder() {
        this.id = "";
        this.medias = new ObservableArrayList();
        this.selectMedias = new ArrayList();
    }
}

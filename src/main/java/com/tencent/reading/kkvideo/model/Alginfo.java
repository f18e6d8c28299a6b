/*
 * Holds the recommendation-algorithm details attached to a video as plain strings, and flattens
 * them into an Android Parcel and back so the object can travel between components. Every string
 * field except bucketid starts as an empty string rather than null. writeToParcel and the Parcel
 * constructor must walk the same eight fields in the same order, since a Parcel carries no field
 * names.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Alginfo implements Parcelable {


    /*排序号*/
    public String seqnum = "";
    /*算法id*/
    public String algid = "";
    /*文章id*/
    public String video_id = "";
    /*推荐理由类型*/
    public String reasontype = "";
    /*排序理由*/
    public String reason = "";
    /*位置*/
    public String position = "";
    /*算法名称*/
    public String algname = "";
    public String policy = "";

    public String bucketid;


    public Alginfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on only one side shifts every later value. A string written as null comes back as null, not
     * as the empty default.
     */
    protected Alginfo(Parcel in) {
        seqnum = in.readString();
        algid = in.readString();
        video_id = in.readString();
        reasontype = in.readString();
        reason = in.readString();
        position = in.readString();
        algname = in.readString();
        policy = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<Alginfo> CREATOR = new Creator<Alginfo>() {
        @Override
        public Alginfo createFromParcel(Parcel in) {
            return new Alginfo(in);
        }

        @Override
        public Alginfo[] newArray(int size) {
            return new Alginfo[size];
        }
    };

    public String getAlgid() {
        return algid;
    }

    public String getAlgname() {
        return algname;
    }

    public String getBucketid() {
        return bucketid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public String getReasontype() {
        return reasontype;
    }

    public String getSeqnum() {
        return seqnum;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setAlgid(String algid) {
        this.algid = algid;
    }

    public void setAlgname(String algname) {
        this.algname = algname;
    }

    public void setBucketid(String bucketid) {
        this.bucketid = bucketid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasontype(String reasontype) {
        this.reasontype = reasontype;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seqnum);
        dest.writeString(algid);
        dest.writeString(video_id);
        dest.writeString(reasontype);
        dest.writeString(reason);
        dest.writeString(position);
        dest.writeString(algname);
        dest.writeString(policy);
    }
}

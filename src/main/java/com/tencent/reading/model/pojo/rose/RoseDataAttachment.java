/*
 * Holds one attachment of a rose message as public fields and carries it between components by
 * Android Parcel or by Java serialization. The Parcel constructor and writeToParcel must handle
 * the same fields in exactly the same order. mRoseComment, mVideoData and showMoreContent are
 * outside that order, so a copy read from a Parcel starts with them null or false.
 * convertToPinsVideo and convertToRoseComment each build their object from the flat fields on the
 * first call and cache it in a field. The list, h5feed and rose_data getters create and store an
 * empty object when the field is null, so reading through them also changes the instance.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.pins.PinsBroadCast;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class RoseDataAttachment implements Parcelable, Serializable {
    /**
     * Java serialization checks this value when reading. Changing it makes instances serialized
     * under the old value fail to load.
     */
    private static final long serialVersionUID = -3515035049100219762L;
    public BroadCast broadcast;
    public String height;
    public String img;
    public RoseH5Feed h5feed;
    public ArrayList<RoseDataAttachmentImageInfo> list;
    public ArrayList<RoseDataAttachmentImageInfo> pic;
    public ArrayList<Radio> radio;
    public ArrayList<QQMusic> qqmusic;
    public RoseData rose_data;
    public String status;
    public String desc;
    public String playurl;
    public String reply_content;
    public String ret;
    public String width;
    public String vid;
    public String videosourcetype;
    public String commentid;
    /**
     * Cache filled by convertToRoseComment on its first call. It is neither parcelled nor reset by
     * any setter here.
     */
    public RoseComment mRoseComment;
    public String pub_time;
    public String agree_count;
    public String sex;
    public String mediaid;
    public String province_city;
    public String nick;
    public String head_url;
    public String mb_nick_name;
    public String mb_head_url;
    public String isOpenMb;
    public String mb_isvip;
    public String mb_isgroupvip;
    public String mb_usr_desc;
    public String mb_usr_desc_detail;
    public String uin;
    public String coral_uid;
    public String expr_type;
    public String expr_url;
    public String char_name;
    public String expr_title;
    public String expr_color;
    public String RETCODE;
    public String reply_id;
    public String voteInfo;
    public String playmode;
    /**
     * isVoteExpand and isVoted each travel through the Parcel as one byte. showMoreContent is
     * never written, so it is false after unparcelling.
     */
    public boolean isVoteExpand;
    public boolean isVoted;
    public boolean showMoreContent;
    /**
     * Cache filled by convertToPinsVideo on its first call. It is not parcelled, so a copy read
     * from a Parcel rebuilds it from the copied fields.
     */
    public PinsVideo mVideoData;

    public RoseDataAttachment() {
    }

    /**
     * A Parcel carries no field names, so each read must match the write at the same position in
     * writeToParcel. Adding, dropping or moving a read on either side shifts every later value
     * into the wrong field.
     */
    public RoseDataAttachment(Parcel in) {
        ret = in.readString();
        // list and pic use RoseDataAttachmentImageInfo.CREATOR, so each element is read in that
        // class's own field order.
        list = in.createTypedArrayList(RoseDataAttachmentImageInfo.CREATOR);
        pic = in.createTypedArrayList(RoseDataAttachmentImageInfo.CREATOR);
        radio = in.createTypedArrayList(Radio.CREATOR);
        qqmusic = in.createTypedArrayList(QQMusic.CREATOR);
        h5feed = in.readParcelable(RoseH5Feed.class.getClassLoader());
        status = in.readString();
        pub_time = in.readString();
        reply_content = in.readString();
        agree_count = in.readString();
        sex = in.readString();
        province_city = in.readString();
        mediaid = in.readString();
        nick = in.readString();
        head_url = in.readString();
        mb_nick_name = in.readString();
        mb_head_url = in.readString();
        isOpenMb = in.readString();
        mb_isvip = in.readString();
        mb_isgroupvip = in.readString();
        mb_usr_desc = in.readString();
        mb_usr_desc_detail = in.readString();
        uin = in.readString();
        coral_uid = in.readString();
        expr_type = in.readString();
        expr_url = in.readString();
        expr_title = in.readString();
        expr_color = in.readString();
        char_name = in.readString();
        RETCODE = in.readString();
        voteInfo = in.readString();
        // Any nonzero byte reads as true, which mirrors the 1 or 0 written by writeToParcel.
        isVoteExpand = in.readByte() != 0;
        isVoted = in.readByte() != 0;
        videosourcetype = in.readString();
        playmode = in.readString();
        playurl = in.readString();
        vid = in.readString();
        desc = in.readString();
        img = in.readString();
        width = in.readString();
        height = in.readString();
        reply_id = in.readString();
        commentid = in.readString();
        // broadcast and rose_data come last, each loaded with its own class's loader. They must
        // stay last on both sides.
        broadcast = (BroadCast) in.readParcelable(BroadCast.class.getClassLoader());
        rose_data = (RoseData) in.readParcelable(RoseData.class.getClassLoader());
    }

    /**
     * The framework looks up this static field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<RoseDataAttachment> CREATOR = new Creator<RoseDataAttachment>() {
        @Override
        public RoseDataAttachment createFromParcel(Parcel in) {
            return new RoseDataAttachment(in);
        }

        @Override
        public RoseDataAttachment[] newArray(int size) {
            return new RoseDataAttachment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the exact order the Parcel constructor reads. flags is passed on to the nested
        // parcelables h5feed, broadcast and rose_data.
        dest.writeString(ret);
        dest.writeTypedList(list);
        dest.writeTypedList(pic);
        dest.writeTypedList(radio);
        dest.writeTypedList(qqmusic);
        dest.writeParcelable(h5feed, flags);
        dest.writeString(status);
        dest.writeString(pub_time);
        dest.writeString(reply_content);
        dest.writeString(agree_count);
        dest.writeString(sex);
        dest.writeString(province_city);
        dest.writeString(mediaid);
        dest.writeString(nick);
        dest.writeString(head_url);
        dest.writeString(mb_nick_name);
        dest.writeString(mb_head_url);
        dest.writeString(isOpenMb);
        dest.writeString(mb_isvip);
        dest.writeString(mb_isgroupvip);
        dest.writeString(mb_usr_desc);
        dest.writeString(mb_usr_desc_detail);
        dest.writeString(uin);
        dest.writeString(coral_uid);
        dest.writeString(expr_type);
        dest.writeString(expr_url);
        dest.writeString(expr_title);
        dest.writeString(expr_color);
        dest.writeString(char_name);
        dest.writeString(RETCODE);
        dest.writeString(voteInfo);
        // Booleans are written as 1 or 0 because the constructor reads them back with readByte.
        dest.writeByte((byte) (isVoteExpand ? 1 : 0));
        dest.writeByte((byte) (isVoted ? 1 : 0));
        dest.writeString(videosourcetype);
        dest.writeString(playmode);
        dest.writeString(playurl);
        dest.writeString(vid);
        dest.writeString(desc);
        dest.writeString(img);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(reply_id);
        dest.writeString(commentid);
        dest.writeParcelable(broadcast, flags);
        dest.writeParcelable(rose_data, flags);
    }

    public String getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(String voteInfo) {
        this.voteInfo = voteInfo;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public void setVoted(boolean voted) {
        isVoted = voted;
    }

    public void setBroadcast(BroadCast broadcast) {
        this.broadcast = broadcast;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    /**
     * Returns the cached PinsVideo once it exists, so changes made later through setPlayurl,
     * setVid, setWidth and the like do not reach an object that was already built. Only the video
     * fields, the width and height, and the broadcast are copied.
     */
    public PinsVideo convertToPinsVideo() {
        if (null != mVideoData) {
            return mVideoData;
        }
        mVideoData = new PinsVideo();
        PinsVideoData videoData = new PinsVideoData();
        videoData.videosourcetype = videosourcetype;
        videoData.playmode = playmode;
        videoData.playurl = playurl;
        videoData.vid = vid;
        videoData.desc = desc;
        videoData.img = img;
        // videoData.broadcast is set only when broadcast is present; otherwise it is left as
        // PinsVideoData initialises it.
        if (broadcast != null) {
            videoData.broadcast = new PinsBroadCast(broadcast);
        }
        videoData.width = width;
        videoData.height = height;
        mVideoData.setData(videoData);
        return mVideoData;
    }

    public String getChar_name() {
        return char_name;
    }

    public String getMb_isgroupvip() {
        return StringUtils2.nullToEmpty(mb_isgroupvip);
    }

    public String getMb_isvip() {
        return StringUtils2.nullToEmpty(mb_isvip);
    }

    /**
     * Never returns null. The returned list is the field itself, so items the caller adds stay on
     * this instance and are parcelled with it.
     */
    public ArrayList<RoseDataAttachmentImageInfo> getList() {
        if (null == list) {
            list = new ArrayList<>();
        }
        return this.list;
    }

    public ArrayList<RoseDataAttachmentImageInfo> getPic() {
        if (null == pic) {
            pic = new ArrayList<>();
        }
        return this.pic;
    }

    public ArrayList<Radio> getRadio() {
        if (null == radio) {
            radio = new ArrayList<>();
        }
        return radio;
    }

    public ArrayList<QQMusic> getQqmusic() {
        if (null == qqmusic) {
            qqmusic = new ArrayList<>();
        }
        return qqmusic;
    }

    /**
     * Like the list getters, this stores a fresh RoseH5Feed when the field is null, so the next
     * writeToParcel writes that object instead of null.
     */
    public RoseH5Feed getH5feed() {
        if (null == h5feed) {
            h5feed = new RoseH5Feed();
        }
        return h5feed;
    }

    public String getReply_content() {
        return StringUtils2.nullToEmpty(reply_content);
    }

    /**
     * agree_count and pub_time go through nullToZero, while most other string getters here use
     * nullToEmpty.
     */
    public String getAgree_count() {
        return StringUtils2.nullToZero(agree_count);
    }

    public String getReply_id() {
        return StringUtils2.nullToEmpty(reply_id);
    }

    public String getPub_time() {
        return StringUtils2.nullToZero(pub_time);
    }

    public String getMediaid() {
        return StringUtils2.nullToEmpty(mediaid);
    }

    /**
     * Returns the raw field; unlike its neighbours, it does not pass through StringUtils2.
     */
    public String getCoral_uid() {
        return coral_uid;
    }

    public String getProvince_city() {
        return StringUtils2.nullToEmpty(province_city);
    }

    public String getHead_url() {
        return StringUtils2.nullToEmpty(head_url);
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(nick);
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(uin);
    }

    public String getMb_head_url() {
        return StringUtils2.nullToEmpty(mb_head_url);
    }

    public String getMb_nick_name() {
        return StringUtils2.nullToEmpty(mb_nick_name);
    }

    public String getExpr_url() {
        return StringUtils2.nullToEmpty(expr_url);
    }

    public String getRETCODE() {
        return StringUtils2.nullToEmpty(RETCODE);
    }

    public String getExpr_title() {
        return StringUtils2.nullToEmpty(expr_title);
    }

    public String getExpr_color() {
        return StringUtils2.nullToEmpty(expr_color);
    }

    public String getIsOpenMb() {
        return StringUtils2.nullToEmpty(isOpenMb);
    }

    /**
     * Creates and keeps an empty RoseData when the field is null. convertToRoseComment relies on
     * this to always hand a non-null rose_data to the comment.
     */
    public RoseData getRose_data() {
        if (null == rose_data) {
            rose_data = new RoseData();
        }
        return rose_data;
    }

    /* <如果有需要转化到RoseComment的使用这个>*/
    public RoseComment convertToRoseComment() {
        // Built only once, so edits made to this attachment after the first call do not show in
        // the returned comment. Calling the list, radio and rose_data getters here also fills
        // those null fields on this instance.
        if (null == mRoseComment) {
            mRoseComment = new RoseComment();
            // reply_id, commentid, mb_isvip, mb_isgroupvip, expr_type, char_name, mb_usr_desc,
            // mb_usr_desc_detail and status are copied raw. The other values are copied through
            // their getters.
            mRoseComment.setReplyId(reply_id);
            mRoseComment.setCommentID(commentid);
            mRoseComment.setUin(getUin());
            mRoseComment.setCoral_uid(getCoral_uid());
            mRoseComment.setHeadUrl(getHead_url());
            mRoseComment.setMb_head_url(getMb_head_url());
            mRoseComment.setNick(getNick());
            mRoseComment.setMb_nick_name(getMb_nick_name());
            mRoseComment.setIsOpenMb(getIsOpenMb());
            mRoseComment.setMbIsVip(mb_isvip);
            mRoseComment.setMbIsGroupVip(mb_isgroupvip);
            mRoseComment.setPubTime(getPub_time());
            mRoseComment.setAgreeCount(getAgree_count());
            mRoseComment.setProvinceCity(getProvince_city());
            mRoseComment.setMediaID(getMediaid());
            mRoseComment.setReplyContent(getReply_content());
            mRoseComment.setExprIconType(expr_type);
            mRoseComment.setExprIconUrl(getExpr_url());
            mRoseComment.setExprTitle(getExpr_title());
            mRoseComment.setExprColor(getExpr_color());
            mRoseComment.setChar_name(char_name);
            mRoseComment.setMb_usr_desc(mb_usr_desc);
            mRoseComment.setMb_usr_desc_detail(mb_usr_desc_detail);
            // list takes priority over pic. For example, with two items in list and three in pic,
            // the comment gets list. If both are empty, setPic is not called at all.
            if (getList().size() > 0) {
                mRoseComment.setPic(getList());
            } else if (getPic().size() > 0) {
                mRoseComment.setPic(getPic());
            }
            // radio and rose_data are always set, even when empty, because their getters create
            // them on demand.
            mRoseComment.setRadio(getRadio());
            mRoseComment.setRose_data(getRose_data());
            mRoseComment.setShowMoreContent(isShowMoreContent());

            mRoseComment.setStatus(status);
        }
        return mRoseComment;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * isVoteExpand is parcelled, so the expanded state survives passing through a Parcel, while
     * showMoreContent does not.
     */
    public boolean getIsVoteExpand() { return isVoteExpand;}
    public void setIsVoteExpand(boolean voteExpand) {
        isVoteExpand = voteExpand;
    }

    public boolean isShowMoreContent() {
        return showMoreContent;
    }

    public void setVideosourcetype(String videosourcetype) {
        this.videosourcetype = videosourcetype;
    }

    public void setPlaymode(String playmode) {
        this.playmode = playmode;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

}

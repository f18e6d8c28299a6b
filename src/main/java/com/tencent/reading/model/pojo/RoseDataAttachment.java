/*
 * Holds one attachment of a rose item as a set of mostly string fields: reply text, author
 * profile, expression icon, images, radio, music, video and nested rose data. It moves across
 * process boundaries through Parcel or Java serialization. Getters lazily create empty containers
 * or pass strings through StringUtils2 helpers, so reading a field can change what is parceled
 * later. convertToRoseComment builds and caches a RoseComment from the reply fields, and
 * setShowMoreContent keeps that cached copy in step. convertToPinsVideo builds a fresh PinsVideo
 * from the video fields on every call.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.pins.PinsBroadCast;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目的附件结构
 *
 */
public class RoseDataAttachment implements Parcelable,Serializable {
    private static final long serialVersionUID = -3515035049100219762L;
    /**
     * Android looks up this static CREATOR when rebuilding an instance from a Parcel; the Parcel
     * constructor below reads fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<RoseDataAttachment> CREATOR = new RoseDataAttachmentCreator();
    protected String ret;
    private ArrayList<RoseDataAttachmentImageInfo> list;
    private ArrayList<RoseDataAttachmentImageInfo> pic;
    protected ArrayList<Radio> radio;
    private ArrayList<QQMusic> qqmusic;
    private RoseH5Feed h5feed;
    protected String status;
    protected String pub_time;
    protected String reply_content;
    protected String agree_count;
    protected String sex;
    protected String province_city;
    protected String mediaid;
    protected String nick;
    protected String head_url;
    protected String mb_nick_name;
    protected String mb_head_url;
    protected String isOpenMb;
    protected String mb_isvip;
    protected String mb_isgroupvip;
    protected String mb_usr_desc;
    protected String mb_usr_desc_detail;
    protected String uin;
    protected String coral_uid;
    protected String expr_type;
    protected String expr_url;
    protected String expr_title;
    protected String expr_color;
    protected String char_name;

    protected String RETCODE;
    protected String voteInfo;
    /**
     * Package-private and parceled as a single byte rather than a string.
     */
    boolean isVoteExpand;

    private String videosourcetype;
    private String playmode;
    private String playurl;
    private String vid;
    private String desc;
    private String img;
    private String width;
    private String height;
    private BroadCast broadcast;
    protected String reply_id;
    protected String commentid;
    /**
     * Neither writeToParcel nor the Parcel constructor handles this field, so an unparceled copy
     * starts without the cache and rebuilds it on its first convertToRoseComment call.
     */
    RoseComment mRoseComment;// 缓存子评论
    protected RoseData rose_data;
    private RoseDataAttachmentFrameInfo frame;

    /**
     * This flag is also left out of the parcel, so an unparceled copy starts with false even if
     * the sender had set it to true.
     */
    private boolean showMoreContent = false;

    public RoseDataAttachment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Strings, typed lists and
     * parcelables share one stream with no keys, so adding, removing or reordering a field on only
     * one side misaligns every later read. A typed list written as null comes back as null, not as
     * an empty list.
     */
    public RoseDataAttachment(Parcel in) {
        ret = in.readString();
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
        // A nonzero byte means true, matching the 1 or 0 written in writeToParcel.
        isVoteExpand = in.readByte() != 0;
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
        // Each nested parcelable is read with its own class's loader so its creator can be
        // resolved.
        broadcast  = in.readParcelable(BroadCast.class.getClassLoader());
        rose_data = in.readParcelable(RoseData.class.getClassLoader());
        frame = in.readParcelable(RoseDataAttachmentFrameInfo.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are written, so there are no special content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must change in lockstep with the Parcel constructor. The lazy getters store new empty lists
     * or default objects in their fields, so once getList() or getRose_data() has been called,
     * this writes an empty list or a default RoseData where it would otherwise have written null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeByte((byte)(isVoteExpand?1:0));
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
        dest.writeParcelable(frame, flags);
    }

    /**
     * Creates and stores an empty frame on first access, so callers never see null; that stored
     * default is then parceled like a real frame.
     */
    public RoseDataAttachmentFrameInfo getFrame() {
        if (frame == null) {
            frame = new RoseDataAttachmentFrameInfo();
        }
        return frame;
    }

    public void setFrame(RoseDataAttachmentFrameInfo frame) {
        this.frame = frame;
    }

    /**
     * Uses the same lazy default as getFrame; convertToRoseComment relies on it to hand the
     * comment a non-null RoseData.
     */
    public RoseData getRose_data() {
        if (rose_data == null) {
            rose_data = new RoseData();
        }
        return rose_data;
    }

    public void setRose_data(RoseData rose_data) {
        this.rose_data = rose_data;
    }

    /**
     * Passes the raw field through StringUtils2.nonNull, as most string getters here do. pub_time,
     * agree_count and sex go through nonNullNumber instead, while getVoteInfo, getCoral_uid and
     * getChar_name return the raw field.
     */
    public String getRet() {
        return StringUtils2.nonNull(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Lazily creates an empty list. convertToRoseComment calls this and getPic only to test their
     * size, and that call also leaves both fields non-null.
     */
    public ArrayList<RoseDataAttachmentImageInfo> getList() {
        if (list == null) {
            list = new ArrayList<RoseDataAttachmentImageInfo>();
        }
        return list;
    }

    public void setList(ArrayList<RoseDataAttachmentImageInfo> list) {
        this.list = list;
    }

    public ArrayList<Radio> getRadio() {
        if (radio == null) {
            radio = new ArrayList<Radio>();
        }
        return radio;
    }

    public void setRadio(ArrayList<Radio> radio) {
        this.radio = radio;
    }

    public ArrayList<RoseDataAttachmentImageInfo> getPic() {
        if (pic == null)
            pic = new ArrayList<RoseDataAttachmentImageInfo>();
        return pic;
    }

    public ArrayList<QQMusic> getQqmusic() {
        if (qqmusic == null) {
            qqmusic = new ArrayList<QQMusic>();
        }
        return qqmusic;
    }

    public void setQqmusic(ArrayList<QQMusic> qqmusic) {
        this.qqmusic = qqmusic;
    }

    public RoseH5Feed getH5feed() {
        if (h5feed == null) {
            h5feed = new RoseH5Feed();
        }
        return h5feed;
    }

    public void setH5feed(RoseH5Feed h5feed) {
        this.h5feed = h5feed;
    }

    public void setPic(ArrayList<RoseDataAttachmentImageInfo> pic) {
        this.pic = pic;
    }

    public String getStatus() {
        return StringUtils2.nonNull(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPub_time() {
        return StringUtils2.nonNullNumber(pub_time);
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getReply_content() {
        return StringUtils2.nonNull(reply_content);
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getAgree_count() {
        return StringUtils2.nonNullNumber(agree_count);
    }

    public void setAgree_count(String agree_count) {
        this.agree_count = agree_count;
    }

    public String getSex() {
        return StringUtils2.nonNullNumber(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince_city() {
        return StringUtils2.nonNull(province_city);
    }

    public void setProvince_city(String province_city) {
        this.province_city = province_city;
    }

    public String getMediaid() {
        return StringUtils2.nonNull(mediaid);
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getNick() {
        return StringUtils2.nonNull(nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead_url() {
        return StringUtils2.nonNull(head_url);
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getMb_nick_name() {
        return StringUtils2.nonNull(mb_nick_name);
    }

    public void setMb_nick_name(String mb_nick_name) {
        this.mb_nick_name = mb_nick_name;
    }

    public String getMb_head_url() {
        return StringUtils2.nonNull(mb_head_url);
    }

    public void setMb_head_url(String mb_head_url) {
        this.mb_head_url = mb_head_url;
    }

    public String getRETCODE() {
        return StringUtils2.nonNull(RETCODE);
    }

    public void setRETCODE(String rETCODE) {
        RETCODE = rETCODE;
    }

    public String getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(String voteInfo) {
        this.voteInfo = voteInfo;
    }

    public boolean getIsVoteExpand() {
        return isVoteExpand;
    }

    public void setIsVoteExpand(boolean isVoteExpand) {
        this.isVoteExpand = isVoteExpand;
    }

    public String getIsOpenMb() {
        return StringUtils2.nonNull(isOpenMb);
    }

    public void setIsOpenMb(String isOpenMb) {
        this.isOpenMb = isOpenMb;
    }

    public String getMb_isvip() {
        return StringUtils2.nonNull(mb_isvip);
    }

    public void setMb_isvip(String mb_isvip) {
        this.mb_isvip = mb_isvip;
    }

    public String getMb_isgroupvip() {
        return StringUtils2.nonNull(mb_isgroupvip);
    }

    public void setMb_isgroupvip(String mb_isgroupvip) {
        this.mb_isgroupvip = mb_isgroupvip;
    }

    /**
     * Writes the same flag as setIsVoteExpand; both setters are interchangeable.
     */
    public void setVoteExpand(boolean isVoteExpand) {
        this.isVoteExpand = isVoteExpand;
    }

    public String getUin() {
        return StringUtils2.nonNull(uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getCoral_uid() {
        return coral_uid;
    }

    public void setCoral_uid(String coral_uid) {
        this.coral_uid = coral_uid;
    }

    public String getExpr_url() {
        return StringUtils2.nonNull(expr_url);
    }

    public void setExpr_url(String expr_url) {
        this.expr_url = expr_url;
    }

    public String getExpr_title() {
        return StringUtils2.nonNull(expr_title);
    }

    public void setExpr_title(String expr_title) {
        this.expr_title = expr_title;
    }

    public String getExpr_color() {
        return StringUtils2.nonNull(expr_color);
    }

    public void setExpr_color(String expr_color) {
        this.expr_color = expr_color;
    }

    /**
     * Builds the RoseComment only on the first call and returns that same cached object
     * afterwards, so later setter calls on this attachment do not reach it. The one exception is
     * showMoreContent, which setShowMoreContent pushes through.
     */
    public RoseComment convertToRoseComment() {
        if (null == mRoseComment) {
            mRoseComment = new RoseComment();
            // reply_id, commentid, mb_isvip, mb_isgroupvip, expr_type, char_name and both
            // mb_usr_desc fields are copied raw. The other fields go through their getters and so
            // receive the StringUtils2 treatment.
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
            // A non-empty list wins and pic is ignored: two list images plus three pic images give
            // the comment the two list images. When both are empty, setPic is never called and the
            // comment keeps its own default.
            if (getList().size() > 0) {
                // list优先放到pic的位置
                mRoseComment.setPic(getList());
            } else if (getPic().size() > 0) {
                mRoseComment.setPic(getPic());
            }
            // getRadio and getRose_data never return null here, so the comment always receives a
            // list and a RoseData object, even if they are empty or default.
            mRoseComment.setRadio(getRadio());
            mRoseComment.setRose_data(getRose_data());
            mRoseComment.setShowMoreContent(isShowMoreContent());

             }
        return mRoseComment;
    }


    /**
     * Nothing is cached here: each call builds a new PinsVideo and PinsVideoData from the current
     * video fields and wraps broadcast in a new PinsBroadCast. The width and height strings are
     * passed on without parsing.
     */
    public PinsVideo convertToPinsVideo(){
        PinsVideo pinsVideo = new PinsVideo();
        PinsVideoData pinsVideoData = new PinsVideoData();
        pinsVideoData.setVideosourcetype(videosourcetype);
        pinsVideoData.setPlaymode(playmode);
        pinsVideoData.setPlayurl(playurl);
        pinsVideoData.setVid(vid);
        pinsVideoData.setDesc(desc);
        pinsVideoData.setImg(img);
        pinsVideoData.setBroadcast(new PinsBroadCast(broadcast));
        pinsVideoData.setWidth(width);
        pinsVideoData.setHeight(height);
        pinsVideo.setData(pinsVideoData);
        return  pinsVideo;
    }

    /**
     * The video fields have setters but no getters here; convertToPinsVideo is the only method
     * shown that reads them.
     */
    public void setVideosourcetype(String videosourcetype) {
        this.videosourcetype = videosourcetype;
    }

    public void setPlaymode(String playmode) {
        this.playmode = playmode;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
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

    public void setBroadcast(BroadCast broadcast) {
        this.broadcast = broadcast;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getChar_name() {
        return char_name;
    }

    public void setChar_name(String char_name) {
        this.char_name = char_name;
    }

    public boolean isShowMoreContent() {
        return showMoreContent;
    }

    /**
     * Updates this flag and, if convertToRoseComment has already built one, the cached RoseComment
     * too, so the two stay in step. Before the first conversion only this field changes, and the
     * conversion copies it later.
     */
    public void setShowMoreContent(boolean showMoreContent) {
        this.showMoreContent = showMoreContent;
        if(mRoseComment != null){
            mRoseComment.setShowMoreContent(showMoreContent);
        }

    }

}

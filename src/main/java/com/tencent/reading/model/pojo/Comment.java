package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论。服务器返回的一条评论或回复，也用作评论列表里的标题、广告等占位行
 * (reply_id 为 "cantbeup" 的行不是真实评论)。
 */
public class Comment implements Parcelable, Serializable {

    private static final long serialVersionUID = -3340391364290218155L;

    /** 发表失败的评论状态 */
    public static final String ERROR_PUBLISHED = "error_published";
    /** 子列表中最后一条 */
    public static final int LAST_IN_SUBLIST = 1;
    /** 整个列表的最后一条 */
    public static final int LAST_IN_BOTTOM = 2;

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String reply_id;
    public String commentid;
    public String base_reply_id;
    public String root_id;
    public String uin;
    public String coral_uid;
    public String coral_score;
    public String nick;
    public String head_url;
    public String sex;
    public String isOpenMb;
    public String char_name;
    public String mb_head_url;
    public String mb_nick_name;
    public String mb_isvip;
    public String mb_isgroupvip;
    public String mb_usr_desc;
    public String mb_usr_desc_detail;
    public int vip_type;
    public String flex_icon;
    public String pub_time;
    public String tipstime;
    public String province_city;
    public String reply_content;
    public String agree_count;
    public String reply_num;
    public String status;
    public String ncheckstatus;
    public String cattr;
    public String msgType;
    public String isSupportMsg;
    public String issupport;
    public String isFreeLogin;
    public String comment_user_type;
    public String article_title;
    public String article_id;
    public String answer_detail_commentid;
    public String mediaid;
    public String url;
    public String android_url;
    public String open_url_type;
    public String icon;
    public String expr_type;
    public String expr_url;
    public String expr_title;
    public String expr_color;
    public String title;
    public String font_color;
    public String night_font_color;
    public String top_icon;
    public String night_top_icon;
    public String module_icon;
    public String night_module_icon;
    public String request_id;
    public String locationMsg;
    public int commentType;
    public int positionFlag;
    public int disable_reply;
    public int opinion;
    public boolean hadUp;
    public boolean isReported;
    public boolean unreadMsg;
    public CommentUserInfo userInfo;
    public CommentExtInfo extInfo;
    public MedalInfo medalInfo;
    public ArrayList<RoseDataAttachmentImageInfo> pic;
    /**
     * The server's "attribute" object (IMG_n entries); fastjson reads it as a one-element list, and
     * the feeds parser replaces it with the ordered picture list it rebuilds into pic. JSON only:
     * not parceled.
     */
    public ArrayList<RoseDataAttachmentImageInfo> attribute;
    public ArrayList<Radio> radio;
    /** 评论里自己上传的本地视频 */
    public ArrayList<UpVideoInCommInfo> video;
    public ArrayList<LocationItem> xy;
    public List<Comment[]> replyList;
    public transient List<Comment[]> virtualReplyList;
    public transient boolean isSpreaded;
    public transient boolean nightMod;
    public transient int textShowWidth;
    public transient boolean showUpCountAndIcon;
    public transient boolean commentReplyed;
    public transient CharSequence commentContentShow;
    public transient Layout commentShowLayout;
    public transient Layout userNameLayout;
    public transient Layout upNumLayout;
    public String rootid;
    public String root_cattr;
    public String outermostReplyId;
    public String outerReplyId;
    public String openid;
    public String articletype;
    public String article_imgurl;
    public boolean article_is_video;
    public String article_video_time;
    /** 评论所在文章的列表条目 */
    public Item news_listitem;
    public String mb_usr_page;
    public String normal_reply_content;
    public String bet_result;
    public String upNum;
    public String commentShareEnable;
    public String sysInfo_content;
    public String sysInfo_nick;
    public String sysInfo_headurl;
    public int sysInfo_upnum;
    public ArrayList<GuestInfo> sysInfo_userlist;
    public ArrayList<GuestInfo> userlist;
    public RssCatListItem card;
    public RoseData record_rose_data;
    public int disableReport;
    public int hasGodComment;
    public boolean media;
    public transient boolean isMine;
    public transient boolean isFailedAnswer;
    public transient boolean commentDetailMode;
    public transient boolean needShowReplyNumBtn;
    public transient boolean needShowSeeMoreReply;
    public transient int origLineCount;
    public transient int replyOrigLineCount;
    public transient String commentTimeStr;
    public transient List<Comment[]> totalReplyList;
    public transient Layout commentSecondaryShowLayout;
    public transient Layout replyCommentLayout;
    public transient Layout replySecondaryShowLayout;
    public transient Layout locationTextLayout;
    public transient Layout addressTimeDistanceLayout;
    public transient Layout replyNumLayout;
    public transient Layout seeMoreReplyLayout;
    public transient Layout pkShowLayout;

    public Comment() {
    }

    /**
     * 从另一条评论复制
     */
    public Comment(Comment comment) {
        if (comment == null) {
            return;
        }
        this.reply_id = comment.reply_id;
        this.commentid = comment.commentid;
        this.base_reply_id = comment.base_reply_id;
        this.root_id = comment.root_id;
        this.uin = comment.uin;
        this.coral_uid = comment.coral_uid;
        this.coral_score = comment.coral_score;
        this.nick = comment.nick;
        this.head_url = comment.head_url;
        this.sex = comment.sex;
        this.isOpenMb = comment.isOpenMb;
        this.char_name = comment.char_name;
        this.mb_head_url = comment.mb_head_url;
        this.mb_nick_name = comment.mb_nick_name;
        this.mb_isvip = comment.mb_isvip;
        this.mb_isgroupvip = comment.mb_isgroupvip;
        this.mb_usr_desc = comment.mb_usr_desc;
        this.mb_usr_desc_detail = comment.mb_usr_desc_detail;
        this.vip_type = comment.vip_type;
        this.flex_icon = comment.flex_icon;
        this.pub_time = comment.pub_time;
        this.tipstime = comment.tipstime;
        this.province_city = comment.province_city;
        this.reply_content = comment.reply_content;
        this.agree_count = comment.agree_count;
        this.reply_num = comment.reply_num;
        this.status = comment.status;
        this.ncheckstatus = comment.ncheckstatus;
        this.cattr = comment.cattr;
        this.msgType = comment.msgType;
        this.isSupportMsg = comment.isSupportMsg;
        this.issupport = comment.issupport;
        this.isFreeLogin = comment.isFreeLogin;
        this.comment_user_type = comment.comment_user_type;
        this.article_title = comment.article_title;
        this.article_id = comment.article_id;
        this.answer_detail_commentid = comment.answer_detail_commentid;
        this.mediaid = comment.mediaid;
        this.url = comment.url;
        this.android_url = comment.android_url;
        this.open_url_type = comment.open_url_type;
        this.icon = comment.icon;
        this.expr_type = comment.expr_type;
        this.expr_url = comment.expr_url;
        this.expr_title = comment.expr_title;
        this.expr_color = comment.expr_color;
        this.title = comment.title;
        this.font_color = comment.font_color;
        this.night_font_color = comment.night_font_color;
        this.top_icon = comment.top_icon;
        this.night_top_icon = comment.night_top_icon;
        this.module_icon = comment.module_icon;
        this.night_module_icon = comment.night_module_icon;
        this.request_id = comment.request_id;
        this.locationMsg = comment.locationMsg;
        this.commentType = comment.commentType;
        this.positionFlag = comment.positionFlag;
        this.disable_reply = comment.disable_reply;
        this.opinion = comment.opinion;
        this.hadUp = comment.hadUp;
        this.isReported = comment.isReported;
        this.unreadMsg = comment.unreadMsg;
        this.userInfo = comment.userInfo;
        this.extInfo = comment.extInfo;
        this.medalInfo = comment.medalInfo;
        this.pic = comment.pic;
        this.radio = comment.radio;
        this.video = comment.video;
        this.xy = comment.xy;
        this.replyList = comment.replyList;
        this.virtualReplyList = comment.virtualReplyList;
        this.isSpreaded = comment.isSpreaded;
        this.nightMod = comment.nightMod;
        this.textShowWidth = comment.textShowWidth;
        this.showUpCountAndIcon = comment.showUpCountAndIcon;
        this.commentReplyed = comment.commentReplyed;
        this.commentContentShow = comment.commentContentShow;
        this.commentShowLayout = comment.commentShowLayout;
        this.userNameLayout = comment.userNameLayout;
        this.upNumLayout = comment.upNumLayout;
        this.rootid = comment.rootid;
        this.root_cattr = comment.root_cattr;
        this.outermostReplyId = comment.outermostReplyId;
        this.outerReplyId = comment.outerReplyId;
        this.openid = comment.openid;
        this.articletype = comment.articletype;
        this.article_imgurl = comment.article_imgurl;
        this.article_is_video = comment.article_is_video;
        this.article_video_time = comment.article_video_time;
        this.mb_usr_page = comment.mb_usr_page;
        this.normal_reply_content = comment.normal_reply_content;
        this.bet_result = comment.bet_result;
        this.upNum = comment.upNum;
        this.commentShareEnable = comment.commentShareEnable;
        this.sysInfo_content = comment.sysInfo_content;
        this.sysInfo_nick = comment.sysInfo_nick;
        this.sysInfo_headurl = comment.sysInfo_headurl;
        this.sysInfo_upnum = comment.sysInfo_upnum;
        this.sysInfo_userlist = comment.sysInfo_userlist;
        this.userlist = comment.userlist;
        this.card = comment.card;
        this.record_rose_data = comment.record_rose_data;
        this.disableReport = comment.disableReport;
        this.hasGodComment = comment.hasGodComment;
        this.media = comment.media;
        this.isMine = comment.isMine;
        this.isFailedAnswer = comment.isFailedAnswer;
        this.commentDetailMode = comment.commentDetailMode;
        this.needShowReplyNumBtn = comment.needShowReplyNumBtn;
        this.needShowSeeMoreReply = comment.needShowSeeMoreReply;
        this.origLineCount = comment.origLineCount;
        this.replyOrigLineCount = comment.replyOrigLineCount;
        this.commentTimeStr = comment.commentTimeStr;
        this.totalReplyList = comment.totalReplyList;
        this.commentSecondaryShowLayout = comment.commentSecondaryShowLayout;
        this.replyCommentLayout = comment.replyCommentLayout;
        this.replySecondaryShowLayout = comment.replySecondaryShowLayout;
        this.locationTextLayout = comment.locationTextLayout;
        this.addressTimeDistanceLayout = comment.addressTimeDistanceLayout;
        this.replyNumLayout = comment.replyNumLayout;
        this.seeMoreReplyLayout = comment.seeMoreReplyLayout;
        this.pkShowLayout = comment.pkShowLayout;
        this.news_listitem = comment.news_listitem;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Comment(Parcel in) {
        reply_id = in.readString();
        commentid = in.readString();
        base_reply_id = in.readString();
        root_id = in.readString();
        uin = in.readString();
        coral_uid = in.readString();
        coral_score = in.readString();
        nick = in.readString();
        head_url = in.readString();
        sex = in.readString();
        isOpenMb = in.readString();
        char_name = in.readString();
        mb_head_url = in.readString();
        mb_nick_name = in.readString();
        mb_isvip = in.readString();
        mb_isgroupvip = in.readString();
        mb_usr_desc = in.readString();
        mb_usr_desc_detail = in.readString();
        vip_type = in.readInt();
        flex_icon = in.readString();
        pub_time = in.readString();
        tipstime = in.readString();
        province_city = in.readString();
        reply_content = in.readString();
        agree_count = in.readString();
        reply_num = in.readString();
        status = in.readString();
        ncheckstatus = in.readString();
        cattr = in.readString();
        msgType = in.readString();
        isSupportMsg = in.readString();
        issupport = in.readString();
        isFreeLogin = in.readString();
        comment_user_type = in.readString();
        article_title = in.readString();
        article_id = in.readString();
        answer_detail_commentid = in.readString();
        mediaid = in.readString();
        url = in.readString();
        android_url = in.readString();
        open_url_type = in.readString();
        icon = in.readString();
        expr_type = in.readString();
        expr_url = in.readString();
        expr_title = in.readString();
        expr_color = in.readString();
        title = in.readString();
        font_color = in.readString();
        night_font_color = in.readString();
        top_icon = in.readString();
        night_top_icon = in.readString();
        module_icon = in.readString();
        night_module_icon = in.readString();
        request_id = in.readString();
        locationMsg = in.readString();
        commentType = in.readInt();
        positionFlag = in.readInt();
        disable_reply = in.readInt();
        opinion = in.readInt();
        hadUp = in.readByte() != 0;
        isReported = in.readByte() != 0;
        unreadMsg = in.readByte() != 0;
        userInfo = in.readParcelable(CommentUserInfo.class.getClassLoader());
        extInfo = in.readParcelable(CommentExtInfo.class.getClassLoader());
        medalInfo = (MedalInfo) in.readSerializable();
        pic = in.createTypedArrayList(RoseDataAttachmentImageInfo.CREATOR);
        radio = in.createTypedArrayList(Radio.CREATOR);
        video = in.createTypedArrayList(UpVideoInCommInfo.CREATOR);
        xy = in.createTypedArrayList(LocationItem.CREATOR);
        rootid = in.readString();
        root_cattr = in.readString();
        outermostReplyId = in.readString();
        outerReplyId = in.readString();
        openid = in.readString();
        articletype = in.readString();
        article_imgurl = in.readString();
        article_is_video = in.readByte() != 0;
        article_video_time = in.readString();
        mb_usr_page = in.readString();
        normal_reply_content = in.readString();
        bet_result = in.readString();
        upNum = in.readString();
        commentShareEnable = in.readString();
        sysInfo_content = in.readString();
        sysInfo_nick = in.readString();
        sysInfo_headurl = in.readString();
        sysInfo_upnum = in.readInt();
        card = in.readParcelable(RssCatListItem.class.getClassLoader());
        record_rose_data = in.readParcelable(RoseData.class.getClassLoader());
        disableReport = in.readInt();
        hasGodComment = in.readInt();
        media = in.readByte() != 0;
        int replyCount = in.readInt();
        replyList = new ArrayList<>();
        for (int i = 0; i < replyCount; i++) {
            replyList.add(in.createTypedArray(Comment.CREATOR));
        }
        news_listitem = in.readParcelable(Item.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reply_id);
        dest.writeString(commentid);
        dest.writeString(base_reply_id);
        dest.writeString(root_id);
        dest.writeString(uin);
        dest.writeString(coral_uid);
        dest.writeString(coral_score);
        dest.writeString(nick);
        dest.writeString(head_url);
        dest.writeString(sex);
        dest.writeString(isOpenMb);
        dest.writeString(char_name);
        dest.writeString(mb_head_url);
        dest.writeString(mb_nick_name);
        dest.writeString(mb_isvip);
        dest.writeString(mb_isgroupvip);
        dest.writeString(mb_usr_desc);
        dest.writeString(mb_usr_desc_detail);
        dest.writeInt(vip_type);
        dest.writeString(flex_icon);
        dest.writeString(pub_time);
        dest.writeString(tipstime);
        dest.writeString(province_city);
        dest.writeString(reply_content);
        dest.writeString(agree_count);
        dest.writeString(reply_num);
        dest.writeString(status);
        dest.writeString(ncheckstatus);
        dest.writeString(cattr);
        dest.writeString(msgType);
        dest.writeString(isSupportMsg);
        dest.writeString(issupport);
        dest.writeString(isFreeLogin);
        dest.writeString(comment_user_type);
        dest.writeString(article_title);
        dest.writeString(article_id);
        dest.writeString(answer_detail_commentid);
        dest.writeString(mediaid);
        dest.writeString(url);
        dest.writeString(android_url);
        dest.writeString(open_url_type);
        dest.writeString(icon);
        dest.writeString(expr_type);
        dest.writeString(expr_url);
        dest.writeString(expr_title);
        dest.writeString(expr_color);
        dest.writeString(title);
        dest.writeString(font_color);
        dest.writeString(night_font_color);
        dest.writeString(top_icon);
        dest.writeString(night_top_icon);
        dest.writeString(module_icon);
        dest.writeString(night_module_icon);
        dest.writeString(request_id);
        dest.writeString(locationMsg);
        dest.writeInt(commentType);
        dest.writeInt(positionFlag);
        dest.writeInt(disable_reply);
        dest.writeInt(opinion);
        dest.writeByte((byte) (hadUp ? 1 : 0));
        dest.writeByte((byte) (isReported ? 1 : 0));
        dest.writeByte((byte) (unreadMsg ? 1 : 0));
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(extInfo, flags);
        dest.writeSerializable(medalInfo);
        dest.writeTypedList(pic);
        dest.writeTypedList(radio);
        dest.writeTypedList(video);
        dest.writeTypedList(xy);
        dest.writeString(rootid);
        dest.writeString(root_cattr);
        dest.writeString(outermostReplyId);
        dest.writeString(outerReplyId);
        dest.writeString(openid);
        dest.writeString(articletype);
        dest.writeString(article_imgurl);
        dest.writeByte((byte) (article_is_video ? 1 : 0));
        dest.writeString(article_video_time);
        dest.writeString(mb_usr_page);
        dest.writeString(normal_reply_content);
        dest.writeString(bet_result);
        dest.writeString(upNum);
        dest.writeString(commentShareEnable);
        dest.writeString(sysInfo_content);
        dest.writeString(sysInfo_nick);
        dest.writeString(sysInfo_headurl);
        dest.writeInt(sysInfo_upnum);
        dest.writeParcelable(card, flags);
        dest.writeParcelable(record_rose_data, flags);
        dest.writeInt(disableReport);
        dest.writeInt(hasGodComment);
        dest.writeByte((byte) (media ? 1 : 0));
        List<Comment[]> replies = getReplyList();
        dest.writeInt(replies.size());
        for (Comment[] reply : replies) {
            dest.writeTypedArray(reply, flags);
        }
        dest.writeParcelable(news_listitem, flags);
    }

    /**
     * 显示的昵称：媒体昵称，其次昵称，再次 uin
     */
    public static String getUserNickName(Comment comment) {
        if (comment == null) {
            return "";
        }
        if (comment.getMb_nick_name().length() > 0) {
            return comment.getMb_nick_name();
        }
        if (comment.getNick().length() > 0) {
            return comment.getNick();
        }
        return comment.getUin();
    }

    public boolean isOpenMb() {
        return "1".equals(isOpenMb);
    }

    public boolean isVip() {
        return "1".equals(mb_isvip);
    }

    public boolean isGroupVip() {
        return "1".equals(mb_isgroupvip);
    }

    /** 神评分区的评论 (CommentList 把该分区的评论类型设为 9) */
    public boolean isGodComment() {
        return commentType == 9;
    }

    public boolean isHasRadio() {
        return getRadio().size() > 0;
    }

    /** 附带的玫瑰数据里有视频 */
    public boolean hasVideo() {
        return record_rose_data != null && record_rose_data.getAttachment() != null
                && !StringUtils2.isEmpty(record_rose_data.getAttachment().vid);
    }

    public boolean canBeReported() {
        return disableReport != 1;
    }

    public void addSysInfo_userList(GuestInfo guestInfo) {
        getSysInfo_userlist().add(guestInfo);
    }

    /**
     * 设置第一张图片。addToFront 为 false 时图片列表只留这一张，否则放在原有图片之前。
     */
    public void setFirstPicInfo(RoseDataAttachmentImageInfo picInfo, boolean addToFront) {
        if (!addToFront) {
            getPic().clear();
        }
        getPic().add(0, picInfo);
    }

    /**
     * 设置第一段语音。addToFront 为 false 时语音列表只留这一段，否则放在原有语音之前。
     */
    public void setFirstRadioInfo(Radio radio, boolean addToFront) {
        if (!addToFront) {
            getRadio().clear();
        }
        getRadio().add(0, radio);
    }

    public boolean isHasVideo() {
        return video != null && video.size() > 0;
    }

    /** 第一段本地视频；没有视频时为 null */
    public UpVideoInCommInfo getFirstVideoInfo() {
        return isHasVideo() ? video.get(0) : null;
    }

    public boolean isHasPic() {
        return getPic().size() > 0;
    }

    /**
     * 第一张图片，没有时返回空的图片信息
     */
    public RoseDataAttachmentImageInfo getFirstPicInfo() {
        if (getPic().size() < 1 || getPic().get(0) == null) {
            return new RoseDataAttachmentImageInfo();
        }
        return getPic().get(0);
    }

    /**
     * 第一个位置信息，没有时返回空的位置信息
     */
    public LocationItem getFirstLocationInfo() {
        if (getXy().size() < 1 || getXy().get(0) == null) {
            return new LocationItem();
        }
        return getXy().get(0);
    }

    /** 昵称颜色，没有时为 "" */
    public String getUserNameColor() {
        return userInfo == null ? "" : StringUtils2.nullToEmpty(userInfo.getNameColor());
    }

    public String getReplyId() {
        return StringUtils2.nullToEmpty(this.reply_id);
    }

    public void setReplyId(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getCommentID() {
        return StringUtils2.nullToEmpty(this.commentid);
    }

    public void setCommentID(String commentid) {
        this.commentid = commentid;
    }

    public String getBaseReplyId() {
        return StringUtils2.nullToEmpty(this.base_reply_id);
    }

    public void setBaseReplyId(String base_reply_id) {
        this.base_reply_id = base_reply_id;
    }

    public String getRootId() {
        return StringUtils2.nullToEmpty(this.root_id);
    }

    public void setRootId(String root_id) {
        this.root_id = root_id;
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(this.uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getCoral_uid() {
        return StringUtils2.nullToEmpty(this.coral_uid);
    }

    public void setCoral_uid(String coral_uid) {
        this.coral_uid = coral_uid;
    }

    public String getCoral_score() {
        return StringUtils2.nullToEmpty(this.coral_score);
    }

    public void setCoral_score(String coral_score) {
        this.coral_score = coral_score;
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(this.nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadUrl() {
        return StringUtils2.nullToEmpty(this.head_url);
    }

    public void setHeadUrl(String head_url) {
        this.head_url = head_url;
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(this.sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsOpenMb() {
        return StringUtils2.nullToEmpty(this.isOpenMb);
    }

    public void setIsOpenMb(String isOpenMb) {
        this.isOpenMb = isOpenMb;
    }

    public String getChar_name() {
        return StringUtils2.nullToEmpty(this.char_name);
    }

    public void setChar_name(String char_name) {
        this.char_name = char_name;
    }

    public String getMb_head_url() {
        return StringUtils2.nullToEmpty(this.mb_head_url);
    }

    public void setMb_head_url(String mb_head_url) {
        this.mb_head_url = mb_head_url;
    }

    public String getMb_nick_name() {
        return StringUtils2.nullToEmpty(this.mb_nick_name);
    }

    public void setMb_nick_name(String mb_nick_name) {
        this.mb_nick_name = mb_nick_name;
    }

    public String getMbIsVip() {
        return StringUtils2.nullToEmpty(this.mb_isvip);
    }

    public void setMbIsVip(String mb_isvip) {
        this.mb_isvip = mb_isvip;
    }

    public String getMbIsGroupVip() {
        return StringUtils2.nullToEmpty(this.mb_isgroupvip);
    }

    public void setMbIsGroupVip(String mb_isgroupvip) {
        this.mb_isgroupvip = mb_isgroupvip;
    }

    public String getMb_usr_desc() {
        return StringUtils2.nullToEmpty(this.mb_usr_desc);
    }

    public void setMb_usr_desc(String mb_usr_desc) {
        this.mb_usr_desc = mb_usr_desc;
    }

    public String getMb_usr_desc_detail() {
        return StringUtils2.nullToEmpty(this.mb_usr_desc_detail);
    }

    public void setMb_usr_desc_detail(String mb_usr_desc_detail) {
        this.mb_usr_desc_detail = mb_usr_desc_detail;
    }

    public int getVip_type() {
        return this.vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public String getFlex_icon() {
        return StringUtils2.nullToEmpty(this.flex_icon);
    }

    public void setFlex_icon(String flex_icon) {
        this.flex_icon = flex_icon;
    }

    public String getPubTime() {
        return StringUtils2.nullToEmpty(this.pub_time);
    }

    public void setPubTime(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getTipstime() {
        return StringUtils2.nullToEmpty(this.tipstime);
    }

    public void setTipstime(String tipstime) {
        this.tipstime = tipstime;
    }

    public String getProvinceCity() {
        return StringUtils2.nullToEmpty(this.province_city);
    }

    public void setProvinceCity(String province_city) {
        this.province_city = province_city;
    }

    public String getReplyContent() {
        return StringUtils2.nullToEmpty(this.reply_content);
    }

    public void setReplyContent(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getAgreeCount() {
        return StringUtils2.nullToEmpty(this.agree_count);
    }

    public void setAgreeCount(String agree_count) {
        this.agree_count = agree_count;
    }

    public String getReply_num() {
        return StringUtils2.nullToEmpty(this.reply_num);
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getStatus() {
        return StringUtils2.nullToEmpty(this.status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNcheckstatus() {
        return StringUtils2.nullToEmpty(this.ncheckstatus);
    }

    public void setNcheckstatus(String ncheckstatus) {
        this.ncheckstatus = ncheckstatus;
    }

    public String getCattr() {
        return StringUtils2.nullToEmpty(this.cattr);
    }

    public void setCattr(String cattr) {
        this.cattr = cattr;
    }

    public String getMsgType() {
        return StringUtils2.nullToEmpty(this.msgType);
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getIsSupportMsg() {
        return StringUtils2.nullToEmpty(this.isSupportMsg);
    }

    public void setIsSupportMsg(String isSupportMsg) {
        this.isSupportMsg = isSupportMsg;
    }

    public String getIsSupport() {
        return StringUtils2.nullToEmpty(this.issupport);
    }

    public void setIsSupport(String issupport) {
        this.issupport = issupport;
    }

    public String getIsFreeLogin() {
        return StringUtils2.nullToEmpty(this.isFreeLogin);
    }

    public void setIsFreeLogin(String isFreeLogin) {
        this.isFreeLogin = isFreeLogin;
    }

    public String getCommentUserType() {
        return StringUtils2.nullToEmpty(this.comment_user_type);
    }

    public void setCommentUserType(String comment_user_type) {
        this.comment_user_type = comment_user_type;
    }

    public String getArticleTitle() {
        return StringUtils2.nullToEmpty(this.article_title);
    }

    public void setArticleTitle(String article_title) {
        this.article_title = article_title;
    }

    public String getArticleID() {
        return StringUtils2.nullToEmpty(this.article_id);
    }

    public void setArticleID(String article_id) {
        this.article_id = article_id;
    }

    public String getAnswerDetailCommentId() {
        return StringUtils2.nullToEmpty(this.answer_detail_commentid);
    }

    public void setAnswerDetailCommentId(String answer_detail_commentid) {
        this.answer_detail_commentid = answer_detail_commentid;
    }

    public String getMediaID() {
        return StringUtils2.nullToEmpty(this.mediaid);
    }

    public void setMediaID(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAndroid_url() {
        return StringUtils2.nullToEmpty(this.android_url);
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getOpenUrlType() {
        return StringUtils2.nullToEmpty(this.open_url_type);
    }

    public void setOpenUrlType(String open_url_type) {
        this.open_url_type = open_url_type;
    }

    public String getIcon() {
        return StringUtils2.nullToEmpty(this.icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExprIconType() {
        return StringUtils2.nullToEmpty(this.expr_type);
    }

    public void setExprIconType(String expr_type) {
        this.expr_type = expr_type;
    }

    public String getExprIconUrl() {
        return StringUtils2.nullToEmpty(this.expr_url);
    }

    public void setExprIconUrl(String expr_url) {
        this.expr_url = expr_url;
    }

    public String getExprTitle() {
        return StringUtils2.nullToEmpty(this.expr_title);
    }

    public void setExprTitle(String expr_title) {
        this.expr_title = expr_title;
    }

    public String getExprColor() {
        return StringUtils2.nullToEmpty(this.expr_color);
    }

    public void setExprColor(String expr_color) {
        this.expr_color = expr_color;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFont_color() {
        return StringUtils2.nullToEmpty(this.font_color);
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getNight_font_color() {
        return StringUtils2.nullToEmpty(this.night_font_color);
    }

    public void setNight_font_color(String night_font_color) {
        this.night_font_color = night_font_color;
    }

    public String getTop_icon() {
        return StringUtils2.nullToEmpty(this.top_icon);
    }

    public void setTop_icon(String top_icon) {
        this.top_icon = top_icon;
    }

    public String getNight_top_icon() {
        return StringUtils2.nullToEmpty(this.night_top_icon);
    }

    public void setNight_top_icon(String night_top_icon) {
        this.night_top_icon = night_top_icon;
    }

    public String getModule_icon() {
        return StringUtils2.nullToEmpty(this.module_icon);
    }

    public void setModule_icon(String module_icon) {
        this.module_icon = module_icon;
    }

    public String getNight_module_icon() {
        return StringUtils2.nullToEmpty(this.night_module_icon);
    }

    public void setNight_module_icon(String night_module_icon) {
        this.night_module_icon = night_module_icon;
    }

    public String getRequestId() {
        return StringUtils2.nullToEmpty(this.request_id);
    }

    public void setRequestId(String request_id) {
        this.request_id = request_id;
    }

    public String getLocationMsg() {
        return StringUtils2.nullToEmpty(this.locationMsg);
    }

    public void setLocationMsg(String locationMsg) {
        this.locationMsg = locationMsg;
    }

    public int getCommentType() {
        return this.commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getPositionFlag() {
        return this.positionFlag;
    }

    public void setPositionFlag(int positionFlag) {
        this.positionFlag = positionFlag;
    }

    public int getDisable_reply() {
        return this.disable_reply;
    }

    public void setDisable_reply(int disable_reply) {
        this.disable_reply = disable_reply;
    }

    public int getOpinion() {
        return this.opinion;
    }

    public void setOpinion(int opinion) {
        this.opinion = opinion;
    }

    public boolean isHadUp() {
        return this.hadUp;
    }

    public void setHadUp(boolean hadUp) {
        this.hadUp = hadUp;
    }

    public boolean isUnreadMsg() {
        return this.unreadMsg;
    }

    public void setUnreadMsg(boolean unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    public CommentUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(CommentUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CommentExtInfo getExtInfo() {
        return this.extInfo;
    }

    public void setExtInfo(CommentExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public ArrayList<RoseDataAttachmentImageInfo> getPic() {
        if (this.pic == null) {
            this.pic = new ArrayList<>();
        }
        return this.pic;
    }

    public void setPic(ArrayList<RoseDataAttachmentImageInfo> pic) {
        this.pic = pic;
    }

    public ArrayList<Radio> getRadio() {
        if (this.radio == null) {
            this.radio = new ArrayList<>();
        }
        return this.radio;
    }

    public void setRadio(ArrayList<Radio> radio) {
        this.radio = radio;
    }

    public ArrayList<LocationItem> getXy() {
        if (this.xy == null) {
            this.xy = new ArrayList<>();
        }
        return this.xy;
    }

    public void setXy(ArrayList<LocationItem> xy) {
        this.xy = xy;
    }

    public List<Comment[]> getReplyList() {
        if (this.replyList == null) {
            this.replyList = new ArrayList<>();
        }
        return this.replyList;
    }

    public void setReplyList(List<Comment[]> replyList) {
        this.replyList = replyList;
    }

    public List<Comment[]> getVirtualReplyList() {
        if (this.virtualReplyList == null) {
            this.virtualReplyList = new ArrayList<>();
        }
        return this.virtualReplyList;
    }

    public void setVirtualReplyList(List<Comment[]> virtualReplyList) {
        this.virtualReplyList = virtualReplyList;
    }

    public boolean isSpreaded() {
        return this.isSpreaded;
    }

    public void setSpreaded(boolean spreaded) {
        this.isSpreaded = spreaded;
    }

    public boolean isNightMod() {
        return this.nightMod;
    }

    public void setNightMod(boolean nightMod) {
        this.nightMod = nightMod;
    }

    public int getTextShowWidth() {
        return this.textShowWidth;
    }

    public void setTextShowWidth(int textShowWidth) {
        this.textShowWidth = textShowWidth;
    }

    public boolean isShowUpCountAndIcon() {
        return this.showUpCountAndIcon;
    }

    public void setShowUpCountAndIcon(boolean showUpCountAndIcon) {
        this.showUpCountAndIcon = showUpCountAndIcon;
    }

    public boolean isCommentReplyed() {
        return this.commentReplyed;
    }

    public void setCommentReplyed(boolean commentReplyed) {
        this.commentReplyed = commentReplyed;
    }

    public CharSequence getCommentContentShow() {
        return this.commentContentShow;
    }

    public void setCommentContentShow(CharSequence commentContentShow) {
        this.commentContentShow = commentContentShow;
    }

    public Layout getCommentShowLayout() {
        return this.commentShowLayout;
    }

    public void setCommentShowLayout(Layout commentShowLayout) {
        this.commentShowLayout = commentShowLayout;
    }

    public Layout getUserNameLayout() {
        return this.userNameLayout;
    }

    public void setUserNameLayout(Layout userNameLayout) {
        this.userNameLayout = userNameLayout;
    }

    public Layout getUpNumLayout() {
        return this.upNumLayout;
    }

    public void setUpNumLayout(Layout upNumLayout) {
        this.upNumLayout = upNumLayout;
    }

    public String getOutermostReplyId() {
        return StringUtils2.nullToEmpty(this.outermostReplyId);
    }

    public void setOutermostReplyId(String outermostReplyId) {
        this.outermostReplyId = outermostReplyId;
    }

    public String getOuterReplyId() {
        return StringUtils2.nullToEmpty(this.outerReplyId);
    }

    public void setOuterReplyId(String outerReplyId) {
        this.outerReplyId = outerReplyId;
    }

    public String getOpenid() {
        return StringUtils2.nullToEmpty(this.openid);
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getArticleType() {
        return StringUtils2.nullToEmpty(this.articletype);
    }

    public void setArticleType(String articletype) {
        this.articletype = articletype;
    }

    public String getArticleImgurl() {
        return StringUtils2.nullToEmpty(this.article_imgurl);
    }

    public void setArticleImgurl(String article_imgurl) {
        this.article_imgurl = article_imgurl;
    }

    public boolean getArticleIsVideo() {
        return this.article_is_video;
    }

    public void setArticleIsVideo(boolean article_is_video) {
        this.article_is_video = article_is_video;
    }

    public String getArticleVideoTime() {
        return StringUtils2.nullToEmpty(this.article_video_time);
    }

    public void setArticleVideoTime(String article_video_time) {
        this.article_video_time = article_video_time;
    }

    public String getMb_usr_page() {
        return StringUtils2.nullToEmpty(this.mb_usr_page);
    }

    public void setMb_usr_page(String mb_usr_page) {
        this.mb_usr_page = mb_usr_page;
    }

    public String getNormalReplyContent() {
        return StringUtils2.nullToEmpty(this.normal_reply_content);
    }

    public void setNormalReplyContent(String normal_reply_content) {
        this.normal_reply_content = normal_reply_content;
    }

    public String getBet_result() {
        return StringUtils2.nullToEmpty(this.bet_result);
    }

    public void setBet_result(String bet_result) {
        this.bet_result = bet_result;
    }

    public String getUpNum() {
        return StringUtils2.nullToEmpty(this.upNum);
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    public String getCommentShareEnable() {
        return StringUtils2.nullToEmpty(this.commentShareEnable);
    }

    public void setCommentShareEnable(String commentShareEnable) {
        this.commentShareEnable = commentShareEnable;
    }

    public String getSysInfo_content() {
        return StringUtils2.nullToEmpty(this.sysInfo_content);
    }

    public void setSysInfo_content(String sysInfo_content) {
        this.sysInfo_content = sysInfo_content;
    }

    public String getSysInfo_nick() {
        return StringUtils2.nullToEmpty(this.sysInfo_nick);
    }

    public void setSysInfo_nick(String sysInfo_nick) {
        this.sysInfo_nick = sysInfo_nick;
    }

    public String getSysInfo_headurl() {
        return StringUtils2.nullToEmpty(this.sysInfo_headurl);
    }

    public void setSysInfo_headurl(String sysInfo_headurl) {
        this.sysInfo_headurl = sysInfo_headurl;
    }

    public ArrayList<GuestInfo> getSysInfo_userlist() {
        if (this.sysInfo_userlist == null) {
            this.sysInfo_userlist = new ArrayList<>();
        }
        return this.sysInfo_userlist;
    }

    public void setSysInfo_userlist(ArrayList<GuestInfo> sysInfo_userlist) {
        this.sysInfo_userlist = sysInfo_userlist;
    }

    public RssCatListItem getCard() {
        return this.card;
    }

    public void setCard(RssCatListItem card) {
        this.card = card;
    }

    public RoseData getRecord_rose_data() {
        return this.record_rose_data;
    }

    public void setRecord_rose_data(RoseData record_rose_data) {
        this.record_rose_data = record_rose_data;
    }

    public boolean isMedia() {
        return this.media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }

    public boolean isCommentDetailMode() {
        return this.commentDetailMode;
    }

    public void setCommentDetailMode(boolean commentDetailMode) {
        this.commentDetailMode = commentDetailMode;
    }

    public boolean isNeedShowReplyNumBtn() {
        return this.needShowReplyNumBtn;
    }

    public void setNeedShowReplyNumBtn(boolean needShowReplyNumBtn) {
        this.needShowReplyNumBtn = needShowReplyNumBtn;
    }

    public boolean isNeedShowSeeMoreReply() {
        return this.needShowSeeMoreReply;
    }

    public void setNeedShowSeeMoreReply(boolean needShowSeeMoreReply) {
        this.needShowSeeMoreReply = needShowSeeMoreReply;
    }

    public int getOrigLineCount() {
        return this.origLineCount;
    }

    public void setOrigLineCount(int origLineCount) {
        this.origLineCount = origLineCount;
    }

    public int getReplyOrigLineCount() {
        return this.replyOrigLineCount;
    }

    public void setReplyOrigLineCount(int replyOrigLineCount) {
        this.replyOrigLineCount = replyOrigLineCount;
    }

    public String getCommentTimeStr() {
        return this.commentTimeStr;
    }

    public void setCommentTimeStr(String commentTimeStr) {
        this.commentTimeStr = commentTimeStr;
    }

    public List<Comment[]> getTotalReplyList() {
        if (this.totalReplyList == null) {
            this.totalReplyList = new ArrayList<>();
        }
        return this.totalReplyList;
    }

    public void setTotalReplyList(List<Comment[]> totalReplyList) {
        this.totalReplyList = totalReplyList;
    }

    public Layout getCommentSecondaryShowLayout() {
        return this.commentSecondaryShowLayout;
    }

    public void setCommentSecondaryShowLayout(Layout commentSecondaryShowLayout) {
        this.commentSecondaryShowLayout = commentSecondaryShowLayout;
    }

    public Layout getReplyCommentLayout() {
        return this.replyCommentLayout;
    }

    public void setReplyCommentLayout(Layout replyCommentLayout) {
        this.replyCommentLayout = replyCommentLayout;
    }

    public Layout getReplySecondaryShowLayout() {
        return this.replySecondaryShowLayout;
    }

    public void setReplySecondaryShowLayout(Layout replySecondaryShowLayout) {
        this.replySecondaryShowLayout = replySecondaryShowLayout;
    }

    public Layout getLocationTextLayout() {
        return this.locationTextLayout;
    }

    public void setLocationTextLayout(Layout locationTextLayout) {
        this.locationTextLayout = locationTextLayout;
    }

    public Layout getAddressTimeDistanceLayout() {
        return this.addressTimeDistanceLayout;
    }

    public void setAddressTimeDistanceLayout(Layout addressTimeDistanceLayout) {
        this.addressTimeDistanceLayout = addressTimeDistanceLayout;
    }

    public Layout getReplyNumLayout() {
        return this.replyNumLayout;
    }

    public void setReplyNumLayout(Layout replyNumLayout) {
        this.replyNumLayout = replyNumLayout;
    }

    public Layout getSeeMoreReplyLayout() {
        return this.seeMoreReplyLayout;
    }

    public void setSeeMoreReplyLayout(Layout seeMoreReplyLayout) {
        this.seeMoreReplyLayout = seeMoreReplyLayout;
    }

    public Layout getPkShowLayout() {
        return this.pkShowLayout;
    }

    public void setPkShowLayout(Layout pkShowLayout) {
        this.pkShowLayout = pkShowLayout;
    }
}

/*
 * Comment subclass that adds rose data, a user id type, a style, a hot id and display state such
 * as cached text layouts. It is passed around as a Parcelable: after the base fields, exactly four
 * fields are written and read back in one fixed order. Role, text background, flags, nickname and
 * head icon url are not parcelled. getRose_data creates rose data on demand, so the rose helpers
 * can reach into it without null checks. convertToComment builds a plain Comment and merges the
 * pictures with getPictureList, dropping repeated urls.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;

/**
 * 带玫瑰数据的评论
 */
public class RoseComment extends Comment {

    private static final long serialVersionUID = 4049519406317419016L;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. createFromParcel and newArray
     * delegate to the two helpers below, which call the protected Parcel constructor and allocate
     * a typed array.
     */
    public static final Parcelable.Creator<RoseComment> CREATOR = new Parcelable.Creator<RoseComment>() {
        @Override
        public RoseComment createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public RoseComment[] newArray(int size) {
            return createArray(size);
        }

        public RoseComment parseParcel(Parcel source) {
            return new RoseComment(source);
        }

        public RoseComment[] createArray(int size) {
            return new RoseComment[size];
        }
    };

    /** 用户id类型 */
    public String uin_type;
    public String roseRole; // 用户身份
    /** 玫瑰相关数据 */
    public RoseData rose_data;
    /** 样式 */
    public String bStyle;

    public int txtRoleBg;
    /** 热门id */
    public String hot_id;
    /**
     * Java serialization skips transient fields, so after deserializing they fall back to false or
     * null and any cached Layout has to be built again.
     */
    public transient boolean hasShow;
    public transient Layout sportScoreLayout;// 文本内容的layout
    public transient Layout sportStepLayout;// 文本内容的layout
    public transient Layout roseRoleLayout;
    // 评论body是否有更多按钮
    public boolean showMoreContent;
    // 头像左下角专栏等标识
    public boolean showUserMediaIcon;
    // 是否可以处理面板的UP事件
    public transient boolean canHandleUpAction;

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(String showNickName) {
        this.showNickName = showNickName;
    }

    // 显示的昵称
    public String showNickName;

    /**
     * 从结构体初始化
     *
     * @param comment Comment
     */
    public RoseComment(Comment comment) {
        // Only the base Comment fields are copied. The rose-specific fields stay null, and rose
        // data is created empty on the first getRose_data call.
        super(comment);
    }

    public RoseComment() {
    }

    protected RoseComment(Parcel in) {
        // The fields after super must be read in the same order writeToParcel writes them:
        // uin_type, rose_data, bStyle, hot_id. If the order differs, every later value shifts.
        // RoseData's class loader is passed so the nested Parcelable can be resolved.
        super(in);
        uin_type = in.readString();
        rose_data = in.readParcelable(RoseData.class.getClassLoader());
        bStyle = in.readString();
        hot_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(uin_type);
        dest.writeParcelable(rose_data, flags);
        dest.writeString(bStyle);
        dest.writeString(hot_id);
    }

    /**
     * 获取热门id
     *
     * @return String
     */
    public String getHot_id() {
        return StringUtils2.nullToEmpty(this.hot_id);
    }

    public void setHot_id(String hot_id) {
        this.hot_id = hot_id;
    }

    /**
     * 用户是否送过玫瑰
     *
     * @return
     */
    public boolean hasSendRose() {
        // The rose data's sent flag is compared with "0": exactly "0" gives false, and any other
        // value, such as "1", gives true.
        return !getRose_data().getRose_sended().equals("0");
    }

    /**
     * 设置用户是否送过玫瑰
     *
     * @param flag
     */
    public void setHasSendRose(String flag) {
        // This goes through getRose_data, so on a comment without rose data it first attaches an
        // empty RoseData and then stores the flag there.
        getRose_data().setRose_sended(flag);
    }

    /**
     * 获取用户身份
     *
     * @return
     */
    public String getRoseRole() {
        return roseRole;
    }

    /**
     * 设置用户身份
     *
     * @param roseRole
     */
    public void setRoseRole(String roseRole) {
        this.roseRole = roseRole;
    }

    public int getTxtRoleBg() {
        return txtRoleBg;
    }

    public void setTxtRoleBg(int txtRoleBg) {
        this.txtRoleBg = txtRoleBg;
    }

    public Layout getSportScoreLayout() {
        return sportScoreLayout;
    }

    public Layout getSportStepLayout() {
        return sportStepLayout;
    }

    public void setSportScoreLayout(Layout sportScoreLayout) {
        this.sportScoreLayout = sportScoreLayout;
    }

    public void setSportStepLayout(Layout sportStepLayout) {
        this.sportStepLayout = sportStepLayout;
    }

    public Layout getRoseRoleLayout() {
        return roseRoleLayout;
    }

    public void setRoseRoleLayout(Layout roseRoleLayout) {
        this.roseRoleLayout = roseRoleLayout;
    }

    public String headIconUrl;
    /**
     * 获取用户头像地址
     *
     * @return
     */
    public String getHeadIconUrl() {
        return headIconUrl;
    }

    /**
     * 用户头像地址
     *
     * @param headIconUrl
     */
    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    /**
     * 获取玫瑰数据，为空时创建
     *
     * @return the rose_data
     */
    public RoseData getRose_data() {
        // Because of this lazy creation, simply reading rose data attaches an object to the
        // comment, and from then on it is written to the Parcel as a non-null value.
        if (rose_data == null) {
            rose_data = new RoseData();
        }
        return rose_data;
    }

    /**
     * 返回用户id类型
     *
     * @return the uin_type
     */
    public String getUin_type() {
        return StringUtils2.nullToEmpty(this.uin_type);
    }

    /**
     * @param uin_type the uin_type to set
     */
    public void setUin_type(String uin_type) {
        this.uin_type = uin_type;
    }

    /**
     * @param rose_data the rose_data to set
     */
    public void setRose_data(RoseData rose_data) {
        this.rose_data = rose_data;
    }

    /**
     * 转化成普通评论
     *
     * @return Comment
     */
    public Comment convertToComment() {
        // Returns a new Comment filled from the inherited fields, not this object. The rose data,
        // hot id, style and role are not carried over. The pictures come from getPictureList, so
        // the result holds the merged list with repeated urls removed.
        Comment comment = new Comment();
        comment.setReplyId(reply_id);
        comment.setUin(uin);
        comment.setCoral_uid(coral_uid);
        comment.setNick(nick);
        comment.setPubTime(pub_time);
        comment.setProvinceCity(province_city);
        comment.setReplyContent(reply_content);
        comment.setAgreeCount(agree_count);
        comment.setHeadUrl(head_url);
        comment.setSex(sex);
        comment.setIsOpenMb(isOpenMb);
        comment.setChar_name(this.char_name);
        comment.setMb_head_url(mb_head_url);
        comment.setMb_nick_name(mb_nick_name);
        comment.setMbIsVip(getMbIsVip());
        comment.setMbIsGroupVip(getMbIsGroupVip());
        comment.setMb_usr_desc(getMb_usr_desc());
        comment.setMb_usr_desc_detail(getMb_usr_desc_detail());
        comment.setCommentID(commentid);
        comment.setStatus(status);
        comment.setCattr(cattr);
        comment.setArticleTitle(article_title);
        comment.setArticleID(article_id);
        comment.setMediaID(mediaid);
        comment.setUrl(url);
        comment.setIsSupport(issupport);
        comment.setExprIconUrl(expr_url);
        comment.setExprTitle(expr_title);
        comment.setExprColor(expr_color);
        comment.setAndroid_url(android_url);
        comment.setUserInfo(userInfo);
        ArrayList<RoseDataAttachmentImageInfo> picList = getPictureList(this);
        comment.setPic(picList);
        comment.setXy(this.getXy());
        comment.setCommentType(this.getCommentType());
        comment.setRadio(this.getRadio());
        return comment;
    }

    /**
     * 返回评论中按url去重后的图片信息
     *
     * @param comment
     * @return
     */
    public ArrayList<RoseDataAttachmentImageInfo> getPictureList(RoseComment comment) {
        // 其中有可能有重复的图片，这里需要处理下
        ArrayList<RoseDataAttachmentImageInfo> picList =
                new ArrayList<RoseDataAttachmentImageInfo>();
        // Holds the urls taken so far. Each candidate is checked against it, so the first picture
        // with a given url is kept and later ones are dropped.
        ArrayList<String> picUrlList = new ArrayList<String>();
        // A null argument gives an empty list, not null.
        if (comment == null) {
            return picList;
        }
        // 先将评论自身的图片添加进来
        if (comment.getPic() != null) {
            if (comment.getPic().size() > 0) {
                for (int i = 0; i < comment.getPic().size(); i++) {
                    // Null entries and entries with an empty url are skipped. For example, own
                    // pictures with urls a, a, b give a, b.
                    RoseDataAttachmentImageInfo picInfo = comment.getPic().get(i);
                    // 图片存在，并且图片的url长度大于0,并且不能有重复的相同url
                    if ((picInfo != null) && (picInfo.getUrl().length() > 0)
                            && !picUrlList.contains(picInfo.getUrl())) {
                        picList.add(picInfo);
                        picUrlList.add(picInfo.getUrl());
                    }
                }
            }
        }
        // 玫瑰数据类型为16或2时,把附件里面的图片也添加进来
        if ((comment.getRose_data() != null)
                && (("16".equals(comment.getRose_data().getType())) || ("2"
                .equals(comment.getRose_data().getType())))) {
            // Attachment images are considered only for rose data of type "16" or "2". The
            // attachment's pic entries come after the comment's own pictures, and its list entries
            // come last. For example, own [a], attachment pic [a, c] and list [d] give [a, c, d].
            if ((comment.getRose_data() != null)
                    && (comment.getRose_data().getAttachment() != null)
                    && (comment.getRose_data().getAttachment().getPic().size() > 0)) {
                for (int i = 0; i < comment.getRose_data().getAttachment().getPic().size(); i++) {
                    RoseDataAttachmentImageInfo picInfo = comment.getRose_data().getAttachment()
                            .getPic().get(i);
                    if ((picInfo != null) && (picInfo.getUrl().length() > 0)
                            && !picUrlList.contains(picInfo.getUrl())) {
                        picList.add(picInfo);
                        picUrlList.add(picInfo.getUrl());
                    }
                }
            }
            if ((comment.getRose_data() != null)
                    && (comment.getRose_data().getAttachment() != null)
                    && (comment.getRose_data().getAttachment().getList().size() > 0)) {
                // The attachment's list entries are read as image infos and pass the same null,
                // empty-url and repeated-url checks.
                for (int i = 0; i < comment.getRose_data().getAttachment().getList().size(); i++) {
                    RoseDataAttachmentImageInfo picInfo = comment.getRose_data().getAttachment()
                            .getList().get(i);
                    if ((picInfo != null) && (picInfo.getUrl().length() > 0)
                            && !picUrlList.contains(picInfo.getUrl())) {
                        picList.add(picInfo);
                        picUrlList.add(picInfo.getUrl());
                    }
                }
            }
        }
        return picList;
    }

    /**
     * 获取第一张图片的信息
     *
     * @return RoseDataAttachmentImageInfo
     */
    @Override
    public RoseDataAttachmentImageInfo getFirstPicInfo() {
        // The first entry is the first qualifying own picture, or else the first qualifying
        // attachment image. With no pictures, this returns a new empty info instead of null.
        if (getPictureList(this).size() < 1) {
            return new RoseDataAttachmentImageInfo();
        } else {
            return getPictureList(this).get(0);
        }
    }

    public boolean isShowMoreContent() {
        return showMoreContent;
    }

    public void setShowMoreContent(boolean showMoreContent) {
        this.showMoreContent = showMoreContent;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public String getbStyle() {
        // Unlike the raw field, this getter passes the value through StringUtils2.nullToEmpty, as
        // getHot_id and getUin_type do.
        return StringUtils2.nullToEmpty(bStyle);
    }

    public void setbStyle(String bStyle) {
        this.bStyle = bStyle;
    }

    public boolean isShowUserMediaIcon() {
        return showUserMediaIcon;
    }

    public void setShowUserMediaIcon(boolean showUserMediaIcon) {
        this.showUserMediaIcon = showUserMediaIcon;
    }

    /**
     * The backing field is transient, so the flag resets to false after Java deserialization and
     * is also not written to the Parcel.
     */
    public boolean isCanHandleUpAction() {
        return canHandleUpAction;
    }

    public void setCanHandleUpAction(boolean canHandleUpAction) {
        this.canHandleUpAction = canHandleUpAction;
    }
}

/*
 * Holds one channel or media account's profile, counters and follow flags, filled from JSON by
 * fastjson and moved between components either as an Android Parcel or by Java serialization. Both
 * constructors set the same defaults, and the Parcel constructor then reads fields in exactly the
 * order writeToParcel writes them. readObject restores a transient default that serialization
 * would otherwise lose. Most getters turn null strings into empty ones, and several boolean
 * helpers turn integer codes such as level, show_media, is_virtual and followState into flags.
 * equals and hashCode depend only on chlid and om_chlid.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.miniapp.entity.WxPkgEntity;
import com.tencent.reading.model.pojo.rss.RssCatListItemSearch;
import com.tencent.reading.subscription.model.Subscribable;
import com.tencent.reading.utils.StringUtils2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class RssCatListItem extends Subscribable implements Parcelable, Serializable {
    /**
     * Used by Android to rebuild an item from a Parcel through the Parcel constructor; newArray
     * only allocates an empty array of the requested size for typed-array reads.
     */
    public static final Creator<RssCatListItem> CREATOR = new Creator() {
        public RssCatListItem createFromParcel(Parcel parcel) {
            return new RssCatListItem(parcel);
        }

        public RssCatListItem[] newArray(int i) {
            return new RssCatListItem[i];
        }
    };
    private static final long serialVersionUID = -2003650233133777172L;
    public RssCatListItemSearch[] alias;
    public String chlid;
    public String chlname;
    public int chlidType;
    /**
     * Transient fields like this one are skipped by Java serialization, and writeToParcel writes
     * none of them, so every copy starts at false, 0 or null. The one exception is isNotFollowed,
     * which both constructors and readObject set to true.
     */
    public transient int descMaxWidth;
    public transient String autherSrc;
    public int cardType;
    public String coral_uin;
    public transient boolean canFollow;
    public transient boolean hasVipDesc;
    public transient boolean hasSpecialState;
    public String catId;
    public String flex_icon;
    public transient String followType;
    public transient boolean isChecking;
    public transient boolean isVipType;
    public transient String headImgSrc;
    public transient boolean isCommon;
    public boolean isMartix;
    public transient boolean isFollowed;
    public transient boolean isNotFollowed;
    public transient boolean isDoubleFollowed;
    public transient boolean isRefused;
    public transient String linkUrl;
    public transient int nameMaxWidth;
    public transient boolean isDeleted;
    public transient boolean isMine;
    public transient boolean isOriginal;
    public long qaCount;

    public long videoCount;
    public String gender;
    public boolean isEmpty;
    public int isStar;
    public String likeCount;
    public int mediaType;
    public ArrayList<String> media_tag;
    public int msgEntry;
    public int noQeAccount;
    public String om_chlid;
    public String openid;
    public String puin;
    public String readCount;
    public String recommend;
    public String shareCount;
    public String subCount;
    public String coral_uid;
    public int disableFollowButton;
    public int followState;
    public int fans_num;
    public String followCount;
    public String keywords;
    public String msg;
    public String uin;
    public String intro;
    public TextInfo recommendReason;
    public int trend;
    public String shortDesc;
    public int worksCount;
    public int rank;
    public String debug;

    public String region;
    public String homepage_url;
    public WxPkgEntity wxpkg;
    public int show_media;

    public String icon;
    public String desc;
    public String sicon;
    public String vip_desc;
    public transient String showVipDesc;
    public String isVip;
    public String wechat;
    public String colCount;
    public ExtraInfo mLocalExtraInfo;
    public int vip;

    public int disableReport;
    public String flowid;
    public int is_virtual;
    public long subTime;
    public int heart;
    public String heartNote;
    public String topNote;
    public int starCount;
    public int rankCount;
    public long weiboCount;

    public int disableJump;

    public String tag_icon;
    public String vip_type;

    public WxPkgEntity h5Applet;
    public int level;
    public long articleCount;

    /**
     * fastjson fills this field from the JSON key miniVideoCount rather than from the field name.
     */
    @JSONField(name = "miniVideoCount")
    public long smallVideoCount;

    /**
     * Returns an empty string instead of null, so callers can test length() or call equals without
     * a null check.
     */
    public String getFlex_icon() {
        return StringUtils2.nullToEmpty(this.flex_icon);
    }

    /**
     * Strings start empty rather than null, gender starts as "1", and articleCount and videoCount
     * start at 1. Any JSON value or setter call overwrites these defaults.
     */
    public RssCatListItem() {
        this.openid = "";
        this.readCount = "";
        this.shareCount = "";
        this.colCount = "";
        this.wechat = "";
        this.isVip = "";
        this.gender = "1";
        this.articleCount = 1;
        this.videoCount = 1;
        this.mLocalExtraInfo = new ExtraInfo();
        this.disableReport = 0;
        this.disableJump = 0;
        this.isNotFollowed = true;
    }

    /**
     * Sets the same defaults as the no-argument constructor before reading. Fields that are never
     * parceled (catId, isMartix, qaCount, videoCount, weiboCount, articleCount, smallVideoCount
     * and every transient field) therefore keep those defaults; for example, a parcelled copy
     * always reports articleCount 1.
     */
    public RssCatListItem(Parcel parcel) {
        this.openid = "";
        this.readCount = "";
        this.shareCount = "";
        this.colCount = "";
        this.wechat = "";
        this.isVip = "";
        this.gender = "1";
        this.articleCount = 1;
        this.videoCount = 1;
        this.mLocalExtraInfo = new ExtraInfo();
        this.disableReport = 0;
        this.disableJump = 0;
        this.isNotFollowed = true;
        // Each read must match writeToParcel in position and type, because a Parcel holds no field
        // names. A field added at one point in writeToParcel has to be read at the same point
        // here, or every later value is read into the wrong field.
        this.chlid = parcel.readString();
        this.msg = parcel.readString();
        this.chlname = parcel.readString();
        this.icon = parcel.readString();
        this.desc = parcel.readString();
        this.sicon = parcel.readString();
        this.subCount = parcel.readString();
        this.followCount = parcel.readString();
        this.keywords = parcel.readString();
        this.uin = parcel.readString();
        this.intro = parcel.readString();
        this.recommend = parcel.readString();
        // If writeToParcel wrote a null alias array, this read gives back null rather than an
        // empty array.
        this.alias = (RssCatListItemSearch[]) parcel.createTypedArray(RssCatListItemSearch.CREATOR);
        // isEmpty travels as an int: 1 means true and any other value means false.
        this.isEmpty = parcel.readInt() == 1;
        this.isStar = parcel.readInt();
        this.msgEntry = parcel.readInt();
        this.openid = parcel.readString();
        this.readCount = parcel.readString();
        this.shareCount = parcel.readString();
        this.colCount = parcel.readString();
        this.wechat = parcel.readString();
        this.om_chlid = parcel.readString();
        this.isVip = parcel.readString();
        this.cardType = parcel.readInt();
        this.coral_uin = parcel.readString();
        this.coral_uid = parcel.readString();
        this.gender = parcel.readString();
        this.vip_desc = parcel.readString();
        this.vip = parcel.readInt();
        this.disableFollowButton = parcel.readInt();
        this.followState = parcel.readInt();
        this.fans_num = parcel.readInt();
        this.recommendReason = (TextInfo) parcel.readParcelable(TextInfo.class.getClassLoader());
        // If writeToParcel wrote a null ExtraInfo, this read replaces the default instance with
        // null. That is why getFrom and getStartFrom check for null.
        this.mLocalExtraInfo = (ExtraInfo) parcel.readParcelable(ExtraInfo.class.getClassLoader());
        this.trend = parcel.readInt();
        this.shortDesc = parcel.readString();
        this.worksCount = parcel.readInt();
        this.rank = parcel.readInt();
        this.debug = parcel.readString();
        this.show_media = parcel.readInt();
        this.disableReport = parcel.readInt();
        this.flowid = parcel.readString();
        this.is_virtual = parcel.readInt();
        this.subTime = parcel.readLong();
        this.heart = parcel.readInt();
        this.starCount = parcel.readInt();
        this.rankCount = parcel.readInt();
        this.mediaType = parcel.readInt();
        this.media_tag = parcel.createStringArrayList();
        this.heartNote = parcel.readString();
        this.topNote = parcel.readString();
        this.flex_icon = parcel.readString();
        this.disableJump = parcel.readInt();
        this.puin = parcel.readString();
        this.homepage_url = parcel.readString();
        this.tag_icon = parcel.readString();
        this.vip_type = parcel.readString();
        // Both WxPkgEntity fields are read with this class's loader rather than WxPkgEntity's
        // loader.
        this.wxpkg = (WxPkgEntity) parcel.readParcelable(getClass().getClassLoader());
        this.likeCount = parcel.readString();
        this.h5Applet = (WxPkgEntity) parcel.readParcelable(getClass().getClassLoader());
        this.level = parcel.readInt();
        this.chlidType = parcel.readInt();
        this.noQeAccount = parcel.readInt();
        this.region = parcel.readString();
    }

    /**
     * defaultReadObject leaves isNotFollowed at false because it is transient, so it is set back
     * to true here to match what both constructors produce.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        this.isNotFollowed = true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags value i is passed on to each nested Parcelable. The write order here is the
     * contract the Parcel constructor relies on.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.chlid);
        parcel.writeString(this.msg);
        parcel.writeString(this.chlname);
        parcel.writeString(this.icon);
        parcel.writeString(this.desc);
        parcel.writeString(this.sicon);
        parcel.writeString(this.subCount);
        parcel.writeString(this.followCount);
        parcel.writeString(this.keywords);
        parcel.writeString(this.uin);
        parcel.writeString(this.intro);
        parcel.writeString(this.recommend);
        // Android writes a null array as a length of -1, which createTypedArray turns back into
        // null.
        parcel.writeTypedArray(this.alias, 0);
        parcel.writeInt(this.isEmpty ? 1 : 0);
        parcel.writeInt(this.isStar);
        parcel.writeInt(this.msgEntry);
        parcel.writeString(this.openid);
        parcel.writeString(this.readCount);
        parcel.writeString(this.shareCount);
        parcel.writeString(this.colCount);
        parcel.writeString(this.wechat);
        parcel.writeString(this.om_chlid);
        parcel.writeString(this.isVip);
        parcel.writeInt(this.cardType);
        parcel.writeString(this.coral_uin);
        parcel.writeString(this.coral_uid);
        parcel.writeString(this.gender);
        parcel.writeString(this.vip_desc);
        parcel.writeInt(this.vip);
        parcel.writeInt(this.disableFollowButton);
        parcel.writeInt(this.followState);
        parcel.writeInt(this.fans_num);
        parcel.writeParcelable(this.recommendReason, i);
        parcel.writeParcelable(this.mLocalExtraInfo, i);
        parcel.writeInt(this.trend);
        parcel.writeString(this.shortDesc);
        parcel.writeInt(this.worksCount);
        parcel.writeInt(this.rank);
        parcel.writeString(this.debug);
        parcel.writeInt(this.show_media);
        parcel.writeInt(this.disableReport);
        parcel.writeString(this.flowid);
        parcel.writeInt(this.is_virtual);
        parcel.writeLong(this.subTime);
        parcel.writeInt(this.heart);
        parcel.writeInt(this.starCount);
        parcel.writeInt(this.rankCount);
        parcel.writeInt(this.mediaType);
        parcel.writeStringList(this.media_tag);
        parcel.writeString(this.heartNote);
        parcel.writeString(this.topNote);
        parcel.writeString(this.flex_icon);
        parcel.writeInt(this.disableJump);
        parcel.writeString(this.puin);
        parcel.writeString(this.homepage_url);
        parcel.writeString(this.tag_icon);
        parcel.writeString(this.vip_type);
        parcel.writeParcelable(this.wxpkg, i);
        parcel.writeString(this.likeCount);
        parcel.writeParcelable(this.h5Applet, i);
        parcel.writeInt(this.level);
        parcel.writeInt(this.chlidType);
        parcel.writeInt(this.noQeAccount);
        parcel.writeString(this.region);
    }

    /**
     * Returns the array field itself, so changes made through the result also change this item.
     */
    public RssCatListItemSearch[] getAlias() {
        return this.alias;
    }

    /**
     * Goes through getChlname, so the display name is never null, though it can be empty.
     */
    public String getShowName() {
        return getChlname();
    }

    public long getSubTime() {
        return this.subTime;
    }


    /**
     * Like most string getters here, this replaces a null field with an empty string. The raw
     * field can still be null when it is read directly.
     */
    public String getChlid() {
        return StringUtils2.nullToEmpty(this.chlid);
    }

    public String getMsg() {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public String getChlname() {
        return StringUtils2.nullToEmpty(this.chlname);
    }

    public String getIcon() {
        return StringUtils2.nullToEmpty(this.icon);
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(this.desc);
    }

    public String getSubCount() {
        return StringUtils2.nullToEmpty(this.subCount);
    }

    public String getFollowCount() {
        return StringUtils2.nullToEmpty(this.followCount);
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(this.uin);
    }

    public String getIntro() {
        return StringUtils2.nullToEmpty(this.intro);
    }

    public String getRecommend() {
        return StringUtils2.nullToEmpty(this.recommend);
    }

    public String getReadCount() {
        return StringUtils2.nullToEmpty(this.readCount);
    }

    public String getShareCount() {
        return StringUtils2.nullToEmpty(this.shareCount);
    }

    public String getColCount() {
        return StringUtils2.nullToEmpty(this.colCount);
    }

    public String getOpenid() {
        return StringUtils2.nullToEmpty(this.openid);
    }

    public String getWechat() {
        return StringUtils2.nullToEmpty(this.wechat);
    }

    public String getOm_chlid() {
        return StringUtils2.nullToEmpty(this.om_chlid);
    }

    /**
     * When chlid is exactly "88888", the om_chlid value is used as the media id; otherwise chlid
     * is. For example, chlid "88888" with om_chlid "abc" gives "abc", and a null chlid gives "".
     * Both branches go through the null-to-empty getters.
     */
    public String getRealMediaId() {
        if ("88888".equals(getChlid())) {
            return getOm_chlid();
        }
        return getChlid();
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSubCount(String subCount) {
        this.subCount = subCount;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    /**
     * Builds up to three labelled lines in a fixed order: vip_desc, desc, then wechat. Empty parts
     * are skipped, and a newline is added only when text already exists. For example, with only
     * desc "x" and wechat "y", the result is the desc label plus "x", a newline, then the wechat
     * label plus "y", with no leading newline. If all three are empty, the result is "".
     */
    public String getAllDesc(boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getVip_desc().length() > 0) {
            stringBuilder.append("认证：");
            stringBuilder.append(getVip_desc());
        }
        if (getDesc().length() > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("简介：");
            stringBuilder.append(getDesc());
        }
        if (getWechat().length() > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("微信公众号：");
            stringBuilder.append(getWechat());
        }
        return stringBuilder.toString();
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    /**
     * Any non-zero isStar code counts as true, not just 1.
     */
    public boolean isStar() {
        return this.isStar != 0;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setOm_chlid(String om_chlid) {
        this.om_chlid = om_chlid;
    }

    /**
     * Always 0 for this type, whatever the field values are.
     */
    public int getSubscriptionType() {
        return 0;
    }

    /**
     * Only the exact value 1 marks the media as virtual; 0, 2 and other codes all give false.
     */
    public boolean isVirtualMedia() {
        return this.is_virtual == 1;
    }

    /**
     * getClass is compared instead of using instanceof, so a subclass instance is never equal to a
     * plain RssCatListItem. Two items are equal when both chlid and om_chlid match, and two nulls
     * count as a match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            RssCatListItem rssCatListItem = (RssCatListItem) obj;
            if (this.chlid != null) {
                if (!this.chlid.equals(rssCatListItem.chlid)) {
                    return false;
                }
            } else if (rssCatListItem.chlid != null) {
                return false;
            }
            return this.om_chlid != null ? this.om_chlid.equals(rssCatListItem.om_chlid) : rssCatListItem.om_chlid == null;
        }
        return false;
    }

    /**
     * Combines the same two fields that equals compares, so equal items hash alike. Each null
     * counts as 0; for example, both null gives 0, and a null om_chlid gives 31 times chlid's
     * hash.
     */
    public int hashCode() {
        return ((this.chlid != null ? this.chlid.hashCode() : 0) * 31) + (this.om_chlid != null ? this.om_chlid.hashCode() : 0);
    }

    public int getCardType() {
        return this.cardType;
    }

    /**
     * Unlike most getters, this one and getCoral_uid, getGender, getVip_type and getRegionInfo
     * return the raw field, which can be null.
     */
    public String getCoral_uin() {
        return this.coral_uin;
    }

    public String getCoral_uid() {
        return this.coral_uid;
    }

    public String getIsVip() {
        return StringUtils2.nullToEmpty(this.isVip);
    }

    public String getVip_desc() {
        return StringUtils2.nullToEmpty(this.vip_desc);
    }

    public String getGender() {
        return this.gender;
    }

    public int getDisableFollowButton() {
        return this.disableFollowButton;
    }

    public int getFollowState() {
        return this.followState;
    }

    public int getFans_num() {
        return this.fans_num;
    }

    /**
     * Returns "" when either recommendReason or its text is null.
     */
    public String getNotNullRecommendReason() {
        return this.recommendReason != null ? StringUtils2.nullToEmpty(this.recommendReason.text) : "";
    }

    /**
     * Falls back to 0 when vip_type is empty or fails StringUtils2.isDigits. For example, "3"
     * gives 3 and "v3" gives 0.
     */
    public int getVipTypeInt() {
        if (StringUtils2.isEmpty((CharSequence) this.vip_type) || !StringUtils2.isDigits(this.vip_type)) {
            return 0;
        }
        return Integer.parseInt(this.vip_type);
    }

    /**
     * True only for level 4 or level 5, the two values checked by the helpers below.
     */
    public boolean shouldShowBigV() {
        return isCardAuthority() || isCardJingPin();
    }

    public boolean isCardJingPin() {
        return this.level == 4;
    }

    public boolean isCardAuthority() {
        return this.level == 5;
    }

    /**
     * likeCount is kept as a string. It is converted through StringUtils2 with 0 as the fallback.
     */
    public long getLikeCount() {
        return StringUtils2.toLongOrDefault(this.likeCount, 0L);
    }

    public int getHeart() {
        return this.heart;
    }


    /**
     * show_media 0 selects the bottom tag and 1 selects the header. Any other value makes both
     * checks false.
     */
    public boolean iShowMediaAsBottomTag() {
        return this.show_media == 0;
    }

    public boolean isShowMediaAsHeader() {
        return this.show_media == 1;
    }

    /**
     * Counts as big V when either vip is positive or vip_type parses to a positive number. For
     * example, vip 0 with vip_type "2" gives true.
     */
    @Deprecated
    public boolean isBigV() {
        return this.vip > 0 || getVipTypeInt() > 0;
    }

    public String getNotNullDebug() {
        return StringUtils2.nullToEmpty(this.debug);
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public String getRegionInfo() {
        return this.region;
    }

    public void setRegionInfo(String region) {
        this.region = region;
    }

    public int getVipLevel() {
        return this.level;
    }

    /**
     * Either condition removes follow ability: disableFollowButton equal to 1, or followState
     * equal to 4. For example, followState 4 gives false even when disableFollowButton is 0.
     */
    public boolean haveFollowAbility() {
        return (this.disableFollowButton == 1 || this.followState == 4) ? false : true;
    }

    public void setCoral_uid(String coral_uid) {
        this.coral_uid = coral_uid;
    }

    /**
     * Returns "" instead of failing when mLocalExtraInfo became null through a Parcel read or an
     * assignment. getStartFrom does the same.
     */
    public String getFrom() {
        return this.mLocalExtraInfo != null ? this.mLocalExtraInfo.getFrom() : "";
    }

    public String getStartFrom() {
        return this.mLocalExtraInfo != null ? this.mLocalExtraInfo.startFrom : "";
    }

    /**
     * Prints only chlid, chlname and uin, using the raw fields, so null values show as "null".
     */
    public String toString() {
        return "rss{id='" + this.chlid + '\'' + ", name='" + this.chlname + '\'' + ", uin='" + this.uin + '\'' + '}';
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getVip_type() {
        return this.vip_type;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * Only cardType 1 counts as personal. The default of 0 does not.
     */
    public boolean getIsPersonal() {
        return this.cardType == 1;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}

/*
 * Holds one user's public profile as seen by another user: names, avatar URLs, descriptions,
 * counters, certification data, follow state and per-tab display flags. Most String getters route
 * through StringUtils.nullToEmpty, so callers get "" even when a field was set to null. Flags and
 * counts default to 0, and vip_type defaults to -1. Two methods derive values: getShowDesc builds
 * a coloured certification label from vip_desc, and haveFollowAbility combines disableFollowButton
 * with followState.
 */
package com.tencent.reading.model.pojo.user;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class GuestInfo implements Serializable {
    /**
     * Fixed stream version; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3989027271034092483L;
    /**
     * These String fields start as "" but can still become null through a setter or a parser,
     * which is why the getters normalize them.
     */
    public String nick = "";
    public String head_url = "";
    public String coral_uid = "";
    public String mb_nick_name = "";
    public String mb_head_url = "";
    public String char_name = "";
    public String isOpenMb = "";
    public String uin = "";
    public String sex = "";
    public String mb_usr_desc = "";
    public String mb_usr_desc_detail = "";
    public String pubtime = "";
    public String news_nick = "";
    public String news_head = "";
    public String news_user_desc = "";
    public String news_user_recent = "";
    public String fans_num = "";
    public String follow_num = "";
    public String read_num = "";
    public String isMyFans = "";
    public String isMyFollow = "";
    public String isMyBlack = "";
    public String user_type = "";
    public String mb_isvip = "";
    public String mb_isgroupvip = "";
    public String isSinaVip = "";

    /** 声望值 */
    public String ruin = "";

    /** 个人主页url */
    public String mb_usr_page = "";
    public String mediaid = "";

    /** 认证类型。 -1 无认证 0个人认证 1 媒体认证 */
    public int vip_type = -1;

    /** 认证描述 */
    public String vip_desc = "";
    /**
     * Unlike the fields above it has no initializer, so it stays null until assigned; getFlex_icon
     * then returns "".
     */
    public String flex_icon;

    /**
     * With no initializer this is 0, which the getFollowState doc lists as "not followed".
     */
    public int followState;
    public int disableFollowButton;
    public int videoFlag;
    public int weiboFlag;
    public int commentFlag;
    public int articleFlag;
    public int qaFlag;
    /**
     * These counts are numeric and returned unchanged, unlike fans_num, follow_num and read_num,
     * which are kept as unparsed strings.
     */
    public long qaCount;
    public long weiboCount;
    public long commentCount;
    public String shortDesc;

    public String getFlex_icon() {
        return StringUtils.nullToEmpty(flex_icon);
    }

    public long getQaCount() {
        return qaCount;
    }

    public long getWeiboCount() {
        return weiboCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getRuin() {
        return StringUtils.nullToEmpty(ruin);
    }

    public String getMb_isvip() {
        return StringUtils.nullToEmpty(mb_isvip);
    }

    public String getMb_isgroupvip() {
        return StringUtils.nullToEmpty(mb_isgroupvip);
    }

    public String getNick() {
        return StringUtils.nullToEmpty(nick);
    }

    public String getHead_url() {
        return StringUtils.nullToEmpty(head_url);
    }

    public String getCoral_uid() {
        return StringUtils.nullToEmpty(coral_uid);
    }

    public String getMb_nick_name() {
        return StringUtils.nullToEmpty(mb_nick_name);
    }

    public String getMb_head_url() {
        return StringUtils.nullToEmpty(mb_head_url);
    }

    public String getChar_name() {
        return StringUtils.nullToEmpty(char_name);
    }

    public String getIsOpenMb() {
        return StringUtils.nullToEmpty(isOpenMb);
    }

    public String getUin() {
        return StringUtils.nullToEmpty(uin);
    }

    public String getSex() {
        return StringUtils.nullToEmpty(sex);
    }

    public String getMb_usr_desc() {
        return StringUtils.nullToEmpty(mb_usr_desc);
    }

    public String getMb_usr_desc_detail() {
        return StringUtils.nullToEmpty(mb_usr_desc_detail);
    }

    public String getPubtime() {
        return StringUtils.nullToEmpty(pubtime);
    }

    public String getNews_nick() {
        return StringUtils.nullToEmpty(news_nick);
    }

    public String getNews_head() {
        return StringUtils.nullToEmpty(news_head);
    }

    public String getNews_user_recent() {
        return StringUtils.nullToEmpty(news_user_recent);
    }

    public String getIsMyFans() {
        return StringUtils.nullToEmpty(isMyFans);
    }

    public String getIsMyFollow() {
        return StringUtils.nullToEmpty(isMyFollow);
    }

    public String getIsMyBlack() {
        return StringUtils.nullToEmpty(isMyBlack);
    }

    public String getMb_usr_page() {
        return StringUtils.nullToEmpty(mb_usr_page);
    }

    public String getMediaid() {
        return StringUtils.nullToEmpty(mediaid);
    }

    public String getIsSinaVip() {
        return StringUtils.nullToEmpty(isSinaVip);
    }

    /**
     * Stores null as given; only the getter maps it to "".
     */
    public void setIsSinaVip(String str) {
        isSinaVip = str;
    }

    /**
     * Returns an empty builder when vip_desc is null or "". For vip_desc "abc" the result is
     * "认证：abc", with its first three characters coloured.
     */
    public SpannableStringBuilder getShowDesc() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // 有认证描述时，先加上带颜色的前缀“认证：”
        if (getVip_desc().length() > 0) {
            // The builder is new here, so pos is always 0; the span therefore starts at the
            // beginning of the text.
            int pos = ssb.length();
            ssb.append("认证：");
            // The end offset pos + 3 matches the three-character prefix, so changing the prefix
            // text means changing this 3 as well. Flag 0 uses the default span behaviour.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F4AD24")), pos, pos + 3, 0);
            ssb.append(getVip_desc());
        }
        return ssb;
    }

    /**
     * @return the vip_desc
     */
    public String getVip_desc() {
        return StringUtils.nullToEmpty(vip_desc);
    }

    /**
     * @return Returns the shortDesc.
     */
    public String getShortDesc() {
        return StringUtils.nullToEmpty(shortDesc);
    }

    public int getVipType() {
        return vip_type;
    }

    /**
     * Returns false when the button is disabled (1) or the state is 4. For example,
     * disableFollowButton 0 with followState 2 gives true. Any disable value other than 1, such as
     * 2, counts as enabled.
     */
    public boolean haveFollowAbility() {
        return disableFollowButton != 1 && followState != 4;
    }

    /**
     * 可能的关注状态：
     * 0-我的界面，未关注
     * 1-我的界面，已关注
     * 2-我的界面，未关注，可关注
     * 3-我的界面，无互相关注按钮
     * 4-非我的界面无关注按钮
     *
     * @return the follow_state
     */
    public int getFollowState() {
        return followState;
    }

    /**
     * @param follow_state the follow_state to set
     */
    public void setFollowState(int follow_state) {
        // Stores the value without checking it against the documented range 0 to 4.
        followState = follow_state;
    }

    /**
     * 	 0-启用互相关注按钮
     *   1-不启用互相关注按钮
     * @return 是否禁用互相关注按钮
     */
    public int getDisableFollowButton() {
        return disableFollowButton;
    }

    public void setDisableFollowButton(int disable_follow_button) {
        disableFollowButton = disable_follow_button;
    }

    /**
     * 是否显示 视频标签
     * 0-不显示
     * 1-显示
     * @return Returns the videoFlag.
     */
    public int getVideoFlag() {
        return videoFlag;
    }

    /**
     * @param videoFlag The videoFlag to set.
     */
    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }

    /**
     * 是否显示 微博标签
     * 0-不显示
     * 1-显示
     * @return Returns the weiboFlag.
     */
    public int getWeiboFlag() {
        return weiboFlag;
    }

    /**
     * @param weiboFlag The weiboFlag to set.
     */
    public void setWeiboFlag(int weiboFlag) {
        this.weiboFlag = weiboFlag;
    }

    /**
     * 是否显示 评论标签
     * 0-不显示
     * 1-显示
     * @return Returns the commentFlag.
     */
    public int getCommentFlag() {
        return commentFlag;
    }

    /**
     * @param commentFlag The commentFlag to set.
     */
    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    /**
     * 是否显示 文章标签
     * 0-不显示
     * 1-显示
     * @return Returns the articleFlag.
     */
    public int getArticleFlag() {
        return articleFlag;
    }

    /**
     * @param articleFlag The articleFlag to set.
     */
    public void setArticleFlag(int articleFlag) {
        this.articleFlag = articleFlag;
    }

    /**
     * 是否显示 问答标签
     * 0-不显示
     * 1-显示
     * @return Returns the qaFlag.
     */
    public int getQaFlag() {
        return qaFlag;
    }

    /**
     * @param qaFlag The qaFlag to set.
     */
    public void setQaFlag(int qaFlag) {
        this.qaFlag = qaFlag;
    }

    /**
     * 该用户关注的人数
     * @return Returns the follow_num.
     */
    public String getFollow_num() {
        // The count is a string passed through as is; "" is returned when it is null, and nothing
        // parses it into a number.
        return StringUtils.nullToEmpty(follow_num);
    }

    /**
     * @param follow_num The follow_num to set.
     */
    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    /**
     * 该用户的粉丝数
     * @return Returns the fans_num.
     */
    public String getFans_num() {
        return StringUtils.nullToEmpty(fans_num);
    }

    /**
     * @param fans_num The fans_num to set.
     */
    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    /**
     * 累计阅读数
     * @return Returns the read_num.
     */
    public String getRead_num() {
        return StringUtils.nullToEmpty(read_num);
    }

    /**
     * @param read_num The read_num to set.
     */
    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }
}

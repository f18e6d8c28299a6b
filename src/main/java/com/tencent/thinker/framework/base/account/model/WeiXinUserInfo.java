/*
 * Carries a profile as public fields that can be written directly; four getters return an empty
 * string in place of null, and WXUserInfo.updateUserInfo reads from them. isAvailable depends only
 * on the openid being non-empty.
 */
package com.tencent.thinker.framework.base.account.model;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 封装用户登录信息
 */
@Deprecated
public class WeiXinUserInfo implements Serializable {
    private static final long serialVersionUID = 7283443657237597790L;

    public String openid;

    public String sex;
    //头像
    public String headimgurl;
    //昵称
    public String nickname;

    public String city;

    public String province;

    public String country;

    public String[] privilege;

    public String GroupId;

    public String getOpenid() {
        return StringUtils2.nullToEmpty(openid);
    }

    public String getSex() {
        return StringUtils2.nullToEmpty(sex);
    }

    public String getHeadimgurl() {
        return StringUtils2.nullToEmpty(headimgurl);
    }

    public String getNickname() {
        return StringUtils2.nullToEmpty(nickname);
    }

    public boolean isAvailable() {
        // Because getOpenid maps null to "", both a null and an empty openid count as unavailable.
        return getOpenid().length() > 0;
    }

    public boolean equals(WeiXinUserInfo other) {
        if (other == null) {
            return false;
        }
        // Compares the raw fields rather than the getters, so null and "" differ; openid,
        // privilege and GroupId are not compared.
        if (!(TextUtils.equals(other.sex, this.sex) &&
                TextUtils.equals(other.city, this.city) &&
                TextUtils.equals(other.headimgurl, this.headimgurl) &&
                TextUtils.equals(other.province, this.province) &&
                TextUtils.equals(other.country, this.country) &&
                TextUtils.equals(other.nickname, this.nickname))) {
            return false;
        }
        return true;
    }
}

/*
 * Holds thirteen public strings for a post and its author, among them the message, time, user
 * name, image URLs and VIP flags. Ten of them have getters, each passing through
 * StringUtils2.nullToEmpty; rtCount, usr_desc_detail and weibo_type have none, and the class has
 * no setters, so values are set on the fields directly.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Weibo implements Serializable {
    private static final long serialVersionUID = 1352795612875423816L;
    public String char_name;
    public String headimg;
    public String imgurl;
    /**
     * isgroupvip and isvip are strings rather than booleans, so callers compare them as text.
     */
    public String isgroupvip;
    public String isvip;
    public String msg;
    /**
     * rtCount is a string as well; numeric use requires parsing by the caller.
     */
    public String rtCount;
    public String time;
    public String uname;
    public String usr_desc;
    public String usr_desc_detail;
    public String weibo_type;
    public String weiboid;

    public String getChar_name() {
        return StringUtils2.nullToEmpty(this.char_name);
    }

    public String getHeadimg() {
        return StringUtils2.nullToEmpty(this.headimg);
    }

    public String getImgurl() {
        return StringUtils2.nullToEmpty(this.imgurl);
    }

    public String getIsgroupvip() {
        return StringUtils2.nullToEmpty(this.isgroupvip);
    }

    public String getIsvip() {
        return StringUtils2.nullToEmpty(this.isvip);
    }

    public String getMsg() {
        return StringUtils2.nullToEmpty(this.msg);
    }

    public String getTime() {
        return StringUtils2.nullToEmpty(this.time);
    }

    public String getUname() {
        return StringUtils2.nullToEmpty(this.uname);
    }

    public String getUsr_desc() {
        return StringUtils2.nullToEmpty(this.usr_desc);
    }

    public String getWeiboid() {
        return StringUtils2.nullToEmpty(this.weiboid);
    }
}

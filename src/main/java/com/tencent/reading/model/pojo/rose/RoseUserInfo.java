package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 用户信息
 */
public class RoseUserInfo implements Serializable {
    private static final long serialVersionUID = -3865781204692851881L;
    public String desc;        //    主播描述
    public String head_url;    //    主播头像
    public String nick;        //    主播昵称


    /**
     * @return the desc
     */
    public String getDesc() {
        // Each getter goes through StringUtils2.nullToEmpty. The setters store whatever they get,
        // including null.
        return StringUtils2.nullToEmpty(desc);
    }

    /**
     * @return the head_url
     */
    public String getHead_url() {
        return StringUtils2.nullToEmpty(head_url);
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(nick);
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param head_url the head_url to set
     */
    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    /**
     * @param nick the nick to set
     */
    public void setNick(String nick) {
        this.nick = nick;
    }
}

/*
 * Holds nineteen String values that fastjson maps to and from one JSON object, and the class is
 * also usable with Java serialization. Each field has a plain getter and setter that store the
 * value as given, so nulls and empty strings pass through unchanged. Only expConf has its JSON key
 * renamed; the other keys come from fastjson's default naming for their accessors.
 */
package com.tencent.vas.adsdk.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MExtendUserInfo implements Serializable{

    /**
     * An explicit ID means serialization compatibility does not depend on the default ID the
     * runtime computes from the class shape; changing it makes previously written streams fail to
     * load.
     */
    private static final long serialVersionUID = 1542129492918787323L;

    private String abzp;

    private String cmsid;

    /**
     * Separate from the cookie field of MAdsCommodityInfoExt; setting one does not fill the other.
     */
    private String cookie;

    private String device_id;

    private String devidRegisterTime;

    /**
     * The JSON key Exp-Conf contains a hyphen and cannot be a Java identifier, so this annotation
     * maps it onto expConf when reading and when writing; without it the key would not match this
     * field.
     */
    @JSONField(name = "Exp-Conf")
    private String expConf;

    private String last_feeds_position;

    private String noExposureAid;

    private String oaid;

    private String omgid;

    private String qadid;

    private String req_item;

    private String req_sdk_ext;

    /**
     * Held as text like every field here; this class does no numeric parsing or range check, so a
     * caller needing a number must parse it and handle null or malformed input.
     */
    private String scene_ad_num;

    private String scene_trace_id;

    private String tag_list;

    private String taid;

    private String user_once_duration;

    private String video_last_ad_relative_pos;

    public String getAbzp() {
        return abzp;
    }

    public String getCmsid() {
        return cmsid;
    }

    public String getCookie() {
        return cookie;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevidRegisterTime() {
        return devidRegisterTime;
    }

    public String getLast_feeds_position() {
        return last_feeds_position;
    }

    public String getNoExposureAid() {
        return noExposureAid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOmgid() {
        return omgid;
    }

    public String getQadid() {
        return qadid;
    }

    public String getReq_item() {
        return req_item;
    }

    public String getReq_sdk_ext() {
        return req_sdk_ext;
    }

    public String getScene_ad_num() {
        return scene_ad_num;
    }

    public String getScene_trace_id() {
        return scene_trace_id;
    }

    public String getTag_list() {
        return tag_list;
    }

    public String getTaid() {
        return taid;
    }

    public String getUser_once_duration() {
        return user_once_duration;
    }

    public String getVideo_last_ad_relative_pos() {
        return video_last_ad_relative_pos;
    }

    public void setAbzp(String abzp) {
        this.abzp = abzp;
    }

    public void setCmsid(String cmsid) {
        this.cmsid = cmsid;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevidRegisterTime(String devidRegisterTime) {
        this.devidRegisterTime = devidRegisterTime;
    }

    public void setLast_feeds_position(String last_feeds_position) {
        this.last_feeds_position = last_feeds_position;
    }

    public void setNoExposureAid(String noExposureAid) {
        this.noExposureAid = noExposureAid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOmgid(String omgid) {
        this.omgid = omgid;
    }

    public void setQadid(String qadid) {
        this.qadid = qadid;
    }

    public void setReq_item(String req_item) {
        this.req_item = req_item;
    }

    public void setReq_sdk_ext(String req_sdk_ext) {
        this.req_sdk_ext = req_sdk_ext;
    }

    public void setScene_ad_num(String scene_ad_num) {
        this.scene_ad_num = scene_ad_num;
    }

    public void setScene_trace_id(String scene_trace_id) {
        this.scene_trace_id = scene_trace_id;
    }

    public void setTag_list(String tag_list) {
        this.tag_list = tag_list;
    }

    public void setTaid(String taid) {
        this.taid = taid;
    }

    public void setUser_once_duration(String user_once_duration) {
        this.user_once_duration = user_once_duration;
    }

    public void setVideo_last_ad_relative_pos(String video_last_ad_relative_pos) {
        this.video_last_ad_relative_pos = video_last_ad_relative_pos;
    }

    /**
     * These accessors carry no annotation of their own, so the Exp-Conf key mapping rests on the
     * annotation on the field.
     */
    public String getExpConf() {
        return expConf;
    }

    public void setExpConf(String expConf) {
        this.expConf = expConf;
    }
}

/*
 * Serializable bean holding user and device details attached to an ad request, such as ids,
 * cookie, tag list, scene trace id and feed position. Every field is a raw string, read as null
 * when never set, with plain getters and setters. Only expConf carries a fastjson JSONField name;
 * the other fields have no annotation here.
 */
package com.tencent.cmsdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MExtendUserInfo implements Serializable {
    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1542129492918787323L;

    private String tag_list;
    private String device_id;
    private String scene_ad_num;
    private String video_last_ad_relative_pos;
    /**
     * A separate field from the cookie in MAdsCommodityInfoExt; nothing here copies one to the
     * other.
     */
    private String cookie;

    private String taid;
    private String user_once_duration;
    private String noExposureAid;
    private String omgid;
    private String qadid;
    private String cmsid;

    private String scene_trace_id;
    private String abzp;
    private String req_item;
    private String req_sdk_ext;
    private String last_feeds_position;

    /**
     * A hyphen can't be part of a Java identifier, so the annotation maps this field to the JSON
     * key "Exp-Conf" for fastjson.
     */
    @JSONField(name = "Exp-Conf")
    private String expConf;

    private String oaid;

    public String getReq_item() {
        return req_item;
    }

    public void setReq_item(String req_item) {
        this.req_item = req_item;
    }

    public String getScene_trace_id() {
        return scene_trace_id;
    }

    public void setScene_trace_id(String scene_trace_id) {
        this.scene_trace_id = scene_trace_id;
    }

    public String getReq_sdk_ext() {
        return req_sdk_ext;
    }

    public void setReq_sdk_ext(String req_sdk_ext) {
        this.req_sdk_ext = req_sdk_ext;
    }

    public String getAbzp() {
        return abzp;
    }

    public void setAbzp(String abzp) {
        this.abzp = abzp;
    }
    public String getOmgid() {
        return omgid;
    }

    public void setOmgid(String omgid) {
        this.omgid = omgid;
    }

    public String getNoExposureAid() {
        return noExposureAid;
    }

    public void setNoExposureAid(String noExposureAid) {
        this.noExposureAid = noExposureAid;
    }

    public String getTaid() {
        return taid;
    }

    public void setTaid(String taid) {
        this.taid = taid;
    }

    public String getUser_once_duration() {
        return user_once_duration;
    }

    public void setUser_once_duration(String user_once_duration) {
        this.user_once_duration = user_once_duration;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field serialized like the others.
     */
    private String devidRegisterTime;

    public void setDevidRegisterTime(String devidRegisterTime) {
        this.devidRegisterTime = devidRegisterTime;
    }

    public String getDevidRegisterTime(){
        return this.devidRegisterTime;
    }


    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCmsid() {
        return cmsid;
    }

    public void setCmsid(String cmsid) {
        this.cmsid = cmsid;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getVideo_last_ad_relative_pos() {
        return video_last_ad_relative_pos;
    }

    public void setVideo_last_ad_relative_pos(String video_last_ad_relative_pos) {
        this.video_last_ad_relative_pos = video_last_ad_relative_pos;
    }

    public String getScene_ad_num() {
        return scene_ad_num;
    }

    public void setScene_ad_num(String scene_ad_num) {
        this.scene_ad_num = scene_ad_num;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getTag_list() {
        return tag_list;
    }

    public void setTag_list(String tag_list) {
        this.tag_list = tag_list;
    }

    public String getLast_feeds_position() {
        return last_feeds_position;
    }

    public void setLast_feeds_position(String last_feeds_position) {
        this.last_feeds_position = last_feeds_position;
    }
    public String getQadid() {
        return qadid;
    }
    public void setQadid(String qadid) {
        this.qadid = qadid;
    }

    public String getExpConf() {
        return expConf;
    }

    public void setExpConf(String expConf) {
        this.expConf = expConf;
    }
}

/*
 * Serializable bean holding the extra fields that come with an ad's commodity data, such as app
 * download details, deep links, mini-program details, report URLs and exposure settings. Almost
 * every value is a raw string with no parsing or checks, so numeric-looking values such as ecpm,
 * package size, duration and the exposure settings must be parsed by the caller. Any field that
 * was never set reads as null, except mini_program_type, which reads as 0. Every setter except
 * setLiujinReportUrl returns void, so that one alone can be chained.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class MAdsCommodityInfoExt implements Serializable {
    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 2368016581620383369L;

    /**
     * Kept as a string even though it reads like a number; callers must parse it and handle null
     * or text that is not numeric.
     */
    private String ad_ecpm;
    private String slot_replace;
    /**
     * The field name starts with a capital letter, unlike most fields here, so its setter assigns
     * it without this.
     */
    private String AdsIconText;
    private String ams_native;
    private String app_download_url;
    private String app_id;
    private String app_name;
    private String app_package_name;
    /**
     * Raw string; no unit or number format is checked here.
     */
    private String app_package_size;
    private String app_scheme;
    /**
     * A separate field from app_id, and wxappid is a third. Setting one never changes the others.
     */
    private String appid;
    private String applink;
    private String chainid;//   短距无线推广信息ID
    private String container_ad_item;
    private String cookie;
    private String delivery_mode;
    private String dest_type;
    /**
     * Starts with a capital letter; setDownloadOptimize assigns it without this.
     */
    private String DownloadOptimize;
    private String effect_url;
    private String guid;
    private String icon_url;
    private String imaxImg;//   应用使用截图
    private String install_txt;
    private String inteli_deliv_flag;
    private String is_contract_ad;
    /**
     * Stored as text, not as a number of seconds; parsing is up to the reader.
     */
    private String kb_countdown;
    private String landing_page;
    /**
     * The three exposure settings below are all raw strings, so any numeric limits they carry are
     * applied outside this class.
     */
    private String noExpoExpire;
    private String noExpoPercent;
    private String noExpoQueueSize;
    private String open_txt;
    private String resume_txt;
    private String rsp_sdk_ext;//   请求更多广告的额外参数
    private String ticket;
    /**
     * String form of the duration; this class applies no unit or parsing.
     */
    private String video_duration;
    /**
     * Starts with a capital letter; setVideoAdAutoPlay assigns it without this.
     */
    private String VideoAdAutoPlay;
    private String wechat_ad_trace_data;
    private String wechat_app_path;
    private String wechat_app_token;
    private String wechat_app_username;
    private String wxappid;
    /**
     * Its setter returns this, unlike the other setters, so it can be chained.
     */
    private String liujinReportUrl;
    private String report_ams_pos_id;
    private String report_ams_max_ecpm;
    /**
     * Held as one string; any list of URLs inside it is not split here.
     */
    private String thirdparty_monitor_urls;
    /**
     * The only primitive field, so it reads as 0 rather than null when never set.
     */
    private int mini_program_type;
    private String trace_id;

    /**
     * A static getter returning the same constant used for Java serialization.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAd_ecpm() {
        return ad_ecpm;
    }

    public String getAdsIconText() {
        return AdsIconText;
    }

    public String getAms_native() {
        return ams_native;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_package_name() {
        return app_package_name;
    }

    public String getApp_package_size() {
        return app_package_size;
    }

    public String getApp_scheme() {
        return app_scheme;
    }

    public String getAppid() {
        return appid;
    }

    public String getApplink() {
        return applink;
    }

    public String getChainid() {
        return chainid;
    }

    public String getContainer_ad_item() {
        return container_ad_item;
    }

    public String getCookie() {
        return cookie;
    }

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public String getDest_type() {
        return dest_type;
    }

    public String getDownloadOptimize() {
        return DownloadOptimize;
    }

    public String getEffect_url() {
        return effect_url;
    }

    public String getGuid() {
        return guid;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImaxImg() {
        return imaxImg;
    }

    public String getInstall_txt() {
        return install_txt;
    }

    public String getInteli_deliv_flag() {
        return inteli_deliv_flag;
    }

    public String getIs_contract_ad() {
        return is_contract_ad;
    }

    public String getKb_countdown() {
        return kb_countdown;
    }

    public String getLanding_page() {
        return landing_page;
    }

    public String getNoExpoExpire() {
        return noExpoExpire;
    }

    public String getNoExpoPercent() {
        return noExpoPercent;
    }

    public String getNoExpoQueueSize() {
        return noExpoQueueSize;
    }

    public String getOpen_txt() {
        return open_txt;
    }

    public String getResume_txt() {
        return resume_txt;
    }

    public String getRsp_sdk_ext() {
        return rsp_sdk_ext;
    }

    public String getTicket() {
        return ticket;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getVideoAdAutoPlay() {
        return VideoAdAutoPlay;
    }

    public String getWechat_ad_trace_data() {
        return wechat_ad_trace_data;
    }

    public String getWechat_app_path() {
        return wechat_app_path;
    }

    public String getWechat_app_token() {
        return wechat_app_token;
    }

    public String getWechat_app_username() {
        return wechat_app_username;
    }

    public String getWxappid() {
        return wxappid;
    }

    public void setAd_ecpm(String ad_ecpm) {
        this.ad_ecpm = ad_ecpm;
    }

    /**
     * The parameter starts with a lowercase a and the field with a capital, so this assignment
     * writes the field. If the parameter were renamed to match the field, the line would only
     * assign the parameter to itself.
     */
    public void setAdsIconText(String adsIconText) {
        AdsIconText = adsIconText;
    }

    public void setAms_native(String ams_native) {
        this.ams_native = ams_native;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public void setApp_package_size(String app_package_size) {
        this.app_package_size = app_package_size;
    }

    public void setApp_scheme(String app_scheme) {
        this.app_scheme = app_scheme;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public void setContainer_ad_item(String container_ad_item) {
        this.container_ad_item = container_ad_item;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public void setDest_type(String dest_type) {
        this.dest_type = dest_type;
    }

    /**
     * Same pattern as setAdsIconText: the parameter and field names differ only in the first
     * letter's case, so the assignment reaches the field.
     */
    public void setDownloadOptimize(String downloadOptimize) {
        DownloadOptimize = downloadOptimize;
    }

    public void setEffect_url(String effect_url) {
        this.effect_url = effect_url;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setImaxImg(String imaxImg) {
        this.imaxImg = imaxImg;
    }

    public void setInstall_txt(String install_txt) {
        this.install_txt = install_txt;
    }

    public void setInteli_deliv_flag(String inteli_deliv_flag) {
        this.inteli_deliv_flag = inteli_deliv_flag;
    }

    public void setIs_contract_ad(String is_contract_ad) {
        this.is_contract_ad = is_contract_ad;
    }

    public void setKb_countdown(String kb_countdown) {
        this.kb_countdown = kb_countdown;
    }

    public void setLanding_page(String landing_page) {
        this.landing_page = landing_page;
    }

    public void setNoExpoExpire(String noExpoExpire) {
        this.noExpoExpire = noExpoExpire;
    }

    public void setNoExpoPercent(String noExpoPercent) {
        this.noExpoPercent = noExpoPercent;
    }

    public void setNoExpoQueueSize(String noExpoQueueSize) {
        this.noExpoQueueSize = noExpoQueueSize;
    }

    public void setOpen_txt(String open_txt) {
        this.open_txt = open_txt;
    }

    public void setResume_txt(String resume_txt) {
        this.resume_txt = resume_txt;
    }

    public void setRsp_sdk_ext(String rsp_sdk_ext) {
        this.rsp_sdk_ext = rsp_sdk_ext;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    /**
     * The parameter and field names differ only in the first letter's case; keep them different,
     * or the field would no longer be written.
     */
    public void setVideoAdAutoPlay(String videoAdAutoPlay) {
        VideoAdAutoPlay = videoAdAutoPlay;
    }

    public void setWechat_ad_trace_data(String wechat_ad_trace_data) {
        this.wechat_ad_trace_data = wechat_ad_trace_data;
    }

    public void setWechat_app_path(String wechat_app_path) {
        this.wechat_app_path = wechat_app_path;
    }

    public void setWechat_app_token(String wechat_app_token) {
        this.wechat_app_token = wechat_app_token;
    }

    public void setWechat_app_username(String wechat_app_username) {
        this.wechat_app_username = wechat_app_username;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public String getLiujinReportUrl() {
        return liujinReportUrl;
    }

    /**
     * Returns this so it can be chained, e.g. info.setLiujinReportUrl(url).getLiujinReportUrl().
     */
    public MAdsCommodityInfoExt setLiujinReportUrl(String liujinReportUrl) {
        this.liujinReportUrl = liujinReportUrl;
        return this;
    }

    public String getReport_ams_max_ecpm() {
        return report_ams_max_ecpm;
    }

    public void setReport_ams_max_ecpm(String report_ams_max_ecpm) {
        this.report_ams_max_ecpm = report_ams_max_ecpm;
    }



    public String getReport_ams_pos_id() {
        return report_ams_pos_id;
    }

    public void setReport_ams_pos_id(String report_ams_pos_id) {
        this.report_ams_pos_id = report_ams_pos_id;
    }

    public String getSlot_replace() {
        return slot_replace;
    }

    public void setSlot_replace(String slot_replace) {
        this.slot_replace = slot_replace;
    }

    /**
     * Stored as given, with no splitting or checks.
     */
    public void setThirdparty_monitor_urls(String param)
    {
        thirdparty_monitor_urls = param;
    }

    public String getThirdparty_monitor_urls()
    {
        return thirdparty_monitor_urls;
    }

    /**
     * Takes a plain int; any value is accepted, including negative numbers.
     */
    public void setMini_program_type(int miniProgramType) {
        this.mini_program_type = miniProgramType;
    }

    public int getMini_program_type() {
        return this.mini_program_type;
    }

    public void setTrace_id(String traceId) {
        this.trace_id = traceId;
    }

    public String getTrace_id() {
        return this.trace_id;
    }

}

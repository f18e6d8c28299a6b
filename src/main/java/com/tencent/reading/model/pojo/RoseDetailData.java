/*
 * Holds the detail of a rose item: identifiers, titles, URLs, status strings, update settings,
 * audio and video data, race info and customized sources. Unlike the attachment types, it is Java
 * serializable but not Parcelable. Object getters lazily create and store a default instance, so
 * they never return null and leave the field set afterwards, while string getters go through
 * StringUtils2 helpers. isForbidSupport reads through the lazy update info, and toString dumps the
 * object to JSON with Gson.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rose.RoseCustomizedData;
import com.google.gson.Gson;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseDetailData implements IRoseMsgBase, Serializable {

    private static final long serialVersionUID = -129366125760047420L;

    private String ret;
    private RoseAudioContainer rose_audio;// 相关音频
    private PinsVideoData[] rose_video;// 相关视频
    private String info;
    private int enable_audio;
    private String id;
    private String url;
    private String flag;
    private String rose_intro;
    private String rose_id;
    private String rose_type;
    private String title;
    private String surl;
    private String intro;
    private String timestamp;
    private String head_img;
    private String zhibo_status;
    private String update_interval;
    private RoseUpdateInfo update_info;

    private RoseLiveRoomContent content;
    private RoseRaceInfo raceInfo;
    private RoseCustomizedData sources;

    /**
     * On the first call this stores a new RoseRaceInfo, so later reads and toString see that
     * default.
     */
    public RoseRaceInfo getRaceInfo() {
        if (raceInfo == null) {
            raceInfo = new RoseRaceInfo();
        }
        return raceInfo;
    }

    public void setRaceInfo(RoseRaceInfo raceInfo) {
        this.raceInfo = raceInfo;
    }

    public RoseAudioContainer getRose_audio() {
        if (rose_audio == null) {
            rose_audio = new RoseAudioContainer();
        }
        return rose_audio;
    }


    public void setRose_audio(RoseAudioContainer rose_audio) {
        this.rose_audio = rose_audio;
    }


    /**
     * Unlike the other object getters, this does not store its fallback. When rose_video is null
     * or empty it returns a new zero-length array on every call, and the field stays as it was.
     */
    public PinsVideoData[] getRose_video() {
        return null != rose_video && rose_video.length > 0 ? rose_video : new PinsVideoData[0];
    }

    public void setRose_video(PinsVideoData[] rose_video) {
        this.rose_video = rose_video;
    }
    public String getRet() {
        // ret goes through nullToZero, while the other string getters here use nullToEmpty.
        return StringUtils2.nullToZero(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getInfo() {
        return StringUtils2.nullToEmpty(info);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * A primitive int, so a value that was never set reads as 0.
     */
    public int getEnable_audio() {
        return enable_audio;
    }

    public void setEnable_audio(int enable_audio) {
        this.enable_audio = enable_audio;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlag() {
        return StringUtils2.nullToEmpty(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRose_intro() {
        return StringUtils2.nullToEmpty(rose_intro);
    }

    public void setRose_intro(String rose_intro) {
        this.rose_intro = rose_intro;
    }

    public String getRose_id() {
        return StringUtils2.nullToEmpty(rose_id);

    }

    public void setRose_id(String rose_id) {
        this.rose_id = rose_id;
    }

    public String getRose_type() {
        return StringUtils2.nullToEmpty(rose_type);
    }

    public void setRose_type(String rose_type) {
        this.rose_type = rose_type;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSurl() {
        return StringUtils2.nullToEmpty(surl);
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getIntro() {
        return StringUtils2.nullToEmpty(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTimestamp() {
        return StringUtils2.nullToEmpty(timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getHead_img() {
        return StringUtils2.nullToEmpty(head_img);
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getZhibo_status() {
        return StringUtils2.nullToEmpty(zhibo_status);
    }

    public void setZhibo_status(String zhibo_status) {
        this.zhibo_status = zhibo_status;
    }

    /**
     * Stored as a string but returned as an int: the field passes through nullToZero and then
     * parseIntOrDefault with 0 as the fallback, so the string is parsed again on every call.
     */
    public int getUpdate_interval() {
        return StringUtils2.parseIntOrDefault(StringUtils2.nullToZero(update_interval), 0);
    }

    public void setUpdate_interval(String update_interval) {
        this.update_interval = update_interval;
    }

    public RoseUpdateInfo getUpdate_info() {
        if(update_info == null){
            update_info = new RoseUpdateInfo();
        }
        return update_info;
    }

    public void setUpdate_info(RoseUpdateInfo update_info) {
        this.update_info = update_info;
    }

    public RoseLiveRoomContent getContent() {
        if(content == null){
            content = new RoseLiveRoomContent();
        }
        return content;
    }

    public void setContent(RoseLiveRoomContent content) {
        this.content = content;
    }
    
    /**
     * Delegates to getUpdate_info, which creates an empty RoseUpdateInfo when none is set. In that
     * case the answer comes from a default object, and the field is left non-null.
     */
    public boolean isForbidSupport() {
        return getUpdate_info().isForbidSupport();
    }

    /**
     * These accessors read and write the field sources, and that field name, not the accessor
     * name, is the key in toString's JSON.
     */
    public RoseCustomizedData getRoseCustomizedData() {
        if (sources == null) {
            sources = new RoseCustomizedData();
        }
        return sources;
    }

    public void setRoseCustomizedData(RoseCustomizedData sources) {
        this.sources = sources;
    }

    /**
     * Builds a new Gson on each call and serializes the fields directly rather than through the
     * getters. Lazy defaults therefore appear only if a getter has already created them, and
     * Gson's default settings omit null fields.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}

/*
 * Holds the detail payload that fastjson parses into public fields, and exposes it through getters
 * that never return null for strings, nested objects or the video array. Most object getters
 * create and store an empty instance on first access, so reading through a getter can change the
 * object; roseRole is also rewritten to "0" when empty. String getters pass values through
 * StringUtils2 helpers without storing the result, while numeric flags are returned raw.
 * Implementing IRoseMsgBase lets it sit in the same lists as other message types.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.RoseLiveRoomContent;
import com.alibaba.fastjson.JSON;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseDetailData implements IRoseMsgBase, Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes earlier serialized forms
     * fail to load.
     */
    private static final long serialVersionUID = -129366125760047420L;
    public String info;
    public long rose_starttime;// 花园开始时间

    /**
     * Lazily creates and stores an empty content object, so callers can chain calls without a null
     * check; after the first call the field itself is non-null.
     */
    public RoseLiveRoomContent getContent() {
        if (content == null) {
            content = new RoseLiveRoomContent();
        }
        return content;
    }

    public RoseLiveRoomContent content;
    public int enable_audio;
    public String flag;
    public String head_img;
    public String id;
    public String intro;
    public LiveVideoInfo live_info;
    public RosePayInfo pay_info;
    public RoseVipInfo userInfo;
    public RoseNewTab mRoseNewTab;
    public String ret;
    public String rose_id;
    public String rose_intro;// 花园介绍
    public String roseRole;// 直播权限
    public String rose_type;/*native h5节目单的显示方式*/
    public PinsVideoData[] rose_video;
    public String surl;
    public long timestamp;
    public String title;
    public String url;
    public RoseRaceInfo raceInfo;
    public RoseUpdateInfo update_info;
    public String update_interval;
    public String zhibo_status;
    public RoseAudioContainer rose_audio;
    /**
     * 是否支持视频上传
     */
    public int enableVideoUpload;
    /**
     * 是否禁止评论和弹幕
     */
    public int forbid_barrage = -1;

    /**
     * 是否禁止评论点赞
     */
    public int forbid_common_comment_good;
    /**
     * 是否禁止主评论点赞
     */
    public int forbid_main_comment_good;
    /**
     * 是否禁止主评论的分享
     */
    public int forbid_main_comment_share;
    /**
     * 是否禁止评论上报
     */
    public int forbid_common_comment_report;
    /**
     * 是否禁止多个评论分享
     */
    public int forbid_common_comment_share;

    /**
     * 直播互动中的tab是否关闭
     */
    public int roseCloseTabType;

    public int live_comment_status;// 直播评论状态
    public int live_comment_tip_sub;

    public int getEnable_audio() {
        return enable_audio;
    }

    public int getForbid_barrage() {
        return forbid_barrage;
    }

    public String getHead_img() {
        return StringUtils2.nullToEmpty(head_img);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public String getIntro() {
        return StringUtils2.nullToEmpty(intro);
    }

    public LiveVideoInfo getLive_info() {
        if (live_info == null) {
            live_info = new LiveVideoInfo();
        }
        return live_info;
    }

    public RosePayInfo getPay_info() {
        if (pay_info == null) {
            pay_info = new RosePayInfo();
        }
        return pay_info;
    }

    public RoseRaceInfo getRaceInfo() {
        if (raceInfo == null) {
            raceInfo = new RoseRaceInfo();
        }
        return raceInfo;
    }

    public String getRet() {
        // Uses nullToZero rather than nullToEmpty, unlike most string getters here, so a missing
        // ret goes through a different default.
        return StringUtils2.nullToZero(ret);
    }

    public int getRoseCloseTabType() {
        return roseCloseTabType;
    }

    public String getRoseId() {
        return StringUtils2.nullToEmpty(rose_id);
    }

    public RoseNewTab getRoseNewTab() {
        if (mRoseNewTab == null) {
            mRoseNewTab = new RoseNewTab();
        }
        return mRoseNewTab;
    }

    /**
     * Unlike the other getters, this one writes back: an empty role becomes "0" in the field
     * itself, so later direct field reads, toString and serialization also see "0".
     */
    public String getRoseRole() {
        if (StringUtils2.isEmpty((CharSequence) this.roseRole))
            this.roseRole = "0";

        return this.roseRole;
    }

    public RoseAudioContainer getRose_audio() {
        if (rose_audio == null) {
            rose_audio = new RoseAudioContainer();
        }
        return rose_audio;
    }

    public long getRose_starttime() {
        return rose_starttime;
    }

    /**
     * Returns the stored array only when it has at least one element; otherwise it builds a new
     * zero-length array on each call and does not store it, so a null field stays null.
     */
    public PinsVideoData[] getRose_video() {
        if (rose_video != null && rose_video.length > 0) {
            return rose_video;
        }
        return new PinsVideoData[]{};
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public RoseUpdateInfo getUpdate_info() {
        if (update_info == null) {
            update_info = new RoseUpdateInfo();
        }
        return update_info;
    }

    /**
     * A null string goes through nullToZero, then parseIntOrDefault runs with 0 as its default, so
     * for example "30" is turned into an int for callers.
     */
    public int getUpdate_interval() {
        return StringUtils2.parseIntOrDefault(StringUtils2.nullToZero(update_interval), 0);
    }

    public RoseVipInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new RoseVipInfo();
        }
    return userInfo;
    }

    public String getZhibo_status() {
        return StringUtils2.nullToEmpty(zhibo_status);
    }

    /**
     * Delegates to the update info, creating and storing an empty one first when the field is
     * null.
     */
    public boolean isForbidSupport() {
        return getUpdate_info().isForbidSupport();
    }

    public void setZhibo_status(String zhibo_status) {
        this.zhibo_status = zhibo_status;
    }

    /**
     * fastjson reads properties through the getters, so the JSON shows defaulted values and may
     * leave lazily created objects and a "0" role stored in the instance.
     */
    @Override public String toString() {
        return JSON.toJSONString(this);
    }
}

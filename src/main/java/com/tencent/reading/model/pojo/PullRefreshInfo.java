/*
 * Describes one pull-to-refresh setup: named resources for begin, update, succeed, fail, the lot_*
 * animations and the background, each with a companion Md5 string. It also holds three prompt
 * texts, colours and a vibrate switch. Getters exist only for begin, update, succeed, fail, start,
 * end and their Md5 fields; every other field has no getter here.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PullRefreshInfo implements Serializable {
    private static final long serialVersionUID = -30852648717623763L;
    public String background;
    public String backgroundMd5;
    public String background_color;
    public String begin;
    public String beginMd5;
    /**
     * Starts true on construction and stays true unless a parser or caller overwrites it.
     */
    public boolean enableVibrate = true;
    public String end;
    public String fail;
    public String failMd5;
    public String lot_pull_animation;
    public String lot_pull_animationMd5;
    public String lot_tips_animation;
    public String lot_tips_animationMd5;
    public String lot_update_animation;
    public String lot_update_animationMd5;
    public String refresh_pull_text;
    public String refresh_release_text;
    public String refresh_updating_text;
    public String start;
    public String succeed;
    public String succeedMd5;
    public String tips_bg_color;
    public String tips_text_color;
    public String update;
    public String updateMd5;

    public String getBegin() {
        return StringUtils2.nullToEmpty(this.begin);
    }

    public String getBeginMd5() {
        return StringUtils2.nullToEmpty(this.beginMd5);
    }

    /**
     * start and end fall back through nullToZero rather than nullToEmpty, and neither has an Md5
     * companion.
     */
    public String getEnd() {
        return StringUtils2.nullToZero(this.end);
    }

    public String getFail() {
        return StringUtils2.nullToEmpty(this.fail);
    }

    public String getFailMd5() {
        return StringUtils2.nullToEmpty(this.failMd5);
    }

    public String getStart() {
        return StringUtils2.nullToZero(this.start);
    }

    public String getSucceed() {
        return StringUtils2.nullToEmpty(this.succeed);
    }

    public String getSucceedMd5() {
        return StringUtils2.nullToEmpty(this.succeedMd5);
    }

    public String getUpdate() {
        return StringUtils2.nullToEmpty(this.update);
    }

    public String getUpdateMd5() {
        return StringUtils2.nullToEmpty(this.updateMd5);
    }

    /**
     * Delegates to fastjson, so the text reflects whatever fields and getters fastjson picks up
     * from this bean.
     */
    public String toString() {
        return JSON.toJSONString(this);
    }
}

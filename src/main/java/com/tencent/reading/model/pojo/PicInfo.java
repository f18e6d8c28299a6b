/*
 * Serializable bundle of picture strings for the begin, update, succeed and fail states, each with
 * a night variant and a matching Md5 field, plus start, end and two lot_ animation entries. The
 * fields are public, so code that reads them directly gets the raw values, while the getters route
 * each one through a StringUtils helper. toString dumps the whole object as JSON.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PicInfo implements Serializable {
    private static final long serialVersionUID = -30852648717623763L;
    public String begin;
    public String beginMd5;
    public String beginNight;
    public String beginNightMd5;
    public String end;
    public String fail;
    public String failMd5;
    public String failNight;
    public String failNightMd5;
    /**
     * The two lot_ animation fields and their Md5 fields have no getter here, so they are
     * reachable only through the public fields or the JSON output.
     */
    public String lot_pull_animation;
    public String lot_pull_animationMd5;
    public String lot_update_animation;
    public String lot_update_animationMd5;
    public String start;
    public String succeed;
    public String succeedMd5;
    public String succeedNight;
    public String succeedNightMd5;
    public String update;
    public String updateMd5;
    public String updateNight;
    public String updateNightMd5;

    public String getBegin() {
        return StringUtils.emptyIfNull(this.begin);
    }

    public String getUpdate() {
        return StringUtils.emptyIfNull(this.update);
    }

    public String getBeginMd5() {
        return StringUtils.emptyIfNull(this.beginMd5);
    }

    public String getUpdateMd5() {
        return StringUtils.emptyIfNull(this.updateMd5);
    }

    public String getBeginNight() {
        return StringUtils.emptyIfNull(this.beginNight);
    }

    public String getUpdateNight() {
        return StringUtils.emptyIfNull(this.updateNight);
    }

    public String getBeginNightMd5() {
        return StringUtils.emptyIfNull(this.beginNightMd5);
    }

    public String getUpdateNightMd5() {
        return StringUtils.emptyIfNull(this.updateNightMd5);
    }

    public String getSucceed() {
        return StringUtils.emptyIfNull(this.succeed);
    }

    public String getSucceedMd5() {
        return StringUtils.emptyIfNull(this.succeedMd5);
    }

    public String getSucceedNight() {
        return StringUtils.emptyIfNull(this.succeedNight);
    }

    public String getSucceedNightMd5() {
        return StringUtils.emptyIfNull(this.succeedNightMd5);
    }

    public String getFail() {
        return StringUtils.emptyIfNull(this.fail);
    }

    public String getFailMd5() {
        return StringUtils.emptyIfNull(this.failMd5);
    }

    public String getFailNight() {
        return StringUtils.emptyIfNull(this.failNight);
    }

    public String getFailNightMd5() {
        return StringUtils.emptyIfNull(this.failNightMd5);
    }

    /**
     * Only start and end use emptyIfNullOrBlank instead of emptyIfNull, so for these two fields
     * blank text also goes through that helper.
     */
    public String getStart() {
        return StringUtils.emptyIfNullOrBlank(this.start);
    }

    public String getEnd() {
        return StringUtils.emptyIfNullOrBlank(this.end);
    }

    @Override
    public String toString() {
        // fastjson decides from its own rules which public fields and getters appear in the
        // output.
        return JSON.toJSONString(this);
    }
}

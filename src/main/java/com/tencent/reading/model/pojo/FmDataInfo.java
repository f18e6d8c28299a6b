/*
 * Music entry whose values come from its own public fields rather than from QQMusic. Each
 * overridden getter returns its field through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

public class FmDataInfo extends QQMusic {
    public String duration;
    public String id;
    public String playUrl;

    public FmDataInfo() {
        // The inherited isUrlReady flag is set as soon as the object is built, because playUrl is
        // held directly on the object.
        this.isUrlReady = true;
    }

    @Override // com.tencent.reading.model.pojo.QQMusic
    public String getDuration() {
        return StringUtils2.nullToEmpty(this.duration);
    }

    @Override // com.tencent.reading.model.pojo.QQMusic
    public String getId(boolean z) {
        return StringUtils2.nullToEmpty(this.id);
    }

    @Override // com.tencent.reading.model.pojo.QQMusic
    public String getPlayurl() {
        return StringUtils2.nullToEmpty(this.playUrl);
    }
}

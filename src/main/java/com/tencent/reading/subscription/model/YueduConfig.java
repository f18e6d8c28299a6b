/*
 * Settings for two entries, fm and novel, each with a name, a URL and a closed flag, plus a header
 * flag; the getters pass values through nullToEmpty.
 */
package com.tencent.reading.subscription.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class YueduConfig implements Serializable {
    private static final long serialVersionUID = -5488777776366461238L;
    public String fmName;
    public String fmUrl;
    /**
     * fm starts closed at 1, while novel starts open because its flag defaults to 0.
     */
    public int fmClosed = 1;
    public int novelClosed;
    public int hasHead = 0;
    public String novelName;
    public String novelUrl;

    /**
     * An empty name is overwritten in the field itself with a fixed default, so the default stays
     * after the first call.
     */
    public String getFmName() {
        if (StringUtils2.isEmpty(this.fmName)) {
            this.fmName = "电台";
        }
        return StringUtils2.nullToEmpty(this.fmName);
    }

    public String getFmUrl() {
        return StringUtils2.nullToEmpty(this.fmUrl);
    }

    public String getNovelName() {
        if (StringUtils2.isEmpty(this.novelName)) {
            this.novelName = "大事";
        }
        return StringUtils2.nullToEmpty(this.novelName);
    }

    public String getNovelUrl() {
        return StringUtils2.nullToEmpty(this.novelUrl);
    }

    /**
     * Left out of fastjson serialization so this derived flag is not written next to the raw
     * field.
     */
    @JSONField(serialize = false)
    public boolean isFmClosed() {
        return this.fmClosed == 1;
    }

    @JSONField(serialize = false)
    public boolean isNovelClosed() {
        return this.novelClosed == 1;
    }
}

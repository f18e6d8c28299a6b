/*
 * Holds a count's display text, sub text, display value and total value. The two getters pass the
 * strings through StringUtils2.nullToEmpty instead of returning the raw fields.
 */
package com.tencent.reading.live.model;

import com.tencent.reading.utils.StringUtils2;

public class LiveCountText {

    /**
     * 显示文本
     */
    public String displayText;

    /**
     * 副文本
     */
    public String subText;

    /**
     * 显示数值
     */
    public long displayCount;
    /**
     * 总数值
     */
    public long totalCount;

    public String getDisplayText() {
        return StringUtils2.nullToEmpty(this.displayText);
    }

    public String getSubText() {
        return StringUtils2.nullToEmpty(this.subText);
    }
}

/*
 * Describes one tip bubble shown on a tab: where it appears, its image, text and link, when it is
 * valid, and how often it may show, plus counters of how often it has shown. equals compares the
 * configured fields but not the counters, the stat URLs or the adaption factors, so a tip with
 * updated counters still equals its config; hashCode covers those same fields except timeLen.
 */
package com.tencent.reading.module.home.main.Navigate;

import java.io.Serializable;
import java.util.Map;

/**
 * single tips data in single tab
 */

public class TabTipsData implements Serializable {
    private static final long serialVersionUID = 2128365556186762203L;
    public String id;//tips唯一ID, 用来标记这条数据
    public String type;//tips要展示的位置, tab id
    public String image;
    public String image_md5;
    public String image_color;//气泡背景色
    /**
     * 气泡透明度
     */
    public float image_alpha;
    /**
     * 气泡宽度
     */
    public int image_width;
    /**
     * 气泡高度
     */
    public int image_height;
    public float image_width_adaption;
    public float image_height_adaption;
    public String url;//跳转链接
    public int dailyShowTimes;//当日展示次数
    public int totalShowTimes;//总共展示次数
    /**
     * start and end are compared and hashed as longs; this class performs no time check on them.
     */
    public long start;//tips有效展示时间，起始时间
    public long end;//tip有效展示时间，结束时间

    public String icon;//icon url
    public String text;//文本内容
    public Map<String, String[]> mStatUrl;

    //<1左图右文> <2常规文案弹气泡>
    public int showType;
    //展示时长；0：不自动隐藏；>0：自动隐藏；
    public int timeLen;

    public int alreadyDailyShowedTimes;//已经展示的次数
    public int alreadyShowedTimes;//累积展示
    public long lastShowTime;//上一次展示时间

    public TabTipsData() {
    }

    /**
     * Compares two stat URL maps by content: both null match, one null does not, sizes must agree,
     * and each key's arrays must match element by element. A null array matches a null or missing
     * entry in the other map, and two null elements at the same index match.
     */
    private boolean statUrlEquals(Map<String, String[]> mStatUrl) {
        if (this.mStatUrl == null && mStatUrl == null) {
            return true;
        }

        if (this.mStatUrl == null || mStatUrl == null) {
            return false;
        }

        if (this.mStatUrl.size() != mStatUrl.size()) {
            return false;
        }

        for (Map.Entry<String, String[]> e : this.mStatUrl.entrySet()) {
            final String[] objects = mStatUrl.get(e.getKey());
            // The same reference, including both being null, skips the element check for this key.
            if (objects != e.getValue()) {
                if (objects != null && e.getValue() != null
                        && objects.length == e.getValue().length) {
                    for (int i = 0; i < e.getValue().length; ++i) {
                        // Reached only when at least one element is non-null; a null on this side
                        // then fails, and a null on the other side fails through equals.
                        if (e.getValue()[i] != null || objects[i] != null) {
                            if (e.getValue()[i] == null) {
                                return false;
                            }
                            if (!e.getValue()[i].equals(objects[i])) {
                                return false;
                            }
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass never equals a TabTipsData.
        if (o == null || getClass() != o.getClass()) return false;

        TabTipsData that = (TabTipsData) o;

        // Float.compare keeps NaN equal to itself and tells 0.0f apart from -0.0f, unlike ==.
        if (Float.compare(that.image_alpha, image_alpha) != 0) return false;
        if (image_width != that.image_width) return false;
        if (image_height != that.image_height) return false;
        if (dailyShowTimes != that.dailyShowTimes) return false;
        if (totalShowTimes != that.totalShowTimes) return false;
        if (start != that.start) return false;
        if (end != that.end) return false;
        if (timeLen != that.timeLen) return false;
        if (showType != that.showType) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (image_md5 != null ? !image_md5.equals(that.image_md5) : that.image_md5 != null) return false;
        if (image_color != null ? !image_color.equals(that.image_color) : that.image_color != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (image_md5 != null ? image_md5.hashCode() : 0);
        result = 31 * result + (image_color != null ? image_color.hashCode() : 0);
        // Both zeros compare == +0.0f and hash to 0; any other value hashes by its bit pattern.
        result = 31 * result + (image_alpha != +0.0f ? Float.floatToIntBits(image_alpha) : 0);
        result = 31 * result + image_width;
        result = 31 * result + image_height;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + dailyShowTimes;
        result = 31 * result + totalShowTimes;
        // Folds each long's high 32 bits into the low ones, as Long.hashCode does.
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        result = 31 * result + showType;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    /**
     * 左图右文
     */
    public boolean isIconAndTextType() {
        // showType 1 here, while isNewVersionTips checks for 2; any other value matches neither.
        return 1 == showType;
    }

    /**
     * 常规文案弹气泡
     */
    public boolean isNewVersionTips() {
        return 2 == showType;
    }

    public boolean needDelayDismiss() {
        // True only for a positive timeLen; 0 or a negative value both give false.
        return timeLen != 0 && timeLen > 0;
    }
}

/*
 * Decides whether a type id uses the new video style (1) from a default style plus one special
 * list of child ids. The special list can only switch matching ids to the new style, never back.
 */
package com.tencent.reading.config2.video;

import android.text.TextUtils;

import com.tencent.reading.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 视频栏目沉浸式体验配置，通过视频栏目id控制。
 */
public class VideoImmersiveConfig implements Serializable {

    private static final long serialVersionUID = -7896100887145809896L;

    public int defaultStyle; // 默认使用的视频样式：0（老样式）、1（新样式）

    public Special special; // 为某些type包含的某些子栏目设置特定样式

    class Special implements Serializable {

        private static final long serialVersionUID = 8406963745551854563L;

        public List<String> chlids;
        public int style; // 视频样式：0（老样式）、1（新样式）

    }

    /**
     * type包含的子栏目是否使用新样式。
     * @param type type的id
     * @return 使用新样式返回true，否则false
     */
    public boolean useNewStyle(final String type) {
        // A null or empty type is always false, even when defaultStyle is 1.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        boolean ret = defaultStyle == 1;
        // Only a special style of 1 changes the result. For example, with defaultStyle 0, style 1
        // and chlids ["a"], type "a" gives true and "b" gives false.
        if (special != null && special.style == 1 && !ListUtils.isEmpty(special.chlids)) {
            final int count = special.chlids.size();
            for (int i = 0; i < count; i++) {
                if (TextUtils.equals(type, special.chlids.get(i))) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

}

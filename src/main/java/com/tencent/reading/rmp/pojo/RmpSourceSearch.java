/*
 * Holds a search icon, its link and its click report items, with a check for whether it can be
 * shown and a conversion to IconData.
 */
package com.tencent.reading.rmp.pojo;

import android.text.TextUtils;

import com.tencent.reading.model.IconData;
import com.tencent.reading.rmp.ReportItem;

import java.io.Serializable;
import java.util.Map;

/**
 * 搜索Icon
 *
 */
public class RmpSourceSearch implements Serializable {
    public static final long serialVersionUID = -3659920615631725990L;
    /**
     * 图标和跳转链，跳转链为空不显示
     */
    public String icon, url;
    /**
     * 点击事件的上报
     */
    public Map<Integer, ReportItem> reportUrl;


    /**
     * TextUtils.isEmpty treats null and "" alike, so this is true only for a non-null object with
     * both icon and url non-empty.
     */
    public static boolean isValid(RmpSourceSearch search) {
        return search != null && !TextUtils.isEmpty(search.icon) && !TextUtils.isEmpty(search.url);
    }

    /**
     * Does no validity check, so null fields pass straight into IconData.
     */
    public IconData asIconData() {
        return new IconData(icon, url);
    }
}

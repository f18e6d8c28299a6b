/*
 * Serializable medal record made of plain public string fields.
 */
package com.tencent.thinker.framework.base.account.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MedalInfo implements Serializable {
    public String medalId;
    public String icon;
    public String title;
    public String url;

    /**
     * Returns false for null, or when icon or url is null or empty; medalId and title are not
     * checked.
     */
    public static boolean isValid(MedalInfo medalInfo) {
        return null != medalInfo && !TextUtils.isEmpty(medalInfo.icon) && !TextUtils.isEmpty(medalInfo.url);
    }
}

/*
 * Holds a tip's jump text and URL, both starting empty; the static isValid accepts a tip only when
 * it is non-null and both strings are non-empty.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class SpecialBottomTip implements Serializable {

    public String jumpDesc = "";
    public String jumpUrl = "";

    public static boolean isValid(SpecialBottomTip specialBottomTip) {
        return specialBottomTip != null && !TextUtils.isEmpty(specialBottomTip.jumpDesc) && !TextUtils.isEmpty(specialBottomTip.jumpUrl);
    }
}

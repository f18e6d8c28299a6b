/*
 * Copies a medal's id, title, icon and url from the account model's MedalInfo into this
 * serializable form and checks whether a medal has an icon.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class MedalInfo implements Serializable {
    private static final long serialVersionUID = 1839724932514738444L;
    public String icon;
    public String medalId;
    public String title;
    public String url;

    public static MedalInfo from(com.tencent.thinker.framework.base.account.model.MedalInfo medalInfo) {
        // A null source gives null, so callers must check the result.
        if (medalInfo == null) {
            return null;
        }
        MedalInfo result = new MedalInfo();

        result.medalId = medalInfo.medalId;
        result.title = medalInfo.title;
        result.icon = medalInfo.icon;
        result.url = medalInfo.url;

        return result;
    }

    public static boolean isValid(MedalInfo medalInfo) {
        // Only the icon is checked: a medal with an empty title or url still passes, while a null
        // medal or an icon that is null or empty fails.
        if (medalInfo == null || TextUtils.isEmpty(medalInfo.icon)) {
            return false;
        }
        return true;
    }
}

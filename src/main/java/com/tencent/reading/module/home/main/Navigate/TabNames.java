/*
 * Groups a tab's logged-in, not-logged-in and extra names, and each getter turns a null field into
 * an empty string.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.reading.utils.StringUtils2;

/**
 * Tab名字集合
 */
public class TabNames {
    public String name;
    public String notLoginName;
    public String extraName;   //TAB扩展名字，除了登陆与未登陆

    public TabNames(String name, String notLoginName, String extraName) {
        this.name = name;
        this.notLoginName = notLoginName;
        this.extraName = extraName;
    }

    /**
     * The fields are public and may be null, but this getter and the two below never return null.
     */
    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public String getNotLoginName() {
        return StringUtils2.nullToEmpty(notLoginName);
    }

    public String getExtraName() {
        return StringUtils2.nullToEmpty(extraName);
    }
}

/*
 * Holds a user's uin, sex and icon URL as public strings.
 */
package com.tencent.reading.model.pojo;

public class UserHistroyInfo {
    public String sex;
    public String uin;
    public String urlIcon;

    public UserHistroyInfo() {
    }

    /**
     * Arguments come as uin, sex, urlIcon, an order unlike the field declarations; all three are
     * stored as given.
     */
    public UserHistroyInfo(String uin, String sex, String urlIcon) {
        this.sex = sex;
        this.uin = uin;
        this.urlIcon = urlIcon;
    }

    @Override
    public String toString() {
        // sex is printed without quotes, uin and urlIcon inside them.
        return "UserHistroyInfo{sex=" + this.sex + ", uin='" + this.uin + '\'' + ", urlIcon='" + this.urlIcon + '\'' + '}';
    }
}

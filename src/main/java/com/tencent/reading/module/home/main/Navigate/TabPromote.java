/*
 * Holds the texts and limits of a tab promote dialog; each text getter falls back to a built-in
 * default when the configured value is empty, and the two counters fall back to 3 when they are
 * zero or negative.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * the promote info of tab
 */

public class TabPromote implements Serializable {
    private static final long serialVersionUID = 5481456017898487233L;

    public String tab;//运营指定的TAB

    /**
     * Transient, so it is not written during serialization and comes back null.
     */
    public transient String defaultTabPopupText;//运营TAB给的弹窗文案
    /**
     * Set by TabInfo.getTabPromote on the promote it creates when none is configured.
     */
    public boolean fake;//运营配置没给TAB, 默认刷新

    private String title;
    private String message;

    private String switchTitle;//单个开关的文案
    private String selectedDesc;
    private String unSelectedDesc;

    private String positive;
    private String negative;

    private int daysToShowTip;//离上次出现的天数
    private int upperLimit;//用户在运营未设置达到天数内，出现指定TAB中头条次数

    public int getDaysToShowTip() {
        // Example: a configured 0 or -5 reads as 3, while 7 reads as 7.
        return daysToShowTip <= 0 ? 3 : daysToShowTip;
    }

    public String getMessage() {
        // Empty means null or "", and either one gives the fixed default text; every text getter
        // here follows the same rule.
        return TextUtils.isEmpty(message) ? "关闭时，打开快报不再先看“大事”" : message;
    }

    public String getNegative() {
        return TextUtils.isEmpty(negative) ? "取消" : negative;
    }

    public String getPositive() {
        return TextUtils.isEmpty(positive) ? "确定" : positive;
    }

    public String getSelectedDesc() {
        return TextUtils.isEmpty(selectedDesc) ? "关闭时，打开快报不再先看“大事”" : selectedDesc;
    }

    public String getSwitchTitle() {
        return TextUtils.isEmpty(switchTitle) ? "先看“大事”设置" : switchTitle;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "提示" : title;
    }

    public String getUnSelectedDesc() {
        return TextUtils.isEmpty(unSelectedDesc) ? "开启时，打开快报先看“大事”" : unSelectedDesc;
    }

    public int getUpperLimit() {
        // Same fallback as getDaysToShowTip: a value of 0 or below becomes 3.
        return upperLimit <= 0 ? 3 : upperLimit;
    }

    /**
     * isValid check promote valid or not
     *
     * @return always false
     */
    public boolean isValid() {
        return false;
    }

    public void setDaysToShowTip(int daysToShowTip) {
        this.daysToShowTip = daysToShowTip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setSelectedDesc(String selectedDesc) {
        this.selectedDesc = selectedDesc;
    }

    public void setSwitchTitle(String switchTitle) {
        this.switchTitle = switchTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnSelectedDesc(String unSelectedDesc) {
        this.unSelectedDesc = unSelectedDesc;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }
}

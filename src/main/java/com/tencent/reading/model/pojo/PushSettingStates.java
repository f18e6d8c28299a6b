/*
 * Holds six push setting values as public strings, one per news category, each with a setter and a
 * getter. Every getter passes its field through StringUtils.nullToEmptyAlt rather than the
 * nullToEmpty used by most classes here, so an unset category reads as whatever that helper
 * returns. PushSettingItem.toString joins five of these getters into one string.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PushSettingStates implements Serializable {
    private static final long serialVersionUID = -5666342078928489912L;
    /**
     * Fields are public, so direct reads skip the getter's substitution and may see null.
     */
    public String news_news_ent;
    public String news_news_finance;
    public String news_news_sports;
    public String news_news_ssh;
    public String news_news_tech;
    public String news_news_top;

    public String getNews_news_ent() {
        return StringUtils.nullToEmptyAlt(this.news_news_ent);
    }

    public void setNews_news_ent(String news_news_ent) {
        this.news_news_ent = news_news_ent;
    }

    public String getNews_news_top() {
        return StringUtils.nullToEmptyAlt(this.news_news_top);
    }

    public void setNews_news_top(String news_news_top) {
        this.news_news_top = news_news_top;
    }

    public String getNews_news_finance() {
        return StringUtils.nullToEmptyAlt(this.news_news_finance);
    }

    public void setNews_news_finance(String news_news_finance) {
        this.news_news_finance = news_news_finance;
    }

    public String getNews_news_sports() {
        return StringUtils.nullToEmptyAlt(this.news_news_sports);
    }

    public void setNews_news_sports(String news_news_sports) {
        this.news_news_sports = news_news_sports;
    }

    public String getNews_news_tech() {
        return StringUtils.nullToEmptyAlt(this.news_news_tech);
    }

    public void setNews_news_tech(String news_news_tech) {
        this.news_news_tech = news_news_tech;
    }

    /**
     * The one category not read by PushSettingItem.toString.
     */
    public String getNews_news_ssh() {
        return StringUtils.nullToEmptyAlt(this.news_news_ssh);
    }

    public void setNews_news_ssh(String news_news_ssh) {
        this.news_news_ssh = news_news_ssh;
    }
}

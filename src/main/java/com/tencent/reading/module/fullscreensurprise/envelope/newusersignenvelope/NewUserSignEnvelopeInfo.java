/*
 * Serializable holder of the texts and id that the dialog receives through its fragment arguments.
 * Each chained setter returns the same instance, so it can be built in one expression.
 * beforeOpenTitle fills the first panel; the after-open titles and money fill the success panel;
 * newsId goes into each SignTaskEvent.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope;

import java.io.Serializable;

public class NewUserSignEnvelopeInfo implements Serializable {

    public String beforeOpenTitle; //签到前标题

    public String afterOpenTitle; //已领取面板标题

    public String afterOpenSubTitle; //已领取面板子标题

    public String money; //金额

    public String newsId;

    public NewUserSignEnvelopeInfo setBeforeOpenTitle(String beforeOpenTitle) {
        this.beforeOpenTitle = beforeOpenTitle;
        return this;
    }

    public NewUserSignEnvelopeInfo setAfterOpenTitle(String afterOpenTitle) {
        this.afterOpenTitle = afterOpenTitle;
        return this;
    }

    public NewUserSignEnvelopeInfo setAfterOpenSubTitle(String afterOpenSubTitle) {
        this.afterOpenSubTitle = afterOpenSubTitle;
        return this;
    }

    public NewUserSignEnvelopeInfo setMoney(String money) {
        this.money = money;
        return this;
    }

    public NewUserSignEnvelopeInfo setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }
}

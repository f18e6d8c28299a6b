/*
 * Mutable record of one pendant's task progress, display settings, bubble text and report URLs.
 * PendantHelper fills it and PendantManager reads it. It defaults to empty strings, style -1, task
 * type 1, width 62 and display type 4, and isBubbleValid decides whether a bubble may be shown.
 */
package com.tencent.reading.promotion.redenvelope.pendant;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

public class PendantTask {
    public int businessId;
    public String bubbleDesc = "";
    public String bubbleTitle = "";
    public int bubbleShowSecond;
    public String cashText = "";
    public int completed;
    public int coinDisplay;
    public String comeReportUrl;
    public String closeReportUrl;
    public String clickReportUrl;
    public String exposureReportUrl;
    public Item item;
    public boolean needCloseBtn;
    public int needRemind;
    public int pendantShowSecond;
    public int pendantWidth = 62;
    public String imageUrl = "";
    public float progressMax;
    public float progressValue;
    public String linkUrl = "";
    public int style = -1;
    public boolean taskAccept;
    public String taskName = "";
    public int taskType = 1;
    public int total;
    public int displayType = 4;
    public float totalValue;

    /**
     * Used for the show log. It leaves out URLs, cash text, progress values and width.
     */
    public String toString() {
        return this.businessId + "|task-name=" + this.taskName + "|task-accept=" + this.taskAccept + "|task-type=" + this.taskType + "|completed=" + this.completed + "|total=" + this.total + "|bubble-title=" + this.bubbleTitle + "|bubble-desc=" + this.bubbleDesc + "|bubble-time=" + this.bubbleShowSecond + "|pendent-time=" + this.pendantShowSecond + "|style=" + this.style + "|image-url=" + this.imageUrl + "|needRemind=" + this.needRemind + "|coinDisplay=" + this.coinDisplay + "|needCloseBtn=" + this.needCloseBtn;
    }

    public boolean isBubbleValid() {
        // needRemind must have the 4 bit set. For example, 5 passes (5 & 4 == 4) but 3 fails. A
        // positive bubble time and a non-empty title are also required.
        return this.needRemind > 0 && (this.needRemind & 4) == 4 && this.bubbleShowSecond > 0 && !TextUtils.isEmpty(this.bubbleTitle);
    }

    public boolean isDisplayTypeThree() {
        return this.displayType == 3;
    }
}

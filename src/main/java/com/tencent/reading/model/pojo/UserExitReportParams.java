/*
 * Groups eight string identifiers, among them device, guid, channel, page, sequence number,
 * article, type and trace id, as public fields. Getters replace null with an empty string, while
 * toString prints the raw fields; the class is neither Serializable nor Parcelable.
 */
package com.tencent.reading.model.pojo;

public class UserExitReportParams {
    public String articleId;
    public String channel;
    public String deviceId;
    public String guid;
    public String pageId;
    public String seqNo;
    public String traceId;
    public String type;

    public String getArticleId() {
        return this.articleId != null ? this.articleId : "";
    }

    public String getChannel() {
        return this.channel != null ? this.channel : "";
    }

    public String getDeviceId() {
        return this.deviceId != null ? this.deviceId : "";
    }

    public String getGuid() {
        return this.guid != null ? this.guid : "";
    }

    public String getPageId() {
        return this.pageId != null ? this.pageId : "";
    }

    public String getSeqNo() {
        return this.seqNo != null ? this.seqNo : "";
    }

    public String getTraceId() {
        return this.traceId != null ? this.traceId : "";
    }

    public String getType() {
        return this.type != null ? this.type : "";
    }

    @Override
    public String toString() {
        // Reads fields directly, so a null appears as the text null in quotes: with only deviceId
        // set to d1, output begins UserExitReportParams{deviceId='d1', guid='null', and continues
        // that way.
        return "UserExitReportParams{deviceId='" + this.deviceId + '\'' + ", guid='" + this.guid + '\'' + ", channel='" + this.channel + '\'' + ", pageId='" + this.pageId + '\'' + ", seqNo='" + this.seqNo + '\'' + ", articleId='" + this.articleId + '\'' + ", type='" + this.type + '\'' + ", traceId='" + this.traceId + '\'' + '}';
    }
}

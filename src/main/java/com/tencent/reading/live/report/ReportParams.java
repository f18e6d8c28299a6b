/*
 * Collects the fields of one live report as strings. Its setters return this, so
 * ReportParams.create().setArticleId(id).setOpType(op) builds a report in one expression. adCode
 * is filled at construction from the last channel city. roomId and adCode have no setter and are
 * assigned through their public fields.
 */
package com.tencent.reading.live.report;

import com.tencent.reading.house.model.City;
import com.tencent.reading.rss.location.ReadingLoactionManager;

public class ReportParams {

    public String appType = "android"; //app类型
    public String chlFrom; //来源
    public String isAuto; //是否自动
    public String articleId; //资讯id
    public String flow;

    public String adCode; //城市代码

    public String liveType; //直播类型
    public String opType; //操作类型
    public String commentCount; //评论数
    public String onlineCount; //在线人数
    public String roomId;

    /**
     * Reads the location manager at construction time, so the city code reflects the moment the
     * object is built. When no city is known, adCode stays null and toMap leaves adcode out.
     */
    public ReportParams() {
        City city = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (city != null) {
            adCode = city.adCode;
        }
    }

    /**
     * Same as calling the constructor; serves as the starting point for the setter chain.
     */
    public static ReportParams create() {
        return new ReportParams();
    }

    public ReportParams setChlFrom(String chlFrom) {
        this.chlFrom = chlFrom;
        return this;
    }

    public ReportParams setIsAuto(String isAuto) {
        this.isAuto = isAuto;
        return this;
    }

    public ReportParams setFlow(String flow) {
        this.flow = flow;
        return this;
    }

    public ReportParams setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public ReportParams setLiveType(String liveType) {
        this.liveType = liveType;
        return this;
    }

    public ReportParams setOpType(String opType) {
        this.opType = opType;
        return this;
    }

    public ReportParams setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public ReportParams setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
        return this;
    }
}

package com.tencent.reading.rss.channels.DataSupplier.params;

import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;

/**
 * Plain parameter holder for a channel refresh request.
 */
public class RefreshParams {
    public String channelId;
    public String sourceId;
    public int sourceType;
    public int offset;
    public int channelType;
    /**
     * The String fields given "" start non-null; channelId, sourceId, channelName, articleId,
     * lastArticleId and refreshType start as null.
     */
    public String qua = "";
    public boolean forceRefresh;
    public String channelName;
    @Deprecated
    public int page;
    public int pageSize;
    public String articleId;
    public DataTriggerParam.RefreshType refreshType;
    public String lastArticleId;
    /**
     * Defaults to -1 rather than 0, so 0 remains a real position.
     */
    public int scrollPosition = -1;
    public String refreshReason = "";
    public String uin = "";
    public String userToken = "";
    public String userOpenId = "";
    public String channelKey = "";
    /** 0 while the controller has no items, 1 otherwise */
    public int flags;
    public int updatePosition;
    public int requestCount;
    /** the 'from' of the triggering DataTriggerParam */
    public String lastId;
    public String requestUrl;
    public String referer;
    /** page and scene of a video channel request (KkVideoRequestFactory) */
    public int fromChannel;
    public int extraParams;
}

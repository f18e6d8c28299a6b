/*
 * Serializable holder with public fields that callers fill directly. It has no logic, so every
 * field keeps its Java default until it is set: null, 0 or false.
 */
package com.tencent.reading.report.server;

import java.io.Serializable;

/**
 * 文章阅读时长上报的附加信息：文章与频道、推荐算法、阅读进度与曝光位置。
 */
public class ArticleReportInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored or passed instances readable after compatible changes,
     * such as adding a field.
     */
    private static final long serialVersionUID = 1L;

    // 文章
    public String channelId;
    public String articleId;
    public String chlid;
    public String articleType;
    public String algVersion;
    public String seqNo;
    public String originalArticleId;
    public String sceneMode;
    public String entranceFrom;
    public String reportType;
    public String extraInfo;

    // 列表中的位置与曝光
    public int position;
    public int totalCount;
    public int exposureCount;
    public int extraFirst;
    public int extraSecond;

    // 阅读进度
    public boolean hasContent;
    public boolean hasWebView;
    public int contentHeight;
    public int maxReadHeight;
    public int currentHeight;
    public boolean readToBottom;
    public boolean canScroll;
    public boolean hasHotComment;
    public boolean hotCommentFinished;
}

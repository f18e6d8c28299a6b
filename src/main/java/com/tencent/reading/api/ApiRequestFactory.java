package com.tencent.reading.api;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.ExprSetParameter;
import com.tencent.reading.model.pojo.PushSettingItem;
import com.tencent.reading.model.pojo.PushSettingStates;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.StringUtils2;

/**
 * Builds the {@link HttpCommand}s of the older screens (live text, chat, favourites, search,
 * recommends, video detail, marks, reports, sports, star signs). Like the builders of
 * {@link NewsApiRequests}, each one sets gzip, auth, method, tag and URL and adds its values as
 * parameters; it returns the command without sending it. Reads go to apiHost, writes to newsHost.
 * The response is parsed by {@link com.tencent.reading.command.HttpResponseParser} from the tag.
 */
public class ApiRequestFactory {

    private static class InstanceHolder {
        static final ApiRequestFactory INSTANCE = new ApiRequestFactory();
    }

    public static ApiRequestFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static HttpCommand newCommand(HttpTag tag, String url) {
        HttpCommand command = new HttpCommand();
        command.gzip = true;
        command.needAuth = true;
        command.sort = "POST";
        command.tag = tag;
        command.setUrl(url);
        return command;
    }

    /**
     * 图文直播: count entries of the live from id on, direction "0" for older and "1" for newer
     * ones. The callers set the tag that tells the four uses apart.
     */
    public HttpCommand createImgTxtLiveCommand(String liveId, String id, String count, String direction, String summaryVersion) {
        HttpCommand command = newCommand(HttpTag.IMG_TXT_LIVE_NEW_DATA, ApiConfig.apiHost + "getImgTxtLive");
        command.addUrlParams("live_id", StringUtils2.nullToEmpty(liveId));
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        command.addUrlParams("count", count);
        command.addUrlParams("direction", direction);
        command.addUrlParams("summary_version", StringUtils2.nullToEmpty(summaryVersion));
        return command;
    }

    /**
     * 周边 poi: a page of the points of interest around a place; page 1 is the first list, later
     * pages are "more" pages, told apart by the tag.
     */
    public HttpCommand buildPoiSearch(double longitude, double latitude, int page) {
        HttpCommand command = newCommand(page <= 1 ? HttpTag.GET_ROUND_POI_LIST : HttpTag.GET_ROUND_POI_LIST_MORE,
                ApiConfig.apiHost + "getRoundPoiList");
        command.addUrlParams("lng", String.valueOf(longitude));
        command.addUrlParams("lat", String.valueOf(latitude));
        command.addUrlParams("page", String.valueOf(page));
        return command;
    }

    /** 私信: the latest messages with uin. */
    public HttpCommand createMsgListCommand(String uin) {
        HttpCommand command = newCommand(HttpTag.SUB_NEWS_MSGLIST_BACK, ApiConfig.apiHost + "getMsgList");
        command.addUrlParams("uin", StringUtils2.nullToEmpty(uin));
        return command;
    }

    /** 私信: the messages newer than time (the periodic pull). */
    public HttpCommand createNewMsgListCommand(String uin, String time) {
        HttpCommand command = newCommand(HttpTag.SUB_NEWS_MSGLIST_BACK_INCREMENTAL, ApiConfig.apiHost + "getNewMsgList");
        command.addUrlParams("uin", StringUtils2.nullToEmpty(uin));
        command.addUrlParams("time", StringUtils2.nullToEmpty(time));
        return command;
    }

    /** 私信: the messages older than time (the list's head). */
    public HttpCommand createMoreMsgListCommand(String uin, String time) {
        HttpCommand command = newCommand(HttpTag.SUB_NEWS_MSGLIST_FRONT, ApiConfig.apiHost + "getMoreMsgList");
        command.addUrlParams("uin", StringUtils2.nullToEmpty(uin));
        command.addUrlParams("time", StringUtils2.nullToEmpty(time));
        return command;
    }

    /** 收藏列表: the index and first items, as {@link NewsApiRequests#buildFavorList} asks them. */
    public HttpCommand getFavorList(int num, String id, long timestamp, int idType) {
        HttpCommand command = newCommand(HttpTag.GET_FAVOR_LIST, ApiConfig.apiHost + "getCollIndexAndListitems");
        command.addUrlParams("format", "json");
        command.addUrlParams("num", String.valueOf(num));
        command.addUrlParams("id", id);
        command.addUrlParams("timestamp", String.valueOf(timestamp));
        command.addUrlParams("id_type", String.valueOf(idType));
        return command;
    }

    /** 收藏列表: the items of the comma-separated ids. */
    public HttpCommand getFavorListItems(String ids) {
        HttpCommand command = newCommand(HttpTag.GET_FAVOR_LIST_ITEMS, ApiConfig.apiHost + "getCollListitems");
        command.addUrlParams("format", "json");
        command.addUrlParams("ids", ids);
        return command;
    }

    /** 搜索热词, the request {@code HotSearchRequest} also sends. */
    public HttpCommand createSearchHotTopicCommand() {
        HttpCommand command = newCommand(HttpTag.NEWS_SEARCH_HOT_TOPIC, ApiConfig.apiHost + "searchHot");
        command.addUrlParams("s_guid", GuidManager.getInstance().getGuidString());
        return command;
    }

    public HttpCommand createNewsSearchCommand(String query) {
        HttpCommand command = newCommand(HttpTag.NEWS_SEARCH_RESULT_FROM_NET, ApiConfig.apiHost + "search");
        command.needAuth = false;
        command.addUrlParams("query", StringUtils2.nullToEmpty(query));
        return command;
    }

    /** One more page of a search section; id and timeline are the last entry's, "" at first. */
    public HttpCommand getNewsSearchMoreList(String query, String type, String secId, int page, String id, String timeline) {
        HttpCommand command = newCommand(HttpTag.NEWS_SEARCH_RESULT_MORE_LIST, ApiConfig.apiHost + "searchMore");
        command.needAuth = false;
        command.addUrlParams("query", StringUtils2.nullToEmpty(query));
        command.addUrlParams("type", StringUtils2.nullToEmpty(type));
        command.addUrlParams("secId", StringUtils2.nullToEmpty(secId));
        command.addUrlParams("page", String.valueOf(page));
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        command.addUrlParams("timeline", StringUtils2.nullToEmpty(timeline));
        return command;
    }

    /**
     * 推荐列表: a page of the recommend index, from the entry id and time on (both null for the
     * first page); uin is the guest's, null for the user's own list.
     */
    public HttpCommand buildRecommendRequest(String uin, String id, String time) {
        HttpCommand command = newCommand(HttpTag.GUEST_RECOMMENDS, ApiConfig.apiHost + "getRecommends");
        if (uin != null) {
            command.addUrlParams("uin", uin);
        }
        if (id != null) {
            command.addUrlParams("id", id);
        }
        if (time != null) {
            command.addUrlParams("time", time);
        }
        return command;
    }

    public HttpCommand createRecommendsRequest(String uin, String id, String time) {
        return buildRecommendRequest(uin, id, time);
    }

    /** 推荐列表: the items of the comma-separated ids of the index. */
    public HttpCommand buildRecommendItemsRequest(String uin, String ids) {
        HttpCommand command = newCommand(HttpTag.GUEST_RECOMMENDS_MORE, ApiConfig.apiHost + "getRecommendsItems");
        if (uin != null) {
            command.addUrlParams("uin", uin);
        }
        command.addUrlParams("ids", StringUtils2.nullToEmpty(ids));
        return command;
    }

    public HttpCommand createRecommendsByIds(String uin, String ids) {
        return buildRecommendItemsRequest(uin, ids);
    }

    /**
     * 推荐文章: recommends the article id with the user's words; time is the send time in seconds.
     * The answer's ret is "0" when done and "-1" when the user must sign in first.
     */
    public HttpCommand createRecommendPassageRequest(String id, long time, String text) {
        HttpCommand command = newCommand(HttpTag.RSS_RECOMMEND_PASSAGE, ApiConfig.newsHost + "addRecommend");
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        command.addUrlParams("time", String.valueOf(time));
        command.addUrlParams("text", StringUtils2.nullToEmpty(text));
        return command;
    }

    public HttpCommand createDelRecommend(String id) {
        HttpCommand command = newCommand(HttpTag.DEL_RSS_RECOMMEND_PASSAGE, ApiConfig.newsHost + "delRecommend");
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        return command;
    }

    /**
     * 推送设置: sends the per-channel switches the settings screen stored ("1" on, "0" off); none
     * when nothing is stored.
     */
    public HttpCommand createSetPushStateRequest() {
        HttpCommand command = newCommand(HttpTag.SET_PUSH_STATE, ApiConfig.newsHost + "setPushState");
        PushSettingItem item = CityManager2.readPushSetting();
        if (item != null) {
            PushSettingStates states = item.getStates();
            command.addUrlParams("news_news_top", states.getNews_news_top());
            command.addUrlParams("news_news_finance", states.getNews_news_finance());
            command.addUrlParams("news_news_ent", states.getNews_news_ent());
            command.addUrlParams("news_news_sports", states.getNews_news_sports());
            command.addUrlParams("news_news_tech", states.getNews_news_tech());
            command.addUrlParams("news_news_ssh", states.getNews_news_ssh());
        }
        return command;
    }

    /** 视频专辑: the album's videos. */
    public HttpCommand createVideoAlbumRequest(String id) {
        HttpCommand command = newCommand(HttpTag.SPECIAL_VIDEO_LIST, ApiConfig.apiHost + "getSpecialVideoListItems");
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        return command;
    }

    /** 表态: sets (or, with cancel, unsets) the expression value on the article. */
    public HttpCommand createExpressionRequest(String chlid, String newsId, String value, boolean cancel) {
        HttpCommand command = newCommand(HttpTag.SET_COMMENT_VOTE, ApiConfig.newsHost + "setExpr");
        command.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        command.addUrlParams("newsid", StringUtils2.nullToEmpty(newsId));
        command.addUrlParams("eid", StringUtils2.nullToEmpty(value));
        command.addUrlParams("unset", cancel ? "1" : "0");
        return command;
    }

    /** 表态: the setting of {@link ExprSetParameter}, whose getters give "" for null. */
    public HttpCommand createCommand(ExprSetParameter parameter) {
        if (parameter == null) {
            return null;
        }
        HttpCommand command = newCommand(HttpTag.SET_COMMENT_VOTE, ApiConfig.newsHost + "setExpr");
        command.addUrlParams("chlid", parameter.getChildId());
        command.addUrlParams("newsid", parameter.getNewsId());
        command.addUrlParams("eid", parameter.geteId());
        command.addUrlParams("egid", parameter.getEgId());
        command.addUrlParams("unset", parameter.getUnset());
        return command;
    }

    /** The article's expression counts, as {@link NewsRequestBuilder#buildArticleExprListRequest}. */
    public HttpCommand createExprListRequest(String articleId, String chlid, String algVersion, String seqNo) {
        HttpCommand command = newCommand(HttpTag.GET_ARTICLE_EXPRLIST, ApiConfig.apiHost + "getArticleExprList");
        command.addUrlParams("id", articleId);
        command.addUrlParams("chlid", chlid);
        command.addUrlParams("alg_version", algVersion);
        command.addUrlParams("seq_no", seqNo);
        return command;
    }

    /**
     * 正文: the article's content, on the url that {@link NewsApiRequests#buildSimpleHtmlContent}
     * uses; pos and clickFrom are sent when given.
     */
    public HttpCommand buildDetailRequest(String id, String expid, String chlid, String newsFrom, String algVersion,
                                          String seqNo, String pos, String clickFrom) {
        HttpCommand command = newCommand(HttpTag.SIMPLE_HTML_CONTENT,
                NewsApiRequests.resolveApiUrl(ApiConfig.apiHost, "getSubNewsContent") + "getSubNewsContent");
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        command.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        command.addUrlParams("expid", StringUtils2.nullToEmpty(expid));
        command.addUrlParams("alg_version", StringUtils2.nullToEmpty(algVersion));
        command.addUrlParams("seq_no", StringUtils2.nullToEmpty(seqNo));
        if (!StringUtils2.isEmpty(newsFrom)) {
            command.addUrlParams("news_from", newsFrom);
        }
        if (!StringUtils2.isEmpty(pos)) {
            command.addUrlParams("cf_pos", pos);
        }
        if (!StringUtils2.isEmpty(clickFrom)) {
            command.addUrlParams("click_from", clickFrom);
        }
        return command;
    }

    public HttpCommand buildSimpleNewsDetailRequest(String id, String expid, String chlid, String newsFrom, String algVersion,
                                                    String seqNo, String pos, String clickFrom) {
        return buildDetailRequest(id, expid, chlid, newsFrom, algVersion, seqNo, pos, clickFrom);
    }

    /** 收藏的视频: its play count. */
    public HttpCommand buildFavorDetailRequest(String vid, String chlid) {
        HttpCommand command = newCommand(HttpTag.VIDEO_HITS, ApiConfig.apiHost + "getVideoHits");
        command.addUrlParams("vid", StringUtils2.nullToEmpty(vid));
        command.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        return command;
    }

    /** 举报文章 */
    public HttpCommand createArticleReportRequest(String id, String type, String reason, String extra) {
        HttpCommand command = newCommand(HttpTag.REPORT_INVALID_ARTICLE, ApiConfig.newsHost + "reportInvalidArticle");
        command.addUrlParams("id", StringUtils2.nullToEmpty(id));
        command.addUrlParams("type", StringUtils2.nullToEmpty(type));
        command.addUrlParams("reason", StringUtils2.nullToEmpty(reason));
        command.addUrlParams("extra", StringUtils2.nullToEmpty(extra));
        return command;
    }

    /** 举报评论 */
    public HttpCommand createCommentReportRequest(String url, String commentId, String replyId, String reason, String extra) {
        HttpCommand command = newCommand(HttpTag.REPORT_INVALID_COMMENT, ApiConfig.newsHost + "reportInvalidComment");
        command.addUrlParams("url", StringUtils2.nullToEmpty(url));
        command.addUrlParams("comment_id", StringUtils2.nullToEmpty(commentId));
        command.addUrlParams("reply_id", StringUtils2.nullToEmpty(replyId));
        command.addUrlParams("reason", StringUtils2.nullToEmpty(reason));
        command.addUrlParams("extra", StringUtils2.nullToEmpty(extra));
        return command;
    }

    /** 星座列表 */
    public HttpCommand createAllStarRequest() {
        return newCommand(HttpTag.ALL_STAR_INFO, ApiConfig.apiHost + "getAllStarInfo");
    }

    /** 星座运势 */
    public HttpCommand createStarSignRequest(String starSign) {
        HttpCommand command = newCommand(HttpTag.GET_STAR_SIGN_INFO, ApiConfig.apiHost + "getStarSignInfo");
        command.addUrlParams("star", StringUtils2.nullToEmpty(starSign));
        return command;
    }

    /** 划线: a page of the marks of a paragraph, after lastTid. */
    public HttpCommand getMoreMarks(String newsId, String commentId, String pPath, String sPath, String ePath, String sOffset,
                                    String eOffset, String text, int pageSize, int startIndex, String lastTid, String source) {
        HttpCommand command = newCommand(HttpTag.GET_MORE_MARKS, ApiConfig.apiHost + "getMoreMarks");
        command.addUrlParams("id", StringUtils2.nullToEmpty(newsId));
        command.addUrlParams("comment_id", StringUtils2.nullToEmpty(commentId));
        command.addUrlParams("p_path", StringUtils2.nullToEmpty(pPath));
        command.addUrlParams("s_path", StringUtils2.nullToEmpty(sPath));
        command.addUrlParams("e_path", StringUtils2.nullToEmpty(ePath));
        command.addUrlParams("s_offset", StringUtils2.nullToEmpty(sOffset));
        command.addUrlParams("e_offset", StringUtils2.nullToEmpty(eOffset));
        command.addUrlParams("text", StringUtils2.nullToEmpty(text));
        command.addUrlParams("page_size", String.valueOf(pageSize));
        command.addUrlParams("start", String.valueOf(startIndex));
        command.addUrlParams("last_tid", StringUtils2.nullToEmpty(lastTid));
        command.addUrlParams("source", StringUtils2.nullToEmpty(source));
        return command;
    }

    /** 划线: praises (or takes back) the mark tid, on the url of the marks' 顶踩. */
    public HttpCommand updateMark(String newsId, String tid, String praise, String source) {
        HttpCommand command = newCommand(HttpTag.UP_MARKS, ApiConfig.newsHost + "uMarks");
        command.addUrlParams("id", StringUtils2.nullToEmpty(newsId));
        command.addUrlParams("tid", StringUtils2.nullToEmpty(tid));
        command.addUrlParams("praise", StringUtils2.nullToEmpty(praise));
        command.addUrlParams("source", StringUtils2.nullToEmpty(source));
        return command;
    }

    /** 焦点/标签: the index of a tag's news. */
    public HttpCommand getTagNewsIndex(String tagId, String aid, String tagName, String tagType, String stockCode) {
        HttpCommand command = newCommand(HttpTag.GET_TAG_NEWS_INDEX, ApiConfig.apiHost + "getTagNewsIndex");
        command.addUrlParams("tagid", StringUtils2.nullToEmpty(tagId));
        command.addUrlParams("aid", StringUtils2.nullToEmpty(aid));
        command.addUrlParams("tagname", StringUtils2.nullToEmpty(tagName));
        command.addUrlParams("tagtype", StringUtils2.nullToEmpty(tagType));
        command.addUrlParams("stockcode", StringUtils2.nullToEmpty(stockCode));
        return command;
    }

    /** 体育: a team's page. */
    public HttpCommand createMyTeamRequest(String teamId, String categoryId) {
        HttpCommand command = newCommand(HttpTag.SPORTS_MY_TEAM, ApiConfig.apiHost + "getMyTeam");
        command.addUrlParams("teamId", StringUtils2.nullToEmpty(teamId));
        command.addUrlParams("cateId", StringUtils2.nullToEmpty(categoryId));
        return command;
    }

    /** 体育: a vote for or against a team. */
    public HttpCommand createVoteRequest(String categoryId, String teamId, String voteType) {
        HttpCommand command = newCommand(HttpTag.SPORTS_MY_TEAM_SONUM, ApiConfig.newsHost + "vote");
        command.addUrlParams("cateId", StringUtils2.nullToEmpty(categoryId));
        command.addUrlParams("id", StringUtils2.nullToEmpty(teamId));
        command.addUrlParams("type", StringUtils2.nullToEmpty(voteType));
        return command;
    }

    public HttpCommand createSportsRecommendLiveListRequest() {
        return newCommand(HttpTag.SPORTS_RECOMMEND_LIVE_LIST, ApiConfig.apiHost + "getSportsRecommendLiveList");
    }

    /** 体育: a player's page. */
    public HttpCommand getPlayerInfoRequest(String playerId, String cateId) {
        HttpCommand command = newCommand(HttpTag.SPORTS_PLAYER_INFO, ApiConfig.apiHost + "getPlayerInfo");
        command.addUrlParams("playerId", StringUtils2.nullToEmpty(playerId));
        command.addUrlParams("cateId", StringUtils2.nullToEmpty(cateId));
        return command;
    }

    /** 体育: a vote for or against a player. */
    public HttpCommand getVoteRequest(String cateId, String playerId, String type) {
        HttpCommand command = newCommand(HttpTag.SPORTS_PLAYER_SONUM, ApiConfig.newsHost + "vote");
        command.addUrlParams("cateId", StringUtils2.nullToEmpty(cateId));
        command.addUrlParams("id", StringUtils2.nullToEmpty(playerId));
        command.addUrlParams("type", StringUtils2.nullToEmpty(type));
        return command;
    }

    /** 订阅: the media categories, the list that {@link NewsApiRequests#buildRssCatList} asks for. */
    public HttpCommand getRssCatList() {
        HttpCommand command = newCommand(HttpTag.GET_RSS_CAT_LIST, ApiConfig.apiHost + "getMoreMediaInfo");
        command.addUrlParams("format", "json");
        return command;
    }

    /** 订阅: the same list, asked for its media once the categories' version has changed. */
    public HttpCommand getRssCatMediaInfo() {
        HttpCommand command = newCommand(HttpTag.GET_RSS_CAT_MEDIA_INFO, ApiConfig.apiHost + "getMoreMediaInfo");
        command.addUrlParams("format", "json");
        return command;
    }
}

/*
 * Turns the raw body of an HTTP response into the object handed back to the caller, choosing the
 * conversion from the request's HttpTag in one switch. Most tags go to a static method of
 * ApiResponseParser. Others are handed to services looked up through AppManifest: the feeds
 * service, the game service, or fastjson with a class chosen by the feeds service. One tag is read
 * with Gson. Some tags return the body string unchanged, two return Boolean true, a group returns
 * null, and tags with no case throw IllegalArgumentException.
 */
package com.tencent.reading.command;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiResponseParser;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.house.model.BusiAreaResult;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.AllStarItem;
import com.tencent.reading.model.pojo.map.MapPoiRoundSearch;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Has only the static parseResponse method and no fields, so it needs no instance and keeps
 * nothing between calls.
 */
public class HttpResponseParser {

    /**
     * 根据 HttpTag 值来判断使用哪一个解析器
     * @param tag 标志值
     * @param result 待解析的 json 字符串
     * @return 解析后的Data
     * @throws Exception
     */
    public static Object parseResponse(HttpTag tag, String result) throws Exception {
        // data starts as the raw body, so any case that breaks without assigning hands the caller
        // the unparsed string unchanged; every other case overwrites it.
        Object data = result;
        // Switching on a null enum reference throws NullPointerException before any case runs;
        // result itself is never checked here, so a null or empty body is left to whichever parser
        // it reaches.
        switch (tag) {

            // Four refresh-style list tags share one parser, so any change to that parser's
            // expected format must suit all four responses at once.
            case RSS_INDEX_ANDITEMS:
            case CY_EXTEND_CHANNEL_REFRESH:
            case RSS_GROUPED_INDEX_ANDITEMS_MULTI:    // 分组的频道列表 Index
            case CY_GET_CITY_NEWS_INDEX:    // 城市新闻列表 Index
                data = ApiResponseParser.parseRssItemsByRefresh(result);
                break;

            // These two tags use parseCyItemsByRefresh rather than parseRssItemsByRefresh; moving
            // a tag between the two groups changes which parser reads its body.
            case GET_MEDIA_CENTER_VIDEO:
            case RSS_INDEX_ANDITEMS_OLD:
                data = ApiResponseParser.parseCyItemsByRefresh(result);
                break;

            // All the load-more list tags, including both blog list tags, are read by the same
            // load-more parser; a new paging tag whose body matches theirs belongs in this group.
            case RSS_LIST_ITEMS:    // 空间列表 More
            case RSS_LIST_ITEMS_RECOMMEND:    // 频道推荐 More
            case CY_GET_CITY_NEWS_MORE:    // 城市新闻列表 More
            case CY_EXTEND_CHANNEL_LOAD_MORE:
            case GET_MEDIA_CENTER_VIDEO_MORE:    // 获取更多视频媒体中心列表数据
            case GET_WE_BLOG_LIST:    // 微博
            case GET_MORE_WE_BLOG_LIST:
                data = ApiResponseParser.parseRssItemsByLoadMore(result);
                break;

            case PUBLISH_QQNEWS_MULTI:    // 广播微博
            case PUBLISH_TRANS_COMMENT_MULTI:    // 转发微博
                data = ApiResponseParser.parseWriteBackState(result);
                break;

            // Nothing in this long group goes to ApiResponseParser; every one of these tags is
            // resolved by the feeds service instead.
            case QQNEWS_COMMENT:    // 获取一条新闻的置顶和热门评论
            case QQNEWS_COMMENT_GET_MORE:    // 获取一条新闻的全量评论
            case GET_MYCOMMENTS:
            case GET_MYCOMMENTS_MORE:
            case GET_ATCOMMENTS:
            case GET_ATCOMMENTS_MORE:
            case QQNEWS_COMMENT_GET_NEARBY:    // 获取一条新闻的附近评论
            case GUEST_GET_USER_COMMENT:
            case GUEST_GET_USER_NEW_COMMENT_MORE:    // 获取朋友更多的最新评论内容信息
            case GUEST_GET_USER_RANK_COMMENT_MORE:
            case GUEST_GET_USER_RANK_COMMENT:        // 获取朋友的最热评论
            case GET_MY_ANSWER:        // 获取朋友的问答
            case GET_AT_UP_LIST:
            case GET_AT_UP_LIST_MORE:
            case GET_SUB_CHANNELS:    // 获取所有频道列表
            case QQNEWS_SUB_SUB_CHANNELS:    // 获取二级频道列表
            case GET_SUB_CHL_CITYS:    // 获取城市列表
            case FULL_HTML_CONTENT:    // 获取新闻全文HTML内容
            case SIMPLE_HTML_CONTENT:
            case SIMPLE_HTML_CONTENT_PRE_LOAD:
            case KK_VIDEO_NEWS_DETAIL:    // 视频新闻详情列表
            case KK_VIDEO_NEWS_DETAIL_MORE:            // 视频新闻详情列表更多
            case KK_VIDEO_GET_VIDEO_LATER_COUNT:    // 获取稍后再看数量
            case KK_VIDEO_CHANNEL_REFRESH:                // 视频频道列表刷新
            case KK_VIDEO_SUB_CHANNEL_DATA_REFRESH:       // 视频频道数据刷新
            case KK_VIDEO_CHANNEL_LATERLIST:
            case KK_VIDEO_CHANNEL_LOAD_MORE:            // 视频频道列表加载更多
            case KK_VIDEO_SUB_CHANNEL_DATA_MORE:        // 视频频道数据加载加载更多
            case GET_XSP_VIDEOS:                    // 获取视频秀列表
            case KK_GET_VIDEO_LIKE_MORE:    //获取更多喜爱的视频
            case KK_VIDEO_ADD_VIDEO_TO_LATER:
            case GET_WX_CONTENT:    // 获取微信正文
            case GET_USER_DETAIL:
            case GET_USER_DETAIL_MORE:
            case DANMU_CALL: // 视频弹幕
            case SPECIAL_VIDEO_LIST:
            case NEWS_SEARCH_VIDEO_RESULT_FROM_NET:
            case NEWS_SEARCH_VIDEO_RESULT_MORE_LIST:
            case RSS_SYNC_CHANNEL_LIST:
            case RSS_COVER_CHANNEL_LIST:
            case QQNEWS_ORIG_REPLY_COMMENT:    // 获取评论所回复的评论回复
            case QQNEWS_ORIG_REPLY_COMMENT_MORE:    // 获取评论所回复的评论的更多回复
            case GET_RELATED_RMD_VIDEO:
            case GET_SYSTEM_MSGLIST:
            case GET_SYSTEM_MSGLIST_MORE:
            case ROSE_COMMENTS:
            case ROSE_COMMENTS_MORE:
            case ROSE_MY_COMMENTS:
            case ROSE_MY_COMMENTS_MORE:
            case GET_ROSE_HOT_PAGE:        //火热文章
            case NEWS_SEARCH_VIDEO:                // 必抓:视频推荐
            case NEWS_SEARCH_MORE_VIDEO:        // 必抓:加载更多视频推荐
            case GET_QQNEWS_REPLY_COMMENT_LIST:
            case GET_QQNEWS_REPLY_COMMENT_LIST_MORE:
            case SKIN_INFO:// 获取皮肤信息
                // The feeds service is fetched through AppManifest on each call and given both the
                // tag and the body, so the service, not this switch, decides how each of these
                // tags is read; a label added here depends on that service handling the new tag
                // too.
                data = AppManifest.getInstance().queryService(IFeedsService.class).getJsonObject(tag, result);
                break;

            case NEWS_REMOTE_CONFIG:    // 远程配置

                data = ApiResponseParser.parseRemoteConfig(result);
                break;

            case NEWS_CHECK_UPDATE:    // 更新检查
                data = ApiResponseParser.parseNewsVersion(result);
                break;

            case GET_USER_INFO_AFTER_WTLOGIN:    // 登录
                data = ApiResponseParser.parseUserInfoFromServer(result);
                break;

            // This group of reporting and voting tags falls through to a bare break, so no parsing
            // happens and the caller receives the body string exactly as it arrived.
            case SET_SCORE_UP:        // 赞一个新闻
            case UP_ONE_COMMENT:    // 顶一个评论
            case DOWN_ONE_COMMENT:    // 踩一个评论
            case SUGGEST_QQNEWS:    // 反馈建议
            case REPORT_INVALID_COMMENT:    // 举报评论
            case REPORT_CHANNEL_CHANGE:
            case REPORT_INVALID_ARTICLE:    // 举报文章
            case GET_CHECK_NET:
            case REPORT_INPUT_VOTE:    // 调查或投票输入
            case SET_COMMENT_VOTE:
            case NEWS_SUPPORT_COUNT:
            case GET_WEB_VIEW_POST_DATA:
            case GET_WEB_VIEW_DATA:
            case REPORT_CHANNEL_READ:
            case UPLOAD_FILE:
            case IS_OPEN_VIDEO_LIVE:
            case KK_GET_VIDEO_START_REPORT:
            case UPLOAD_LOC:
            case REPORT_ITEM_EXPOSE:
            case REPORT_USER_CHANNELS:        // 上报我的频道
            case POST_ROSE_LIVE_COMMENT:
            case KKVIDEO_QUALITY_REPORT:
            case REPORT_NEWS_INTEREST:        //上报文章是否感兴趣
            case APP_EVENT_NOTICE:// 把一些关键事件的编号发给服务器
            case POST_USER_FOLLOW_STATUS:
                // No assignment here: data is still result, which means a null body comes back as
                // null and an empty body as an empty string.
                break;

            // No break follows these three labels, and the blank lines do not end the case group,
            // so DEL_ONE_COMMENT, SET_ONE_TOP and SET_ONE_NORMAL all fall through with
            // SYNC_USER_INFO into parseSimpleRet.
            case DEL_ONE_COMMENT:    // 删除
            case SET_ONE_TOP:
            case SET_ONE_NORMAL:

            case SYNC_USER_INFO:    // 用户信息同步到服务器
                data = ApiResponseParser.parseSimpleRet(result);
                break;

            case DEL_ONE_AT_COMMENT:
                data = ApiResponseParser.parseAtCommentDeleteRet(result);
                break;

            case VIDEO_LIVE:        // 视频直播的状态
                data = ApiResponseParser.parseLiveStatus(result);
                break;

            // A special news list refresh and its load-more use two different parsers,
            // parseSpecialReport and parseSpecialReportWithChanges, so the caller gets each page
            // through its own method.
            case SPECIAL_NEWS_LIST:    // 专题报道

                data = ApiResponseParser.parseSpecialReport(result);
                break;

            case SPECIAL_NEWS_LIST_MORE:
                data = ApiResponseParser.parseSpecialReportWithChanges(result);
                break;

            case SHARE_SINA_WEIBO:    // 转发到新浪微博

                data = ApiResponseParser.parseSinaResponse(result);
                break;

            case QQNEWS_COMMENT_COUNT:    // 获取评论数

                data = ApiResponseParser.parseCommentCount(result);
                break;

            // Category list and media info share parseRssCatList, while the request for more media
            // info is read by parseRssCatListCat, a separate method.
            case GET_RSS_CAT_LIST:    // 获取分类
            case GET_RSS_CAT_MEDIA_INFO:        // 获取媒体信息
                data = ApiResponseParser.parseRssCatList(result);
                break;

            case GET_MORE_MEDIA_INFO:    // 获取更多的分类
                data = ApiResponseParser.parseRssCatListCat(result);
                break;

            case GET_SECOND_LEVEL_MEDIA:
            case GET_RSS_SUB_ITEM:        // 获取所有新闻的子新闻
                data = ApiResponseParser.parseRssSubItem(result);
                break;

            case SYNC_FAVOR_LIST:    // 收藏文章同步到服务器
                data = ApiResponseParser.parseSyncFavorResult(result);
                break;

            case SYNC_FOCUS_LIST:    // 同步关注列表
                data = ApiResponseParser.parseFocusSyncData(result);
                break;

            // The blank line after GET_TAG_NEWS_BY_ID does not split the group; both tag news tags
            // are read by parseFocusTagIndex.
            case GET_TAG_NEWS_INDEX:    // Tag新闻列表 Index
            case GET_TAG_NEWS_BY_ID:    // 根据tag id来获取新闻列表

                data = ApiResponseParser.parseFocusTagIndex(result);
                break;

            // Favorites use separate refresh and load-more parsers, matching the split used for
            // the RSS lists above.
            case GET_FAVOR_LIST:    // 获取收藏列表, 刷新
                data = ApiResponseParser.parseFavorItemsByRefresh(result);
                break;

            case GET_FAVOR_LIST_ITEMS:    // 获取收藏列表 More
                data = ApiResponseParser.parseFavorItemsByLoadMore(result);
                break;

            case CHECK_SUBSCRIBE_UPDATE:    // 刷新媒体号文章列表

                data = ApiResponseParser.parseCheckSubscribe(result);
                break;

            case NOTIFY_DEL_FEEDBACK_CACHE:

                data = ApiResponseParser.parseFeedbackInfo(result);
                break;

            case RSS_FIRST_SUB:    // 首次登录, 后台取的一些订阅 情况
                data = ApiResponseParser.parseRssFirstSubscriptionList(result);
                break;
            // All three Weixin token tags, including the token refresh, are read by
            // parseWeixinOAuth.
            case GET_WEIXIN_ACCESS_TOKEN:
            case REFRESH_WEIXIN_ACCESS_TOKEN:
            case GET_WX_SSO_TOKEN:
                data = ApiResponseParser.parseWeixinOAuth(result);
                break;
            case GET_WEIXIN_USER_INFO:
                data = ApiResponseParser.parseWeiXinUserInfo(result);
                break;
            // Both sports tags ignore the body entirely: the caller gets Boolean true, autoboxed
            // from the literal, whatever the server sent, even an empty or null body.
            case SPORTS_MY_TEAM_SONUM:
            case SPORTS_PLAYER_SONUM:
                data = true;
                break;
            case PULL_REFRESH_GIF_DATA:
                data = ApiResponseParser.parsePullRefreshData(result);
                break;
            case FULL_SCREEN_PIC_DATA:
                data = ApiResponseParser.parseFullScreenData(result);
                break;
            case QQNEWS_ROSE_DETAIL:
                data = ApiResponseParser.parseRoseDetailData(result);
                break;
            case QQNEWS_CHECK_ROSE_MSG:
                data = ApiResponseParser.parseRoseNewMsgInfo(result);
                break;
            case QQNEWS_SEND_ROSE:
                // Several similarly named variants are chosen per tag: parseSimpleRet,
                // parseSimpleRetFallback and parseSimpleRetLenient, and parseBaseRet,
                // parseBaseRetFallback and parseBaseRetLenient. Swapping one for another changes
                // which parser reads the body, so keep each tag on its existing choice.
                data = ApiResponseParser.parseSimpleRetFallback(result);
                break;
            case QQNEWS_ROSE_LIVE_MSG:
            case QQNEWS_ROSE_LIVE_NEW_MSG:
                data = ApiResponseParser.parseRoseLiveMsg(result);
                break;
            case NEWS_SEARCH_HOT_TOPIC:
                data = ApiResponseParser.parseSearchHotWords(result);
                break;
            case NEWS_SEARCH_RESULT_FROM_NET:
            case GET_RELATED_TAGS_DETAIL:
                data = ApiResponseParser.parseSearchResultNewData(result);
                break;
            case NEWS_SEARCH_RESULT_MORE_LIST:
            case GET_MORE_RELATED_TAGS_DETAIL:
                data = ApiResponseParser.parseSearchResultLenient(result);
                break;

            case UPLOAD_AUDIO:
            case UPLOAD_PHOTO:
                data = ApiResponseParser.parseUploadPicResult(result);
                break;

            case AD_BALCK_URL_LIST:
                data = ApiResponseParser.parseFilterList(result);
                break;
            case POST_CRASH_REPORT:
            case SET_PUSH_STATE:
                data = ApiResponseParser.parseBaseRetLenient(result);
                break;
            // Nine guest tags, covering reads, follow and block changes and list queries, all come
            // back through parseGuestUserInfo.
            case GUEST_GET_USER_INFO:
            case GUEST_ADD_USER_FOCUS:
            case GUEST_REMOVE_USER_FOCUS:
            case GUEST_ADD_BLACK_LIST:
            case GUEST_REMOVE_BLACK_LIST:
            case GUEST_ALERT_USER:
            case GUEST_GET_FOLLOW_LIST:
            case GUEST_GET_FANS_LIST:
            case GUEST_GET_MY_INFO:
                data = ApiResponseParser.parseGuestUserInfo(result);
                break;
            case GET_WEIXIN_PAY_ORDER:
                data = ApiResponseParser.passThroughText(result);
                break;
            case GET_FINGURE_SEARCH_WORDS:
                data = ApiResponseParser.parseFingerSearchWordResult(result);
                break;
            case GET_ROUND_POI_LIST:
            case GET_ROUND_POI_LIST_MORE:
                data = ApiResponseParser.parseMapPoiRoundSearch(result);
                // This error check runs only when DeviceUtils2.isDebuggable() is true; otherwise a
                // result with a nonzero err code is returned like a success. The null test comes
                // before the cast, so a null parse result passes through. For example, err code 3
                // throws in a debuggable build, while the same body returns the MapPoiRoundSearch
                // otherwise.
                if (DeviceUtils2.isDebuggable() && data != null && ((MapPoiRoundSearch) data).getErr_code() != 0) {
                    MapPoiRoundSearch mapPoi = (MapPoiRoundSearch) data;
                    // The thrown text reports the object's status and message fields, prefixed
                    // with "comment:"; the err code that triggered the throw is not part of the
                    // text.
                    throw new Exception("comment:" + mapPoi.status + "," + mapPoi.message);
                }
                break;
            case GET_EXPR_LIST_DATA:
                data = ApiResponseParser.parseVexprList(result);
                break;
            case REPORT_INTEREST:
                data = ApiResponseParser.parseReportInterestResult(result);
                break;
            case RSS_RELATE_NEWS:
                data = ApiResponseParser.parseRssRelateNewsList(result);
                break;
            case RSS_RECOMMEND_PASSAGE:
            case DEL_RSS_RECOMMEND_PASSAGE:
                data = ApiResponseParser.parseRssRecommendPassage(result);
                break;
            case UP_MARKS:
                data = ApiResponseParser.parseBaseRet(result);
                break;
            case DEL_MARKS:
                data = ApiResponseParser.parseBaseRetFallback(result);
                break;
            case CY_GET_LOCAL_CITY:
                data = ApiResponseParser.parseCity(result);
                break;
            case GET_BUSI_AREA:
                data = ApiResponseParser.parseBusiAreaResult(result);
                // Unlike the POI check, this one runs in every build. Any nonzero status turns the
                // parsed BusiAreaResult into a thrown Exception, so the caller receives only a
                // status-0 result or null. For example, status 0 is returned, and status -1 throws
                // "busi_area:-1," followed by the message.
                if (data != null && ((BusiAreaResult) data).getStatus() != 0) {
                    BusiAreaResult busiAreaResult = (BusiAreaResult) data;
                    throw new Exception("busi_area:" + busiAreaResult.getStatus() + "," + busiAreaResult.getMessage());
                }
                break;
            case PUSH_REPORT:
                data = ApiResponseParser.parsePushReport(result);
                break;
            case GET_SHARE_SHORT_URL:
                data = ApiResponseParser.parseShareShortUrl(result);
                break;
            case NOTIFY_REGISTER_MIPUSH:
                data = ApiResponseParser.parseMiPushRegRet(result);
                break;
            case GET_ARTICLE_EXPRLIST:
                data = ApiResponseParser.parseVexprListWithShare(result);
                break;
            case SEARCH_MEDIA_INFO:
                data = ApiResponseParser.parseRssCatSearchResult(result);
                break;
            case GET_ROSE_STATUS:
                data = ApiResponseParser.parseRoseStatusResult(result);
                break;
            case GET_HOTIMAGES_NEWS:
                data = ApiResponseParser.parseRssHotImagesItems(result);
                break;
            // These six tags are accepted but always yield null, whatever the body, so their
            // callers must handle null data; removing the labels would instead send them to the
            // default branch and throw.
            case NEWS_SEARCH_QA:        // 必抓:搜索问答
            case NEWS_SEARCH_MORE_QA:    // 必抓:更多搜索问答
            case GET_RECOMMEND_TAGS:    // 获取推荐的tag
            case GET_MY_RECOMMEND_TAGS:    // 获取我关注的tag
            case GET_MEIZU_USER_INFO:
            case GET_USER_SUB_QA:
                data = null;
                break;
            case RDM_UPGRADE:
                data = ApiResponseParser.parseRdmUpdateInfo(result);
                break;
            case ORDER_ROSE:
                data = ApiResponseParser.parseSimpleRetLenient(result);
                break;
            case GET_NORMAL_LIVE_COMMENT_STATUS:
                data = ApiResponseParser.parseLiveCommentStatus(result);
                break;
            case GET_QQ_MUSIC_PLAY_URL:
                data = ApiResponseParser.parseMusicPlayUrlResult(result);
                break;
            case GET_REWARD_INFO:
                data = ApiResponseParser.parseRewardInfo(result);
                break;
            case GET_ROSE_LIVE_COMMENT:
                data = ApiResponseParser.parseRoseLiveCommentItem(result);
                break;
            case GET_REWARD_RANK_LIST:
                data = ApiResponseParser.parseRoseRewardList(result);
                break;
            case SEND_PHONE_VERIFY_CODE:
                data = ApiResponseParser.parseVerifyCodeResponse(result);
                break;
            case LOGIN_BY_PHONE_VERIFY_CODE:
                data = ApiResponseParser.parsePhoneLoginResponse(result);
                break;
            case REPORT_WRONG_WORD:
                data = ApiResponseParser.parseMsgRet(result);
                break;
            case POST_QA_FOLLOW_STATUS:
                data = ApiResponseParser.passThroughPlainText(result);
                break;
            case REPORT_USER_CONTACT:
            case REPORT_MEDIA_INFO:
                data = ApiResponseParser.parseReportResponse(result);
                break;
            case GET_VIDEO_SIZE:
                data = ApiResponseParser.parseVideoSizeInfoData(result);
                break;
            case VIDEO_TAG_FOCUS:
                data = ApiResponseParser.parseVideoTagFollowInfo(result);
                break;
            case MAIN_TAB_LIST:
                data = ApiResponseParser.parseTabData(result);
                break;
            case APP_SKIN_DATA:
                data = ApiResponseParser.parseAppSkinData(result);
                break;
            case GET_NEWS_LIST:
                data = ApiResponseParser.parseNewsListData(result);
                break;
            case SEARCH_TIPS:
                data = ApiResponseParser.parseSearchListData(result);
                break;
            case GET_GAME_LIST:
                // The game list is handed to the game service fetched through AppManifest. The tag
                // is passed along so the service can tell this request apart from SUBSCRIBE_GAME,
                // which makes the identical call below.
                data = AppManifest.getInstance().queryService(IGameService.class).getJsonObject(tag, result);
                break;
            case SUBSCRIBE_GAME:
                data = AppManifest.getInstance().queryService(IGameService.class).getJsonObject(tag, result);
                break;
            case GET_SINA_API_SHORTEN_URL:
                data = ApiResponseParser.parseSinaShortenApiModel(result);
                break;
            case GET_ALL_SUB_LIST_MINE_TAB:
                data = ApiResponseParser.parseMineTabMyFocusList(result);
                break;
            case GET_USER_COUNT:
                data = ApiResponseParser.parseMineTabHeaderCellData(result);
                break;
            case POST_EM_CONFIRM:
                data = ApiResponseParser.parseShadow(result);
                break;
            case GET_CHECK_TREASURE_BOX:
            case GET_CHECK_REWARD:
                data = ApiResponseParser.parseEnvelopeReward(result);
                break;
            // Six unrelated tags share the fastjson path below; none of them needs its own parser
            // method.
            case GET_AD_DOWNLOAD_URL://拿到推广下载地址的url结构
            case GET_VIDEO_SUB_CHANNELS:
            case REPORT_SUB_CHANNELS_CHANGE:
            case GET_RECOM_MEDIA_BY_MEDIA: //栏目上传清理后推荐的媒体
            case DEL_WEIBO: //删除微博
            case QQNEWS_LIVE_VIEWERS:
                // fastjson parses the body into whatever Class the feeds service's getClass
                // returns for this tag, so the result type for these six tags is set by that
                // service, not here.
                data = JSON.parseObject(result, AppManifest.getInstance().queryService(IFeedsService.class).getClass(tag));
                break;
            case RED_ENVELOPE_CHECKIN:
                data = ApiResponseParser.parseRedEnvelopeCheckInModel(result);
                break;
            case GET_RES_CONFIG:
                data = ApiResponseParser.parseWebViewResConfig(result);
                break;
            // A new Gson instance is built on every call, and the target type is fixed to
            // AllStarItem here rather than chosen by a service.
            case ALL_STAR_INFO:
                // The star list's fields have no setters, so Gson fills them directly.
                data = new Gson().fromJson(result, AllStarItem.class);
                break;
            // Any tag without a case lands here, so every HttpTag that reaches this method needs a
            // label above, even one with an empty body.
            default:
                // The message includes the tag's name, so the failing request type shows in the
                // exception.
                throw new IllegalArgumentException("Unknown HttpTag for request: " + tag);
        }
        // Returns whatever the chosen branch left in data: a parsed object, the raw string,
        // Boolean true or null. Exceptions from any parser or service are not caught here; they
        // propagate through the method's throws Exception.
        return data;
    }
}

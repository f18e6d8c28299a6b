/*
 * Turns JSON response bodies from the backend into the app's model objects. parse chooses a parser
 * by HttpTag, and getResultClass gives a fastjson target class for the tags that are bound
 * directly. Most parsers walk the body with org.json to handle nested arrays and optional keys,
 * then pass single objects to fastjson for field binding. Several steps also read or write local
 * state: CommentPrefs supplies up-vote and reported flags, UserInfoManager identifies the current
 * user, and the RSS channel parser updates SubChannelPrefs and notifies ChannelsDatasManager.
 * Comment data arrives as arrays of reply chains, and each chain becomes a Comment[] whose last
 * element gets the per-chain checks and ids.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kkvideo.utils.VideoJsonParser;
import com.tencent.reading.live.model.CommentDanmuData;
import com.tencent.reading.live.model.LiveViewersRet;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelatedRmdVideo;
import com.tencent.reading.model.pojo.ReplyCommentList;
import com.tencent.reading.model.pojo.ReplyComments;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SystemMsg;
import com.tencent.reading.model.pojo.SystemMsgArticle;
import com.tencent.reading.model.pojo.SystemMsgListResult;
import com.tencent.reading.model.pojo.SystemMsgMedisUser;
import com.tencent.reading.model.pojo.comment.CommentFriendsExprItem;
import com.tencent.reading.model.pojo.comment.CommentSectionTitleItem;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.util.JsonParserUtils;
import com.tencent.reading.module.home.main.skin.SkinData;
import com.tencent.reading.module.rad.download.model.ParseDownloadUrl;
import com.tencent.reading.module.webdetails.pagecontent.NewsDetailLoader;
import com.tencent.reading.mrcard.net.LoadMediaCardsResult;
import com.tencent.reading.pubweibo.pojo.DelWeiboRet;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelList;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.LocalChannel;
import com.tencent.reading.rss.channels.channel.SubCities;
import com.tencent.reading.rss.channels.channel.upload.ReportRet;
import com.tencent.reading.search.model.SearchVideoData;
import com.tencent.reading.search.model.SearchVideos;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.reading.user.model.RecordItem;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.user.model.UserUpList;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.videotab.VideoChannelResponse;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and no fields. The parsers keep no state of their own beyond the
 * preference and manager singletons they call.
 */
public class FacadeJsonParser {
    /**
     * Copies one server channel object into the given channel and returns that same instance, or
     * null when the entry is rejected. Callers create the Channel (or LocalChannel) themselves,
     * test the result for null, and keep their own reference, so subclasses pass through with
     * their extra fields intact.
     */
    private static Channel fillChannel(Channel channel, JSONObject object) {
        String serverId = object.optString("chlid");
        ChannelRenderType renderType = ChannelRenderType.format(object.optString("rendtype", null));
        ChannelInterfaceType interfaceType = ChannelInterfaceType.format(object.optString("interfaceType", null));
        // An entry is rejected when it has no "chlid", or when either "rendtype" or
        // "interfaceType" formats to NONE. Passing null as the optString default lets format see a
        // missing key rather than an empty string. A rejected entry is left partly unset, and the
        // caller must drop it.
        if (TextUtils.isEmpty(serverId) || ChannelRenderType.NONE.equals(renderType) || ChannelInterfaceType.NONE.equals(interfaceType)) {
            return null;
        }
        channel.setServerId(serverId);
        channel.setChannelName(object.optString("chlname"));
        channel.setGroup(object.optString("group"));
        channel.setIsSelected(object.optBoolean("isSelected", false));
        channel.setIsDefault(object.optBoolean("isDefault", false));
        channel.setRender(renderType);
        channel.setInterface(interfaceType);
        channel.setWords(object.optString("words"));
        channel.setIconUrl(object.optString("icon"));
        // "showNew" is an integer flag, so only the value 1 turns it on. For example, 1 gives
        // true, while 0, 2 or a missing key gives false.
        channel.setShowNew(object.optInt("showNew", 0) == 1);
        channel.showHot = object.optBoolean("showHot");
        channel.channelBarIcon = object.optString("channelBarIcon");
        channel.channelBarIconWidth = object.optInt("channelBarIconWidth");
        channel.channelBarIconHeight = object.optInt("channelBarIconHeight");
        channel.unSelectedChannelBarIcon = object.optString("unSelectedChannelBarIcon");
        channel.unSelectedChannelBarIconWidth = object.optInt("unSelectedChannelBarIconWidth");
        channel.unSelectedChannelBarIconHeight = object.optInt("unSelectedChannelBarIconHeight");
        channel.cgitype = object.optInt("cgitype");
        channel.from = object.optInt("from");
        // The server's "showRedDot" flag is stored in mIsAddFromDetail. No separate red-dot field
        // is set here.
        channel.mIsAddFromDetail = object.optBoolean("showRedDot");
        channel.setOldServerId(object.optString("chlid_old"));
        channel.font_color = object.optString("font_color");
        channel.selected_color = object.optString("selected_color");
        channel.unSelectedIconLeft = object.optString("unSelectedIconLeft");
        channel.setIsImmersed(object.optInt("isImmersed", 0));
        channel.setCityCode(object.optString("cityCode"));
        // The fixed server id "kb_news_story" forces the STORY render type. This overrides
        // whatever "rendtype" the server sent, which already passed the NONE check above.
        if ("kb_news_story".equals(channel.getServerId())) {
            channel.setRender(ChannelRenderType.STORY);
        }
        // "h5" is written only when the key exists. This way the channel's existing value is kept
        // when the key is absent, instead of being replaced by optString's empty default.
        if (object.has("h5")) {
            channel.setH5(object.optString("h5"));
        }
        return channel;
    }

    /**
     * Binds each element of a JSON array string to a CommentFriendsExprItem. Each object is
     * serialized back to text and handed to fastjson. If the string is not a JSON array, or an
     * element is not an object, org.json throws, and the exception reaches the caller of
     * parseCommentList.
     */
    private static List<CommentFriendsExprItem> parseFriendsExprItems(String json) throws Exception {
        List<CommentFriendsExprItem> arrayList = new ArrayList();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object != null) {
                arrayList.add(JSON.parseObject(object.toString(), CommentFriendsExprItem.class));
            }
        }
        return arrayList;
    }

    /**
     * Uses the same array-to-fastjson pattern for the comment "sort" section titles. The result
     * keeps the server's order.
     */
    private static List<CommentSectionTitleItem> parseSectionTitleItems(String json) throws Exception {
        List<CommentSectionTitleItem> arrayList = new ArrayList();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object != null) {
                arrayList.add(JSON.parseObject(object.toString(), CommentSectionTitleItem.class));
            }
        }
        return arrayList;
    }

    /**
     * Uses the same array-to-fastjson pattern for vote icons. Both parseCommentList and
     * parseRoseComments use it; only the former caps the result.
     */
    private static List<CommentVoteIconItem> parseVoteIconItems(String json) throws Exception {
        List<CommentVoteIconItem> arrayList = new ArrayList();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object != null) {
                arrayList.add(JSON.parseObject(object.toString(), CommentVoteIconItem.class));
            }
        }
        return arrayList;
    }

    /**
     * Builds a CommentList from a comment-page response. Top-level paging fields are read first.
     * Then each list under "comments" is parsed into reply chains tagged with a list-specific
     * comment type. Friends, expression and QA blocks are added last. Keys that are absent leave
     * the CommentList defaults untouched, and a malformed required value throws to the caller.
     */
    public static CommentList parseCommentList(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        CommentList commentList = new CommentList();
        if (object.has("ret")) {
            commentList.setRet(object.getString("ret"));
        }
        if (object.has("commentid")) {
            commentList.setCommentId(object.getString("commentid"));
        }
        if (object.has("bnext")) {
            commentList.setNext(object.getString("bnext"));
        }
        if (object.has("ranking_bnext")) {
            commentList.setRanking_bnext(object.getString("ranking_bnext"));
        }
        // Only the first object of the "orig" array is bound. If the array is empty,
        // getJSONObject(0) throws.
        if (object.has("orig")) {
            commentList.setOrig(JSON.parseObject(object.getJSONArray("orig").getJSONObject(0).toString(), Comment.class));
        }
        // origId stays empty unless "comments" holds "orig_id". It is read before any list is
        // parsed, because each list below, and the friends reply list later, is stamped with it
        // only when it is non-empty.
        String origId = "";
        if (object.has("comments")) {
            JSONObject comments = object.getJSONObject("comments");
            if (comments.has("orig_id")) {
                origId = comments.getString("orig_id");
            }
            // Each list needs both has and !isNull. A key present with JSON null would otherwise
            // reach getString and be parsed as array text.
            if (comments.has("god") && !comments.isNull("god")) {
                // The second argument is the comment type written into every Comment of the list.
                // Each list here passes its own integer: god 9, hot 1, selected 8, hotpic 6, new
                // 0, newslocale 3, nearbys 4, ranking 7, and friends replies 2.
                List list = parseCommentArrays(comments.getString("god"), 9);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setGodList(list);
            }
            if (comments.has("hot") && !comments.isNull("hot")) {
                List list = parseCommentArrays(comments.getString("hot"), 1);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setHotList(list);
            }
            if (comments.has("selected") && !comments.isNull("selected")) {
                List list = parseCommentArrays(comments.getString("selected"), 8);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setSelectList(list);
            }
            if (comments.has("hotpic") && !comments.isNull("hotpic")) {
                List list = parseCommentArrays(comments.getString("hotpic"), 6);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setHotPicList(list);
            }
            if (comments.has("new") && !comments.isNull("new")) {
                List list = parseCommentArrays(comments.getString("new"), 0);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setNewList(list);
            }
            // "myanswer" reuses type 0, like "new". Unlike the other lists, it is not stamped with
            // origId.
            if (comments.has("myanswer") && !comments.isNull("myanswer")) {
                commentList.myAnswer = parseCommentArrays(comments.getString("myanswer"), 0);
            }
            if (comments.has("newslocale") && !comments.isNull("newslocale")) {
                List list = parseCommentArrays(comments.getString("newslocale"), 3);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setNewslocaleList(list);
            }
            if (comments.has("nearbys") && !comments.isNull("nearbys")) {
                List list = parseCommentArrays(comments.getString("nearbys"), 4);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setNearbysList(list);
            }
            if (comments.has("ranking") && !comments.isNull("ranking")) {
                List list = parseCommentArrays(comments.getString("ranking"), 7);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setRankList(list);
            }
            // Both totals get the same value. Integer.parseInt throws NumberFormatException on a
            // non-numeric count such as "12k", and that aborts the whole parse. An empty string is
            // skipped instead.
            if (comments.has("count") && !comments.isNull("count")) {
                String string = comments.getString("count");
                if (string != null && string.length() > 0) {
                    int parseInt = Integer.parseInt(string);
                    commentList.setCommentTotal(parseInt);
                    commentList.setCommentTotalNew(parseInt);
                }
            }
            if (comments.has("newslocalename") && !comments.isNull("newslocalename")) {
                commentList.setNewslocalename(comments.getString("newslocalename"));
            }
        }
        if (object.has("qa_info")) {
            JSONObject qaInfo = object.getJSONObject("qa_info");
            if (qaInfo.has("follow_num")) {
                commentList.setFollow_num(qaInfo.optInt("follow_num"));
            }
            if (qaInfo.has("is_followed")) {
                commentList.setFollow_status(qaInfo.optInt("is_followed"));
            }
        }
        if (object.has("showFoldQA")) {
            commentList.setShowFoldQA(object.getInt("showFoldQA"));
        }
        if (object.has("sort") && !object.isNull("sort")) {
            commentList.setSortItemsList(parseSectionTitleItems(object.getString("sort")));
        }
        // The friends block sits outside "comments" but still uses origId, so it depends on the
        // "comments" block having been read first.
        if (object.has("friends")) {
            JSONObject friends = object.getJSONObject("friends");
            if (friends.has("frds_reply_lst") && !friends.isNull("frds_reply_lst")) {
                List list = parseCommentArrays(friends.getString("frds_reply_lst"), 2);
                if (!StringUtils2.isEmpty(origId) && list.size() > 0) {
                    setAnswerDetailCommentId(list, origId);
                }
                commentList.setFrdsReplyList(list);
            }
            if (friends.has("frds_expr_lst") && !friends.isNull("frds_expr_lst")) {
                commentList.setCommentFrendsExprItems(parseFriendsExprItems(friends.getString("frds_expr_lst")));
            }
        }
        if (object.has("expr_info")) {
            JSONObject exprInfo = object.getJSONObject("expr_info");
            if (exprInfo.has("last_set_id") && !exprInfo.isNull("last_set_id")) {
                commentList.setLastSetId(exprInfo.getString("last_set_id"));
            }
            if (exprInfo.has("egid") && !exprInfo.isNull("egid")) {
                commentList.setEgid(exprInfo.getString("egid"));
            }
            if (exprInfo.has("list") && !exprInfo.isNull("list")) {
                // subList(0, 3) returns a view backed by the parsed list, not a separate copy. A
                // list with three or fewer icons is stored as is.
                List<CommentVoteIconItem> voteIcons = parseVoteIconItems(exprInfo.getString("list"));
                // at most three vote icons are kept
                commentList.setVoteIconItems(voteIcons != null && voteIcons.size() > 3 ? voteIcons.subList(0, 3) : voteIcons);
            }
        }
        if (object.has("c_type")) {
            commentList.setC_type(object.getString("c_type"));
        }
        return commentList;
    }

    /**
     * Builds the list of users who up-voted a comment. The list comes from "data" when present,
     * otherwise from an empty UserUpList. Its status and time are then filled in from the
     * envelope.
     */
    public static UserUpList parseUserUpList(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        UserUpList upList = object.has("data") ? JSON.parseObject(object.get("data").toString(), UserUpList.class) : null;
        if (upList == null) {
            upList = new UserUpList();
        }
        // A missing "ret" defaults to 1, not 0, so a body without a status is not read as success.
        upList.ret = object.optInt("ret", 1);
        if (object.has("info")) {
            // info_time falls back to an empty string both when "info" is missing and when it
            // lacks "time", so it is never left null here.
            upList.info_time = object.getJSONObject("info").optString("time", "");
        } else {
            upList.info_time = "";
        }
        List<GuestInfo> list = upList.upUserList;
        if (list != null) {
            for (GuestInfo guestInfo : list) {
                // The current user is removed from the up list when CommentPrefs has no local up
                // record for this target and comment. This keeps the list in line with the local
                // up state. Only the first match is removed, and the break right after remove also
                // keeps the for-each loop from going on over a modified list, which would throw
                // ConcurrentModificationException.
                if (isCurrentUser(guestInfo) && !CommentPrefs.isCommentUp(upList.targetid, upList.commentid)) {
                    list.remove(guestInfo);
                    break;
                }
            }
        }
        return upList;
    }

    /**
     * Parses an array of arrays into reply chains. The outer array holds chains, and each inner
     * array holds the chain's comments in order. Every comment goes through parseComment, then
     * gets its rose data, local up flag, support info and the given comment type.
     */
    private static List<Comment[]> parseCommentArrays(String json, int commentType) throws Exception {
        List<Comment[]> arrayList = new ArrayList();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONArray group = array.getJSONArray(i);
            int length = group.length();
            Comment[] comments = new Comment[length];
            for (int j = 0; j < length; j++) {
                JSONObject object = group.getJSONObject(j);
                Comment comment = parseComment(object);
                // "rose_data" is bound separately with fastjson into the record field. It is not
                // relied on from the generic Comment binding.
                if (object.has("rose_data")) {
                    comment.setRecord_rose_data(JSON.parseObject(object.getJSONObject("rose_data").toString(), RoseData.class));
                }
                // The local up record can only raise the flag. When CommentPrefs says no, the
                // value from the server binding is left as it is rather than cleared.
                boolean isCommentUp = CommentPrefs.isCommentUp(comment.getCommentID(), comment.getReplyId());
                if (isCommentUp) {
                    comment.setHadUp(isCommentUp);
                }
                String isSupport = comment.getIsSupport();
                // The sysInfo block is read only when isSupport is exactly "1". Comments with
                // other values ignore any "sysInfo" present in the JSON.
                if ("1".equals(isSupport) && object.has("sysInfo")) {
                    JSONObject sysInfo = object.getJSONObject("sysInfo");
                    if (sysInfo != null) {
                        if (sysInfo.has("content")) {
                            comment.setSysInfo_content(sysInfo.getString("content"));
                        }
                        if (sysInfo.has("nick")) {
                            comment.setSysInfo_nick(sysInfo.getString("nick"));
                        }
                        if (sysInfo.has("head_url")) {
                            comment.setSysInfo_headurl(sysInfo.getString("head_url"));
                        }
                        if (sysInfo.has("card")) {
                            comment.setCard(JSON.parseObject(sysInfo.getJSONObject("card").toString(), RssCatListItem.class));
                        }
                        // upvoteNum is copied only when org.json holds it as an Integer. A quoted
                        // number such as "15", or a long value, is skipped, and sysInfo_upnum
                        // keeps its default.
                        if (sysInfo.has("upvoteNum") && (sysInfo.get("upvoteNum") instanceof Integer)) {
                            comment.sysInfo_upnum = sysInfo.getInt("upvoteNum");
                        }
                        // Each userlist entry is appended in order as a GuestInfo. Unlike
                        // parseReplyComments, the current user is not filtered out here.
                        if (sysInfo.optJSONArray("userlist") != null) {
                            JSONArray userList = sysInfo.getJSONArray("userlist");
                            for (int k = 0; k < userList.length(); k++) {
                                comment.addSysInfo_userList(JSON.parseObject(userList.get(k).toString(), GuestInfo.class));
                            }
                        }
                    }
                }
                comment.setCommentType(commentType);
                comments[j] = comment;
            }
            // Empty inner arrays are dropped, so callers never see a zero-length chain from this
            // method. A chain is kept only when its last slot holds a comment.
            if (length > 0 && comments[length - 1] != null) {
                arrayList.add(comments);
            }
        }
        return arrayList;
    }

    /**
     * Writes the same answer-detail comment id onto every non-null comment in every chain. Null or
     * empty chains are skipped without error.
     */
    private static void setAnswerDetailCommentId(List<Comment[]> list, String commentId) {
        for (Comment[] commentArr : list) {
            if (commentArr != null && commentArr.length > 0) {
                for (Comment comment : commentArr) {
                    if (comment != null) {
                        comment.setAnswerDetailCommentId(commentId);
                    }
                }
            }
        }
    }

    /**
     * Copies play counts from the search hit list onto matching video items, keyed by vid. For
     * example, a hit with vid "v1" and playcount "120" sets video.playcount to 120 and video_hits
     * to "120" on the item whose video vid is "v1". If the same vid appears twice in the hits, the
     * later hit wins.
     */
    private static void applyPlayCounts(List<Item> list, RssMediaId[] rssMediaIdArr) {
        Map hashMap = new HashMap();
        if (rssMediaIdArr != null && rssMediaIdArr.length > 0) {
            for (int i = 0; i < rssMediaIdArr.length; i++) {
                RssMediaId rssMediaId = rssMediaIdArr[i];
                hashMap.put(rssMediaId.getVid(), Integer.valueOf(StringUtils2.toIntSafe(rssMediaId.getPlaycount())));
            }
        }
        // Items whose vid has no hit keep their existing counts. Every item is assumed to carry a
        // video channel and a video, since both getters are dereferenced without a check.
        for (Item item : list) {
            VideoInfo video = item.getVideo_channel().getVideo();
            if (hashMap.containsKey(video.getVid())) {
                video.playcount = ((Integer) hashMap.get(video.getVid())).intValue();
                item.setVideo_hits(video.playcount + "");
            }
        }
    }

    /**
     * Fills one channel type from the array named by the type. The list is put into channelList
     * even when the key is missing or the array is empty, so getting CHANNEL or CHANNELS_BOTTOM
     * returns an empty list rather than null. Rejected entries are skipped.
     */
    private static void parseChannels(ChannelType channelType, ChannelList channelList, JSONObject object) {
        List arrayList = new ArrayList();
        JSONArray array = object.optJSONArray(channelType.getName());
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    JSONObject channelObject = array.optJSONObject(i);
                    Channel channel = new Channel();
                    if (fillChannel(channel, channelObject) != null) {
                        arrayList.add(channel);
                    }
                }
            }
        }
        channelList.put(channelType, arrayList);
    }

    /**
     * Gives the fastjson model class for the tags whose response is bound as a whole, without
     * custom logic. All other tags return null, and those are handled by parse instead.
     */
    public static Class getResultClass(HttpTag httpTag) {
        switch (httpTag) {
            case GET_RECOM_MEDIA_BY_MEDIA:
                return LoadMediaCardsResult.class;
            case DEL_WEIBO:
                return DelWeiboRet.class;
            case GET_VIDEO_SUB_CHANNELS:
                return VideoChannelResponse.class;
            case GET_AD_DOWNLOAD_URL:
                return ParseDownloadUrl.class;
            case QQNEWS_LIVE_VIEWERS:
                return LiveViewersRet.class;
            case REPORT_SUB_CHANNELS_CHANGE:
                return ReportRet.class;
            default:
                return null;
        }
    }

    /**
     * Sends a response body to the parser for its request tag. Tags that share a response shape
     * share a parser, such as first-page and more-page variants. An unlisted tag returns null.
     * Every parser here except parseChannelList and parseUserDetail may throw on malformed JSON.
     */
    public static Object parse(HttpTag httpTag, String json) throws Exception {
        switch (httpTag) {
            case GET_USER_DETAIL:
            case GET_USER_DETAIL_MORE:
                return parseUserDetail(json);
            case GET_AT_UP_LIST:
            case GET_AT_UP_LIST_MORE:
                return parseUserUpList(json);
            case GET_SUB_CHANNELS:
            case QQNEWS_SUB_SUB_CHANNELS:
                return parseChannelList(json);
            case GET_SUB_CHL_CITYS:
                return parseSubCities(json);
            case FULL_HTML_CONTENT:
                return JsonParserUtils.parseFullHtmlContent(json, true);
            case SIMPLE_HTML_CONTENT:
            case SIMPLE_HTML_CONTENT_PRE_LOAD:
            case GET_WX_CONTENT:
                return NewsDetailLoader.getInstance().parseNewsDetail(json);
            case KK_VIDEO_NEWS_DETAIL:
            case KK_VIDEO_NEWS_DETAIL_MORE:
                return VideoJsonParser.parseDetailData(json);
            case KK_VIDEO_GET_VIDEO_LATER_COUNT:
                return VideoJsonParser.parseLaterFavoriteCount(json);
            case KK_VIDEO_CHANNEL_REFRESH:
            case KK_VIDEO_SUB_CHANNEL_DATA_REFRESH:
                return VideoJsonParser.parseRssItemsByRefresh(json);
            case KK_VIDEO_CHANNEL_LATERLIST:
            case KK_VIDEO_CHANNEL_LOAD_MORE:
            case KK_VIDEO_SUB_CHANNEL_DATA_MORE:
            case GET_XSP_VIDEOS:
                return VideoJsonParser.parseRssItemsByLoadMore(json);
            case KK_GET_VIDEO_LIKE_MORE:
                return VideoJsonParser.parseLikeMore(json);
            case KK_VIDEO_ADD_VIDEO_TO_LATER:
                return VideoJsonParser.parseAddVideoLater(json);
            case DANMU_CALL:
                return FacadeJsonParser.parseDanmuData(json);
            case SPECIAL_VIDEO_LIST:
                return VideoJsonParser.parseAlbum(json);
            case NEWS_SEARCH_VIDEO_RESULT_FROM_NET:
                return VideoJsonParser.parseSearchResult(json);
            case NEWS_SEARCH_VIDEO_RESULT_MORE_LIST:
                return VideoJsonParser.parseSearchMoreResult(json);
            case RSS_SYNC_CHANNEL_LIST:
            case RSS_COVER_CHANNEL_LIST:
                return parseRssChannelList(json);
            case QQNEWS_ORIG_REPLY_COMMENT:
            case QQNEWS_ORIG_REPLY_COMMENT_MORE:
                return parseReplyComments(json);
            case GET_RELATED_RMD_VIDEO:
                return parseRelatedRmdVideo(json);
            case GET_SYSTEM_MSGLIST:
            case GET_SYSTEM_MSGLIST_MORE:
                return parseSystemMsgList(json);
            case ROSE_COMMENTS:
            case ROSE_COMMENTS_MORE:
            case ROSE_MY_COMMENTS:
            case ROSE_MY_COMMENTS_MORE:
            case GET_ROSE_HOT_PAGE:
                return parseRoseComments(json);
            case NEWS_SEARCH_VIDEO:
            case NEWS_SEARCH_MORE_VIDEO:
                return parseSearchVideos(json);
            case QQNEWS_COMMENT:
            case QQNEWS_COMMENT_GET_MORE:
            case GET_MYCOMMENTS:
            case GET_MYCOMMENTS_MORE:
            case GET_ATCOMMENTS:
            case GET_ATCOMMENTS_MORE:
            case QQNEWS_COMMENT_GET_NEARBY:
            case GUEST_GET_USER_COMMENT:
            case GUEST_GET_USER_NEW_COMMENT_MORE:
            case GUEST_GET_USER_RANK_COMMENT_MORE:
            case GUEST_GET_USER_RANK_COMMENT:
            case GET_MY_ANSWER:
                return parseCommentList(json);
            case GET_QQNEWS_REPLY_COMMENT_LIST:
            case GET_QQNEWS_REPLY_COMMENT_LIST_MORE:
                return parseReplyCommentList(json);
            case SKIN_INFO:
                return parseSkinData(json);
            default:
                return null;
        }
    }

    /**
     * True only when the guest's uin is non-empty and equals the logged-in user's encoded uin or
     * openid. A missing user, a blank id on either side, or a mismatch all give false.
     */
    private static boolean isCurrentUser(GuestInfo guestInfo) {
        if (guestInfo == null || StringUtils2.isEmpty(guestInfo.getUin())) {
            return false;
        }
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || StringUtils2.isEmpty(userInfo.getEncodeUinOrOpenid()) || !userInfo.getEncodeUinOrOpenid().equals(guestInfo.getUin())) {
            return false;
        }
        return true;
    }

    /**
     * Accepts the body only when "ret" exists and reads as the string "0". org.json's getString
     * also turns a numeric 0 into "0". The body is then parsed a second time by fastjson into
     * CommentDanmuData; any other status returns null.
     */
    public static CommentDanmuData parseDanmuData(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (!object.has("ret") || !object.getString("ret").equals("0")) {
            return null;
        }
        return JSON.parseObject(json, CommentDanmuData.class);
    }

    /**
     * Binds a comment with fastjson and may rebuild its picture list from the raw "attribute"
     * object. Images are stored in attribute under keys with an "IMG" marker, and here they are
     * ordered into the comment's pic list.
     */
    private static Comment parseComment(JSONObject object) throws Exception {
        Comment comment = JSON.parseObject(object.toString(), Comment.class);
        // The rebuild is skipped when attribute is empty, when pic was already bound, or when the
        // raw JSON has no "attribute" key. In those cases the fastjson result is returned as is.
        if (comment.attribute == null || comment.attribute.size() <= 0 || comment.pic != null || !object.has("attribute")) {
            return comment;
        }
        com.alibaba.fastjson.JSONObject attribute = JSON.parseObject(object.getJSONObject("attribute").toString());
        Iterator<String> it = attribute.keySet().iterator();
        Map<Integer, RoseDataAttachmentImageInfo> hashMap = new HashMap<>();
        while (it.hasNext()) {
            String key = it.next();
            // Keys containing "IMG" count as images, but "IMGSET" keys are excluded. The position
            // is the text after "IMG_". For example, "IMG_2" maps to 2, and a key such as "IMG"
            // with no "IMG_" part maps to 0.
            if (key.contains("IMG") && !key.contains("IMGSET") && attribute.containsKey(key)) {
                try {
                    com.alibaba.fastjson.JSONObject imageObject = attribute.getJSONObject(key);
                    if (imageObject != null) {
                        RoseDataAttachmentImageInfo roseDataAttachmentImageInfo = JSON.parseObject(imageObject.toString(), RoseDataAttachmentImageInfo.class);
                        // the number after "IMG_" gives the picture's position
                        hashMap.put(key.split("IMG_").length > 1 ? StringUtils2.toIntSafe(key.split("IMG_")[1]) : 0, roseDataAttachmentImageInfo);
                    }
                } catch (JSONException e) {
                    // A fastjson error on one image entry is logged, and only that image is
                    // skipped. The other keys are still processed.
                    e.printStackTrace();
                }
            }
        }
        // Positions are read in order from 0 up to the map size minus one. For example, keys IMG_0
        // and IMG_1 give a size of 2, so position 0 is added and then position 1.
        for (int i = 0; i < hashMap.size(); i++) {
            if (hashMap.get(Integer.valueOf(i)) != null) {
                comment.getPic().add(hashMap.get(Integer.valueOf(i)));
            }
        }
        // attribute is replaced with the ordered pic list, so both fields hold the same image data
        // after the rebuild.
        comment.attribute = comment.getPic();
        return comment;
    }

    /**
     * The whole body is bound directly to SkinData without any envelope check.
     */
    public static SkinData parseSkinData(String json) throws Exception {
        return JSON.parseObject(json, SkinData.class);
    }

    /**
     * Builds the city channel lists grouped by a key from "cities". Each key maps to an array of
     * groups, and each group is an array of city objects. An optional header entry per key is
     * controlled by "show_state". A nonzero "ret" returns null.
     */
    public static SubCities parseSubCities(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        // optInt gives 0 for a missing "ret", so a body without a status is treated as success.
        if (object.optInt("ret") != 0) {
            return null;
        }
        SubCities subCities = new SubCities();
        subCities.setVersion(object.optString("version"));
        JSONObject cities = object.optJSONObject("cities");
        // A missing "cities" object still returns a SubCities with only the version set, not null.
        if (cities == null) {
            return subCities;
        }
        Iterator<String> keys = cities.keys();
        if (keys == null) {
            return subCities;
        }
        // Each show_state entry becomes true only when its integer value is 1. For example,
        // {"default":1,"k2":0} shows the header for every key except "k2".
        JSONObject showState = object.optJSONObject("show_state");
        Map hashMap = new HashMap();
        if (showState != null) {
            Iterator<String> stateKeys = showState.keys();
            while (stateKeys.hasNext()) {
                String stateKey = stateKeys.next();
                hashMap.put(stateKey, Boolean.valueOf(showState.optInt(stateKey) == 1));
            }
        }
        // The "default" entry is the fallback for keys that have no entry of their own. When it is
        // absent, the fallback is false.
        boolean showByDefault = hashMap.containsKey("default") ? ((Boolean) hashMap.get("default")).booleanValue() : false;
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray groups = cities.optJSONArray(key);
            if (groups != null) {
                List<Channel> linkedList = new LinkedList<>();
                // The list is registered under its key before it is filled. Later adds go into the
                // same LinkedList instance that subCities holds.
                subCities.putChannelsByKey(key, linkedList);
                Boolean show = (Boolean) hashMap.get(key);
                if (show != null ? show.booleanValue() : showByDefault) {
                    // The header entry uses the key itself as its server id and a label taken from
                    // an app string resource. It is marked as a province and placed first in the
                    // list.
                    String name = AppGlobals.getApplication().getString(2131756251);
                    LocalChannel localChannel = new LocalChannel();
                    localChannel.setIsProvince(true);
                    localChannel.setServerId(key);
                    localChannel.setGroup(name);
                    localChannel.setChannelName(name);
                    linkedList.add(localChannel);
                }
                for (int i = 0; i < groups.length(); i++) {
                    JSONArray group = groups.optJSONArray(i);
                    for (int j = 0; j < group.length(); j++) {
                        JSONObject cityObject = group.optJSONObject(j);
                        LocalChannel cityChannel = new LocalChannel();
                        cityChannel.setServerId(cityObject.optString("chlid"));
                        cityChannel.setChannelName(cityObject.optString("cityName", ""));
                        String groupName = cityObject.optString("group");
                        // A city without a "group" uses its own name as the group and is then
                        // marked as a province. For example, {"chlid":"c1","cityName":"A"} gives
                        // group "A" and isProvince true, while adding "group":"B" gives group "B"
                        // and isProvince false.
                        boolean isEmpty = TextUtils.isEmpty(groupName);
                        if (isEmpty) {
                            groupName = cityChannel.getChannelName();
                        }
                        cityChannel.setGroup(groupName);
                        cityChannel.setIsProvince(isEmpty);
                        linkedList.add(cityChannel);
                    }
                }
            }
        }
        return subCities;
    }

    /**
     * Parses search videos with fastjson and, only when ret is 0, copies the hit play counts onto
     * the video list. A failed or null result is returned without changes.
     */
    public static SearchVideos parseSearchVideos(String json) throws Exception {
        SearchVideos searchVideos = JSON.parseObject(json, SearchVideos.class);
        if (searchVideos != null && searchVideos.getRet() == 0) {
            SearchVideoData data = searchVideos.getData();
            RssMediaId[] videoHits = data.getVideoHits();
            applyPlayCounts(data.getVideoList(), videoHits);
        }
        return searchVideos;
    }

    /**
     * Builds the subscribed channel list. An empty body returns null. Any org.json error also
     * returns null instead of throwing, which is why this method, unlike most others, declares no
     * exception.
     */
    public static ChannelList parseChannelList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ChannelList channelList = new ChannelList();
            channelList.setRet(object.optInt("ret"));
            channelList.setVersion(object.optString("version"));
            channelList.mDefaultSelected = object.optString("defaultSelected");
            channelList.useChannelSwitch = object.optInt("useChannelSwitch");
            channelList.setLocation(object.optString("location"));
            // The recommend-local flag is always reset to false here. No field of the response
            // sets it.
            channelList.setHasRecommendLocalChannel(false);
            parseChannels(ChannelType.CHANNEL, channelList, object);
            parseChannels(ChannelType.CHANNELS_BOTTOM, channelList, object);
            // Local channels are stored only when the array is non-empty. Unlike CHANNEL and
            // CHANNELS_BOTTOM, the LOCAL_CHANNEL entry can be missing from the result.
            JSONArray localArray = object.optJSONArray(ChannelType.LOCAL_CHANNEL.getName());
            if (localArray != null) {
                int length = localArray.length();
                if (length > 0) {
                    List arrayList = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        JSONObject localObject = localArray.optJSONObject(i);
                        LocalChannel localChannel = new LocalChannel();
                        if (fillChannel(localChannel, localObject) != null) {
                            boolean isProvince = true;
                            boolean isHot = localObject.optInt("hot") == 1;
                            localChannel.setIsHot(isHot);
                            // Hot local channels get a fixed group label. Others get a null show
                            // group.
                            localChannel.setShowGroup(isHot ? "热门" : null);
                            // isProvince starts out true and is cleared unless "isProvince" is
                            // exactly 1. In effect, the flag equals "isProvince" == 1.
                            if (localObject.optInt("isProvince") != 1) {
                                isProvince = false;
                            }
                            localChannel.setIsProvince(isProvince);
                            arrayList.add(localChannel);
                        }
                    }
                    channelList.put(ChannelType.LOCAL_CHANNEL, arrayList);
                }
            }
            // A response that parses but yields no usable main channels is marked with ret -1.
            // This holds both for an empty array and for one where every entry was rejected by
            // fillChannel. Callers therefore cannot tell it apart from a server failure by ret
            // alone.
            List list = (List) channelList.get(ChannelType.CHANNEL);
            if (list == null || list.size() == 0) {
                channelList.setRet(-1);
            }
            return channelList;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * Parses a reply page for a single comment. Only "new" is read as chains of type 0. Unlike
     * parseCommentList, the paging cursor "bnext" is read from inside "comments" rather than from
     * the top level.
     */
    public static CommentList parseReplyCommentList(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        CommentList commentList = new CommentList();
        if (object.has("ret")) {
            commentList.setRet(object.getString("ret"));
        }
        if (object.has("commentid")) {
            commentList.setCommentId(object.getString("commentid"));
        }
        if (object.has("comments")) {
            JSONObject comments = object.getJSONObject("comments");
            if (comments.has("new") && !comments.isNull("new")) {
                commentList.setNewList(parseCommentArrays(comments.getString("new"), 0));
            }
            if (comments.has("bnext") && !comments.isNull("bnext")) {
                commentList.setNext(comments.getString("bnext"));
            }
        }
        return commentList;
    }

    /**
     * Handles the RSS subscription sync response by status. "0" and "1" are bound fully and update
     * local state. "-1" and "-2" both give an empty list with ret "-1". Any other status, or a
     * missing one, returns null.
     */
    public static RssChannelList parseRssChannelList(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("ret")) {
            String string = object.getString("ret");
            RssChannelList rssChannelList;
            if (string.equals("0") || string.equals("1")) {
                rssChannelList = JSON.parseObject(json, RssChannelList.class);
                // When the server reports an update, ChannelsDatasManager is notified first. The
                // last sync time and the red-dot flag are then saved to SubChannelPrefs, so a
                // successful parse has these side effects even if the caller drops the result.
                if (rssChannelList.hasUpdate()) {
                    ChannelsDatasManager.getInstance().notifyRssUpdate();
                }
                SubChannelPrefs.setLastTime(rssChannelList.getAtime());
                SubChannelPrefs.setShowRedDot(rssChannelList.hasUpdate());
                return rssChannelList;
            } else if (string.equals("-1")) {
                rssChannelList = new RssChannelList();
                rssChannelList.setRet(string);
                return rssChannelList;
            } else if (string.equals("-2")) {
                rssChannelList = new RssChannelList();
                rssChannelList.setRet("-1");
                return rssChannelList;
            }
        }
        return null;
    }

    /**
     * Builds a RoseCommentsList from a live comment response. Paging, several comment arrays and
     * vote icons come from content.comments, while hot comments and hot ids come from the top
     * level. An empty JSON object returns an empty list object rather than null.
     */
    public static RoseCommentsList parseRoseComments(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        RoseCommentsList roseCommentsList = new RoseCommentsList();
        if (object.length() > 0) {
            if (object.has("ret")) {
                roseCommentsList.setRet(object.getString("ret"));
            }
            if (object.has("info")) {
                roseCommentsList.setRetInfo(object.getString("info"));
            }
            if (object.has("content")) {
                JSONObject content = object.getJSONObject("content");
                if (content != null && content.has("comments")) {
                    JSONObject comments = content.getJSONObject("comments");
                    if (comments != null && comments.length() > 0) {
                        if (comments.has("count")) {
                            roseCommentsList.setCount(comments.getString("count"));
                        }
                        if (comments.has("bnext")) {
                            roseCommentsList.setBnext(comments.getString("bnext"));
                        }
                        if (comments.has("comments")) {
                            // Each comment array is stored only when it parses to at least one
                            // chain. An empty array leaves the target field at its default.
                            List list = parseRoseCommentArrays(comments.getString("comments"));
                            if (list != null && list.size() > 0) {
                                roseCommentsList.setRoseCommentsList(list);
                            }
                        }
                        if (comments.has("default")) {
                            List list = parseRoseCommentArrays(comments.getString("default"));
                            if (list != null && list.size() > 0) {
                                roseCommentsList.setListDefault(list);
                            }
                        }
                        if (comments.has("expr_info")) {
                            JSONObject exprInfo = comments.getJSONObject("expr_info");
                            if (exprInfo.has("last_set_id") && !exprInfo.isNull("last_set_id")) {
                                roseCommentsList.setLastSetId(exprInfo.getString("last_set_id"));
                            }
                            if (exprInfo.has("egid") && !exprInfo.isNull("egid")) {
                                roseCommentsList.setEgid(exprInfo.getString("egid"));
                            }
                            if (exprInfo.has("list") && !exprInfo.isNull("list")) {
                                // Vote icons here are stored without the three-icon cap applied in
                                // parseCommentList.
                                roseCommentsList.setRoseVoteIconItems(parseVoteIconItems(exprInfo.getString("list")));
                            }
                        }
                        if (comments.has("special")) {
                            List list = parseRoseCommentArrays(comments.getString("special"));
                            if (list != null && list.size() > 0) {
                                roseCommentsList.setListFromSpecial(list);
                            }
                        }
                    }
                }
            }
            if (object.has("hot_comment_list")) {
                List list = parseRoseCommentArrays(object.getString("hot_comment_list"));
                if (list != null && list.size() > 0) {
                    roseCommentsList.setRoseHotCommentList(list);
                }
            }
            // Hot ids are de-duplicated and blank ones are dropped, keeping first-seen order. Ids
            // whose comments are already in the hot comment list are then removed. For example,
            // ["a","a","","b"] becomes ["a","b"], and if the hot list holds "a", only ["b"] is
            // kept.
            if (object.has("hot_ids")) {
                JSONArray hotIdsArray = object.getJSONArray("hot_ids");
                List<String> hotIds = new ArrayList<>();
                for (int i = 0; i < hotIdsArray.length(); i++) {
                    if (!(StringUtils2.isEmpty(hotIdsArray.getString(i)) || hotIds.contains(hotIdsArray.getString(i)))) {
                        hotIds.add(hotIdsArray.getString(i));
                    }
                }
                // ids already shown in the hot comment list are dropped
                List shownHotIds = new ArrayList();
                for (int i = 0; i < roseCommentsList.getRoseHotCommentList().size(); i++) {
                    RoseComment[] roseCommentArr = (RoseComment[]) roseCommentsList.getRoseHotCommentList().get(i);
                    if (roseCommentArr != null) {
                        for (int j = 0; j < roseCommentArr.length; j++) {
                            shownHotIds.add(roseCommentArr[j].getHot_id());
                        }
                    }
                }
                hotIds.removeAll(shownHotIds);
                roseCommentsList.setHotIds(hotIds);
            }
        }
        return roseCommentsList;
    }

    /**
     * Parses an array of arrays into RoseComment chains. Unlike parseCommentArrays, empty chains
     * are kept and no local flags are applied.
     */
    private static List<RoseComment[]> parseRoseCommentArrays(String json) throws Exception {
        List<RoseComment[]> arrayList = new ArrayList();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONArray group = array.getJSONArray(i);
            int length = group.length();
            RoseComment[] roseComments = new RoseComment[length];
            for (int j = 0; j < length; j++) {
                JSONObject object = group.getJSONObject(j);
                RoseComment roseComment = JSON.parseObject(object.toString(), RoseComment.class);
                if (object.has("rose_data")) {
                    JSONObject roseData = object.getJSONObject("rose_data");
                    // For rose data of type "8" with an attachment, the raw "INFO" string is
                    // copied into the bound attachment's vote info. This assumes fastjson has
                    // already created rose_data and its attachment on the comment.
                    if ("8".equals(roseData.optString("type")) && roseData.has("attachment")) {
                        JSONObject attachment = roseData.getJSONObject("attachment");
                        if (attachment.has("INFO")) {
                            roseComment.getRose_data().getAttachment().setVoteInfo(attachment.getString("INFO"));
                        }
                    }
                }
                roseComments[j] = roseComment;
            }
            arrayList.add(roseComments);
        }
        return arrayList;
    }

    /**
     * Parses system messages in two passes. fastjson first binds the envelope, then each "data"
     * entry is rebuilt by hand, because its "detail" object has a different model class per
     * message type. The rebuilt list then replaces the messages from the first pass.
     */
    public static SystemMsgListResult parseSystemMsgList(String json) throws Exception {
        SystemMsgListResult systemMsgListResult = JSON.parseObject(json, SystemMsgListResult.class);
        List<SystemMsg> arrayList = new ArrayList<>();
        JSONObject object = new JSONObject(json);
        if (object.has("data")) {
            JSONArray data = object.getJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject msgObject = (JSONObject) data.get(i);
                    if (msgObject != null) {
                        SystemMsg systemMsg = JSON.parseObject(msgObject.toString(), SystemMsg.class);
                        if (msgObject.has("extra_info")) {
                            JSONObject extraInfo = (JSONObject) msgObject.get("extra_info");
                            try {
                                if (extraInfo != null) {
                                    // Both "type" and "report_time" are read with getString. If
                                    // either is missing, an exception is thrown, and the message
                                    // is caught and dropped.
                                    String type = extraInfo.getString("type");
                                    systemMsg.setType(type);
                                    systemMsg.setReport_time(extraInfo.getString("report_time"));
                                    if (extraInfo.has("wf_detail")) {
                                        // wf_detail updates the existing object from the fastjson
                                        // binding, and only the keys present overwrite it. This
                                        // assumes getWf_detail returned an object.
                                        JSONObject wfDetailObject = (JSONObject) extraInfo.opt("wf_detail");
                                        SystemMsg.WfDetail wf_detail = systemMsg.getWf_detail();
                                        if (wfDetailObject.has("type")) {
                                            wf_detail.type = wfDetailObject.optString("type");
                                        }
                                        if (wfDetailObject.has("user_name")) {
                                            wf_detail.user_name = wfDetailObject.optString("user_name");
                                        }
                                        systemMsg.wf_detail = wf_detail;
                                    }
                                    if (extraInfo.has("detail")) {
                                        JSONObject detail = (JSONObject) extraInfo.get("detail");
                                        // The detail's model class follows the message type. "0"
                                        // and "6" use Comment, "1" and "3" use SystemMsgArticle,
                                        // "2" uses SystemMsgMedisUser, and "5" uses Item. Any
                                        // other type leaves the detail unset.
                                        if ("0".equals(type) || "6".equals(type)) {
                                            Comment detailComment = JSON.parseObject(detail.toString(), Comment.class);
                                            systemMsg.setDetail(detailComment);
                                            if (detail.has("comment") && (detail.get("comment") instanceof JSONArray)) {
                                                JSONArray commentArray = detail.getJSONArray("comment");
                                                int length = commentArray.length();
                                                if (length > 0) {
                                                    // the last comment of the thread is shown, filling in the article from the detail
                                                    Comment comment = JSON.parseObject(commentArray.get(length - 1).toString(), Comment.class);
                                                    // The thread comment often lacks article data, so
                                                    // the article id and image are copied from the outer
                                                    // detail only when they are empty.
                                                    if (StringUtils2.isEmpty(comment.getArticleID())) {
                                                        comment.article_id = detailComment.getArticleID();
                                                    }
                                                    if (StringUtils2.isEmpty(comment.getArticleImgurl())) {
                                                        comment.article_imgurl = detailComment.getArticleImgurl();
                                                    }
                                                    systemMsg.setDetail(comment);
                                                }
                                            }
                                        } else if ("1".equals(type)) {
                                            systemMsg.setDetail(JSON.parseObject(detail.toString(), SystemMsgArticle.class));
                                        } else if ("2".equals(type)) {
                                            systemMsg.setDetail(JSON.parseObject(detail.toString(), SystemMsgMedisUser.class));
                                        } else if ("3".equals(type)) {
                                            systemMsg.setDetail(JSON.parseObject(detail.toString(), SystemMsgArticle.class));
                                        } else if ("5".equals(type)) {
                                            systemMsg.setDetail(JSON.parseObject(detail.toString(), Item.class));
                                        }
                                        // The report reason is read for every type whenever
                                        // "detail" has "report_type", including types that set no
                                        // detail.
                                        if (detail.has("report_type")) {
                                            systemMsg.setReportReason(detail.getString("report_type"));
                                        }
                                    }
                                }
                                // The add sits inside the extra_info branch, so a message without
                                // "extra_info" is left out of the result. A fastjson or org.json
                                // JSONException while reading one message also drops only that message.
                                arrayList.add(systemMsg);
                            } catch (JSONException | org.json.JSONException e) {
                            }
                        }
                    }
                }
            }
        }
        // The envelope is assumed to be non-null here. Messages without "extra_info", or ones that
        // failed to parse, are already missing from the list.
        systemMsgListResult.setMsgs(arrayList);
        return systemMsgListResult;
    }

    /**
     * Binds the envelope with fastjson, then rebuilds both video lists one item at a time from
     * "data.video_list" and "data.tag.video_list". It also copies the tag's name, count and id as
     * strings. Keys that are absent leave the values from the fastjson binding.
     */
    public static RelatedRmdVideo parseRelatedRmdVideo(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        RelatedRmdVideo relatedRmdVideo = JSON.parseObject(json, RelatedRmdVideo.class);
        if (object.has("data")) {
            JSONObject data = object.getJSONObject("data");
            if (data.has("video_list")) {
                JSONArray videoList = data.getJSONArray("video_list");
                List<Item> videos = new ArrayList<>();
                for (int i = 0; i < videoList.length(); i++) {
                    videos.add(JSON.parseObject(videoList.get(i).toString(), Item.class));
                }
                relatedRmdVideo.setRmdVideoList(videos);
            }
            if (data.has("tag")) {
                JSONObject tag = data.getJSONObject("tag");
                if (tag != null) {
                    if (tag.has("video_list")) {
                        JSONArray tagVideoList = tag.getJSONArray("video_list");
                        List<Item> tagVideos = new ArrayList<>();
                        for (int i = 0; i < tagVideoList.length(); i++) {
                            tagVideos.add(JSON.parseObject(tagVideoList.get(i).toString(), Item.class));
                        }
                        relatedRmdVideo.setRmdVideoTagList(tagVideos);
                    }
                    if (tag.has("name")) {
                        relatedRmdVideo.setName(tag.getString("name"));
                    }
                    if (tag.has("video_num")) {
                        relatedRmdVideo.setVideo_num(tag.getString("video_num"));
                    }
                    if (tag.has("id")) {
                        relatedRmdVideo.setTagId(tag.getString("id"));
                    }
                }
            }
        }
        return relatedRmdVideo;
    }

    /**
     * Binds a reply thread with fastjson and, when it has an original comment, adds extra data.
     * The sysInfo user list is filled in without the current user, and reply ids are linked on the
     * last comment of every hot and reply chain. With no orig, the object is returned as bound.
     */
    public static ReplyComments parseReplyComments(String json) throws Exception {
        ReplyComments replyComments = JSON.parseObject(json, ReplyComments.class);
        if (replyComments != null) {
            ReplyCommentList comments = replyComments.getComments();
            Comment orig = comments.getOrig();
            if (orig != null) {
                JSONObject commentsObject = new JSONObject(json).getJSONObject("comments");
                // The user list is read from the raw "comments.orig.sysInfo" path, because each
                // entry is bound to GuestInfo one at a time. The current user is skipped, and the
                // others are appended to orig.
                if (!(commentsObject == null || !commentsObject.has("orig") || commentsObject.getJSONObject("orig") == null || !commentsObject.getJSONObject("orig").has("sysInfo"))) {
                    JSONObject sysInfo = commentsObject.getJSONObject("orig").getJSONObject("sysInfo");
                    if (!(sysInfo == null || sysInfo.optJSONArray("userlist") == null)) {
                        JSONArray userList = sysInfo.getJSONArray("userlist");
                        for (int i = 0; i < userList.length(); i++) {
                            GuestInfo guestInfo = JSON.parseObject(userList.get(i).toString(), GuestInfo.class);
                            if (!isCurrentUser(guestInfo)) {
                                orig.addSysInfo_userList(guestInfo);
                            }
                        }
                    }
                }
                // Only the last comment of each chain is linked. Its base id is always orig's
                // reply id, and its outer id is the reply id of the comment just before it, or
                // orig's for a one-comment chain. For example, in the chain [c1,c2,c3], c3 gets
                // base = orig and outer = c2, while in [c1], c1 gets base = orig and outer = orig.
                for (Comment[] commentArr : comments.getHotList()) {
                    if (commentArr != null && commentArr.length > 0) {
                        commentArr[commentArr.length - 1].setBaseReplyId(orig.getReplyId());
                        if (commentArr.length > 1) {
                            commentArr[commentArr.length - 1].setOuterReplyId(commentArr[commentArr.length - 2].getReplyId());
                        } else {
                            commentArr[commentArr.length - 1].setOuterReplyId(orig.getReplyId());
                        }
                    }
                }
                // The reply list gets the same linking as the hot list. Both lists are iterated
                // without a null check, so the bound model must supply them.
                for (Comment[] commentArr2 : comments.getReplyList()) {
                    if (commentArr2 != null && commentArr2.length > 0) {
                        commentArr2[commentArr2.length - 1].setBaseReplyId(orig.getReplyId());
                        if (commentArr2.length > 1) {
                            commentArr2[commentArr2.length - 1].setOuterReplyId(commentArr2[commentArr2.length - 2].getReplyId());
                        } else {
                            commentArr2[commentArr2.length - 1].setOuterReplyId(orig.getReplyId());
                        }
                    }
                }
            }
        }
        return replyComments;
    }

    /**
     * Binds a user's detail page and filters its record groups. A group is kept only when it is
     * non-empty, its last item is non-null, and CommentPrefs does not mark that item's comment and
     * reply as reported locally.
     */
    public static Object parseUserDetail(String json) {
        UserDetailInfo userDetailInfo = JSON.parseObject(json, UserDetailInfo.class);
        if (!(userDetailInfo == null || userDetailInfo.getRecordList() == null)) {
            List<List<RecordItem>> arrayList = new ArrayList<>();
            for (List<RecordItem> list : userDetailInfo.getRecordList()) {
                int size = list.size();
                if (size < 1) {
                    continue;
                }
                RecordItem recordItem = list.get(size - 1);
                if (!(recordItem == null || CommentPrefs.isCommentReported(recordItem.getCommentId(), recordItem.getReplyId()))) {
                    arrayList.add(list);
                }
            }
            // The filtered list replaces the bound one. A null result or a missing record list is
            // returned unchanged, which can include a null object when fastjson yields null.
            userDetailInfo.recordList = arrayList;
        }
        return userDetailInfo;
    }
}

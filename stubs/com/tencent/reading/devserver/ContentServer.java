// Stand-in for the app's content server: the hosts of UrlConfig/ApiConfig (channels, feeds, articles, comments, search,
// media and subscriptions, favourites, video lists, short links, skins, config and reports) and the WUP server. It
// serves HTTP on this machine, answering from a data folder and from what the app posts, which it keeps in memory.
package com.tencent.reading.devserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it with a port (0 takes any free one) and a data folder (see {@link ContentStore}); the system property
 * {@code content.server} set to {@link #getUrl()} points the app at it. JSON requests are answered by their cgi, the
 * last segment of the path before any arguments in it; binary posts to "/" are WUP packets.
 */
public class ContentServer {

    /** Items in one page of a channel's feed, of a comment list and of search results. */
    static final int PAGE_SIZE = 5;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File folder;
    private final ContentStore store;
    private final WupAnswers wup;

    private ContentServer(HttpServer http, File folder) throws IOException {
        this.http = http;
        this.folder = folder;
        this.store = new ContentStore(folder);
        this.wup = new WupAnswers(store, this);
    }

    public static ContentServer start(int port, File dataFolder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ContentServer server = new ContentServer(http, dataFolder);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    /** The base url, ending in "/". */
    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("/".equals(path) && "POST".equals(exchange.getRequestMethod()) && (type == null || !type.contains("urlencoded"))) {
                send(exchange, 200, "application/multipart-formdata", wup.answer(body));
                return;
            }
            if (path.startsWith("/s/")) {
                String longUrl = store.longUrl(path.substring(3));
                if (longUrl != null) {
                    exchange.getResponseHeaders().set("Location", longUrl);
                }
                send(exchange, longUrl == null ? 404 : 302, null, null);
                return;
            }
            if (store.uploaded(path.substring(1)) != null) {
                send(exchange, 200, "application/octet-stream", store.uploaded(path.substring(1)));
                return;
            }
            File file = new File(folder, path.substring(1));
            if (!path.contains("..") && file.isFile()) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type, body, params);
            }
            // The signed-in user is named by the request's cookie.
            params.put("Cookie", String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            params.put("Method", exchange.getRequestMethod());
            String answer = answer(path, params);
            if (answer == null) {
                send(exchange, 404, null, null);
            } else {
                send(exchange, 200, answer.startsWith("<html>") ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8",
                        answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** The answer to a request, or null when the server doesn't serve it. */
    private String answer(String path, Map<String, String> params) {
        String[] segments = path.substring(1).split("/");
        // getFullNews/<client>/<devid>/<id>/<network>/<screen side> names the article in its path.
        if ("getFullNews".equals(segments[0])) {
            return fullNews(segments.length > 3 ? segments[3] : params.get("id"));
        }
        if ("a".equals(segments[0]) && segments.length == 2) {
            return page(segments[1]);
        }
        String cgi = segments[segments.length - 1];
        switch (cgi) {
            case "getSubChannels":
                return subChannels();
            case "getSubNewsInterest":
            case "getSubNewsChlidInterest":
            case "getDiscoveryNews":
                return feed(params);
            case "reportSubChannelChange":
                return reportChannels(params);
            case "showlist":
                return showList(params);
            case "getLockScreen":
                return lockScreen(params);
            case "getKdTopicDetail":
                return topicDetail(params);
            case "getQQNewsComment":
                return comments(params);
            case "shareQQNewsMulti":
                return postComment(params);
            case "supportQQNewsComment":
                return like(params);
            case "searchHot":
                return hotWords();
            case "search":
            case "searchMulti":
            case "searchByType":
                return search(params);
            case "getMoreMediaInfo":
                return mediaList();
            case "getMoreMediaInfoByCate":
                return mediaOfCategory(params);
            case "setSub":
                return setSub(params);
            case "getAllSub":
                return allSub();
            case "getMySubNewsList":
                return followedNews();
            case "getSubItem":
                return subItem(params);
            case "getSubItemMore":
                return subItemMore(params);
            case "getSubNewsIndex":
                return mediaIndex(params);
            case "getSubNewsListItems":
                return itemsOf(params);
            case "getUserHome":
                return userHome(params);
            case "updateCollList":
                return favourites(params);
            case "getCollIndexAndListitems":
                return favouriteIndex(params);
            case "getCollListitems":
                return favouriteItems(params);
            case "getVideoNewsIndex":
                return videoList(params);
            case "getXSPVideos":
                return smallVideos(params);
            case "getSubNewsContent":
                // A web article's page loads its url in the web view, a GET; the app's own request is a form post.
                return "GET".equals(params.get("Method")) && isWebArticle(store.article(params.get("id")))
                        ? page(params.get("id")) : subNewsContent(params);
            case "getQQNewsRoseContent":
                return roseContent(params);
            case "checkRoseMsg":
                return roseNews(params);
            case "searchMediaInfo":
                return searchMedia(params);
            case "searchVideo":
                return searchVideos(params);
            case "getShortUrl":
                return shortUrl(params);
            case "getAppSkin":
                return fileList("appskin.json", "pics", key -> key + "_md5");
            case "getFullScreenPicAndroid":
                return fileList("fullscreenpics.json", "pics", key -> key + "Md5");
            case "getPullDownPicAndroid":
                return fileList("pulldownpics.json", "pics", key -> key + "Md5");
            case "getAndroidCustomSkin":
                return fileList("skins.json", "skinList", key -> key.replace("Url", "MD5"));
            case "getQQNewsRemoteConfigAndroid":
                return config();
            case "getAppTab":
                return appTabs();
            case "sendVerCode":
                return verificationCode();
            case "uploadVerCode":
                return phoneSignIn(params);
            case "getCommentUserInfo":
                return commentUser(params);
            case "KBfProxyCgi":
            case "getQBUgCommData":
                return ok().toJSONString();
            case "getSpecialListItems":
                return specialList(params);
            case "getHotNews":
                return hotNews(params);
            case "checkAppUpdate":
            case "checkAppVersionAndroid":
                return appVersion(params);
            case "getViolaCfg":
                return violaConfig(params);
            case "delComment":
                return deleteComment(params);
            case "getQQNewsOrigReplyComment":
                return replyThread(params);
            case "uploadPic":
                return upload(params);
            case "shareQQNewsPic":
                return postWithAttachment(params);
            case "setExpr":
                return setMood(params);
            case "getArticleExprList":
                return articleMoods(params);
            case "uMarks":
                return markLike(params);
            case "getAtComments":
                return messages(params);
            case "getSystemMsgList":
                return notices(params);
            case "getUpList":
                return upList(params);
            case "getDiscoveryFollow":
                return discoveryFollow(params);
            case "userFollow":
                return userFollow(params);
            case "followKdTopic":
                return followColumn(params);
            case "getUserTagList":
                return userTopics(params);
            case "syncUserTagList":
                return syncUserTopics(params);
            case "getForcusMedia":
                return suggestedMedia(params);
            case "getRecomMediaByMedia":
                return mediaSuggestedBy(params);
            case "mergeRssMedia":
                return mergeFollows(params);
            case "getFansTopList":
                return fans(params);
            case "getMoreRelatedVideo":
                return relatedVideos(params);
            case "getVideoLikeMore":
                return likeMoreVideos(params);
            case "getRelatedRmdVideo":
                return relatedRmdVideos(params);
            case "getSubNewsRelate":
                return relatedNews(params);
            case "getBarrageList":
                return barrage(params);
            case "getQQNewsRoseComments":
                return roseComments(params);
            case "sendRose":
                return likeReply(params.get("reply_id"));
            case "getQQNewsRoseReplyList":
                return roseReplies(params);
            case "submitLiveComment":
                return rateLive(params);
            case "getLiveComment":
                return liveRating(params);
            default:
                return cgi.startsWith("report") ? report(cgi, params) : null;
        }
    }

    /** A report (reportActive, reportLog, ...) is kept with its form, so that what reached the server can be seen. */
    private String report(String cgi, Map<String, String> params) {
        store.report(cgi, params);
        return ok().toJSONString();
    }

    /** The forms of the reports of one cgi that the server got, in the order it got them. */
    public List<Map<String, String>> reports(String cgi) {
        return store.reports(cgi);
    }

    // ---------------------------------------------------------------- channels and feeds

    /**
     * The channel list: the data folder's channels are on the home tab, in their order, but those marked hot, which
     * the app offers to add; the cities of a local channel (rendtype location) are the local channels offered; the one
     * marked isDefault (else the first) is where the next start opens.
     */
    private String subChannels() {
        JSONObject answer = ok();
        JSONArray top = new JSONArray();
        JSONArray hot = new JSONArray();
        String defaultSelected = store.channels.isEmpty() ? "" : store.channels.get(0).getString("chlid");
        JSONArray local = new JSONArray();
        List<String> selected = store.userChannels();
        for (JSONObject channel : store.channels) {
            JSONObject sent = (JSONObject) channel.clone();
            sent.remove("hot");
            JSONArray cities = (JSONArray) sent.remove("cities");
            if (cities != null) {
                local.addAll(cities);
            }
            boolean onTop = selected == null ? !channel.getBooleanValue("hot") : selected.contains(channel.getString("chlid"));
            (onTop ? top : hot).add(sent);
            if (channel.getBooleanValue("isDefault")) {
                defaultSelected = channel.getString("chlid");
            }
        }
        if (selected != null) {
            top.sort((a, b) -> selected.indexOf(((JSONObject) a).getString("chlid")) - selected.indexOf(((JSONObject) b).getString("chlid")));
        }
        answer.put("topChlList", top);
        answer.put("hotChlList", hot);
        answer.put("localChlList", local);
        answer.put("version", Integer.toHexString((top.toJSONString() + hot.toJSONString()).hashCode()));
        answer.put("defaultSelected", defaultSelected);
        return answer.toJSONString();
    }

    /**
     * A page of a channel's feed: on the first load the first page; on the n-th pull (chRefreshTimes n) the page from
     * n pages on, round to the start, as the articles not yet shown; else the page after the item the app names as its
     * last (last_id), or the numbered page.
     */
    private String feed(Map<String, String> params) {
        List<JSONObject> all = store.articlesOf(String.valueOf(params.get("chlid")));
        int from = indexAfter(all, params.get("last_id"), params.get("page"));
        int pulls = parseInt(params.get("chRefreshTimes"), 0);
        if (pulls > 0 && (params.get("last_id") == null || params.get("last_id").isEmpty()) && !all.isEmpty()) {
            from = pulls * PAGE_SIZE % all.size();
        }
        JSONObject answer = ok();
        answer.put("newslist", items(all, from));
        answer.put("hasMore", from + PAGE_SIZE < all.size() ? 1 : 0);
        answer.put("isOver", from + PAGE_SIZE < all.size() ? 0 : 1);
        answer.put("sessionid", params.get("chlid") + "-" + from);
        return answer.toJSONString();
    }

    /** The user's home-tab channels (user_chlid, comma-joined ids in their order) are kept as their selection. */
    private String reportChannels(Map<String, String> params) {
        String chlids = params.get("user_chlid");
        if (chlids != null) {
            List<String> selected = new ArrayList<>();
            for (String chlid : chlids.split(",")) {
                if (!chlid.isEmpty()) {
                    selected.add(chlid);
                }
            }
            store.setUserChannels(selected);
        }
        return ok().toJSONString();
    }

    /**
     * A special list's page: the articles whose title holds the keywords (all when none), of the channel when it has
     * articles, else of all, without those already shown (lastids); pages count from 1. changeInfo gives each listed
     * item's comment count.
     */
    private String showList(Map<String, String> params) {
        String keywords = params.get("keywords") == null ? "" : params.get("keywords");
        List<String> shown = java.util.Arrays.asList(String.valueOf(params.get("lastids")).split(","));
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> ofChannel = store.articlesOf(String.valueOf(params.get("chlid")));
        for (JSONObject article : ofChannel.isEmpty() ? store.articles : ofChannel) {
            if (article.getString("title").contains(keywords) && !shown.contains(article.getString("id"))) {
                found.add(article);
            }
        }
        int from = Math.max(0, parseInt(params.get("page"), 1) - 1) * PAGE_SIZE;
        JSONObject answer = ok();
        answer.put("ismore", from + PAGE_SIZE < found.size() ? 1 : 0);
        answer.put("newslist", items(found, from));
        JSONArray counts = new JSONArray();
        for (Object item : answer.getJSONArray("newslist")) {
            JSONObject count = new JSONObject();
            count.put("id", ((JSONObject) item).getString("id"));
            count.put("commentnum", store.commentsOf(count.getString("id")).size());
            counts.add(count);
        }
        JSONObject changeInfo = new JSONObject();
        changeInfo.put("subIdComments", counts);
        answer.put("changeInfo", changeInfo);
        return answer.toJSONString();
    }

    /**
     * The lock screen's page: the day's calendar and fortune of the data folder, and the articles after last_id but those in
     * read_history (comma-joined ids), none when only the calendar is asked for; the lock screen stays on.
     */
    private String lockScreen(Map<String, String> params) {
        List<String> read = java.util.Arrays.asList(String.valueOf(params.get("read_history")).split(","));
        List<JSONObject> unread = new ArrayList<>();
        for (JSONObject article : store.articles) {
            if (!read.contains(article.getString("id"))) {
                unread.add(article);
            }
        }
        int from = indexAfter(unread, params.get("last_id"), null);
        JSONObject answer = ok();
        answer.put("isLockerEnable", "1");
        answer.put("calendar", store.lockScreen.get("calendar"));
        answer.put("fortune", store.lockScreen.get("fortune"));
        answer.put("page", String.valueOf(from / PAGE_SIZE + 1));
        answer.put("newslist", "1".equals(params.get("only_calendar")) ? new JSONArray() : items(unread, from));
        return answer.toJSONString();
    }

    /**
     * A column (topic_id names a media account of the data folder): its title, intro and icon, with its video
     * articles a page at a time, sync_cookie naming where the next page starts.
     */
    private String topicDetail(Map<String, String> params) {
        String topicId = String.valueOf(params.get("topic_id"));
        JSONObject column = store.media.get(topicId);
        if (column == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("topicid", topicId);
        info.put("title", column.getString("chlname"));
        info.put("intro", column.getString("desc"));
        info.put("icon_img", resolve(column.getString("icon")));
        info.put("subscribe_state", store.columns.contains(topicId) ? 1 : 0);
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject article : store.articlesOf(topicId)) {
            if (article.containsKey("video")) {
                videos.add(article);
            }
        }
        int from = Math.max(0, parseInt(params.get("sync_cookie"), 0));
        JSONObject answer = ok();
        answer.put("topic_info", info);
        answer.put("newslist", "0".equals(params.get("has_index")) ? new JSONArray() : items(videos, from));
        answer.put("has_more", from + PAGE_SIZE < videos.size() ? 1 : 0);
        answer.put("sync_cookie", String.valueOf(from + PAGE_SIZE));
        answer.put("allow_share", 1);
        return answer.toJSONString();
    }

    private static int indexAfter(List<JSONObject> all, String lastId, String page) {
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getString("id").equals(lastId)) {
                    return i + 1;
                }
            }
        }
        return page == null || page.isEmpty() ? 0 : Math.max(0, Integer.parseInt(page)) * PAGE_SIZE;
    }

    private JSONArray items(List<JSONObject> articles, int from) {
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(articles.size(), from + PAGE_SIZE); i++) {
            list.add(item(articles.get(i)));
        }
        return list;
    }

    /** An article as a list item. */
    private JSONObject item(JSONObject article) {
        String id = article.getString("id");
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("title", article.getString("title"));
        item.put("articletype", article.containsKey("articletype") ? article.getString("articletype") : article.containsKey("video") ? "4" : "0");
        item.put("chlid", article.getString("chlid"));
        item.put("source", article.getString("source"));
        item.put("time", article.getString("time"));
        item.put("timestamp", String.valueOf(java.sql.Timestamp.valueOf(article.getString("time")).getTime() / 1000));
        item.put("url", getUrl() + "a/" + id);
        item.put("surl", getUrl() + "a/" + id);
        item.put("commentid", id);
        item.put("commentNum", String.valueOf(store.commentsOf(id).size()));
        JSONArray images = new JSONArray();
        for (Object image : article.getJSONArray("images")) {
            images.add(resolve((String) image));
        }
        item.put("thumbnails_qqnews", images);
        if (images.size() >= 3) {
            item.put("picShowType", "2");
        }
        if (article.containsKey("video")) {
            JSONObject video = new JSONObject();
            video.put("vid", id);
            video.put("playurl", resolve(article.getString("video")));
            video.put("duration", article.getString("duration"));
            // The player plays the url itself only when useCdnUrl is 1 and each format has a url.
            video.put("useCdnUrl", 1);
            JSONObject cdp = new JSONObject();
            cdp.put("urls", java.util.Collections.singletonList(video.getString("playurl")));
            JSONObject format = new JSONObject();
            format.put("name", "hd");
            format.put("cdp_info", cdp);
            video.put("formatlist", java.util.Collections.singletonList(format));
            JSONObject videoChannel = new JSONObject();
            videoChannel.put("video", video);
            item.put("video_channel", videoChannel);
        }
        liveAndVideoFields(article, item);
        return item;
    }

    /** A url of the data folder, relative to this server, made absolute. */
    private String resolve(String url) {
        return url.contains("://") ? url : getUrl() + url;
    }

    // ---------------------------------------------------------------- articles

    /** The full article: the list item and its detail. */
    private String fullNews(String id) {
        JSONObject article = store.article(id);
        if (article == null) {
            return null;
        }
        JSONObject answer = ok();
        answer.put("item", item(article));
        answer.put("detail", detail(article));
        return answer.toJSONString();
    }

    /** An article's detail: its text as a paragraph with its images after it, each image an attribute. */
    private JSONObject detail(JSONObject article) {
        String id = article.getString("id");
        JSONObject detail = new JSONObject();
        detail.put("ret", "0");
        detail.put("id", id);
        detail.put("url", getUrl() + "a/" + id);
        StringBuilder text = new StringBuilder("<P>" + article.getString("text") + "</P>");
        JSONObject attribute = new JSONObject();
        JSONArray images = article.getJSONArray("images");
        for (int i = 0; i < images.size(); i++) {
            JSONObject image = new JSONObject();
            image.put("url", resolve(images.getString(i)));
            attribute.put("IMG_" + i, image);
            text.append("<!--IMG_").append(i).append("-->");
        }
        JSONObject content = new JSONObject();
        content.put("text", text.toString());
        detail.put("content", content);
        detail.put("attribute", attribute);
        return detail;
    }

    /** The article types whose detail page is a web page that loads the article's content url. */
    private static final java.util.Set<String> WEB_TYPES = new java.util.HashSet<>(
            java.util.Arrays.asList("6", "16", "86", "87", "600", "601", "203", "36"));

    private static boolean isWebArticle(JSONObject article) {
        return article != null && WEB_TYPES.contains(article.getString("articletype"));
    }

    /**
     * A live room (article_id names an article with its live list of user and text, oldest first): its title and text,
     * the first speaker as host, and the messages newest first, each a thread of its own; an unknown article gets ret 1.
     */
    private String roseContent(Map<String, String> params) {
        JSONObject article = store.article(params.get("article_id"));
        JSONObject answer = new JSONObject();
        if (article == null) {
            answer.put("ret", "1");
            return answer.toJSONString();
        }
        String id = article.getString("id");
        String time = item(article).getString("timestamp");
        JSONArray live = article.getJSONArray("live") == null ? new JSONArray() : article.getJSONArray("live");
        JSONArray messages = new JSONArray();
        for (int i = live.size() - 1; i >= 0; i--) {
            JSONObject data = new JSONObject();
            data.put("id", id + "-r" + i);
            data.put("type", "0");
            data.put("nick", live.getJSONObject(i).getString("user"));
            data.put("pub_time", time);
            JSONObject message = new JSONObject();
            message.put("reply_id", id + "-r" + i);
            message.put("nick", live.getJSONObject(i).getString("user"));
            message.put("pub_time", time);
            message.put("reply_content", live.getJSONObject(i).getString("text"));
            message.put("head_url", "");
            message.put("rose_data", data);
            JSONArray thread = new JSONArray();
            thread.add(message);
            messages.add(thread);
        }
        JSONObject room = new JSONObject();
        room.put("top", new JSONArray());
        room.put("default", new JSONArray());
        room.put("new", messages);
        JSONObject content = new JSONObject();
        content.put("live_room", room);
        content.put("bnext", "0");
        JSONArray host = new JSONArray();
        if (!live.isEmpty()) {
            JSONObject first = new JSONObject();
            first.put("nick", live.getJSONObject(0).getString("user"));
            host.add(first);
        }
        JSONObject users = new JSONObject();
        users.put("host", host);
        users.put("guest", new JSONArray());
        users.put("broadcast", new JSONArray());
        JSONObject update = new JSONObject();
        update.put("online_total", 1);
        update.put("last_room_time", time);
        update.put("last_comment_time", time);
        JSONObject liveInfo = new JSONObject();
        liveInfo.put("online_total", 1);
        answer.put("ret", "0");
        answer.put("id", id);
        answer.put("rose_id", id);
        answer.put("title", article.getString("title"));
        answer.put("intro", article.getString("text"));
        answer.put("zhibo_status", "1");
        answer.put("update_interval", "60");
        answer.put("enable_audio", 0);
        answer.put("roseRole", "0");
        answer.put("live_comment_status", 1);
        answer.put("update_info", update);
        answer.put("live_info", liveInfo);
        answer.put("userInfo", users);
        answer.put("content", content);
        liveVideo(article, answer);
        return answer.toJSONString();
    }

    /** The article as a web page, at the url its item carries. */
    private String page(String id) {
        JSONObject article = store.article(id);
        return article == null ? null : "<html><head><title>" + article.getString("title") + "</title></head><body><h1>"
                + article.getString("title") + "</h1><p>" + article.getString("text") + "</p></body></html>";
    }

    // ---------------------------------------------------------------- comments

    /** An article's comments, newest first, a page at a time; each is a thread of its own. */
    private String comments(Map<String, String> params) {
        String articleId = params.get("article_id");
        List<JSONObject> all = store.commentsOf(articleId);
        int page = Math.max(1, parseInt(params.get("page"), 1));
        int from = (page - 1) * PAGE_SIZE;
        JSONArray threads = new JSONArray();
        synchronized (store) {
            for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                JSONObject comment = (JSONObject) all.get(i).clone();
                comment.put("agree_count", String.valueOf(store.likes(comment.getString("reply_id"))));
                // This server counts a like from a guest as well (the app then sends it without a sign-in).
                comment.put("isFreeLogin", "1");
                JSONArray thread = new JSONArray();
                thread.add(comment);
                threads.add(thread);
            }
        }
        JSONObject lists = new JSONObject();
        lists.put("new", threads);
        lists.put("hot", new JSONArray());
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("commentid", articleId);
        answer.put("bnext", from + PAGE_SIZE < all.size() ? "1" : "0");
        answer.put("comments", lists);
        answer.put("expr_info", moodInfo(articleId, params));
        return answer.toJSONString();
    }

    /** A posted comment is added to its article's comments; the answer names its reply id. */
    private String postComment(Map<String, String> params) {
        JSONObject comment = store.comment(String.valueOf(params.get("rid"))) != null
                ? store.addReply(params.get("rid"), params.get("content"), signedIn(params))
                : store.addComment(params.get("article_id"), params.get("content"), signedIn(params), params.get("title"));
        JSONObject written = new JSONObject();
        written.put("ret", "0");
        written.put("replyID", comment.getString("reply_id"));
        JSONObject answer = new JSONObject();
        answer.put("publish", "0");
        answer.put("returnValue", "0");
        answer.put("comment", written);
        return answer.toJSONString();
    }

    /** A like of a comment is counted; the answer gives the new count. */
    private String like(Map<String, String> params) {
        JSONObject answer = ok();
        answer.put("agree_count", String.valueOf(store.like(params.get("rid"))));
        return answer.toJSONString();
    }

    // ---------------------------------------------------------------- phone sign-in

    /** A code is "sent" for any number: the app may ask again after the interval. */
    private static String verificationCode() {
        JSONObject answer = ok();
        answer.put("interval", 60);
        answer.put("last_vercode_num", 4);
        answer.put("info", "");
        return answer.toJSONString();
    }

    /**
     * Any code signs in: the user's id comes from the encrypted number and code (sig_info), which this stand-in does
     * not read; the token names the user's id and access token.
     */
    private String phoneSignIn(Map<String, String> params) {
        String id = store.signIn(String.valueOf(params.get("sig_info")));
        JSONObject token = new JSONObject();
        token.put("phone_id", id);
        token.put("phone_token", "token-" + id);
        JSONObject answer = ok();
        answer.put("token", token.toJSONString());
        return answer.toJSONString();
    }

    /**
     * A user who wrote comments and did not sign in here, named by coral_uid (else coral_uin), with their comment
     * count; else the signed-in user named by coral_uin, else the one who asks (signedIn); with no one signed in here,
     * none.
     */
    private String commentUser(Map<String, String> params) {
        String asked = params.get("coral_uid") == null || params.get("coral_uid").isEmpty() ? params.get("coral_uin") : params.get("coral_uid");
        List<JSONObject> written = asked == null ? new ArrayList<JSONObject>() : store.commentsBy(asked);
        JSONObject user;
        if (!written.isEmpty() && !store.users().contains(asked)) {
            user = user(asked, written.get(0).getString("nick"));
            user.put("commentFlag", 1);
            user.put("commentCount", written.size());
        } else {
            if (store.users().isEmpty()) {
                return null;
            }
            String id = store.users().contains(params.get("coral_uin")) ? params.get("coral_uin") : signedIn(params);
            user = user(id, store.isAccount(id) ? id : "reader" + id.substring(Math.max(0, id.length() - 4)));
        }
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("info", "");
        answer.put("userinfo", user);
        return answer.toJSONString();
    }

    private JSONObject user(String id, String nick) {
        JSONObject user = new JSONObject();
        user.put("uin", id);
        user.put("coral_uid", id);
        user.put("nick", nick);
        user.put("head_url", resolve("images/media.png"));
        user.put("sex", "1");
        user.putAll(store.person(folder, id));
        return user;
    }

    // ---------------------------------------------------------------- search

    /** The hot words are the words searched most, most first. */
    private String hotWords() {
        JSONArray words = new JSONArray();
        for (String searched : store.hotWords()) {
            JSONObject word = new JSONObject();
            word.put("word", searched);
            words.add(word);
        }
        JSONObject answer = ok();
        answer.put("words", words);
        return answer.toJSONString();
    }

    /** The articles whose title holds the query; the query counts as searched. */
    private String search(Map<String, String> params) {
        String query = params.get("query") == null ? "" : params.get("query").trim();
        store.searched(query);
        JSONArray data = new JSONArray();
        List<JSONObject> found = store.search(query);
        for (int i = 0; i < found.size(); i++) {
            JSONObject result = new JSONObject();
            result.put("showType", "doc");
            result.put("article", item(found.get(i)));
            result.put("position", i);
            data.add(result);
        }
        List<JSONObject> media = mediaHolding(query);
        if (!media.isEmpty()) {
            JSONArray shown = new JSONArray();
            for (JSONObject one : media.subList(0, Math.min(2, media.size()))) {
                shown.add(media(one));
            }
            JSONObject list = new JSONObject();
            list.put("media", shown);
            list.put("HasMore", media.size() > 2 ? 1 : 0);
            JSONObject result = new JSONObject();
            result.put("showType", "media");
            result.put("position", data.size());
            result.put("channellist", list);
            data.add(result);
        }
        List<JSONObject> videos = videosHolding(query);
        if (!videos.isEmpty()) {
            JSONObject video = new JSONObject();
            video.put("videolist", items(videos.subList(0, Math.min(2, videos.size())), 0));
            video.put("secHasMore", videos.size() > 2 ? 1 : 0);
            JSONObject result = new JSONObject();
            result.put("showType", "video");
            result.put("position", data.size());
            result.put("video", video);
            data.add(result);
        }
        JSONObject info = new JSONObject();
        info.put("secId", "news");
        info.put("secName", "news");
        info.put("secType", params.get("type") == null ? "news" : params.get("type"));
        info.put("secCount", String.valueOf(found.size()));
        info.put("secHasMore", "0");
        info.put("data", data);
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("queryid", query);
        answer.put("new_list", info);
        return answer.toJSONString();
    }

    /** The media whose name or description holds the query (query, else multiquery), ignoring case. */
    private String searchMedia(Map<String, String> params) {
        String query = params.get("query") == null || params.get("query").isEmpty() ? params.get("multiquery") : params.get("query");
        JSONArray list = new JSONArray();
        for (JSONObject one : mediaHolding(query == null ? "" : query.trim())) {
            list.add(media(one));
        }
        JSONObject answer = ok();
        answer.put("channellist", list);
        return answer.toJSONString();
    }

    /**
     * The videos whose title holds the query, a page at a time (page from 1), each with its entry of recVideos (the
     * same order: title, cover, media, duration).
     */
    private String searchVideos(Map<String, String> params) {
        List<JSONObject> videos = videosHolding(params.get("query") == null ? "" : params.get("query").trim());
        int from = Math.max(0, parseInt(params.get("page"), 1) - 1) * PAGE_SIZE;
        JSONArray entities = new JSONArray();
        for (JSONObject article : videos.subList(Math.min(from, videos.size()), Math.min(videos.size(), from + PAGE_SIZE))) {
            JSONArray images = article.getJSONArray("images");
            JSONObject entity = new JSONObject();
            entity.put("id", article.getString("id"));
            entity.put("title", article.getString("title"));
            entity.put("imageurl", images == null || images.isEmpty() ? "" : resolve(images.getString(0)));
            entity.put("chlid", article.getString("media"));
            entity.put("chlname", article.getString("source"));
            entity.put("timeDesc", article.getString("duration"));
            entities.add(entity);
        }
        JSONObject kankan = new JSONObject();
        kankan.put("recVideos", entities);
        JSONObject data = new JSONObject();
        data.put("videolist", items(videos, from));
        data.put("kankaninfo", kankan);
        data.put("secHasMore", from + PAGE_SIZE < videos.size() ? "1" : "0");
        data.put("videoCount", String.valueOf(videos.size()));
        JSONObject answer = ok();
        answer.put("data", data);
        return answer.toJSONString();
    }

    private List<JSONObject> mediaHolding(String query) {
        List<JSONObject> found = new ArrayList<>();
        String word = query.toLowerCase(java.util.Locale.ROOT);
        for (JSONObject one : store.media.values()) {
            if (!word.isEmpty() && (one.getString("chlname").toLowerCase(java.util.Locale.ROOT).contains(word)
                    || String.valueOf(one.getString("desc")).toLowerCase(java.util.Locale.ROOT).contains(word))) {
                found.add(one);
            }
        }
        return found;
    }

    private List<JSONObject> videosHolding(String query) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : store.search(query)) {
            if (article.containsKey("video")) {
                found.add(article);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- media and subscriptions

    private JSONObject media(JSONObject one) {
        JSONObject media = new JSONObject();
        media.put("chlid", one.getString("chlid"));
        media.put("chlname", one.getString("chlname"));
        media.put("desc", one.getString("desc"));
        media.put("icon", resolve(one.getString("icon")));
        media.put("subCount", String.valueOf(store.subscriptions.contains(one.getString("chlid")) ? 1 : 0));
        return media;
    }

    /** The media accounts of the data folder, as one category. */
    private String mediaList() {
        JSONArray channels = new JSONArray();
        for (JSONObject one : store.media.values()) {
            channels.add(media(one));
        }
        JSONObject cat = new JSONObject();
        cat.put("catId", "0");
        cat.put("catName", "media");
        cat.put("channels", channels);
        JSONArray cats = new JSONArray();
        cats.add(cat);
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("version", store.subscriptionVersion());
        answer.put("cats", cats);
        return answer.toJSONString();
    }

    /** The media of the one category, on its first page. */
    private String mediaOfCategory(Map<String, String> params) {
        JSONArray channels = new JSONArray();
        if ("0".equals(params.get("cate_id")) && parseInt(params.get("page"), 1) <= 1) {
            for (JSONObject one : store.media.values()) {
                channels.add(media(one));
            }
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("channels", channels);
        return answer.toJSONString();
    }

    /** op "add" or "del" of the media ids in chlids, separated by ";". */
    private String setSub(Map<String, String> params) {
        String chlids = params.get("chlids") == null ? "" : params.get("chlids");
        for (String chlid : chlids.split(";")) {
            if (!chlid.isEmpty()) {
                store.subscribe(chlid, "add".equals(params.get("op")));
            }
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("version", store.subscriptionVersion());
        return answer.toJSONString();
    }

    /** The subscribed media. */
    private String allSub() {
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (String chlid : store.subscriptions) {
                if (store.media.containsKey(chlid)) {
                    list.add(media(store.media.get(chlid)));
                }
            }
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("version", store.subscriptionVersion());
        answer.put("channellist", list);
        return answer.toJSONString();
    }

    /**
     * The follow channel's list: the ids of the subscribed media's articles, in the data folder's order, and the first
     * page's items.
     */
    private String followedNews() {
        List<JSONObject> followed = new ArrayList<>();
        JSONArray ids = new JSONArray();
        synchronized (store) {
            for (JSONObject article : store.articles) {
                if (store.subscriptions.contains(article.getString("media"))) {
                    followed.add(article);
                    JSONObject id = new JSONObject();
                    id.put("id", article.getString("id"));
                    ids.add(id);
                }
            }
        }
        JSONObject answer = ok();
        answer.put("ids", ids);
        answer.put("newslist", items(followed, 0));
        answer.put("hasMore", followed.size() > PAGE_SIZE ? 1 : 0);
        return answer.toJSONString();
    }

    /**
     * A media's home: the media (chlid) as the media list gives it, with its article and video counts (which decide its
     * tabs), and the other media as related ones.
     */
    private String subItem(Map<String, String> params) {
        JSONObject one = store.media.get(String.valueOf(params.get("chlid")));
        if (one == null) {
            return null;
        }
        List<JSONObject> articles = store.articlesOf(one.getString("chlid"));
        int videos = 0;
        for (JSONObject article : articles) {
            videos += article.containsKey("video") ? 1 : 0;
        }
        JSONObject info = media(one);
        info.put("articleCount", articles.size() - videos);
        info.put("videoCount", videos);
        info.put("rankCount", one.getJSONArray("fans") == null ? 0 : one.getJSONArray("fans").size());
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("channelInfo", info);
        answer.put("articleCount", articles.size() - videos);
        answer.put("videoCount", videos);
        answer.put("cardList", relatedMedia(one));
        answer.put("clusterInfo", cluster(relatedMedia(one)));
        return answer.toJSONString();
    }

    /** More related media of a media (chlid): all the others on page 1, none after. */
    private String subItemMore(Map<String, String> params) {
        JSONObject one = store.media.get(String.valueOf(params.get("chlid")));
        if (one == null) {
            return null;
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("clusterInfo", cluster(parseInt(params.get("page"), 1) <= 1 ? relatedMedia(one) : new JSONArray()));
        return answer.toJSONString();
    }

    /** The other media of the folder, as the media list gives them; none for a media whose related is false. */
    private JSONArray relatedMedia(JSONObject one) {
        JSONArray related = new JSONArray();
        for (JSONObject other : store.media.values()) {
            if (other != one && !Boolean.FALSE.equals(one.getBoolean("related"))) {
                related.add(media(other));
            }
        }
        return related;
    }

    /** Media shown together as one card of related media. */
    private static JSONObject cluster(JSONArray medialist) {
        JSONObject cluster = new JSONObject();
        cluster.put("title", "Related");
        cluster.put("type", 1);
        cluster.put("hasMore", 0);
        cluster.put("medialist", medialist);
        return cluster;
    }

    /** A media's articles (chlid, else media_openid): the ids of all, and the first page's items. */
    private String mediaIndex(Map<String, String> params) {
        String chlid = params.get("chlid") == null || params.get("chlid").isEmpty() ? params.get("media_openid") : params.get("chlid");
        List<JSONObject> articles = new ArrayList<>();
        for (JSONObject article : store.articlesOf(String.valueOf(chlid))) {
            if (!article.containsKey("video")) {
                articles.add(article);
            }
        }
        JSONArray ids = new JSONArray();
        for (JSONObject article : articles) {
            JSONObject id = new JSONObject();
            id.put("id", article.getString("id"));
            ids.add(id);
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("ids", ids);
        answer.put("newslist", items(articles, 0));
        return answer.toJSONString();
    }

    /** The items of the articles named in ids (comma-joined). */
    private String itemsOf(Map<String, String> params) {
        List<JSONObject> asked = new ArrayList<>();
        for (String id : String.valueOf(params.get("ids")).split(",")) {
            JSONObject article = store.article(id.trim());
            if (article != null) {
                asked.add(article);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject article : asked) {
            list.add(item(article));
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("newslist", list);
        return answer.toJSONString();
    }

    /** A user's page: the comments they posted, each as a record of its own. */
    private String userHome(Map<String, String> params) {
        List<JSONObject> comments = store.commentsBy(params.get("coral_uid"));
        int from = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getString("reply_id").equals(params.get("reply_id"))) {
                from = i + 1;
            }
        }
        JSONArray records = new JSONArray();
        for (JSONObject comment : comments.subList(from, comments.size())) {
            JSONArray group = new JSONArray();
            group.add(listed(comment));
            records.add(group);
        }
        JSONObject answer = ok();
        answer.put("comments", records);
        answer.put("bnext", 0);
        if (!comments.isEmpty()) {
            answer.put("last_reply_id", comments.get(comments.size() - 1).getString("reply_id"));
            answer.put("last_pub_time", comments.get(comments.size() - 1).getString("pub_time"));
        }
        return answer.toJSONString();
    }

    // ---------------------------------------------------------------- favourites

    /** add=id:time,... and del=id:time,... change the favourites; each id is answered. */
    private String favourites(Map<String, String> params) {
        JSONObject answer = ok();
        answer.put("ret", "0");
        for (String op : new String[] {"add", "del"}) {
            JSONArray done = new JSONArray();
            String list = params.get(op);
            if (list != null && !list.isEmpty()) {
                for (String entry : list.split(",")) {
                    String id = entry.split(":")[0];
                    store.favourite(id, "add".equals(op));
                    JSONObject one = new JSONObject();
                    one.put("id", id);
                    one.put("ret", "0");
                    done.add(one);
                }
            }
            answer.put(op, done);
        }
        return answer.toJSONString();
    }

    /**
     * The favourites, newest first: num of them after the one named by id (from the newest when empty), each with the
     * time it was added, and their list items; an id the store has no article for is listed as lost.
     */
    private String favouriteIndex(Map<String, String> params) {
        List<String> ids = store.favouritesNewestFirst();
        String after = params.get("id");
        int from = after == null || after.isEmpty() ? 0 : ids.contains(after) ? ids.indexOf(after) + 1 : ids.size();
        int num = parseInt(params.get("num"), PAGE_SIZE);
        JSONArray index = new JSONArray();
        for (String id : ids.subList(from, Math.max(from, Math.min(ids.size(), from + num)))) {
            JSONObject entry = new JSONObject();
            entry.put("id", id);
            entry.put("id_type", "0");
            entry.put("time", String.valueOf(store.favouriteTime(id)));
            index.add(entry);
        }
        JSONObject answer = itemsFound(index, "id");
        answer.put("index", index);
        answer.put("index_count", String.valueOf(ids.size()));
        return answer.toJSONString();
    }

    /** The list items of the favourites named in ids (id:type, comma-joined). */
    private String favouriteItems(Map<String, String> params) {
        JSONArray asked = new JSONArray();
        for (String entry : String.valueOf(params.get("ids")).split(",")) {
            if (!entry.isEmpty()) {
                asked.add(entry.split(":")[0]);
            }
        }
        return itemsFound(asked, null).toJSONString();
    }

    /** listitems for the ids (or the entries' key) whose article the store has, listitems_lost for the others. */
    private JSONObject itemsFound(JSONArray ids, String key) {
        JSONArray items = new JSONArray();
        JSONArray lost = new JSONArray();
        for (Object one : ids) {
            String id = key == null ? (String) one : ((JSONObject) one).getString(key);
            JSONObject article = store.article(id);
            if (article == null) {
                lost.add(id);
            } else {
                items.add(item(article));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("listitems", items);
        answer.put("listitems_lost", lost);
        return answer;
    }

    // ---------------------------------------------------------------- video

    /** A media's video articles (those with a video), a page at a time. */
    private String videoList(Map<String, String> params) {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject article : store.articlesOf(String.valueOf(params.get("chlid")))) {
            if (article.containsKey("video")) {
                videos.add(article);
            }
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("list", items(videos, indexAfter(videos, params.get("last_id"), params.get("page"))));
        return answer.toJSONString();
    }

    /**
     * The small video page's next videos: those of the data folder with the seed's article type, from the page-th page
     * after the seed (id).
     */
    private String smallVideos(Map<String, String> params) {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject article : store.articlesOf(store.channels.get(0).getString("chlid"))) {
            if (article.containsKey("video") && item(article).getString("articletype").equals(params.get("articletype"))) {
                videos.add(article);
            }
        }
        JSONObject answer = ok();
        answer.put("newslist", items(videos, indexAfter(videos, params.get("id"), null) + parseInt(params.get("page"), 0) * PAGE_SIZE));
        return answer.toJSONString();
    }

    /**
     * An article's content, as the detail page and the video page read it: its detail, and for a video its play url
     * with the media's other videos as the related ones.
     */
    private String subNewsContent(Map<String, String> params) {
        JSONObject article = store.article(params.get("id"));
        if (article == null) {
            return null;
        }
        JSONObject answer = detail(article);
        answer.put("articletype", item(article).getString("articletype"));
        JSONArray related = new JSONArray();
        if (article.containsKey("video")) {
            JSONObject video = new JSONObject();
            video.put("vid", article.getString("id"));
            video.put("playurl", resolve(article.getString("video")));
            answer.put("video", video);
            for (JSONObject other : store.articlesOf(article.getString("media"))) {
                if (other.containsKey("video") && other != article) {
                    related.add(item(other));
                }
            }
        }
        answer.put("newslist", related);
        answer.put("hasMoreRelatedVideo", hasMoreRelatedVideo(article, related.size()));
        return answer.toJSONString();
    }

    // ---------------------------------------------------------------- share, config

    /** A short link on this server that leads to the long one. */
    private String shortUrl(Map<String, String> params) {
        JSONObject answer = ok();
        answer.put("shortUrl", getUrl() + "s/" + store.shorten(params.get("url")));
        return answer.toJSONString();
    }

    /** The remote config: config.json of the data folder, else the empty config. */
    private String config() {
        JSONObject answer = ok();
        if (store.config != null) {
            answer.putAll(store.config);
        }
        return answer.toJSONString();
    }

    /**
     * The home's bottom tabs: tabs.json of the data folder, in its order, each H5 config's url made absolute and, for
     * a file of the folder, given that file's md5; the checksum changes with the list. Without tabs.json the server
     * has no tab list to serve (404), and the app keeps its own tabs.
     */
    private String appTabs() {
        if (store.tabs.isEmpty()) {
            return null;
        }
        JSONArray tabs = new JSONArray();
        for (JSONObject tab : store.tabs) {
            JSONObject sent = (JSONObject) tab.clone();
            JSONArray configs = tab.getJSONArray("h5TabConfigs");
            if (configs != null) {
                JSONArray resolved = new JSONArray();
                for (Object one : configs) {
                    JSONObject config = (JSONObject) ((JSONObject) one).clone();
                    String url = config.getString("url");
                    File file = new File(folder, url);
                    if (!url.contains("://") && file.isFile()) {
                        config.put("md5", md5(file));
                    }
                    config.put("url", resolve(url));
                    resolved.add(config);
                }
                sent.put("h5TabConfigs", resolved);
            }
            tabs.add(sent);
        }
        JSONObject answer = ok();
        answer.put("checksum", Integer.toHexString(tabs.toJSONString().hashCode()));
        answer.put("tabList", tabs);
        return answer.toJSONString();
    }

    private static String md5(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A list that a file of the data folder holds (none when it is absent), each entry in the app's own form: an url
     * without a scheme, a file of the folder, is made absolute and that file's md5 is given under the key the app reads
     * it from (md5Key of the url's key). The version changes with the list.
     */
    private String fileList(String file, String listName, java.util.function.UnaryOperator<String> md5Key) {
        JSONArray list = new JSONArray();
        try {
            for (Object one : ContentStore.readArray(new File(folder, file))) {
                JSONObject entry = (JSONObject) ((JSONObject) one).clone();
                for (Map.Entry<String, Object> field : ((JSONObject) one).entrySet()) {
                    String url = String.valueOf(field.getValue());
                    File named = new File(folder, url);
                    if (field.getValue() instanceof String && !url.contains("://") && named.isFile()) {
                        entry.put(field.getKey(), resolve(url));
                        entry.put(md5Key.apply(field.getKey()), md5(named));
                    }
                }
                list.add(entry);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("version", Integer.toHexString(list.toJSONString().hashCode()));
        answer.put(listName, list);
        return answer.toJSONString();
    }

    private static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("ret", 0);
        return answer;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- special topics, hot tracking, version, popups

    /**
     * A special topic (id names an article whose sections each give a section name and the ids of its articles): its
     * title and intro, its sections as idlist and their articles' items as newslist; page_ids (comma-joined) asks for
     * those items alone. An article without sections is no topic (404).
     */
    private String specialList(Map<String, String> params) {
        if (params.get("page_ids") != null && !params.get("page_ids").isEmpty()) {
            return sections(new JSONArray(), params.get("page_ids")).toJSONString();
        }
        JSONObject topic = store.article(params.get("id"));
        if (topic == null || topic.getJSONArray("sections") == null) {
            return null;
        }
        JSONObject answer = sections(topic.getJSONArray("sections"), null);
        answer.put("origtitle", topic.getString("title"));
        answer.put("intro", topic.getString("text"));
        return answer.toJSONString();
    }

    /** The hot-tracking list: the sections of hotnews.json, or the items of the ids asked (comma-joined). */
    private String hotNews(Map<String, String> params) {
        try {
            return sections(ContentStore.readArray(new File(folder, "hotnews.json")), params.get("ids")).toJSONString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sections (section, ids) as the app's idlist, each dated by its newest article (Unix seconds), with the items of
     * their articles as newslist; or, when ids are asked, the items of those alone.
     */
    private JSONObject sections(JSONArray sections, String asked) {
        JSONArray idlist = new JSONArray();
        JSONArray newslist = new JSONArray();
        for (Object one : sections) {
            JSONObject section = (JSONObject) one;
            JSONArray ids = new JSONArray();
            long date = 0;
            for (Object id : section.getJSONArray("ids")) {
                JSONObject article = store.article((String) id);
                if (article != null) {
                    JSONObject item = item(article);
                    JSONObject entry = new JSONObject();
                    entry.put("id", id);
                    ids.add(entry);
                    newslist.add(item);
                    date = Math.max(date, item.getLongValue("timestamp"));
                }
            }
            JSONObject group = new JSONObject();
            group.put("section", section.getString("section"));
            group.put("date", date);
            group.put("ids", ids);
            idlist.add(group);
        }
        if (asked != null && !asked.isEmpty()) {
            for (String id : asked.split(",")) {
                if (store.article(id.trim()) != null) {
                    newslist.add(item(store.article(id.trim())));
                }
            }
        }
        JSONObject answer = ok();
        answer.put("ret", "0");
        answer.put("idlist", idlist);
        answer.put("newslist", newslist);
        return answer;
    }

    /**
     * The newest version: version.json of the data folder (version code, title, message and url, a file of the folder,
     * made absolute with its md5); without it the version the request names (appversion, its dots dropped as the app
     * counts its version code), which is no update.
     */
    private String appVersion(Map<String, String> params) {
        JSONObject version = ContentStore.readObject(new File(folder, "version.json"));
        if (version == null) {
            version = new JSONObject();
            version.put("version", String.valueOf(params.get("appversion")).replace(".", ""));
        } else if (new File(folder, version.getString("url")).isFile()) {
            version.put("md5", md5(new File(folder, version.getString("url"))));
            version.put("url", resolve(version.getString("url")));
        }
        JSONObject answer = ok();
        answer.put("qqnewsversion", version);
        return answer.toJSONString();
    }

    /**
     * The popup configs that fields names (comma-joined), from violacfg.json of the data folder (an object of configs
     * by name), each url without a scheme, a file of the folder, made absolute.
     */
    private String violaConfig(Map<String, String> params) {
        JSONObject configs = ContentStore.readObject(new File(folder, "violacfg.json"));
        JSONObject data = new JSONObject();
        for (String name : String.valueOf(params.get("fields")).split(",")) {
            JSONObject config = configs == null ? null : configs.getJSONObject(name);
            if (config != null) {
                JSONObject sent = new JSONObject();
                for (Map.Entry<String, Object> field : config.entrySet()) {
                    String value = String.valueOf(field.getValue());
                    sent.put(field.getKey(), field.getValue() instanceof String && new File(folder, value).isFile() ? resolve(value) : field.getValue());
                }
                data.put(name, sent);
            }
        }
        JSONObject answer = ok();
        answer.put("data", data);
        return answer.toJSONString();
    }

    // ---------------------------------------------------------------- replies, deletions, uploads, moods and messages

    /** Who asks: the signed-in user that the request's cookie names, else the last signed in, else the device (uid). */
    private String signedIn(Map<String, String> params) {
        String id = null;
        for (String one : store.users()) {
            if (String.valueOf(params.get("Cookie")).contains(one)) {
                id = one;
            }
        }
        return id != null ? id : store.users().isEmpty() ? String.valueOf(params.get("uid")) : store.users().get(store.users().size() - 1);
    }

    /** A comment as the lists give it: shown (status 0), with its likes counted. */
    private JSONObject listed(JSONObject comment) {
        JSONObject sent = (JSONObject) comment.clone();
        sent.put("status", "0");
        sent.put("agree_count", String.valueOf(store.likes(comment.getString("reply_id"))));
        return sent;
    }

    /** A comment or reply (reply_id) is deleted: gone from its article's list, its thread and its writer's page. */
    private String deleteComment(Map<String, String> params) {
        JSONObject answer = new JSONObject();
        answer.put("ret", store.delete(params.get("reply_id")) ? "0" : "1");
        return answer.toJSONString();
    }

    /**
     * A comment's reply thread (orig_id names the comment): the comment, how many replies it has, and its replies newest
     * first, a page at a time after old_reply_id, each a thread of its own.
     */
    private String replyThread(Map<String, String> params) {
        JSONObject orig = store.comment(params.get("orig_id"));
        if (orig == null) {
            JSONObject answer = new JSONObject();
            answer.put("ret", "1");
            return answer.toJSONString();
        }
        List<JSONObject> all = new ArrayList<>(store.repliesTo(orig.getString("reply_id")));
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getString("reply_id").equals(params.get("old_reply_id"))) {
                from = i + 1;
            }
        }
        JSONArray threads = new JSONArray();
        for (JSONObject reply : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) {
            JSONArray thread = new JSONArray();
            thread.add(listed(reply));
            threads.add(thread);
        }
        JSONObject comments = new JSONObject();
        comments.put("orig", listed(orig));
        comments.put("count", all.size());
        comments.put("bnext", from + PAGE_SIZE < all.size() ? "1" : "0");
        comments.put("reply_list", threads);
        comments.put("hot_list", new JSONArray());
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("comments", comments);
        return answer.toJSONString();
    }

    /**
     * An uploaded picture (uploadtype 1) or voice note (3) is kept on the server at uploads/<n> with its file's
     * extension; the answer gives its url, and for a picture its size.
     */
    private String upload(Map<String, String> params) {
        String file = params.get("File");
        JSONObject answer = new JSONObject();
        if (file == null || file.isEmpty()) {
            answer.put("ret", "1");
            return answer.toJSONString();
        }
        byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
        String name = String.valueOf(params.get("FileName"));
        String path = "uploads/" + (store.uploadCount() + 1)
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        store.upload(path, bytes);
        JSONObject url = new JSONObject();
        url.put("url", getUrl() + path);
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image != null) {
            url.put("width", String.valueOf(image.getWidth()));
            url.put("height", String.valueOf(image.getHeight()));
        }
        if ("3".equals(params.get("uploadtype"))) {
            url.put("time", params.get("timelen"));
        }
        JSONArray urls = new JSONArray();
        urls.add(url);
        answer.put("ret", "0");
        answer.put("urls", urls);
        return answer.toJSONString();
    }

    /** A comment with the pictures (picture) or voice notes (radio) uploaded for it, which it keeps as pic and radio. */
    private String postWithAttachment(Map<String, String> params) {
        String answer = postComment(params);
        JSONObject comment = store.comment(JSON.parseObject(answer).getJSONObject("comment").getString("replyID"));
        if (params.get("picture") != null && !params.get("picture").isEmpty()) {
            comment.put("pic", JSON.parseArray(params.get("picture")));
        }
        if (params.get("radio") != null && !params.get("radio").isEmpty()) {
            comment.put("radio", JSON.parseArray(params.get("radio")));
        }
        return answer;
    }

    /**
     * The signed-in user's mood (eid) for an article, or none when unset is 1: the first of newsid, chlid and comment_id
     * that names an article (the comment screen sends its channel as newsid and the article as chlid).
     */
    private String setMood(Map<String, String> params) {
        String article = params.get("comment_id");
        for (String key : new String[] {"chlid", "newsid"}) {
            article = store.article(params.get(key)) != null ? params.get(key) : article;
        }
        store.vote(article, signedIn(params), "1".equals(params.get("unset")) ? null : params.get("eid"));
        return ok().toJSONString();
    }

    /** An article's moods (moods.json, their pictures files of the folder made absolute), each with its users' count. */
    private JSONArray moodCounts(String articleId) {
        java.util.Collection<String> votes = store.votes(articleId).values();
        JSONArray list = new JSONArray();
        for (JSONObject mood : store.moods) {
            JSONObject sent = (JSONObject) mood.clone();
            for (Map.Entry<String, Object> field : mood.entrySet()) {
                if (field.getValue() instanceof String && new File(folder, (String) field.getValue()).isFile()) {
                    sent.put(field.getKey(), resolve((String) field.getValue()));
                }
            }
            sent.put("count", String.valueOf(java.util.Collections.frequency(votes, mood.getString("id"))));
            list.add(sent);
        }
        return list;
    }

    /** The comment list's moods: the article's mood counts and the mood the signed-in user chose (last_set_id). */
    private JSONObject moodInfo(String articleId, Map<String, String> params) {
        JSONObject info = new JSONObject();
        info.put("egid", "moods");
        info.put("last_set_id", String.valueOf(store.votes(articleId).getOrDefault(signedIn(params), "")));
        info.put("list", moodCounts(articleId));
        return info;
    }

    /** An article's (id) mood counts, as its page reads them. */
    private String articleMoods(Map<String, String> params) {
        JSONObject vexpr = new JSONObject();
        vexpr.put("id", params.get("id"));
        vexpr.put("egid", "moods");
        vexpr.put("list", moodCounts(params.get("id")));
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("vexpr", vexpr);
        return answer.toJSONString();
    }

    /** A like of a comment (tid, its reply id) on a user's page is counted, once per user. */
    private String markLike(Map<String, String> params) {
        store.like(params.get("tid"), signedIn(params));
        return ok().toJSONString();
    }

    /**
     * The signed-in user's messages, newest first: the replies other users wrote to the user's comments (each after
     * the comment it answers), the comments that mention the user (@ and the user's id), and for each of the user's
     * comments that others liked, a row saying how many did (issupport 1, sysInfo with the first likers).
     */
    private String messages(Map<String, String> params) {
        String user = signedIn(params);
        List<JSONArray> threads = new ArrayList<>();
        for (JSONObject comment : store.allComments()) {
            String writer = comment.getString("coral_uid");
            JSONObject orig = comment.containsKey("orig_reply_id")
                    ? store.comment(comment.getString("orig_reply_id")) : null;
            JSONArray thread = new JSONArray();
            if (!writer.equals(user) && orig != null && orig.getString("coral_uid").equals(user)) {
                thread.add(listed(orig));
            }
            if (!thread.isEmpty() || !writer.equals(user) && comment.getString("reply_content").contains("@" + user)) {
                thread.add(listed(comment));
                threads.add(thread);
            }
            List<String> likers = new ArrayList<>(store.likersOf(comment.getString("reply_id")));
            likers.remove(user);
            if (writer.equals(user) && !likers.isEmpty()) {
                JSONObject liked = listed(comment);
                JSONObject sysInfo = new JSONObject();
                sysInfo.put("content", likers.size() + "人赞了你的评论");
                sysInfo.put("upvoteNum", likers.size());
                JSONArray users = new JSONArray();
                for (String one : likers.subList(0, Math.min(3, likers.size()))) {
                    users.add(user(one, one));
                }
                sysInfo.put("userlist", users);
                liked.put("issupport", "1");
                liked.put("sysInfo", sysInfo);
                JSONArray row = new JSONArray();
                row.add(liked);
                threads.add(row);
            }
        }
        threads.sort((a, b) -> Long.compare(b.getJSONObject(b.size() - 1).getLongValue("pub_time"),
                a.getJSONObject(a.size() - 1).getLongValue("pub_time")));
        int from = 0;
        for (int i = 0; i < threads.size(); i++) {
            JSONObject last = threads.get(i).getJSONObject(threads.get(i).size() - 1);
            if (last.getString("reply_id").equals(params.get("reply_id"))) {
                from = i + 1;
            }
        }
        JSONObject lists = new JSONObject();
        List<JSONArray> page = threads.subList(from, Math.min(threads.size(), from + PAGE_SIZE));
        lists.put("new", new JSONArray(new ArrayList<Object>(page)));
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("bnext", from + PAGE_SIZE < threads.size() ? "1" : "0");
        answer.put("comments", lists);
        return answer.toJSONString();
    }

    /** The system notices of the data folder (notices.json), a page at a time after the one named by context. */
    private String notices(Map<String, String> params) {
        int from = 0;
        for (int i = 0; i < store.notices.size(); i++) {
            if (store.notices.get(i).getString("id").equals(params.get("context"))) {
                from = i + 1;
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject notice : store.notices.subList(from, Math.min(store.notices.size(), from + PAGE_SIZE))) {
            JSONObject extra = new JSONObject();
            extra.put("type", "4");
            extra.put("report_time", "");
            JSONObject msg = new JSONObject();
            msg.put("msg_id", notice.getString("id"));
            msg.put("msg_time", String.valueOf(java.sql.Timestamp.valueOf(notice.getString("time")).getTime() / 1000));
            msg.put("content", notice.getString("content"));
            msg.put("senderInfo", user(notice.getString("sender"), notice.getString("sender")));
            msg.put("extra_info", extra);
            data.add(msg);
        }
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("anymore", from + PAGE_SIZE < store.notices.size() ? "1" : "0");
        answer.put("data", data);
        return answer.toJSONString();
    }

    /** Who liked a comment (reply_id; targetid its comment id), newest first, a page at a time after the user last. */
    private String upList(Map<String, String> params) {
        List<String> likers = new ArrayList<>(store.likersOf(String.valueOf(params.get("reply_id"))));
        java.util.Collections.reverse(likers);
        int from = params.get("last") == null ? 0 : likers.indexOf(params.get("last")) + 1;
        JSONArray users = new JSONArray();
        for (String one : likers.subList(from, Math.min(likers.size(), from + PAGE_SIZE))) {
            users.add(user(one, one));
        }
        JSONObject data = new JSONObject();
        data.put("targetid", params.get("targetid"));
        data.put("commentid", params.get("reply_id"));
        data.put("upUserList", users);
        data.put("total", likers.size());
        data.put("last", users.isEmpty() ? "" : users.getJSONObject(users.size() - 1).getString("uin"));
        data.put("hasnext", from + PAGE_SIZE < likers.size());
        JSONObject answer = new JSONObject();
        answer.put("ret", 0);
        answer.put("data", data);
        return answer.toJSONString();
    }

    /**
     * The text fields of a multipart form (each value percent-encoded, as the app sends them), and its file as File
     * (its bytes as ISO-8859-1 text) with its name as FileName.
     */
    private static void parseMultipart(String type, byte[] body, Map<String, String> into) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int file = headers.indexOf("filename=\"");
            if (file >= 0) {
                into.put("FileName", headers.substring(file + 10, headers.indexOf('"', file + 10)));
                into.put("File", value);
            } else {
                String decoded = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String key = headers.substring(name + 6, headers.indexOf('"', name + 6));
                into.put(key, URLDecoder.decode(decoded, "UTF-8"));
            }
        }
    }

    // ---------------------------------------------------------------- follows of people, columns and topics; suggestions, fans

    /**
     * The heart tab's follow page: the followed media's videos (type 0), or, while no media is followed, the may-like
     * list, the videos of the media of the folder (type 1); each item with its media's card, a page at a time from the
     * offset that page names when the session is the same list's, with each video's play count (videoHits).
     */
    private String discoveryFollow(Map<String, String> params) {
        List<JSONObject> followed = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>();
        synchronized (store) {
            for (JSONObject article : store.articles) {
                if (store.media.containsKey(article.getString("media")) && article.containsKey("video")) {
                    all.add(article);
                    if (store.subscriptions.contains(article.getString("media"))) {
                        followed.add(article);
                    }
                }
            }
        }
        boolean mayLike = followed.isEmpty();
        List<JSONObject> shown = mayLike ? all : followed;
        String session = mayLike ? "maylike" : "followed";
        int from = session.equals(params.get("session")) ? Math.max(0, parseInt(params.get("page"), 0)) : 0;
        JSONArray list = new JSONArray();
        JSONArray playCounts = new JSONArray();
        for (JSONObject article : shown.subList(Math.min(from, shown.size()), Math.min(shown.size(), from + PAGE_SIZE))) {
            JSONObject item = item(article);
            item.put("card", media(store.media.get(article.getString("media"))));
            list.add(item);
            JSONObject hit = new JSONObject();
            hit.put("vid", article.getString("id"));
            hit.put("playcount", String.valueOf(article.getIntValue("playcount")));
            playCounts.add(hit);
        }
        JSONObject answer = ok();
        answer.put("type", mayLike ? 1 : 0);
        answer.put("session", session);
        answer.put("page", String.valueOf(from + PAGE_SIZE));
        answer.put("has_more", from + PAGE_SIZE < shown.size() ? 1 : 0);
        answer.put("newslist", list);
        answer.put("videoHits", playCounts);
        return answer.toJSONString();
    }

    /**
     * A person (coral_uid, else coral_uin) followed (isCancel 0) or no longer (isCancel 1); the answer gives the new
     * state (followStatus 1: followed) and the follows' version. A request that names no one gets ret 1.
     */
    private String userFollow(Map<String, String> params) {
        String user = params.get("coral_uid") == null || params.get("coral_uid").isEmpty() ? params.get("coral_uin") : params.get("coral_uid");
        if (user == null || user.isEmpty()) {
            JSONObject answer = new JSONObject();
            answer.put("ret", 1);
            answer.put("info", "no user named");
            return answer.toJSONString();
        }
        boolean follow = "0".equals(params.get("isCancel"));
        store.followUser(user, follow);
        JSONObject answer = ok();
        answer.put("followStatus", follow ? 1 : 0);
        answer.put("version", store.subscriptionVersion());
        return answer.toJSONString();
    }

    /** A column (topic_id, a media of the folder) subscribed to (action 1) or no longer (action 2); else ret 1. */
    private String followColumn(Map<String, String> params) {
        String topicId = params.get("topic_id");
        JSONObject answer = ok();
        if (topicId == null || !store.media.containsKey(topicId)) {
            answer.put("ret", 1);
        } else {
            store.subscribeColumn(topicId, "1".equals(params.get("action")));
        }
        return answer.toJSONString();
    }

    /** The user's topics, each with its tagid and tagname, a page at a time from the offset that base names. */
    private String userTopics(Map<String, String> params) {
        List<JSONObject> topics = store.topics(folder);
        int from = Math.max(0, parseInt(params.get("base"), 0));
        JSONObject answer = ok();
        answer.put("userTagList", topics.subList(Math.min(from, topics.size()), Math.min(topics.size(), from + PAGE_SIZE)));
        answer.put("base", String.valueOf(from + PAGE_SIZE));
        answer.put("has_more", from + PAGE_SIZE < topics.size() ? 1 : 0);
        return answer.toJSONString();
    }

    /**
     * The user's topics synced: the names in addtagname are added, those in deltagname and the ids in del removed (each
     * comma-joined); the answer lists the topics with their version, which changes with them, and the most a user may
     * follow.
     */
    private String syncUserTopics(Map<String, String> params) {
        List<JSONObject> topics = store.syncTopics(folder, names(params.get("addtagname")), names(params.get("deltagname")),
                names(params.get("del")));
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("version", Integer.toHexString(topics.hashCode()));
        answer.put("maxTagNum", ContentStore.MAX_TOPICS);
        answer.put("userTagList", topics);
        return answer.toJSONString();
    }

    private static List<String> names(String joined) {
        List<String> names = new ArrayList<>();
        for (String name : String.valueOf(joined).split(",")) {
            if (!name.trim().isEmpty() && !"null".equals(name)) {
                names.add(name.trim());
            }
        }
        return names;
    }

    /** The people followed, as the server holds them (coral uid, else uin), in the order they were followed. */
    public List<String> followedUsers() {
        synchronized (store) {
            return new ArrayList<>(store.followedUsers);
        }
    }

    /** The media of the folder that are not followed (but the one named), as the media list gives them. */
    private JSONArray mediaNotFollowed(String but) {
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject one : store.media.values()) {
                if (!store.subscriptions.contains(one.getString("chlid")) && !one.getString("chlid").equals(but)) {
                    list.add(media(one));
                }
            }
        }
        return list;
    }

    /** The media suggested under an empty follow tab: those not followed. */
    private String suggestedMedia(Map<String, String> params) {
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("base", String.valueOf(params.get("base")));
        answer.put("has_more", 0);
        answer.put("cardList", mediaNotFollowed(null));
        return answer.toJSONString();
    }

    /** The media suggested once a media (mediaId) is followed: the others not followed. */
    private String mediaSuggestedBy(Map<String, String> params) {
        JSONObject answer = ok();
        answer.put("cardList", mediaNotFollowed(params.get("mediaId")));
        return answer.toJSONString();
    }

    /**
     * A signed-in user's follows made on this device merged with the account's: the server keeps one list of follows,
     * so the merge holds once a user has signed in here (ret 0; the app sends no cookie naming them, as for
     * getCommentUserInfo); with no one signed in, ret 1.
     */
    private String mergeFollows(Map<String, String> params) {
        if (!store.users().isEmpty()) {
            return ok().toJSONString();
        }
        JSONObject answer = new JSONObject();
        answer.put("ret", 1);
        answer.put("info", "not signed in");
        return answer.toJSONString();
    }

    /** A media's fans (its fans in media.json: nick, icon, heart), the most hearts first, a page at a time after base. */
    private String fans(Map<String, String> params) {
        JSONObject one = store.media.get(String.valueOf(params.get("chlid")));
        List<JSONObject> fans = new ArrayList<>();
        for (Object fan : one == null || one.getJSONArray("fans") == null ? new JSONArray() : one.getJSONArray("fans")) {
            fans.add((JSONObject) fan);
        }
        fans.sort((a, b) -> b.getIntValue("heart") - a.getIntValue("heart"));
        int from = Math.max(0, parseInt(params.get("base"), 0));
        JSONArray list = new JSONArray();
        for (JSONObject fan : fans.subList(Math.min(from, fans.size()), Math.min(fans.size(), from + PAGE_SIZE))) {
            JSONObject row = new JSONObject();
            row.put("cardType", 1);
            row.put("coral_uid", fan.getString("nick"));
            row.put("chlname", fan.getString("nick"));
            row.put("icon", fan.getString("icon") == null ? "" : resolve(fan.getString("icon")));
            row.put("heart", fan.getIntValue("heart"));
            list.add(row);
        }
        JSONObject answer = ok();
        answer.put("base", String.valueOf(from + PAGE_SIZE));
        answer.put("has_more", from + PAGE_SIZE < fans.size() ? 1 : 0);
        answer.put("list", list);
        return answer.toJSONString();
    }

    // ---------------------------------------------------------------- related videos, danmaku and lives

    /** The data folder's videos after the one named by lastId (from the first when none), but the one named by without. */
    private List<JSONObject> videosAfter(String lastId, String without) {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject article : store.articlesOf(store.channels.get(0).getString("chlid"))) {
            if (article.containsKey("video")) {
                videos.add(article);
            }
        }
        List<JSONObject> after = new ArrayList<>();
        for (JSONObject article : videos.subList(indexAfter(videos, lastId, null), videos.size())) {
            if (!article.getString("id").equals(without)) {
                after.add(article);
            }
        }
        return after;
    }

    /** 1 when the data folder holds more videos than a video's page lists as its related ones (given), else 0. */
    private int hasMoreRelatedVideo(JSONObject article, int given) {
        return article.containsKey("video") && videosAfter(null, article.getString("id")).size() > given ? 1 : 0;
    }

    /** The immersive screen's next videos: a page of those after the list's last (last_vid), but the one it opened on (id). */
    private String relatedVideos(Map<String, String> params) {
        List<JSONObject> next = videosAfter(params.get("last_vid"), params.get("id"));
        JSONObject answer = ok();
        answer.put("newslist", items(next, 0));
        answer.put("hasMoreRelatedVideo", next.size() > PAGE_SIZE ? 1 : 0);
        return answer.toJSONString();
    }

    /** Videos like the one liked (ref_article_id): a page of those after it, the flush_num-th for a video that came so. */
    private String likeMoreVideos(Map<String, String> params) {
        List<JSONObject> next = videosAfter(params.get("ref_article_id"), params.get("ref_article_id"));
        JSONObject info = new JSONObject();
        info.put("newslist", items(next, Math.min(next.size(), parseInt(params.get("flush_num"), 0) * PAGE_SIZE)));
        JSONObject answer = ok();
        answer.put("kankaninfo", info);
        return answer.toJSONString();
    }

    /** An article's related videos (id): the first page of the data folder's videos but its own. */
    private String relatedRmdVideos(Map<String, String> params) {
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("rmdVideoList", items(videosAfter(null, params.get("id")), 0));
        return answer.toJSONString();
    }

    /** An article's related news (id): the first page of the other articles of its channel that hold no video. */
    private String relatedNews(Map<String, String> params) {
        JSONObject article = store.article(params.get("id"));
        if (article == null) {
            return null;
        }
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject other : store.articlesOf(article.getString("chlid"))) {
            if (!other.containsKey("video") && other != article) {
                related.add(other);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("relateNewslist", items(related, 0));
        answer.put("finish", 1);
        return answer.toJSONString();
    }

    /** A live's danmaku: its comments (article_id) posted after the one named by reply_id, oldest first. */
    private String barrage(Map<String, String> params) {
        List<JSONObject> newestFirst = store.commentsOf(params.get("article_id"));
        JSONArray barrage = new JSONArray();
        synchronized (store) {
            for (int i = newestFirst.size() - 1; i >= 0; i--) {
                JSONObject comment = newestFirst.get(i);
                if (comment.getString("reply_id").equals(params.get("reply_id"))) {
                    barrage.clear();
                } else {
                    JSONObject one = new JSONObject();
                    one.put("reply_id", comment.getString("reply_id"));
                    one.put("reply_content", comment.getString("reply_content"));
                    one.put("nick", comment.getString("nick"));
                    one.put("coral_uid", comment.getString("coral_uid"));
                    barrage.add(one);
                }
            }
        }
        JSONObject comments = new JSONObject();
        comments.put("count", newestFirst.size());
        comments.put("barrage", barrage);
        JSONObject answer = ok();
        answer.put("forbid_barrage", "0");
        answer.put("update_interval", 10);
        answer.put("comments", comments);
        return answer.toJSONString();
    }

    /** A live's comments (article_id), newest first, a page after the one named by reply_id, each with its likes. */
    private String roseComments(Map<String, String> params) {
        List<JSONObject> all = store.commentsOf(params.get("article_id"));
        int from = 0;
        JSONArray threads = new JSONArray();
        synchronized (store) {
            for (int i = 0; i < all.size(); i++) {
                from = all.get(i).getString("reply_id").equals(params.get("reply_id")) ? i + 1 : from;
            }
            for (JSONObject comment : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) {
                threads.add(java.util.Collections.singletonList(liked(comment)));
            }
        }
        JSONObject comments = new JSONObject();
        comments.put("count", String.valueOf(all.size()));
        comments.put("bnext", from + PAGE_SIZE < all.size() ? "1" : "0");
        comments.put("comments", threads);
        JSONObject content = new JSONObject();
        content.put("comments", comments);
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("content", content);
        return answer.toJSONString();
    }

    /** A comment as the lists give it: with its likes, a guest's like taken. */
    private JSONObject liked(JSONObject comment) {
        JSONObject sent = (JSONObject) comment.clone();
        sent.put("agree_count", String.valueOf(store.likes(comment.getString("reply_id"))));
        sent.put("isFreeLogin", "1");
        return sent;
    }

    /** A like of a comment (its reply id) is counted. */
    private String likeReply(String replyId) {
        JSONObject answer = ok();
        answer.put("agree_count", String.valueOf(store.like(replyId)));
        return answer.toJSONString();
    }

    /**
     * The replies to the requester's comments on a live (article_id): each data folder comment whose to names the
     * index of a comment of the requester's, as a thread of the two; all on the first page (tipstime 0).
     */
    private String roseReplies(Map<String, String> params) {
        JSONArray threads = new JSONArray();
        if ("0".equals(params.get("tipstime"))) {
            threads.addAll(repliesTo(signedIn(params), params.get("article_id")));
        }
        JSONObject comments = new JSONObject();
        comments.put("new", threads);
        comments.put("bnext", "0");
        JSONObject answer = new JSONObject();
        answer.put("ret", "0");
        answer.put("commentid", params.get("article_id"));
        answer.put("comments", comments);
        return answer.toJSONString();
    }

    /** The threads of a comment of the user's on the article and a data folder comment that answers it (to). */
    private List<List<JSONObject>> repliesTo(String user, String articleId) {
        List<List<JSONObject>> threads = new ArrayList<>();
        JSONObject article = store.article(articleId);
        JSONArray given = article == null || article.getJSONArray("comments") == null ? new JSONArray() : article.getJSONArray("comments");
        List<JSONObject> stored = store.commentsOf(articleId);
        for (int i = 0; i < given.size(); i++) {
            Integer to = given.getJSONObject(i).getInteger("to");
            if (to != null && user.equals(given.getJSONObject(to).getString("user"))) {
                // The store adds the data folder's comments oldest first: the i-th of n is its article's (n - i)-th.
                threads.add(java.util.Arrays.asList(liked(stored.get(stored.size() - given.size() + to)),
                        liked(stored.get(stored.size() - given.size() + i))));
            }
        }
        return threads;
    }

    /** A live's news (article_id): how many replies to the requester's comments it holds. */
    private String roseNews(Map<String, String> params) {
        JSONObject update = new JSONObject();
        update.put("rose_reply_num", String.valueOf(repliesTo(signedIn(params), params.get("article_id")).size()));
        JSONObject answer = ok();
        answer.put("update_info", update);
        return answer.toJSONString();
    }

    /**
     * What a list item carries for a live (its live list, type 102: the live's id as its room's) and for a video that
     * offers videos like it once liked (showLikeMore).
     */
    private static void liveAndVideoFields(JSONObject article, JSONObject item) {
        if (article.containsKey("live")) {
            item.put("roseLiveID", article.getString("id"));
            item.put("zhibo_vid", article.containsKey("video") ? article.getString("id") : "");
        }
        if (article.containsKey("showLikeMore")) {
            item.getJSONObject("video_channel").getJSONObject("video").put("showLikeMore", article.getIntValue("showLikeMore"));
        }
    }

    /** A live with a video is on (zhibo_status 2): its room's video (the live's id as its id) broadcasts from its url. */
    private void liveVideo(JSONObject article, JSONObject room) {
        if (article.containsKey("video")) {
            JSONObject broadcast = new JSONObject();
            broadcast.put("url", resolve(article.getString("video")));
            broadcast.put("progid", article.getString("id"));
            JSONObject video = new JSONObject();
            video.put("vid", article.getString("id"));
            video.put("playurl", broadcast.getString("url"));
            video.put("broadcast", broadcast);
            room.put("rose_video", java.util.Collections.singletonList(video));
            room.put("zhibo_status", "2");
        }
    }

    /** A live's rating (article_id, score, content) by the signed-in user is kept; a live is rated once. */
    private String rateLive(Map<String, String> params) {
        String user = signedIn(params);
        JSONObject answer = new JSONObject();
        if (store.liveRating(params.get("article_id"), user) != null) {
            answer.put("ret", 1);
            answer.put("info", "已经评价过");
        } else {
            store.rateLive(params.get("article_id"), user, params.get("score"), params.get("content"));
            answer.put("ret", 0);
            answer.put("info", "ok");
        }
        return answer.toJSONString();
    }

    /** The live (article_id) to rate: its title, picture and media, and the signed-in user's rating when given. */
    private String liveRating(Map<String, String> params) {
        JSONObject article = store.article(params.get("article_id"));
        if (article == null) {
            return null;
        }
        JSONObject item = item(article);
        JSONObject media = store.media.get(article.getString("media"));
        JSONObject data = new JSONObject();
        data.put("newsid", article.getString("id"));
        data.put("title", article.getString("title"));
        data.put("thumbnails", item.getJSONArray("thumbnails_qqnews").isEmpty() ? "" : item.getJSONArray("thumbnails_qqnews").getString(0));
        data.put("chlname", media == null ? article.getString("source") : media.getString("chlname"));
        data.put("icon", media == null ? "" : resolve(media.getString("icon")));
        JSONObject rating = store.liveRating(article.getString("id"), signedIn(params));
        data.put("comment", rating == null ? "" : rating);
        JSONObject answer = ok();
        answer.put("data", data);
        return answer.toJSONString();
    }

    /** Standalone: {@code ContentServer <port> <data folder>}; it serves until the process ends. */
    public static void main(String[] args) throws IOException {
        ContentServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("content server at " + server.getUrl());
    }
}

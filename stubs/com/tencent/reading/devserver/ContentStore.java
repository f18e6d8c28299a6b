// Part of the content server stand-in (see ContentServer): the data folder it answers from, and what the app has sent.
package com.tencent.reading.devserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The data folder holds channels.json (the channel list, each channel in the server's own form: chlid, chlname and,
 * for the timeline, interfaceType; a local channel, rendtype location, lists its cities), articles.json (each with its
 * id, channel, media, title, source, time, text and image urls, a video url for a video, the article type when it is
 * not plain (11: a web article; 102: a live room, whose messages are its live list: user and text), and the comments
 * already written: user and text) and media.json (the media
 * accounts: chlid, chlname, desc, icon); config.json, when present, is the remote config, lockscreen.json the lock
 * screen's day, tabs.json the home's bottom tabs (each with its type and name; a script page's tab, type viola..., has
 * its page's bundle as the url of its first h5TabConfigs entry, with that entry's id); appskin.json, fullscreenpics.json,
 * pulldownpics.json and skins.json, when present, the lists that the app skin, full-screen picture, pull-down picture
 * and skin cgis give (ContentServer.fileList). Urls without a scheme are files
 * of the folder, served by the server. What the app posts (comments, likes, subscriptions, favourites, searches, short
 * links, reports, phone sign-ins) is kept in memory.
 */
public class ContentStore {

    final List<JSONObject> channels = new ArrayList<>();
    final List<JSONObject> articles = new ArrayList<>();
    final Map<String, JSONObject> media = new LinkedHashMap<>();
    final List<JSONObject> tabs = new ArrayList<>();
    final JSONObject config;
    /** The lock screen's day: its calendar (title, yi, ji) and fortune (name, ave, money, work, love), lockscreen.json. */
    final JSONObject lockScreen;

    /** Comments by article id, newest first. */
    private final Map<String, List<JSONObject>> comments = new LinkedHashMap<>();
    /** Likes by comment reply id. */
    private final Map<String, Integer> likes = new LinkedHashMap<>();
    /** Subscribed media ids, in the order they were subscribed. */
    final List<String> subscriptions = new ArrayList<>();
    /** Favourite article ids, in the order they were added, each with the time it was added (seconds). */
    final List<String> favourites = new ArrayList<>();
    private final Map<String, Long> favouriteTimes = new LinkedHashMap<>();
    /** Search words, each with how often it was searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    /** The user's home-tab channel ids in their order, once the app has reported them. */
    private List<String> userChannels;
    /** The reports the app sent: each one's form, by cgi. */
    private final Map<String, List<Map<String, String>>> reports = new LinkedHashMap<>();
    /** The ids of the users signed in by phone, in the order they signed in. */
    private final List<String> users = new ArrayList<>();
    /** Long urls by their short code. */
    private final List<String> shortened = new ArrayList<>();

    ContentStore(File folder) throws IOException {
        for (Object channel : readArray(new File(folder, "channels.json"))) {
            channels.add((JSONObject) channel);
        }
        for (Object article : readArray(new File(folder, "articles.json"))) {
            articles.add((JSONObject) article);
            JSONArray given = ((JSONObject) article).getJSONArray("comments");
            for (int i = given == null ? -1 : given.size() - 1; i >= 0; i--) {
                addComment(((JSONObject) article).getString("id"), given.getJSONObject(i).getString("text"),
                        given.getJSONObject(i).getString("user"), ((JSONObject) article).getString("title"));
            }
        }
        for (Object one : readArray(new File(folder, "media.json"))) {
            media.put(((JSONObject) one).getString("chlid"), (JSONObject) one);
        }
        for (Object tab : readArray(new File(folder, "tabs.json"))) {
            tabs.add((JSONObject) tab);
        }
        File configFile = new File(folder, "config.json");
        config = configFile.exists() ? JSON.parseObject(read(configFile)) : null;
        File lockScreenFile = new File(folder, "lockscreen.json");
        lockScreen = lockScreenFile.exists() ? JSON.parseObject(read(lockScreenFile)) : new JSONObject();
        readThreads(folder);
    }

    static JSONArray readArray(File file) throws IOException {
        return file.exists() ? JSON.parseArray(read(file)) : new JSONArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The articles of a channel or a media account, in the data folder's order; the first channel (the timeline)
     * holds them all.
     */
    synchronized List<JSONObject> articlesOf(String chlid) {
        boolean timeline = !channels.isEmpty() && channels.get(0).getString("chlid").equals(chlid);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject article : articles) {
            if (timeline || chlid.equals(article.getString("chlid")) || chlid.equals(article.getString("media"))) {
                list.add(article);
            }
        }
        return list;
    }

    synchronized JSONObject article(String id) {
        for (JSONObject article : articles) {
            if (article.getString("id").equals(id)) {
                return article;
            }
        }
        return null;
    }

    synchronized List<JSONObject> commentsOf(String articleId) {
        List<JSONObject> list = comments.get(articleId);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(articleId, list);
        }
        return list;
    }

    /** A new comment of the user named by uin (a guest when none), first in its article's list. */
    synchronized JSONObject addComment(String articleId, String content, String uin, String articleTitle) {
        List<JSONObject> list = commentsOf(articleId);
        String user = uin == null || uin.isEmpty() ? "guest" : uin;
        JSONObject comment = new JSONObject();
        comment.put("reply_id", articleId + "-" + (list.size() + 1 + removed(articleId)));
        comment.put("commentid", articleId);
        comment.put("article_id", articleId);
        comment.put("article_title", articleTitle == null ? "" : articleTitle);
        comment.put("reply_content", content == null ? "" : content);
        comment.put("coral_uid", user);
        comment.put("uin", user);
        comment.put("nick", user);
        comment.put("pub_time", String.valueOf(System.currentTimeMillis() / 1000));
        comment.put("tipstime", new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date()));
        comment.put("reply_num", "0");
        list.add(0, comment);
        return comment;
    }

    synchronized List<JSONObject> commentsBy(String coralUid) {
        List<JSONObject> list = new ArrayList<>();
        for (List<JSONObject> ofArticle : comments.values()) {
            for (JSONObject comment : ofArticle) {
                if (comment.getString("coral_uid").equals(coralUid)) {
                    list.add(comment);
                }
            }
        }
        return list;
    }

    synchronized int likes(String replyId) {
        Integer count = likes.get(replyId);
        return count == null ? 0 : count;
    }

    synchronized int like(String replyId) {
        likes.put(replyId, likes(replyId) + 1);
        return likes.get(replyId);
    }

    synchronized void searched(String word) {
        if (!word.isEmpty()) {
            searches.put(word, searches.containsKey(word) ? searches.get(word) + 1 : 1);
        }
    }

    /** The searched words, most searched first. */
    synchronized List<String> hotWords() {
        List<String> words = new ArrayList<>(searches.keySet());
        Collections.sort(words, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return searches.get(b) - searches.get(a);
            }
        });
        return words;
    }

    /** The articles whose title holds the word, ignoring case. */
    synchronized List<JSONObject> search(String word) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : articles) {
            if (!word.isEmpty() && article.getString("title").toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                found.add(article);
            }
        }
        return found;
    }

    synchronized void subscribe(String chlid, boolean add) {
        subscriptions.remove(chlid);
        if (add) {
            subscriptions.add(chlid);
        }
    }

    /** Changes whenever the subscriptions do. */
    synchronized String subscriptionVersion() {
        return Integer.toHexString(subscriptions.hashCode());
    }

    synchronized void favourite(String id, boolean add) {
        favourites.remove(id);
        favouriteTimes.remove(id);
        if (add) {
            favourites.add(id);
            favouriteTimes.put(id, System.currentTimeMillis() / 1000);
        }
    }

    /** The favourite ids, the newest first. */
    synchronized List<String> favouritesNewestFirst() {
        List<String> ids = new ArrayList<>(favourites);
        Collections.reverse(ids);
        return ids;
    }

    synchronized long favouriteTime(String id) {
        Long time = favouriteTimes.get(id);
        return time == null ? 0 : time;
    }

    /** The short code of a long url. */
    synchronized String shorten(String url) {
        int index = shortened.indexOf(url);
        if (index < 0) {
            shortened.add(url);
            index = shortened.size() - 1;
        }
        return Integer.toString(index, 36);
    }

    synchronized String longUrl(String code) {
        try {
            int index = Integer.parseInt(code, 36);
            return index < shortened.size() ? shortened.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized void report(String cgi, Map<String, String> form) {
        if (!reports.containsKey(cgi)) {
            reports.put(cgi, new ArrayList<Map<String, String>>());
        }
        reports.get(cgi).add(new LinkedHashMap<>(form));
    }

    synchronized List<Map<String, String>> reports(String cgi) {
        return reports.containsKey(cgi) ? new ArrayList<>(reports.get(cgi)) : new ArrayList<Map<String, String>>();
    }

    /** The user that a sign-in form names: the same form gives the same id. */
    synchronized String signIn(String form) {
        String id = accountsTaken < accounts.size() ? accounts.get(accountsTaken++)
                : Integer.toHexString(form.hashCode() & 0x7fffffff);
        users.remove(id);
        users.add(id);
        return id;
    }

    synchronized List<String> users() {
        return new ArrayList<>(users);
    }

    synchronized List<String> userChannels() {
        return userChannels;
    }

    synchronized void setUserChannels(List<String> chlids) {
        userChannels = chlids;
    }

    /** A JSON object file of the data folder, or null when the folder has none. */
    static JSONObject readObject(File file) {
        try {
            return file.exists() ? JSON.parseObject(read(file)) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- replies, deletions, uploads, moods and messages

    /** The user ids that phone sign-ins take, one each in order (accounts.json); later sign-ins get ids of their own. */
    private final List<String> accounts = new ArrayList<>();
    private int accountsTaken;
    /** The replies to each comment, by its reply id, newest first. */
    private final Map<String, List<JSONObject>> replies = new LinkedHashMap<>();
    /** Who liked each comment, by its reply id, in the order they liked it. */
    private final Map<String, List<String>> likers = new LinkedHashMap<>();
    /** How many comments each article, and replies each comment, lost: a new one never takes a reply id already given. */
    private final Map<String, Integer> removed = new LinkedHashMap<>();
    /**
     * The moods an article's readers choose from (moods.json: id, title, and its pictures url, url_selected,
     * url_unselected, gif_selected, gif_unselected), and each article's moods by the user who chose them.
     */
    final List<JSONObject> moods = new ArrayList<>();
    private final Map<String, Map<String, String>> moodVotes = new LinkedHashMap<>();
    /** The system notices (notices.json: id, sender, time, content), newest first. */
    final List<JSONObject> notices = new ArrayList<>();
    /** Uploaded files by their path on the server. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    /** The accounts, moods and notices of the data folder, and its comments' replies and likes. */
    private void readThreads(File folder) throws IOException {
        for (Object one : readArray(new File(folder, "accounts.json"))) {
            accounts.add((String) one);
        }
        for (Object one : readArray(new File(folder, "moods.json"))) {
            moods.add((JSONObject) one);
        }
        for (Object one : readArray(new File(folder, "notices.json"))) {
            notices.add((JSONObject) one);
        }
        for (JSONObject article : articles) {
            JSONArray given = article.getJSONArray("comments");
            for (int i = 0; given != null && i < given.size(); i++) {
                String replyId = commentsOf(article.getString("id")).get(i).getString("reply_id");
                JSONArray liked = given.getJSONObject(i).getJSONArray("likes");
                for (int j = 0; liked != null && j < liked.size(); j++) {
                    like(replyId, liked.getString(j));
                }
                JSONArray answers = given.getJSONObject(i).getJSONArray("replies");
                for (int j = answers == null ? -1 : answers.size() - 1; j >= 0; j--) {
                    JSONObject answer = answers.getJSONObject(j);
                    addReply(replyId, answer.getString("text"), answer.getString("user"));
                }
            }
        }
    }

    /** The comment or reply with this reply id, or null. */
    synchronized JSONObject comment(String replyId) {
        for (List<JSONObject> list : comments.values()) {
            for (JSONObject comment : list) {
                if (comment.getString("reply_id").equals(replyId)) {
                    return comment;
                }
            }
        }
        for (List<JSONObject> list : replies.values()) {
            for (JSONObject reply : list) {
                if (reply.getString("reply_id").equals(replyId)) {
                    return reply;
                }
            }
        }
        return null;
    }

    /** A reply of the user named by uin (a guest when none) to the comment or reply named, first in its list, or null. */
    synchronized JSONObject addReply(String origReplyId, String content, String uin) {
        JSONObject orig = comment(origReplyId);
        if (orig == null) {
            return null;
        }
        List<JSONObject> list = repliesTo(origReplyId);
        String user = uin == null || uin.isEmpty() ? "guest" : uin;
        JSONObject reply = (JSONObject) orig.clone();
        reply.put("reply_id", origReplyId + "-r" + (list.size() + 1 + removed(origReplyId)));
        reply.put("orig_reply_id", origReplyId);
        reply.put("reply_content", content == null ? "" : content);
        reply.put("coral_uid", user);
        reply.put("uin", user);
        reply.put("nick", user);
        reply.put("pub_time", String.valueOf(System.currentTimeMillis() / 1000));
        reply.put("tipstime", new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date()));
        reply.put("reply_num", "0");
        list.add(0, reply);
        orig.put("reply_num", String.valueOf(list.size()));
        return reply;
    }

    synchronized List<JSONObject> repliesTo(String replyId) {
        if (!replies.containsKey(replyId)) {
            replies.put(replyId, new ArrayList<JSONObject>());
        }
        return replies.get(replyId);
    }

    /** Removes a comment or reply; false when there is none with the reply id. */
    synchronized boolean delete(String replyId) {
        for (Map.Entry<String, List<JSONObject>> article : comments.entrySet()) {
            for (JSONObject comment : article.getValue()) {
                if (comment.getString("reply_id").equals(replyId)) {
                    article.getValue().remove(comment);
                    removed.put(article.getKey(), removed(article.getKey()) + 1);
                    return true;
                }
            }
        }
        for (Map.Entry<String, List<JSONObject>> thread : replies.entrySet()) {
            for (JSONObject reply : thread.getValue()) {
                if (reply.getString("reply_id").equals(replyId)) {
                    thread.getValue().remove(reply);
                    removed.put(thread.getKey(), removed(thread.getKey()) + 1);
                    JSONObject orig = comment(thread.getKey());
                    if (orig != null) {
                        orig.put("reply_num", String.valueOf(thread.getValue().size()));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    synchronized int removed(String articleOrReplyId) {
        return removed.containsKey(articleOrReplyId) ? removed.get(articleOrReplyId) : 0;
    }

    /** A like of a comment by a user, counted once per user. */
    synchronized void like(String replyId, String user) {
        if (!likersOf(replyId).contains(user)) {
            likers.get(replyId).add(user);
            like(replyId);
        }
    }

    synchronized List<String> likersOf(String replyId) {
        if (!likers.containsKey(replyId)) {
            likers.put(replyId, new ArrayList<String>());
        }
        return likers.get(replyId);
    }

    /** The user's mood for an article, or none when moodId is null. */
    synchronized void vote(String articleId, String user, String moodId) {
        if (!moodVotes.containsKey(articleId)) {
            moodVotes.put(articleId, new LinkedHashMap<String, String>());
        }
        if (moodId == null) {
            moodVotes.get(articleId).remove(user);
        } else {
            moodVotes.get(articleId).put(user, moodId);
        }
    }

    /** The users who chose each mood for an article, by mood id. */
    synchronized Map<String, String> votes(String articleId) {
        Map<String, String> votes = moodVotes.get(articleId);
        return votes == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(votes);
    }

    synchronized void upload(String path, byte[] bytes) {
        uploads.put(path, bytes);
    }

    synchronized byte[] uploaded(String path) {
        return uploads.get(path);
    }

    synchronized int uploadCount() {
        return uploads.size();
    }

    synchronized boolean isAccount(String id) {
        return accounts.contains(id);
    }

    /** Every comment and reply, newest first within each article and each thread. */
    synchronized List<JSONObject> allComments() {
        List<JSONObject> all = new ArrayList<>();
        for (List<JSONObject> list : comments.values()) {
            all.addAll(list);
        }
        for (List<JSONObject> list : replies.values()) {
            all.addAll(list);
        }
        return all;
    }

    // ---------------------------------------------------------------- follows of people, columns and topics

    /** The people followed (coral uid, else uin), in the order they were followed. */
    final List<String> followedUsers = new ArrayList<>();
    /** The columns (topic ids) subscribed to, in the order they were subscribed. */
    final List<String> columns = new ArrayList<>();
    /** The most topics a user may follow. */
    static final int MAX_TOPICS = 50;
    /** The user's topics (tagid, tagname): topics.json of the data folder, read at the first ask, then as synced. */
    private List<JSONObject> topics;

    synchronized void followUser(String user, boolean follow) {
        followedUsers.remove(user);
        if (follow) {
            followedUsers.add(user);
        }
    }

    synchronized void subscribeColumn(String topicId, boolean add) {
        columns.remove(topicId);
        if (add) {
            columns.add(topicId);
        }
    }

    synchronized List<JSONObject> topics(File folder) {
        if (topics == null) {
            topics = new ArrayList<>();
            try {
                for (Object topic : readArray(new File(folder, "topics.json"))) {
                    topics.add((JSONObject) topic);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new ArrayList<>(topics);
    }

    /** The people of the data folder by coral uid (users.json: their page's fields), read at the first ask. */
    private Map<String, JSONObject> people;

    /** The fields that users.json gives a person (none for one it doesn't name). */
    synchronized JSONObject person(File folder, String id) {
        if (people == null) {
            people = new LinkedHashMap<>();
            try {
                for (Object person : readArray(new File(folder, "users.json"))) {
                    people.put(((JSONObject) person).getString("coral_uid"), (JSONObject) person);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return people.containsKey(id) ? people.get(id) : new JSONObject();
    }

    /** Adds the topics named (a new one gets an id from its name), removes those named or whose id is given. */
    synchronized List<JSONObject> syncTopics(File folder, List<String> added, List<String> removed, List<String> removedIds) {
        topics(folder);
        for (java.util.Iterator<JSONObject> it = topics.iterator(); it.hasNext(); ) {
            JSONObject topic = it.next();
            if (removed.contains(topic.getString("tagname")) || removedIds.contains(topic.getString("tagid"))) {
                it.remove();
            }
        }
        for (String name : added) {
            boolean held = false;
            for (JSONObject topic : topics) {
                held |= topic.getString("tagname").equals(name);
            }
            if (!held && topics.size() < MAX_TOPICS) {
                JSONObject topic = new JSONObject();
                topic.put("tagid", "tag" + Integer.toHexString(name.hashCode() & 0x7fffffff));
                topic.put("tagname", name);
                topics.add(topic);
            }
        }
        return new ArrayList<>(topics);
    }

    // ---------------------------------------------------------------- related videos, danmaku and lives

    /** The ratings of lives, by article id and user: each its score, content and insert time. */
    private final Map<String, JSONObject> liveRatings = new LinkedHashMap<>();

    synchronized void rateLive(String articleId, String user, String score, String content) {
        JSONObject rating = new JSONObject();
        rating.put("score", Integer.parseInt(score));
        rating.put("content", content == null ? "" : content);
        rating.put("insert_time", String.valueOf(System.currentTimeMillis() / 1000));
        liveRatings.put(articleId + "/" + user, rating);
    }

    /** The rating the user gave the live, or null. */
    synchronized JSONObject liveRating(String articleId, String user) {
        return liveRatings.get(articleId + "/" + user);
    }
}

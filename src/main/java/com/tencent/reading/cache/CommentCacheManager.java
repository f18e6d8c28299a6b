/*
 * Keeps in-memory indexes of the current user's comments for two tables of CommentDBCacheHelper, a
 * cache table and a local table, and keeps them in step with the database. Each table is read into
 * a list of CommentCacheItem, then indexed by two maps: replykeys_uin_cmtid to an array of comment
 * keys, and comment_uin_cmtid_replyid to that row's comment array. Saves and reply-id updates
 * write the database first and, when rows changed, reload the whole table and rebuild its maps.
 * Removals delete one comment key and one row but leave the reply-key index alone, so readers skip
 * keys missing from the comment map. Each public method reads the user from
 * LoginPopManager.getUin.
 */
package com.tencent.reading.cache;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentCacheManager {

    /**
     * 单例
     */
    private static volatile CommentCacheManager instance;

    /**
     * 评论cache数据库帮助类
     */
    private CommentDBCacheHelper dbHelper;

    /**
     * 缓存的评论子项，用于从评论库中逐条读取评论使用
     */
    private List<CommentCacheItem> cachedItems;

    /**
     * 缓存评论的主键索引
     * replykeys_(uin)_(cmtid) => [comment_(uin)_(cmtid)_(replyid), ...]
     */
    private HashMap<String, String[]> cacheReplyKeys = new HashMap<>();

    /**
     * 缓存评论列表的内存Cache
     * comment_(uin)_(cmtid)_(replyid) => comment[]
     */
    private HashMap<String, Comment[]> cacheComments = new HashMap<>();

    /**
     * 本地评论子项，从本地评论表读取
     */
    private List<CommentCacheItem> localItems = null;

    /**
     * 本地评论的主键索引
     * replykeys_(uin)_(cmtid) => [comment_(uin)_(cmtid)_(replyid), ...]
     */
    private HashMap<String, String[]> localReplyKeys = new HashMap<>();

    /**
     * 本地评论列表的内存Cache
     * comment_(uin)_(cmtid)_(replyid) => comment[]
     */
    private HashMap<String, Comment[]> localComments = new HashMap<>();

    /**
     * 主键分隔符
     */
    private final String separator = "_";

    /**
     * 保存子评论的key的前缀，包含该开头的键值用于存储子评论的Key字段的数据列表
     */
    private final String replyKeysPrefix = "replykeys" + separator;

    /**
     * 评论的主键的前缀
     */
    private final String commentPrefix = "comment" + separator;

    /**
     * 类名
     */
    private String className = "";

    /**
     * 日志打印的标记
     */
    private final String logTag = "CommentCache";

    /**
     * 当前正在发表的评论个数
     */
    public int publishingCount = 0;

    /**
     * dbHelper is still null here, so resetCache only clears the local maps and skips its database
     * branch. loadCacheFromDb creates the helper, and loadLocalFromDb reuses it.
     */
    private CommentCacheManager() {

        className = this.getClass().getName();

        // 重置本地评论临时数据
        resetCache(true);

        // 读取缓存评论
        loadCacheFromDb();

        // 加载本地评论
        loadLocalFromDb();
    }

    /**
     * The first call runs the constructor, including both table loads, on the calling thread.
     */
    public static CommentCacheManager getInstance() {
        if (instance == null) {
            synchronized (CommentCacheManager.class) {
                if (instance == null) {
                    instance = new CommentCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用评论列表的最后一条记录作为评论缓存数据记录到内存
     *
     * @param userUin     评论发表者UIN
     * @param commentId   评论ID，可能是requestid，也可能是发表完成后服务器的id
     * @param replyId     回复ID
     * @param commentList 评论列表
     */
    private void putCacheComments(String userUin, String commentId, String replyId, Comment[] commentList) {
        if (commentId != null && commentId.trim().length() > 0
                && replyId != null && replyId.trim().length() > 0
                && userUin != null && userUin.trim().length() > 0
                && commentList != null && commentList.length > 0) {
            // 获取去评论主键，用于二维数组的下标读取
            String replyKeysKey = replyKeysPrefix + userUin + separator + commentId;
            // 构建评论的保存主键
            String commentKey = commentPrefix
                    + userUin + separator
                    + commentId + separator
                    + replyId;
            if (cacheReplyKeys != null) {
                if (cacheReplyKeys.containsKey(replyKeysKey)
                        && cacheReplyKeys.get(replyKeysKey) != null
                        && cacheReplyKeys.get(replyKeysKey).length > 0) {
                    // 获取保存的所有主键，扩展内存块并追加新的主键
                    String[] oldKeys = cacheReplyKeys.get(replyKeysKey);
                    // Copy-and-grow by one slot; an existing key is appended again rather than
                    // deduplicated.
                    String[] newKeys = new String[oldKeys.length + 1];
                    for (int index = 0; index < oldKeys.length; index++) {
                        newKeys[index] = oldKeys[index];
                    }
                    newKeys[oldKeys.length] = commentKey;
                    cacheReplyKeys.put(replyKeysKey, newKeys);
                } else {
                    String[] newReplyKeys = {commentKey};
                    cacheReplyKeys.put(replyKeysKey, newReplyKeys);
                }
            }

            if (cacheComments != null) {
                // 存储内容
                cacheComments.put(commentKey, commentList);
            }
        }
    }

    /**
     * 初始化数据库连接帮助类
     */
    private void initDbHelper() {
        // Rebuilds the helper when it is absent or closed. If the constructor throws, the
        // exception is swallowed and dbHelper keeps its previous value, so callers must still
        // check isDatabaseOpen.
        if (dbHelper == null || !dbHelper.isDatabaseOpen()) {
            try {
                dbHelper = new CommentDBCacheHelper();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 用评论列表的最后一条记录作为评论缓存数据记录到内存
     *
     * @param userUin     评论发表者UIN
     * @param commentId   评论ID，可能是requestid，也可能是发表完成后服务器的id
     * @param replyId     回复ID
     * @param commentList 评论列表
     */
    private void putLocalComments(String userUin, String commentId, String replyId, Comment[] commentList) {
        if (commentId != null && commentId.trim().length() > 0
                && replyId != null && replyId.trim().length() > 0
                && userUin != null && userUin.trim().length() > 0
                && commentList != null && commentList.length > 0) {
            // 获取去评论主键，用于二维数组的下标读取
            String replyKeysKey = replyKeysPrefix + userUin + separator + commentId;
            // 构建评论的保存主键
            String commentKey = commentPrefix
                    + userUin + separator
                    + commentId + separator
                    + replyId;
            if (localReplyKeys != null) {
                if (localReplyKeys.containsKey(replyKeysKey) && localReplyKeys.get(replyKeysKey) != null && localReplyKeys.get(replyKeysKey).length > 0) {
                    // 获取保存的所有主键，扩展内存块并追加新的主键
                    String[] oldKeys = localReplyKeys.get(replyKeysKey);
                    String[] newKeys = new String[oldKeys.length + 1];
                    for (int index = 0; index < oldKeys.length; index++) {
                        newKeys[index] = oldKeys[index];
                    }
                    newKeys[oldKeys.length] = commentKey;
                    localReplyKeys.put(replyKeysKey, newKeys);
                } else {
                    String[] newReplyKeys = {commentKey};
                    localReplyKeys.put(replyKeysKey, newReplyKeys);
                }
            }

            if (localComments != null) {
                // 存储内容
                localComments.put(commentKey, commentList);
            }
        }
    }

    /**
     * 重建缓存列表的Map
     */
    private void rebuildCacheMaps() {

        // Resetting here makes the count reflect only the rows just loaded.
        publishingCount = 0;

        if (cacheReplyKeys != null) {
            cacheReplyKeys.clear();
        }
        if (cacheComments != null) {
            cacheComments.clear();
        }
        if (cachedItems != null && cachedItems.size() > 0) {
            for (CommentCacheItem item : cachedItems) {
                if (item != null) {
                    Comment[] commentArray = item.getComments();
                    if (commentArray != null && commentArray.length > 0) {
                        Comment lastComment = commentArray[commentArray.length - 1];
                        if (lastComment != null) {
                            // Copies the row's reply id onto the last comment. It is the same
                            // object held in cachedItems and cacheComments, so every reader sees
                            // it.
                            lastComment.setReplyId(item.getReplyId());
                            String cmtId = lastComment.getCommentID();
                            // When an answer-detail id is present it replaces the comment id as
                            // the second key segment. Callers later fill that segment with
                            // articleId, so such rows are found by that id.
                            if (!StringUtils2.isEmpty(lastComment.getAnswerDetailCommentId()))
                                cmtId = lastComment.getAnswerDetailCommentId();
                            putCacheComments(item.getUserUin(), cmtId, item.getReplyId(), commentArray);
                        }
                    }

                    // 通过requestid判断是否是发表的子项
                    if (item.getReplyId().startsWith("request_publish")) {
                        publishingCount++;
                    }
                }
            }
        }
    }

    /**
     * 重建本地列表的Map
     */
    private void rebuildLocalMaps() {
        if (localReplyKeys != null) {
            localReplyKeys.clear();
        }
        if (localComments != null) {
            localComments.clear();
        }
        if (localItems != null && localItems.size() > 0) {
            for (CommentCacheItem item : localItems) {
                if (item != null) {
                    Comment[] commentArray = item.getComments();
                    if (commentArray != null && commentArray.length > 0) {
                        Comment lastComment = commentArray[commentArray.length - 1];
                        if (lastComment != null) {
                            lastComment.setReplyId(item.getReplyId());
                        }

                        putLocalComments(item.getUserUin(), item.getCommentId(), item.getReplyId(), commentArray);
                    }
                }
            }
        }
    }

    /**
     * 从数据库加载所有评论记录
     */
    private void loadCacheFromDb() {
        initDbHelper();
        if (dbHelper != null) {
            // 移除超过15分钟数据
            long removeTime = System.currentTimeMillis() / 1000 - 60 * 15;
            if (removeTime > 0) {
                dbHelper.deleteRequestBefore(removeTime, CommentDBCacheHelper.WhichTable.TABLE_CACHE);
            }

            // The list is replaced before the rebuild, so the maps never mix rows from two loads.
            cachedItems = dbHelper.loadComments(0, CommentDBCacheHelper.WhichTable.TABLE_CACHE);

            // 重新构建缓存的内存
            rebuildCacheMaps();
        }
    }

    /**
     * 从数据库加载所有本地评论记录
     */
    private void loadLocalFromDb() {
        initDbHelper();
        if (dbHelper != null) {
            // 移除超过15分钟数据
            long removeTime = System.currentTimeMillis() / 1000 - 60 * 15;
            if (removeTime > 0) {
                dbHelper.deleteRequestBefore(removeTime, CommentDBCacheHelper.WhichTable.TABLE_LOCAL);
            }

            // Loaded after pruning, so rows older than the 15-minute cutoff never reach the local
            // maps.
            localItems = dbHelper.loadComments(0, CommentDBCacheHelper.WhichTable.TABLE_LOCAL);
            // 重新构建缓存的内存
            rebuildLocalMaps();
        }
    }

    /**
     * 返回数据库中评论的记录条数
     *
     * @return 数据库记录条数
     */
    public long getCacheCount() {
        // Returns 0 whenever the helper is missing or closed.
        if (dbHelper != null && dbHelper.isDatabaseOpen()) {
            return dbHelper.getDatabaseSize();
        }
        return 0;
    }

    /**
     * 读取当前的评论列表
     *
     * @param articleId 文章ID，为null或all_cached时，重新从数据库读取当前用户的所有缓存评论
     * @return 本地缓存的评论列表
     */
    public List<Comment[]> getCachedComments(String articleId) {
        String uin = LoginPopManager.getUin();
        List<Comment[]> replyList = new ArrayList<Comment[]>();
        // An empty uin returns an empty list without touching the database.
        if (uin.length() > 0) {
            // null or "all_cached" rereads the table, which also prunes old rows and rebuilds the
            // maps, then walks every row of this user. Otherwise only the in-memory index is read.
            if (articleId == null || articleId.equals("all_cached")) {
                // 首先尝试重新读取
                loadCacheFromDb();

                if (cachedItems == null) {
                    return replyList;
                } else {
                    // 遍历数据库记录重建评论列表
                    for (CommentCacheItem item : cachedItems) {

                        // 属于当前用户则读取单个评论
                        if (item.getUserUin().equals(uin)) {
                            Comment[] array = item.getComments();
                            // getComments never returns null, so only emptiness needs checking.
                            if (array.length > 0) {
                                Comment comment = array[array.length - 1];
                                // Type 5 marks the entry as locally cached, matching saveComments.
                                // This mutates the stored object, not a copy.
                                comment.setCommentType(5);

                                // 如果评论ID为发表失败标记，则设置成发表失败状态
                                if (item.getCommentId().equals(Comment.ERROR_PUBLISHED)) {
                                    comment.setStatus(Comment.ERROR_PUBLISHED);
                                }

                                replyList.add(array);
                            }
                        }
                    }
                }
            } else {
                // 获取去评论主键，用于二维数组的下标读取
                String replyKeysKey = replyKeysPrefix + uin + separator + articleId;
                if (cacheReplyKeys.containsKey(replyKeysKey)
                        && cacheReplyKeys.get(replyKeysKey) != null
                        && cacheReplyKeys.get(replyKeysKey).length > 0) {
                    // 提取数组
                    String[] commentKeys = cacheReplyKeys.get(replyKeysKey);
                    if (commentKeys == null || commentKeys.length < 1) {
                        return new ArrayList<Comment[]>();
                    }

                    // 遍历每个主键并从内存中获取
                    for (String key : commentKeys) {
                        // Keys dropped by removeCachedComment stay in the index but are skipped
                        // here.
                        if (key != null && cacheComments.containsKey(key)) {
                            // 新增一条评论
                            Comment[] array = cacheComments.get(key);
                            if (array != null
                                    && array.length > 0
                                    && array[array.length - 1] != null) {
                                array[array.length - 1].setCommentType(5);

                                // 加入列表
                                replyList.add(array);
                            } else {
                                // 移除无效key
                                cacheComments.remove(key);
                            }
                        }
                    }
                }
            }
        }

        return replyList;
    }

    /**
     * 删除所有评论记录
     */
    public void clearCache() {
        // 清空内存
        if (cacheReplyKeys != null) {
            // cachedItems and publishingCount are left unchanged until the next loadCacheFromDb.
            cacheReplyKeys.clear();
        }
        if (cacheComments != null) {
            cacheComments.clear();
        }

        // 清空数据库
        if (dbHelper != null && dbHelper.isDatabaseOpen()) {
            dbHelper.clearTable(CommentDBCacheHelper.WhichTable.TABLE_CACHE);
        }
    }

    /**
     * 删除指定的评论
     *
     * @param articleId 文章id
     * @param replyId   请求ID
     */
    public void removeCachedComment(String articleId, String replyId) {
        // Arguments must be non-empty, but not trimmed, unlike putCacheComments.
        String uin = LoginPopManager.getUin();
        if (uin.length() > 0 && articleId != null && articleId.length() >= 1
                && replyId != null && replyId.length() >= 1) {

            // Decremented once for every call that passes the argument check, even if no matching
            // row exists or the database is closed.
            publishingCount--;

            // 删除缓存的数据库文件
            if (dbHelper != null && dbHelper.isDatabaseOpen()) {
                // 移除Map中的数据
                String commentKey = commentPrefix
                        + uin + separator
                        + articleId + separator
                        + replyId;
                // Only the comment map is touched; the reply-key index keeps the key.
                cacheComments.remove(commentKey);

                // 从数据库中移除指定的评论记录
                dbHelper.deleteComment(uin, articleId, replyId
                        , CommentDBCacheHelper.WhichTable.TABLE_CACHE);
            }
        }
    }

    /**
     * 更新指定评论的ReplyID，并在有改动时重新加载
     *
     * @param articleId 文章id
     * @param replyId   之前评论的requestId
     * @param cmtId     评论完成后的cmtid
     */
    public void updateCachedReply(String articleId, String replyId, String cmtId) {
        // Acts only when comment_uin_articleId_replyId is present in cacheComments; a missing key
        // skips both tables.
        String uin = LoginPopManager.getUin();
        if (uin.length() > 0 && articleId != null) {
            // 数据库连接初始化失败
            if (dbHelper == null || !dbHelper.isDatabaseOpen()) return;

            // 评论已完成，更新ReplyID
            if (hasCachedComment(articleId, replyId)) {

                // Both tables get the same rename of replyId to cmtId. Each table is reloaded only
                // if its update reported changed rows, which also recounts publishingCount for the
                // cache table.
                int modifiedRequestRowsCount = dbHelper.updateReplyId(
                        uin, articleId, replyId, cmtId
                        , CommentDBCacheHelper.WhichTable.TABLE_CACHE);

                if (modifiedRequestRowsCount != 0) {
                    loadCacheFromDb();
                }

                // The local update is also gated by hasCachedComment above, so a reply present
                // only in the local table is not renamed here.
                int modifiedCmtRowsCount = dbHelper.updateReplyId(
                        uin, articleId, replyId, cmtId
                        , CommentDBCacheHelper.WhichTable.TABLE_LOCAL);

                if (modifiedCmtRowsCount != 0) {
                    loadLocalFromDb();
                }
            }
        }
    }

    /**
     * 保存评论列表到缓存表和本地表
     *
     * @param articleId       文章id
     * @param cntCommentArray 评论列表
     */
    public void saveComments(String articleId, Comment[] cntCommentArray) {
        // Returns early, in order, on empty uin, empty array, closed database or null articleId.
        String uin = LoginPopManager.getUin();
        if (uin.length() <= 0) return;

        if (cntCommentArray == null || cntCommentArray.length < 1) return;

        if (dbHelper == null || !dbHelper.isDatabaseOpen()) return;

        if (articleId == null) return;

        // 评论列表不为空，则在最后一条添加评论的类型为本地缓存
        Comment lastComment = cntCommentArray[cntCommentArray.length - 1];
        if (lastComment != null) {
            // Stamped before saving, so the stored blob already carries type 5.
            cntCommentArray[cntCommentArray.length - 1].setCommentType(5);
        }

        // 移除以requestId缓存的评论
        if (lastComment != null && lastComment.getRequestId().length() > 0 && hasCachedComment(articleId, lastComment.getRequestId())) {
            removeCachedComment(articleId, lastComment.getRequestId());
        }

        // 保存到缓存表
        if (lastComment != null) {
            // The cache table is reloaded only when the helper reports success; on failure the
            // maps keep their state from before the removal.
            boolean r = dbHelper.saveComments(uin, articleId, cntCommentArray, CommentDBCacheHelper.WhichTable.TABLE_CACHE);
            if (r) {
                loadCacheFromDb();
            }
        }

        // 移除以requestId保存的本地评论
        if (lastComment != null && lastComment.getRequestId().length() > 0 && hasLocalComment(articleId, lastComment.getRequestId())) {
            removeLocalComment(articleId, lastComment.getRequestId());
        }

        // 保存到本地表
        if (lastComment != null) {
            boolean cmtRet = dbHelper.saveComments(uin, articleId, cntCommentArray, CommentDBCacheHelper.WhichTable.TABLE_LOCAL);
            if (cmtRet) {
                loadLocalFromDb();
            }
        }
    }

    /**
     * 重置当前的原生评论列表缓存信息，不保存到数据库
     *
     * @param isFirstLoad 是否是应用最初启动时调用
     */
    public void resetCache(boolean isFirstLoad) {

        // 清空Map
        if (localReplyKeys != null) {
            localReplyKeys.clear();
        }
        if (localComments != null) {
            localComments.clear();
        }

        // 清空表
        if (dbHelper != null && dbHelper.isDatabaseOpen()) {
            if (isFirstLoad) {
                // 清空过期的本地缓存
                dbHelper.clearExpiredLocal();

                // 重新加载
                loadLocalFromDb();
            } else {
                // 清空缓存
                dbHelper.clearTable(CommentDBCacheHelper.WhichTable.TABLE_LOCAL);
            }
        }
    }

    /**
     * 是否存在缓存评论
     *
     * @param articleId 文章id
     * @param replyId   评论ID
     */
    public boolean hasCachedComment(String articleId, String replyId) {
        // Checks only the comment map, not the reply-key index. It returns false for an empty uin
        // or an empty articleId or replyId.
        String uin = LoginPopManager.getUin();
        boolean isCached = false;

        // 参数有效性
        if (uin.length() > 0 && articleId != null && articleId.length() >= 1
                && replyId != null && replyId.length() >= 1) {
            String commentKey = commentPrefix
                    + uin + separator
                    + articleId + separator
                    + replyId;

            if (cacheComments != null) {
                isCached = cacheComments.containsKey(commentKey);
            }
        }

        return isCached;
    }

    /**
     * 读取本地评论列表
     *
     * @param articleId 文章id，为null或all_cached时重新从数据库读取
     * @return 用户发表评论的列表
     */
    public List<Comment[]> getLocalComments(String articleId) {
        // Mirrors getCachedComments for the local table. TextUtils.isEmpty also treats a null uin
        // as empty.
        String uin = LoginPopManager.getUin();
        List<Comment[]> replyList = new ArrayList<>();
        if (TextUtils.isEmpty(uin)) {
            return replyList;
        }

        if (articleId == null || articleId.equals("all_cached")) {
            // 首先尝试重新读取
            loadLocalFromDb();

            if (localItems == null) {
                return replyList;
            } else {
                // 遍历数据库记录重建评论列表
                for (CommentCacheItem item : localItems) {

                    // 属于当前用户则读取单个评论
                    if (item.getUserUin().equals(uin)) {
                        Comment[] array = item.getComments();
                        if (array.length > 0) {
                            Comment comment = array[array.length - 1];
                            comment.setCommentType(5);

                            // 如果评论ID为发表失败标记，则设置成发表失败状态
                            if (item.getCommentId().equals(Comment.ERROR_PUBLISHED)) {
                                comment.setStatus(Comment.ERROR_PUBLISHED);
                            }

                            replyList.add(array);
                        }
                    }
                }
            }
        } else {
            // 获取去评论主键，用于二维数组的下标读取
            String replyKeysKey = replyKeysPrefix + uin + separator + articleId;
            if (localReplyKeys.containsKey(replyKeysKey)
                    && localReplyKeys.get(replyKeysKey) != null
                    && localReplyKeys.get(replyKeysKey).length > 0) {
                // 提取数组
                String[] commentKeys = localReplyKeys.get(replyKeysKey);
                if (commentKeys == null || commentKeys.length < 1) {
                    return new ArrayList<>();
                }

                // 遍历每个主键并从内存中获取
                for (String key : commentKeys) {
                    if (key != null && localComments.containsKey(key)) {
                        // 新增一条评论
                        Comment[] array = localComments.get(key);
                        if (array != null
                                && array.length > 0
                                && array[array.length - 1] != null) {
                            array[array.length - 1].setCommentType(5);

                            // 加入列表
                            replyList.add(array);
                        } else {
                            // 移除无效key
                            localComments.remove(key);
                        }
                    }
                }
            }
        }

        return replyList;
    }

    /**
     * 从数据库中删除一条评论（使用原生评论字段）
     *
     * @param articleId 文章id
     * @param replyId   评论ID
     */
    public void removeLocalComment(String articleId, String replyId) {
        // 参数有效性
        String uin = LoginPopManager.getUin();
        if (uin.length() <= 0 || articleId == null
                || articleId.length() < 1 || replyId == null || replyId.length() < 1) return;

        // 数据库连接初始化失败
        if (dbHelper == null || !dbHelper.isDatabaseOpen()) return;

        // 移除Map中的数据
        String commentKey = commentPrefix
                + uin + separator
                + articleId + separator
                + replyId;

        localComments.remove(commentKey);

        // 从数据库中移除指定的评论记录
        dbHelper.deleteComment(uin, articleId, replyId, CommentDBCacheHelper.WhichTable.TABLE_LOCAL);

    }

    /**
     * 是否存在本地草稿评论
     *
     * @param articleId 文章id
     * @param replyId   评论ID
     */
    public boolean hasLocalComment(String articleId, String replyId) {
        // 参数有效性
        String uin = LoginPopManager.getUin();
        if (uin.length() <= 0 || articleId == null
                || articleId.length() < 1 || replyId == null || replyId.length() < 1) {
            return false;
        }

        String commentKey = commentPrefix
                + uin + separator
                + articleId + separator
                + replyId;

        return localComments != null && localComments.containsKey(commentKey);
    }
}

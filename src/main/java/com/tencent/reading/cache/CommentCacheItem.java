/*
 * Holds one row of a comment cache table: string ids, the user's uin, a timestamp, and a comment
 * array stored as Parcel bytes. The Cursor constructor reads columns by position and rebuilds the
 * array from the blob. toContentValues writes the data back under named columns, leaving out rowId
 * and extraTag. The getters route strings through StringUtils2.nullToEmpty and replace a null
 * array with an empty one.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.utils.StringUtils2;

public class CommentCacheItem {

    /**
     * 数据库行Id
     */
    public int rowId;

    /**
     * 评论的cmtid
     */
    public String commentId = "";

    /**
     * 发送评论的requestid
     */
    public String replyId = "";

    /**
     * 发表评论用户的uin
     */
    public String userUin = "";

    /**
     * 缓存时间戳
     */
    public long publishTime;
    /**
     * The whole chain for this row; CommentCacheManager treats the last element as the row's own
     * comment and mutates it in place.
     */
    public Comment[] comments;

    /**
     * 扩充用的字段
     */
    public String extraTag = "";

    public CommentCacheItem() {
    }

    /**
     * The cursor must sit on a row laid out as row id, comment id, reply id, uin, comment blob,
     * publish time. Column 5 is read after the blob, so a decode failure still fills publishTime
     * and leaves comments null.
     */
    public CommentCacheItem(Cursor cursor) {
        rowId = cursor.getInt(0);
        commentId = cursor.getString(1);
        replyId = cursor.getString(2);
        userUin = cursor.getString(3);
        byte[] commentItemBytes = cursor.getBlob(4);

        // 设置评论列表
        if (commentItemBytes != null && commentItemBytes.length > 0) {
            Parcel parcel = Parcel.obtain();
            try {
                // Position is reset to 0 after unmarshall because reading starts from the current
                // position, which unmarshall leaves at the end of the data.
                parcel.unmarshall(commentItemBytes, 0, commentItemBytes.length);
                parcel.setDataPosition(0);

                comments = parcel.createTypedArray(Comment.CREATOR);
            } catch (Exception e) {
                LogUploader.logError("Comment Cache", "read : " + rowId + " error : " + e.toString(), e);
            } catch (OutOfMemoryError e) {
                LogUploader.logError("Comment Cache", "Comment cache data is illegal: " + e.getMessage());
            } finally {
                // Runs on every path, including both catches, so the pooled Parcel is always
                // returned.
                parcel.recycle();
            }
        }
        publishTime = cursor.getLong(5);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("comment_id", commentId);
        values.put("reply_id", replyId);
        values.put("user_uin", userUin);
        // A null or empty array adds no comment_item key at all, so that column is simply absent
        // from the values.
        if (comments != null && comments.length > 0) {
            Parcel parcel = Parcel.obtain();
            // Flags 0 pair with createTypedArray(Comment.CREATOR) in the Cursor constructor; both
            // sides must use the same layout.
            parcel.writeTypedArray(comments, 0);
            values.put("comment_item", parcel.marshall());
            parcel.recycle();
        }
        values.put("publish_time", publishTime);
        return values;
    }

    /**
     * 返回评论的cmtid
     *
     * @return 评论的cmtid
     */
    public String getCommentId() {
        return StringUtils2.nullToEmpty(commentId);
    }

    /**
     * 返回评论内容
     *
     * @return 评论内容
     */
    public Comment[] getComments() {
        // The empty array is stored back into the field, so later calls return that same instance
        // rather than null.
        if (comments == null) {
            comments = new Comment[0];
        }
        return comments;
    }

    /**
     * 返回发送评论的requestid
     *
     * @return 发送评论的requestid
     */
    public String getReplyId() {
        return StringUtils2.nullToEmpty(replyId);
    }

    /**
     * 返回发表评论用户的uin
     *
     * @return 发表评论用户的uin
     */
    public String getUserUin() {
        return StringUtils2.nullToEmpty(userUin);
    }
}

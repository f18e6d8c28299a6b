/*
 * Keeps a per-id dislike record holding a count and a timestamp in the private SharedPreferences
 * file "sp_dislike". Each record is turned into a string by FileUtil2 when saved and rebuilt when
 * read. recordDislike reads the stored record, adds one to its count or starts a new one at 1,
 * stamps the current time and writes it back. The read and write helpers are static, while
 * recordDislike is reached through the lazily created singleton.
 */
package com.tencent.reading.rss.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.model.pojo.DislikeObject;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;

/**
 * 不感兴趣记录的存取，按 id 存在 "sp_dislike" 中
 */
public class DislikeManager {

    private DislikeManager() {
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static DislikeManager instance;

    /**
     * single instance
     */
    public static DislikeManager getInstance() {
        if (null == instance) {
            synchronized (DislikeManager.class) {
                if (null == instance) {
                    instance = new DislikeManager();
                }
            }
        }
        return instance;
    }

    //序列化后按 id 存入 SharedPreferences
    public static void saveDislike(String dislikeId, DislikeObject dislike) {
        try {
            String dislikeStr = FileUtil2.encodeObject(dislike);
            SharedPreferences.Editor share = AppGlobals.getApplication().getSharedPreferences(
                    "sp_dislike", Context.MODE_PRIVATE).edit();
            share.putString(dislikeId, dislikeStr);
            // commit writes synchronously on the calling thread; a failed encode is caught before
            // this line, and nothing is stored.
            share.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //读取并反序列化，失败时返回 null
    public static DislikeObject getDislike(String dislikeId) {
        DislikeObject dislike = null;
        try {
            String dislikeStr = AppGlobals.getApplication().getSharedPreferences(
                    "sp_dislike", Context.MODE_PRIVATE)
                    .getString(dislikeId, "");
            // Any exception while reading or decoding leaves the result null, which recordDislike
            // treats as the first dislike for that id.
            dislike = (DislikeObject) FileUtil2.decodeObject(dislikeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dislike;
    }

    //次数加一并刷新时间后保存
    public DislikeObject recordDislike(String dislikeId) {
        DislikeObject dislike = getDislike(dislikeId);
        if (null != dislike) {
            dislike.setCount(dislike.getCount() + 1);
        } else {
            dislike = new DislikeObject();
            dislike.setCount(1);
        }
        // The time is refreshed on every call, so it marks the latest dislike, not the first.
        dislike.setTime(System.currentTimeMillis());
        saveDislike(dislikeId, dislike);
        return dislike;
    }


}

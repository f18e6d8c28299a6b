/*
 * Static helpers for subscribed media. They pick a repository by login state, derive keys, filter
 * and sort subscription lists, and post change events on the event bus. They also store in
 * ConfigPrefs the uin and boolean result of merging device subscriptions, under two separate keys.
 */
package com.tencent.reading.subscription.data;

import android.content.SharedPreferences;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.ds.media.AccountRssMediaManager;
import com.tencent.reading.subscription.ds.media.DeviceRssMediaRepository;
import com.tencent.reading.subscription.ds.media.RssMediaRepository;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RssMediaUtils {

    /**
     * Each call returns a new repository chosen by the current login state, so callers must call
     * again after login changes.
     */
    public static RssMediaRepository createMediaSource() {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            // 登录用户
            return new AccountRssMediaManager();
        } else {
            // 未登录用户
            return new DeviceRssMediaRepository();
        }
    }

    public static String getAccountUin() {
        // Returns the md5 digest of the uin, not the raw uin.
        return StringUtils2.md5(UserInfoManager.getInstance().getUin());
    }

    public static String buildFollowUserKey(String queryUin, String currentUin) {
        // Example: queryUin "a" and currentUin "b" give "follow_user_a_b".
        return "follow_user_" + queryUin + "_" + currentUin;
    }

    public static List<RssCatListItem> getNonPersonalRssList() {
        return RssMediaDataManager.getInstance().getCurrentRssMediaList(new ListFilter<RssCatListItem>() {
            @Override
            public boolean accept(RssCatListItem item) {
                // Drops null entries as well as personal ones.
                return item != null && !item.getIsPersonal();
            }
        });
    }

    /**
     * Sorts the given list in place and returns that same list, with the newest subTime first.
     * Example: subTimes 5, 9, 7 become 9, 7, 5. Empty input is returned untouched; elements must
     * be non-null.
     */
    public static List<RssCatListItem> sortBySubTime(List<RssCatListItem> items) {
        long subStartTime = System.currentTimeMillis();
        if (!ListUtils.isEmpty(items)) {
            Collections.sort(items, new Comparator<RssCatListItem>() {
                @Override
                public int compare(RssCatListItem o1, RssCatListItem o2) {
                    // 按订阅时间降序
                    if (o1.getSubTime() > o2.getSubTime()) {
                        return -1;
                    }
                    if (o1.getSubTime() == o2.getSubTime()) {
                        return 0;
                    }
                    return 1;
                }
            });
        }
        return items;
    }

    public static void clearMergeResult() {
        // Only the result flag is reset to false; the stored merge uin stays.
        saveMergeResult(false);
    }

    public static void postRssMediaChange(RssMediaChangeEvent changeEvent) {
        // A null event is ignored rather than posted.
        if (changeEvent != null) {
            EventBus.getInstance().post(changeEvent);
        }
    }

    public static void saveMergeUin(String uin) {
        SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
        editor.putString("sp_device_rss_media_merge_uin", uin);
        ConfigPrefs.commitEditor(editor);
    }

    public static void saveMergeResult(boolean result) {
        SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
        editor.putBoolean("sp_device_rss_media_merge_result", result);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean getMergeResult() {
        // Reads false when nothing has been saved yet.
        return ConfigPrefs.getConfigPrefs().getBoolean("sp_device_rss_media_merge_result", false);
    }

    public static String getMergeUin() {
        // Reads an empty string when no uin has been saved.
        return ConfigPrefs.getConfigPrefs().getString("sp_device_rss_media_merge_uin", "");
    }
}

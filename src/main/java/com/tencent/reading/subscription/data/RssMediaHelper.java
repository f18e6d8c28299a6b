/*
 * Static helpers for follow data: they pick a media repository by login state, build keys, post
 * focus events, keep the merge result and merge uin in the config SharedPreferences, and filter
 * and sort the current follow list. The merge flag and merge uin use separate keys and can be set
 * and read independently.
 */
package com.tencent.reading.subscription.data;

import android.content.SharedPreferences;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.subscription.ds.media.AccountRssMediaManager;
import com.tencent.reading.subscription.ds.media.DeviceRssMediaRepository;
import com.tencent.reading.subscription.ds.media.RssMediaRepository;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: 关注数据帮助
 */

public class RssMediaHelper {
    /**
     * A new AccountRssMediaManager is returned when the current user info is available, otherwise
     * a new DeviceRssMediaRepository; each call creates a fresh instance.
     */
    public static RssMediaRepository getMediaService(){
        RssMediaRepository subMediaApi = null;
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()){
            subMediaApi = new AccountRssMediaManager();
        } else {
            subMediaApi = new DeviceRssMediaRepository();
        }
        return subMediaApi;
    }

    /**
     * Example: uin "a1" and media id "m9" give "follow_user_a1_m9"; a null argument is appended as
     * the text "null".
     */
    public static String buildFollowUserKey(String userUin, String userMediaId){
        StringBuilder builder = new StringBuilder();
        builder.append("follow_user_").append(userUin).append("_").append(userMediaId);
        return builder.toString();
    }

    public static String getAccountUinString(){
        // Returns the current uin passed through StringFormatUtils.md5.
        return StringFormatUtils.md5(UserInfoManager.getInstance().getUin());
    }

    public static void postMediaEvent(FocusChangeEvent event) {
        // Null events are dropped rather than posted.
        if (event != null){
            EventBus.getInstance().post(event);
        }
    }

    public static void resetMergeResult(){
        // Writes false to the same key as setMergeResult and leaves the stored merge uin
        // untouched.
        setMergeResult(false);
    }
    //当前用户媒体合并结果
    public static void setMergeResult(boolean isMerge){
        SharedPreferences.Editor editor = AppSharedPrefs.getConfigPrefs().edit();
        editor.putBoolean("sp_device_rss_media_merge_result", isMerge);
        // The edit is written through AppSharedPrefs.commitEditor.
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean getMergeResult(){
        // Reads false when the flag was never written.
        return AppSharedPrefs.getConfigPrefs().getBoolean("sp_device_rss_media_merge_result", false);
    }


    public static void setMergeUin(String uin){
        SharedPreferences.Editor editor = AppSharedPrefs.getConfigPrefs().edit();
        editor.putString("sp_device_rss_media_merge_uin", uin);
        AppSharedPrefs.commitEditor(editor);
    }

    public static String getMergeUin(){
        return AppSharedPrefs.getConfigPrefs().getString("sp_device_rss_media_merge_uin", "");
    }

    /**
     * 获取非个人(isPersonal)的关注列表
     */
    public static List<RssCatListItem> getNonPersonalMediaList() {
        // Accepts only non-null items whose isPersonal flag is false.
        ListFilter<RssCatListItem> predicate = new ListFilter<RssCatListItem>() {
            @Override
            public boolean accept(RssCatListItem rssCatListItem) {
                if (rssCatListItem != null && !rssCatListItem.getIsPersonal()){
                    return true;
                }
                return false;
            }
        };
        List<RssCatListItem> itemList =  RssMediaDataManager.getInstance().getCurrentRssMediaList(predicate);
        return itemList;
    }

    /**
     * 关注列表需要按照加入或关注时间排序
     * @return 以关注时间为序排序好的列表
     */
    public static List<RssCatListItem> sortBySubTime(List<RssCatListItem> rssCatListItems){
        System.currentTimeMillis();

        // Null or empty lists are returned as they are. The sort is in place and newest first:
        // subTimes 100, 300, 200 become 300, 200, 100. Equal times compare as 0, so
        // Collections.sort keeps their relative order. Every item must be non-null.
        if (!CollectionUtils.isEmpty((Collection) rssCatListItems) ){
            Collections.sort(rssCatListItems, new Comparator<RssCatListItem>() {
                @Override
                public int compare(RssCatListItem left, RssCatListItem right) {
                    if (left.getSubTime() > right.getSubTime()){
                        return -1;
                    } else if (left.getSubTime() == right.getSubTime()){
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return rssCatListItems;
    }
}

/*
 * Static helpers over the profile tab list held by the current remote config: they count and index
 * its entries, decide whether a new list differs from it by comparing string signatures, and
 * persist "activity" entries into PrefStore and their versions into SpConfig. cacheProfileTabs is
 * the write path; it stores each activity entry, then posts a MineTabSectionHolder event and
 * records the list signature. Only the tab ids "1" and "invite_activity" map to stored versions
 * and to red dots 19 and 20, so the version and badge helpers do nothing for any other id.
 */
package com.tencent.reading.minetab.profile;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.minetab.model.MineTabSectionHolder;
import com.tencent.reading.shareprefrence.SpConfig;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

/**
 * 我的 Tab 列表管理
 */
public class MineTabCloudHelper {
    // 获取当前云端配置的可显示活动标签数量
    public static int getProfileTabCount() {
        // A missing config and a null or empty tab list both count as zero tabs.
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return 0;
        }

        List<MineTabCloudListItem> profileTabs = remoteConfig.getProfileTabData();
        if ((profileTabs == null) || (profileTabs.size() < 1)) return 0;

        return profileTabs.size();
    }

    /**
     * 根据index获取配置项
     * @param index
     * @return
     */
    public static MineTabCloudListItem getProfileTabItem(int index) {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return null;
        }
        List<MineTabCloudListItem> profileTabs = remoteConfig.getProfileTabData();
        if ((profileTabs == null) || (profileTabs.size() < 1)) {
            return null;
        }
        // With three tabs, index 3 yields null while index 2 returns the last entry.
        if (index >= profileTabs.size()) {
            return null;
        }
        return profileTabs.get(index);
    }

    /**
     * 确定我的Tab是否需要刷新（刷新策略为简单对比新旧 signature）
     * @param profileTabData
     * @return
     */
    public static boolean isProfileTabChanged(List<MineTabCloudListItem> profileTabData) {
        // An absent or empty new list counts as changed, and so does a missing config.
        if (null == profileTabData || profileTabData.size() < 1) return true;

        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return true;
        }

        // The old signature comes from the tab list the remote config holds now, not from the
        // value cacheProfileTabs saved under "mine_tab_cloud_key".
        String oldSignature = buildTabSignature(remoteConfig.getProfileTabData());
        String newSignature = buildTabSignature(profileTabData);

        // An empty signature on either side also reports a change. buildTabSignature appends each
        // entry's type even when it is null, so a non-empty new list always gives a non-empty
        // signature, and this case fires when the config holds no tabs.
        return (StringFormatUtils.isEmpty(newSignature) || StringFormatUtils.isEmpty(oldSignature) || !newSignature.equals(oldSignature));
    }

    /**
     * The config is dereferenced without a check, so it must be non-null. Non-activity entries
     * only count toward the signature. An empty list returns before the event is posted and leaves
     * the saved signature unchanged.
     */
    public static void cacheProfileTabs(RemoteConfigV2 remoteConfigV2) {
        List<MineTabCloudListItem> profileTabData = remoteConfigV2.getProfileTabData();
        if ((profileTabData == null) || (profileTabData.size() < 1)) {
            return;
        }

        for (int i=0; i < profileTabData.size(); i++) {
            if ("activity".equals(profileTabData.get(i).type)) {
                MineTabCloudListItem item = profileTabData.get(i);
                String version = profileTabData.get(i).version;
                String id = profileTabData.get(i).id;
                // saveTabVersion keeps the version only for ids "1" and "invite_activity", while
                // saveActivityItem caches every activity entry under its id.
                saveTabVersion(id, version);
                saveActivityItem(id, item);
            }
        }

        // 发送我的tab刷新事件
        EventBus.getInstance().post(new MineTabSectionHolder());
        // Stores the signature of the list just cached; nothing in this class reads this key back.
        PrefStore.getInstance().put("mine_tab_cloud_key", buildTabSignature(profileTabData));

    }

    /**
     * 缓存我的tab的模块item
     * @param itemId
     * @param item
     */
    public static void saveActivityItem(String itemId, MineTabCloudListItem item) {
        // The key is the item id followed by "activity", so id "1" is stored under "1activity";
        // loadActivityItem builds the same key.
        PrefStore.getInstance().put(itemId+"activity", item);
    }

    /**
     * 读取缓存中的item
     * @param itemId
     * @return
     */
    public static MineTabCloudListItem loadActivityItem(String itemId) {
        return (MineTabCloudListItem) PrefStore.getInstance().get(itemId+"activity");
    }

    /**
     * 重新写入缓存中的item
     * @param itemId
     */
    public static void refreshActivityItem(String itemId) {
        // Writes the cached item back under the same key; when nothing is cached for the id,
        // nothing is written.
        MineTabCloudListItem mineTabCloudListItem = loadActivityItem(itemId);
        if(null == mineTabCloudListItem) return;

        saveActivityItem(itemId, mineTabCloudListItem);
    }

    /**
     * 为了检测后台数据是否发生变化
     */
    private static String buildTabSignature(List<MineTabCloudListItem> cloudTabs) {
        // Entries are joined with no separator between them: [activity id "1" version "3", focus
        // id "f"] gives "activity_actvitiy_3_1focus_focus__f". Activity, banner and viola entries
        // add their version and id when these are non-empty, and focus entries add only the id.
        // Any other type adds its title and type, so title "Help" with type "link" gives
        // "link_Help_link". A null or empty list yields "".
        if ((cloudTabs != null) && (cloudTabs.size() >= 1)) {
            StringBuilder builder = new StringBuilder();
            for (MineTabCloudListItem cloudTab : cloudTabs) {
                builder.append(cloudTab.type);
                if ("activity".equals(cloudTab.type)) {
                    if (!StringFormatUtils.isEmpty(cloudTab.version)) {
                        builder.append("_").append("actvitiy").append("_").append(cloudTab.version);
                    }
                    if (!StringFormatUtils.isEmpty(cloudTab.id)) {
                        builder.append("_").append(cloudTab.id);
                    }
                } else if ("banner".equals(cloudTab.type)) {
                    if (!StringFormatUtils.isEmpty(cloudTab.version)) {
                        builder.append("_").append("banner").append("_").append(cloudTab.version);
                    }
                    if (!StringFormatUtils.isEmpty(cloudTab.id)) {
                        builder.append("_").append(cloudTab.id);
                    }
                } else if ("focus".equals(cloudTab.type)) {
                    builder.append("_").append("focus").append("_");
                    if (!StringFormatUtils.isEmpty(cloudTab.id)) {
                        builder.append("_").append(cloudTab.id);
                    }
                } else if ("viola".equals(cloudTab.type)) {
                    if (!StringFormatUtils.isEmpty(cloudTab.version)) {
                        builder.append("_").append("viola").append("_").append(cloudTab.version);
                    }
                    if (!StringFormatUtils.isEmpty(cloudTab.id)) {
                        builder.append("_").append(cloudTab.id);
                    }
                } else {
                    builder.append("_").append(cloudTab.title).append("_").append(cloudTab.type);
                }
            }
            return builder.toString();
        }
        return "";
    }

    // 缓存的活动版本与已记录的版本不一致时，重置对应红点
    public static void resetStaleTabBadges() {
        // For each of the two known ids, the cached item's version is compared with the one saved
        // through saveTabVersion, and a mismatch calls resetTabRedDot. Ids with no cached item or
        // an empty version are skipped.
        MineTabCloudListItem savedTab = loadActivityItem("1");
        if ((savedTab != null) && !StringFormatUtils.isEmpty(savedTab.version)) {
            if (!getTabVersion("1").equals(savedTab.version)) {
                resetTabRedDot("1");
            }
        }

        MineTabCloudListItem savedTab2 = loadActivityItem("invite_activity");
        if ((savedTab2 != null) && !StringFormatUtils.isEmpty(savedTab2.version)) {
            if (!getTabVersion("invite_activity").equals(savedTab2.version)) {
                resetTabRedDot("invite_activity");
            }
        }
    }

    /**
     * Maps id "1" to red dot 19 and "invite_activity" to 20 and calls showRedDot with 0; any other
     * id does nothing.
     */
    public static void resetTabRedDot(String tabId) {
        if ("1".equals(tabId)) {
            RedDotManager.getInstance().showRedDot(19, 0);
        } else if ("invite_activity".equals(tabId)) {
            RedDotManager.getInstance().showRedDot(20, 0);
        }
    }

    /**
     * Uses the same id mapping as resetTabRedDot but calls refresh on the red dot instead.
     */
    public static void clearTabRedDot(String tabId) {
        if ("1".equals(tabId)) {
            RedDotManager.getInstance().refresh(19);
        } else if ("invite_activity".equals(tabId)) {
            RedDotManager.getInstance().refresh(20);
        }
    }

    /**
     * Any other id yields an empty string.
     */
    public static String getTabVersion(String tabId) {
        if ("1".equals(tabId)) {
            return SpConfig.getActivityOneVersion();
        }
        if ("invite_activity".equals(tabId)) {
            return SpConfig.getActivityTwoVersion();
        }
        return "";
    }


    /**
     * Versions for any other id are not stored.
     */
    public static void saveTabVersion(String tabId, String version) {
        if ("1".equals(tabId)) {
            SpConfig.setActivityOneVersion(version);
        } else if ("invite_activity".equals(tabId)) {
            SpConfig.setActivityTwoVersion(version);
        }
    }

    /**
     * banner是否改变
     * @return
     */
    public static boolean isBannerChanged(List<MineTabCloudListItem> cloudTabs) {
        // Reports a change only when both the new list and the config's list contain a banner and
        // both banners have non-empty icon lists. It is then true if the joined icons or the
        // joined urls differ, and in each list the first banner is used. Every other case,
        // including a missing config or no banner on either side, gives false.
        if (CollectionUtils.isEmpty(cloudTabs)) {
            return false;
        }

        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig == null) {
            return false;
        }
        List<MineTabCloudListItem> localTabList = remoteConfig.getProfileTabData();
        if (CollectionUtils.isEmpty(localTabList)) {
            return false;
        }
        MineTabCloudListItem bannerItem = null;
        for (int i = 0; i < cloudTabs.size(); i++) {
            MineTabCloudListItem item = cloudTabs.get(i);
            if (item != null && "banner".equals(item.type)) {
                bannerItem = cloudTabs.get(i);
                break;
            }
        }
        MineTabCloudListItem localBannerItem = null;
        for (int i = 0; i < localTabList.size(); i++) {
            if ("banner".equals(localTabList.get(i).type)) {
                localBannerItem = localTabList.get(i);
                break;
            }
        }
        if (bannerItem == null || localBannerItem == null) {
            return false;
        }
        if (!CollectionUtils.isEmpty(localBannerItem.icons) && !CollectionUtils.isEmpty(bannerItem.icons)) {
            return !TextUtils.equals(StringFormatUtils.concatList(localBannerItem.icons), StringFormatUtils.concatList(bannerItem.icons)) ||
                    !TextUtils.equals(StringFormatUtils.concatList(localBannerItem.urls), StringFormatUtils.concatList(bannerItem.urls));
        }
        return false;
    }

}

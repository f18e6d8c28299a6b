/*
 * Keeps the mine tab's cloud-configured cells in step with the remote config and local storage.
 * Count and item lookups read the profile tab list from the current RemoteConfigV2.
 * saveProfileTabs stores activity and present items in PrefStore under keys built from the item id
 * plus "activity" or "present", records activity versions in ConfigPrefs, and then posts
 * MineTabPrimaryEvent. checkTabVersions later compares stored item versions with those saved
 * versions to clear red dots, while isTabListChanged and isBannerChanged compare an incoming list
 * against the current config. Every method is static and the class has no fields, so the shared
 * state lives in PrefStore, ConfigPrefs and RedDotManager.
 */
package com.tencent.reading.minetab.presenter;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.minetab.event.MineTabPrimaryEvent;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

public class MineTabCloudHelper {
    /**
     * Returns 0 when there is no remote config or its profile tab list is null or empty; otherwise
     * it returns the list size.
     */
    public static int getProfileTabCount() {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfigV2 == null) {
            return 0;
        }
        /* 动态插入的tab对象集合 */
        List<MineTabCloudListItem> profileTabs = remoteConfigV2.getProfileTabData();
        //没数据，不插cell
        if (profileTabs == null || profileTabs.size() < 1) {
            return 0;
        }
        return profileTabs.size();
    }

    /**
     * Returns null for a missing config or an empty list, and for n at or beyond the list size,
     * e.g. n = 3 on a three-item list.
     */
    public static MineTabCloudListItem getProfileTabItem(int n) {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfigV2 == null) {
            return null;
        }
        /* 动态插入的tab对象集合 */
        List<MineTabCloudListItem> profileTabs = remoteConfigV2.getProfileTabData();
        //没数据，不插cell
        if (profileTabs == null || profileTabs.size() < 1) {
            return null;
        }
        if (n >= profileTabs.size()) {
            return null;
        }
        return profileTabs.get(n);
    }

    /*
     * 获取保存的活动数据
     * */
    public static MineTabCloudListItem getActivityItem(String type) {
        // The key is the type with "activity" appended, so "1" reads "1activity" and
        // "invite_activity" reads "invite_activityactivity". saveActivityItem writes the same
        // keys, and the stored object is cast back to MineTabCloudListItem.
        return (MineTabCloudListItem) PrefStore.getInstance().get(type + "activity");
    }

    /**
     * Only "1" and "invite_activity" have a saved version in ConfigPrefs; any other key returns
     * the empty string.
     */
    public static String getSavedVersion(String key) {
        if ("1".equals(key)) {
            return ConfigPrefs.getActivityOneVersion();
        }

        if ("invite_activity".equals(key)) {
            return ConfigPrefs.getActivityTwoVersion();
        }
        return "";
    }

    /*
     * 构建顺序变化标识符
     * */
    private static String buildTabSignature(List<MineTabCloudListItem> newItems) {
        // A null or empty list gives "", which isTabListChanged treats as a change.
        if (newItems == null || newItems.size() < 1) {
            return "";
        }

        StringBuilder signature = new StringBuilder();

        // Pieces are appended in list order with no separator between items, so reordering the
        // same items changes the signature. For example, a present item with version "3" and id
        // "1" followed by a banner with no version and id "b" gives "present_present_3_1banner_b".
        for (MineTabCloudListItem item : newItems) {
            // 每个item： type ,若有版本号和id则追加
            signature.append(item.type);

            if ("activity".equals(item.type)) {
                if (!StringUtils2.isEmpty(item.version)) {
                    signature.append("_actvitiy");
                    signature.append("_");
                    signature.append(item.version);
                }

                // An activity with no id ends its piece here, after any version part.
                if (StringUtils2.isEmpty(item.id)) {
                    continue;
                }
                signature.append("_");
                signature.append(item.id);
            } else if ("present".equals(item.type)) {
                if (!StringUtils2.isEmpty(item.version)) {
                    signature.append("_present");
                    signature.append("_");
                    signature.append(item.version);
                }

                if (!StringUtils2.isEmpty(item.id)) {
                    signature.append("_");
                    signature.append(item.id);
                }

            } else if ("banner".equals(item.type)) {
                if (!StringUtils2.isEmpty(item.version)) {
                    signature.append("_banner");
                    signature.append("_");
                    signature.append(item.version);
                }
                if (!StringUtils2.isEmpty(item.id)) {
                    signature.append("_");
                    signature.append(item.id);
                }

            } else if ("focus".equals(item.type)) {
                // A focus item always adds "_focus_" and ignores its version, so a focus item with
                // id "7" becomes "focus_focus__7".
                signature.append("_focus");
                signature.append("_");
                if (StringUtils2.isEmpty(item.id)) {
                    continue;
                }
                signature.append("_");
                signature.append(item.id);
            } else if ("viola".equals(item.type)) {
                if (!StringUtils2.isEmpty(item.version)) {
                    signature.append("_viola");
                    signature.append("_");
                    signature.append(item.version);
                }
                if (!StringUtils2.isEmpty(item.id)) {
                    signature.append("_");
                    signature.append(item.id);
                }
            } else {
                //标题
                signature.append("_");
                // The fallback piece is type, "_", title, "_", type; e.g. type "x" titled "T"
                // gives "x_T_x".
                signature.append(item.title);
                signature.append("_");
                signature.append(item.type);
            }
        }
        return signature.toString();
    }

    /**
     * For each of the three keys, a stored item whose non-empty version differs from the version
     * saved in ConfigPrefs has its red dot set to a count of zero. A missing item or an empty
     * version leaves the dot alone.
     */
    public static void checkTabVersions() {
        MineTabCloudListItem activeItem = getActivityItem("1");
        if (activeItem != null && !StringUtils2.isEmpty(activeItem.version)) {
            String savedVersion = getSavedVersion("1");
            if (!savedVersion.equals(activeItem.version)) {
                clearRedDot("1");
            }
        }

        MineTabCloudListItem inviteItem = getActivityItem("invite_activity");
        if (inviteItem != null && !StringUtils2.isEmpty(inviteItem.version)) {
            String savedVersion = getSavedVersion("invite_activity");
            if (!savedVersion.equals(inviteItem.version)) {
                clearRedDot("invite_activity");
            }
        }
        MineTabCloudListItem presentItem = getPresentItem("my_daily_message");
        if (presentItem != null && !StringUtils2.isEmpty(presentItem.version)) {
            String savedVersion = getPresentVersion("my_daily_message");
            if (!savedVersion.equals(presentItem.version)) {
                clearRedDot("my_daily_message");
            }
        }
    }

    /**
     * remoteConfigV2 is dereferenced directly, so callers pass a non-null config. A null or empty
     * tab list returns before the event is posted.
     */
    public static void saveProfileTabs(RemoteConfigV2 remoteConfigV2) {
        /* 动态插入的tab对象集合 */
        List<MineTabCloudListItem> profileTabs = remoteConfigV2.getProfileTabData();
        if (profileTabs == null || profileTabs.size() < 1) {
            return;
        }

        for (int i = 0; i < profileTabs.size(); i++) {
            if ("activity".equals(profileTabs.get(i).type)) {
                MineTabCloudListItem item = profileTabs.get(i);
                String version = profileTabs.get(i).version;
                String id = profileTabs.get(i).id;
                // The version and the item are both keyed by the item's id, so saveVersion records
                // a version only when the id is "1" or "invite_activity".
                saveVersion(id, version);
                saveActivityItem(id, item);  //保存活动cell
            } else if ("present".equals(profileTabs.get(i).type)) {
                MineTabCloudListItem item = profileTabs.get(i);
                String id = profileTabs.get(i).id;
                // Present versions are not recorded here; refreshPresentItem writes them.
                savePresentItem(id, item);  //保存present数据
            }
        }
        // Posted after the loop, once every activity and present item in the list has been stored.
        EventBus.getInstance().post(new MineTabPrimaryEvent());
    }

    /*
     * 保存活动数据
     * */
    public static void refreshActivityItem(String item) {
        // Reads the item stored under this key and writes it back under the same key; does nothing
        // when none is stored.
        MineTabCloudListItem activityItem = getActivityItem(item);
        if (activityItem == null) {
            return;
        }
        //保存活动cell
        saveActivityItem(item, activityItem);
    }

    /*
     * 保存活动到sp
     * */
    public static void saveActivityItem(String type, MineTabCloudListItem item) {
        // Uses the same key scheme as getActivityItem, type plus "activity", and the two must stay
        // in step.
        PrefStore.getInstance().put(type + "activity", item);
    }

    public static void saveVersion(String type, String version) {
        // Types other than "1" and "invite_activity" are ignored.
        if ("1".equals(type)) {
            ConfigPrefs.setActivityOneVersion(version);
        } else if ("invite_activity".equals(type)) {
            ConfigPrefs.setActivityTwoVersion(version);
        }
    }

    /*
     * 判断tab列表是否相较于当前的 有顺序的变化
     * */
    public static boolean isTabListChanged(List<MineTabCloudListItem> newItems) {
        // Returns false only when both signatures are non-empty and equal. A null or empty new
        // list, a missing config, or an empty current signature all count as a change.
        if (newItems == null || newItems.size() < 1) {
            return true;
        }

        RemoteConfigV2 currentConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (currentConfig == null) {
            return true;
        }
        String currentTabSortId = buildTabSignature(currentConfig.getProfileTabData());
        String newTabSortId = buildTabSignature(newItems);

        if (StringUtils2.isEmpty(newTabSortId)) {
            return true;
        }

        if (StringUtils2.isEmpty(currentTabSortId)) {
            return true;
        }

        // The same items with the same types, versions and ids in the same order give equal
        // signatures and false; swapping two items gives true.
        if (newTabSortId.equals(currentTabSortId)) {
            return false;
        }

        return true;
    }

    public static MineTabCloudListItem getPresentItem(String type) {
        // The key is the type plus "present", matching savePresentItem, so "my_daily_message"
        // reads "my_daily_messagepresent".
        return (MineTabCloudListItem) PrefStore.getInstance().get(type + "present");
    }

    public static String getPresentVersion(String type) {
        // Only "my_daily_message" has a saved present version; other types return "".
        if ("my_daily_message".equals(type)) {
            return ConfigPrefs.getPresentOneVersion();
        }
        return "";
    }

    public static void refreshPresentItem(String type) {
        MineTabCloudListItem presentItem = getPresentItem(type);
        if (presentItem == null) {
            return;
        }

        // The version is saved under the stored item's id, not the passed type, so it is recorded
        // only when that id is "my_daily_message". The item is then written back under the passed
        // type.
        savePresentVersion(presentItem.id, presentItem.version);
        savePresentItem(type, presentItem);
    }

    public static void savePresentItem(String type, MineTabCloudListItem item) {
        PrefStore.getInstance().put(type + "present", item);
    }

    public static void savePresentVersion(String type, String item) {
        // Other types are ignored.
        if ("my_daily_message".equals(type)) {
            ConfigPrefs.setPresentOneVersion(item);
        }
    }

    public static boolean isBannerChanged(List<MineTabCloudListItem> cloudData) {
        // Any missing data reports no change: an empty incoming list, no config, an empty current
        // list, no banner on either side, or no icons on either side.
        if (ListUtils.isEmpty(cloudData)) {
            return false;
        }
        RemoteConfigV2 currentConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (currentConfig == null) {
            return false;
        }
        List<MineTabCloudListItem> preTabData = currentConfig.getProfileTabData();
        if (ListUtils.isEmpty(preTabData)) {
            return false;
        }
        MineTabCloudListItem preBanner = null, curBanner = null;
        // Only the first banner in each list is compared.
        for (int i = 0; i < cloudData.size(); i++) {
            MineTabCloudListItem item = cloudData.get(i);
            if (item != null && "banner".equals(item.type)) {
                curBanner = cloudData.get(i);
                break;
            }
        }

        for (int j = 0; j < preTabData.size(); j++) {
            if ("banner".equals(preTabData.get(j).type)) {
                preBanner = preTabData.get(j);
                break;
            }
        }

        if (curBanner == null || preBanner == null
                || ListUtils.isEmpty(preBanner.icons)
                || ListUtils.isEmpty(curBanner.icons)) {
            return false;
        }
        // The lists are joined with StringUtils2.concatList and compared with TextUtils.equals,
        // which accepts nulls.
        String preBannerIconsStr = StringUtils2.concatList(preBanner.icons);
        String currBannerIconsStr = StringUtils2.concatList(curBanner.icons);
        boolean bannerIconChanged = !TextUtils.equals(preBannerIconsStr, currBannerIconsStr);
        //若有变化，则返回true
        if (bannerIconChanged) {
            return true;
        }

        // This is reached only when the icons match, so the result is whether the joined urls
        // differ.
        String preBannerUrlsStr = StringUtils2.concatList(preBanner.urls);
        String currBannerUrlsStr = StringUtils2.concatList(curBanner.urls);
        boolean bannerUrlChanged = !TextUtils.equals(preBannerUrlsStr, currBannerUrlsStr);
        return bannerIconChanged || bannerUrlChanged;
    }

    public static void clearRedDot(String type) {
        // Sets this key's red-dot slot to a count of zero; unknown types do nothing. The slot
        // numbers must match those in showRedDot.
        if ("1".equals(type)) {
            RedDotManager.getInstance().showDotWithCount(19, 0);
        } else if ("invite_activity".equals(type)) {
            RedDotManager.getInstance().showDotWithCount(20, 0);
        } else if ("my_daily_message".equals(type)) {
            RedDotManager.getInstance().showDotWithCount(21, 0);
        }
    }

    public static void showRedDot(String type) {
        // Asks RedDotManager to refresh the same slot that clearRedDot zeroes for this key;
        // unknown types do nothing.
        if ("1".equals(type)) {
            RedDotManager.getInstance().refreshHolder(19);
        } else if ("invite_activity".equals(type)) {
            RedDotManager.getInstance().refreshHolder(20);
        } else if ("my_daily_message".equals(type)) {
            RedDotManager.getInstance().refreshHolder(21);
        }
    }
}

/*
 * Builds and keeps the ordered list of entries for the mine tab, held by one lazily created
 * instance. reloadItems rebuilds that list from the cloud profile tab entries, or from a fixed
 * default set when the cloud has none. It puts a header item at index 0, then adds privacy and
 * offline entries and strips some names. The other methods find entries by name, item type or
 * cloud id with linear scans and then update, insert or remove them in place, so they depend on
 * reloadItems having run first. Welfare switches decide whether welfare-linked entries and banner
 * slides are kept, and checkInPending with checkInGoldBonus hold a pending check-in until
 * showCheckInResult reports it.
 */
package com.tencent.reading.minetab.helper;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.MineEntryController;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.data.MineTabMyFocusData;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.minetab.data.MineTabNormalEntryData;
import com.tencent.reading.minetab.presenter.MineTabCloudHelper;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineTabHelper {
    /**
     * Shared list that reloadItems returns as is, so callers and every update method below read
     * and change the same list object.
     */
    private List<MineTabItem> items = new ArrayList();
    public int gameIndexHint = 0;
    public int settingsIndexHint = 0;
    public List<MineTabCloudListItem> cloudItems = new ArrayList();
    /**
     * While true, the next showCheckInResult call that has valid header data shows a success or
     * failure tip and then resets this flag and checkInGoldBonus.
     */
    public boolean checkInPending;
    /**
     * Gold amount for the success tip; when it is zero or negative, the stored header's
     * checkInGoldCount is shown instead.
     */
    public int checkInGoldBonus;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first access to Holder,
     * which happens in getInstance, with no explicit locking.
     */
    private static final class Holder {

        public static final MineTabHelper INSTANCE = new MineTabHelper();
    }

    private MineTabHelper() {
    }

    public static MineTabHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Fallback entries used when the cloud reports no profile tab entries, in the order "主题切换",
     * "游戏", recent download, phone boost, "设置", "意见反馈". The first two are added only when their
     * flags allow. The phone boost entry added here is removed again by the name filter at the end
     * of reloadItems.
     */
    private void addDefaultItems(boolean showTheme, boolean showGame) {
        MineTabItem mineTabItem = new MineTabItem();
        mineTabItem.itemType = 3;
        mineTabItem.itemName = "主题切换";
        MineTabItem mineTabItem2 = new MineTabItem();
        mineTabItem2.itemType = 3;
        mineTabItem2.itemName = "游戏";
        MineTabItem mineTabItem3 = new MineTabItem();
        mineTabItem3.itemType = 3;
        mineTabItem3.itemName = "设置";
        MineTabItem mineTabItem4 = new MineTabItem();
        mineTabItem4.itemType = 3;
        mineTabItem4.itemName = "意见反馈";
        if (showTheme) {
            this.items.add(mineTabItem);
        }
        if (showGame) {
            this.items.add(mineTabItem2);
        }
        addRecentDownloadItem();
        addPhoneBoostItem();
        this.items.add(mineTabItem3);
        this.items.add(mineTabItem4);
    }

    /**
     * Compares against the current time in whole seconds, so start and end must be epoch seconds,
     * and both bounds are exclusive. For example, start 100 and end 200 pass only for 101 through
     * 199. The clock is read twice, so the two checks can see different seconds.
     */
    private boolean isWithinTime(long start, long end) {
        return System.currentTimeMillis() / 1000 > start && System.currentTimeMillis() / 1000 < end;
    }

    /**
     * Entry shown with a red point; reloadItems inserts it just before the last item rather than
     * appending it.
     */
    private MineTabItem createPrivacySettingItem() {
        MineTabItem mineTabItem = new MineTabItem();
        mineTabItem.itemName = "隐私设置";
        mineTabItem.isRedPoint = true;
        mineTabItem.itemType = 3;
        mineTabItem.cloudType = "private_setting";
        return mineTabItem;
    }

    private MineTabItem createOfflineItem() {
        MineTabItem mineTabItem = new MineTabItem();
        mineTabItem.itemName = "停运公告";
        mineTabItem.isRedPoint = false;
        mineTabItem.itemType = 3;
        mineTabItem.cloudType = "offline";
        return mineTabItem;
    }

    /**
     * Item type 7 is also what reloadItems gives cloud entries of type download, and
     * canShowCloudEntry refuses this type.
     */
    private MineTabItem createRecentDownloadItem() {
        MineTabItem mineTabItem = new MineTabItem();
        mineTabItem.cloudType = "download";
        mineTabItem.itemName = "最近下载";
        mineTabItem.cloudSectionId = "101";
        mineTabItem.itemType = 7;
        return mineTabItem;
    }

    /**
     * Its itemName is one of the names reloadItems removes in its final pass, so this entry does
     * not survive a reload.
     */
    private MineTabItem createPhoneBoostItem() {
        MineTabItem mineTabItem = new MineTabItem();
        mineTabItem.cloudType = "手机加速";
        mineTabItem.itemName = "手机加速";
        mineTabItem.cloudSectionId = "103";
        MineTabNormalEntryData mineTabNormalEntryData = new MineTabNormalEntryData();
        mineTabNormalEntryData.entryIconUrl = "https://test.static.res.example/icons/icon_phone_boost.png";
        mineTabNormalEntryData.entryName = "去加速";
        mineTabItem.normalData = mineTabNormalEntryData;
        mineTabItem.itemType = 9;
        return mineTabItem;
    }

    private void addRecentDownloadItem() {
        this.items.add(createRecentDownloadItem());
    }

    private void addPhoneBoostItem() {
        this.items.add(createPhoneBoostItem());
    }

    /**
     * Finds the entry by display name, not by type, so any item titled "游戏", cloud or default,
     * matches. Returns the first match or -1.
     */
    public int indexOfGameItem() {
        for (int i = 0; i < this.items.size(); i++) {
            MineTabItem mineTabItem = this.items.get(i);
            if (mineTabItem != null && "游戏".equals(mineTabItem.itemName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only items of cloud type activity match, compared by cloud id; an empty id returns -1
     * without scanning.
     */
    public int indexOfActivityById(String activityId) {
        if (StringUtils2.isEmpty(activityId)) {
            return -1;
        }
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            MineTabItem mineTabItem = this.items.get(i);
            if (mineTabItem != null && "activity".equals(mineTabItem.cloudType) && activityId.equals(mineTabItem.cloudId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Returns null when no item has type 2, the type reloadItems gives to cloud entries of type
     * focus.
     */
    public MineTabItem getFocusItem() {
        int iIndexOfFocusEntry = indexOfFocusEntry();
        if (iIndexOfFocusEntry != -1) {
            return this.items.get(iIndexOfFocusEntry);
        }
        return null;
    }

    /**
     * Keeps the icons whose url at the same index is not a welfare link. Extra icons past the last
     * url are dropped. When urls, icons or the welfare prefix list is empty, the item's own icon
     * list is returned, not a copy. Example: urls [welfare, plain] with icons [i0, i1, i2] gives
     * [i1].
     */
    public List<String> getFilteredIcons(MineTabCloudListItem mineTabCloudListItem) {
        if (mineTabCloudListItem == null) {
            return null;
        }
        List<String> welfarePrifixUrllist = AppManifest.getInstance().queryService(IEnvelopeManagerService.class).getWelfarePrifixUrllist();
        if (ListUtils.isEmpty(mineTabCloudListItem.urls) || ListUtils.isEmpty(mineTabCloudListItem.icons) || ListUtils.isEmpty(welfarePrifixUrllist)) {
            return mineTabCloudListItem.icons;
        }
        int size = mineTabCloudListItem.icons.size();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < mineTabCloudListItem.urls.size(); i++) {
            // The i < size check keeps the icon index in range when there are more urls than
            // icons.
            if (i < size && !AppManifest.getInstance().queryService(IEnvelopeManagerService.class).isWelfareLink(mineTabCloudListItem.urls.get(i), welfarePrifixUrllist)) {
                arrayList.add(mineTabCloudListItem.icons.get(i));
            }
        }
        return arrayList;
    }

    /**
     * Returns the input list itself when it or the prefix list is empty. Otherwise it returns a
     * new list without the welfare links, in the same order.
     */
    public List<String> filterWelfareUrls(List<String> list) {
        List<String> welfarePrifixUrllist = AppManifest.getInstance().queryService(IEnvelopeManagerService.class).getWelfarePrifixUrllist();
        if (ListUtils.isEmpty(list) || ListUtils.isEmpty(welfarePrifixUrllist)) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        for (String url : list) {
            if (!AppManifest.getInstance().queryService(IEnvelopeManagerService.class).isWelfareLink(url, welfarePrifixUrllist)) {
                arrayList.add(url);
            }
        }
        return arrayList;
    }

    /**
     * Rebuilds the whole list and returns the shared list itself. Entries linking to welfare pages
     * are skipped when welfare is off through either the local config switch or the remote flag.
     * Default items are added only when the cloud reports no entries at all, not when every cloud
     * entry was filtered out.
     */
    public List<MineTabItem> reloadItems(boolean showTheme, boolean showGame) {
        boolean welfareEnabled;
        // Both lists are cleared first so that repeated reloads do not pile up entries.
        this.cloudItems.clear();
        this.items.clear();
        MineTabItem mineTabItem = new MineTabItem();
        mineTabItem.itemType = 0;
        // Header placeholder of type 0; updateHeaderCell, hasHeaderChanged, showCheckInResult and
        // clearHeaderCellData all read index 0 directly.
        this.items.add(mineTabItem);
        // Welfare stays on only when the local switch, which defaults to true, is on and the
        // remote service does not disable it.
        boolean welfareSwitch = ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true);
        if (welfareSwitch && !AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote()) {
            welfareEnabled = true;
        } else {
            welfareEnabled = false;
        }
        for (int i = 0; i < MineTabCloudHelper.getProfileTabCount(); i++) {
            MineTabCloudListItem profileTabItem = MineTabCloudHelper.getProfileTabItem(i);
            // Recorded before any filtering, null entries included, so cloudItems follows the
            // cloud order one to one.
            this.cloudItems.add(profileTabItem);
            // Null entries are skipped. With welfare on every entry passes; otherwise only entries
            // whose url is not a welfare link pass.
            if (profileTabItem != null && (welfareEnabled || !AppManifest.getInstance().queryService(IEnvelopeManagerService.class).isWelfareLink(profileTabItem.url))) {
                boolean isBanner = "banner".equals(profileTabItem.type);
                boolean isFocus = "focus".equals(profileTabItem.type);
                boolean isViola = "viola".equals(profileTabItem.type);
                boolean isActivity = "activity".equals(profileTabItem.type);
                boolean isDownload = "download".equals(profileTabItem.type);
                "手机加速".equals(profileTabItem.type);
                "垃圾清理".equals(profileTabItem.type);
                boolean isPresent = "present".equals(profileTabItem.type);
                MineTabItem mineTabItem2 = new MineTabItem();
                // Only activity and present entries keep a reference to their source cloud item.
                if (isActivity || isPresent) {
                    mineTabItem2.mineTabCloudListItem = profileTabItem;
                }
                mineTabItem2.cloudId = profileTabItem.id;
                mineTabItem2.cloudVersion = profileTabItem.version;
                // The first matching test wins: banner 4, focus 2, viola 6, download 7. Any other
                // type, such as present or activity, falls through to 3.
                mineTabItem2.itemType = isBanner ? 4 : isFocus ? 2 : isViola ? 6 : isDownload ? 7 : 3;
                mineTabItem2.cloudType = profileTabItem.type;
                mineTabItem2.itemName = profileTabItem.title;
                MineTabNormalEntryData mineTabNormalEntryData = new MineTabNormalEntryData();
                mineTabNormalEntryData.entryInfoText = profileTabItem.desc;
                mineTabNormalEntryData.entryIconUrl = profileTabItem.icon;
                mineTabItem2.normalData = mineTabNormalEntryData;
                mineTabItem2.cloudUrl = profileTabItem.url;
                // with welfare disabled, banner slides linking to welfare pages are dropped
                if (isBanner && !welfareEnabled) {
                    mineTabItem2.cloudUrls = filterWelfareUrls(profileTabItem.urls);
                    // If no slide is left, continue skips the whole banner, so it stays in
                    // cloudItems but never reaches items.
                    if (ListUtils.isEmpty(mineTabItem2.cloudUrls)) {
                        continue;
                    } else {
                        // Icons are filtered from the raw cloud lists by position, so they line up
                        // with the filtered urls when both raw lists have the same length.
                        mineTabItem2.cloudIcons = getFilteredIcons(profileTabItem);
                    }
                } else {
                    // Without the welfare filter, the cloud lists are shared as they are, not
                    // copied.
                    mineTabItem2.cloudUrls = profileTabItem.urls;
                    mineTabItem2.cloudIcons = profileTabItem.icons;
                }
                mineTabItem2.cloudStart = profileTabItem.start;
                mineTabItem2.cloudEnd = profileTabItem.end;
                mineTabItem2.cloudSlogan = profileTabItem.slogan;
                mineTabItem2.cloudSectionId = profileTabItem.section_id;
                mineTabItem2.cloudViolaUrl = profileTabItem.violaUrl;
                mineTabItem2.cloudViolaMd5 = profileTabItem.violaMd5;
                // The "主题切换" entry follows showTheme and the "游戏" entry follows showGame. Activity
                // entries and banners are kept only inside their start–end window, and other
                // entries are always kept.
                boolean zIsWithinTime = "主题切换".equals(mineTabItem2.itemName) ? showTheme : "游戏".equals(mineTabItem2.itemName) ? showGame : "banner".equals(mineTabItem2.cloudType) ? isWithinTime(mineTabItem2.cloudStart, mineTabItem2.cloudEnd) : !"activity".equals(mineTabItem2.cloudType) || isWithinTime(mineTabItem2.cloudStart, mineTabItem2.cloudEnd);
                if (zIsWithinTime) {
                    this.items.add(mineTabItem2);
                }
            }
        }
        if (MineTabCloudHelper.getProfileTabCount() < 1) {
            addDefaultItems(showTheme, showGame);
        }
        if (this.items != null && this.items.size() >= 1) {
            // The privacy entry goes just before the current last item, but never before the
            // header, and the offline notice goes at the very end. For example, [header, A, B]
            // becomes [header, A, privacy, B, offline], and [header] becomes [header, privacy,
            // offline].
            this.items.add(Math.max(1, this.items.size() - 1), createPrivacySettingItem());
            this.items.add(createOfflineItem());
        }
        // Removes items by display name, whether they came from the cloud or from the defaults.
        // Items with an empty name, such as the header, are kept. Iterator.remove lets the list
        // shrink during the loop.
        Iterator<MineTabItem> it = this.items.iterator();
        while (it.hasNext()) {
            MineTabItem next = it.next();
            if (!TextUtils.isEmpty(next.itemName) && (next.itemName.equals("我的轻课") || next.itemName.equals("手机加速"))) {
                it.remove();
            }
        }
        return this.items;
    }

    /**
     * Does nothing when there is no type 2 item; otherwise the item keeps its place with no focus
     * list.
     */
    public void clearFocusList() {
        int iIndexOfFocusEntry = indexOfFocusEntry();
        if (iIndexOfFocusEntry != -1) {
            MineTabItem mineTabItem = this.items.get(iIndexOfFocusEntry);
            mineTabItem.focusList = null;
            this.items.set(iIndexOfFocusEntry, mineTabItem);
        }
    }

    /**
     * No bounds check: an index outside the list makes List.set throw IndexOutOfBoundsException.
     */
    public void setItem(int i, MineTabItem mineTabItem) {
        this.items.set(i, mineTabItem);
    }

    /**
     * A null info is replaced by a new UpdateGameInfo, so the entry's normalData is still
     * replaced, using that object's values. Nothing happens when no "游戏" entry exists.
     */
    public void updateGameEntry(UpdateGameInfo gameInfo) {
        if (gameInfo == null) {
            gameInfo = new UpdateGameInfo();
        }
        int iIndexOfGameItem = indexOfGameItem();
        if (iIndexOfGameItem == -1) {
            return;
        }
        MineTabItem mineTabItem = this.items.get(iIndexOfGameItem);
        MineTabNormalEntryData mineTabNormalEntryData = new MineTabNormalEntryData();
        mineTabNormalEntryData.entryIconUrl = gameInfo.gameIconUrl;
        mineTabNormalEntryData.entryInfoText = gameInfo.gameContent;
        mineTabItem.normalData = mineTabNormalEntryData;
        setItem(iIndexOfGameItem, mineTabItem);
    }

    /**
     * Writes to index 0, the header placed by reloadItems, so the list must already be built. Null
     * data leaves the header unchanged.
     */
    public void updateHeaderCell(MineTabHeaderCellData mineTabHeaderCellData) {
        if (mineTabHeaderCellData == null) {
            return;
        }
        MineTabItem mineTabItem = this.items.get(0);
        mineTabItem.headerCellData = mineTabHeaderCellData;
        this.items.set(0, mineTabItem);
    }

    /**
     * Inserts at the index of the "设置" entry, which moves that entry and everything after it down
     * by one. Nothing happens when there is no such entry.
     */
    public void insertBeforeSettings(MineTabItem mineTabItem) {
        int iIndexOfSettingsItem = indexOfSettingsItem();
        if (iIndexOfSettingsItem == -1) {
            return;
        }
        this.items.add(iIndexOfSettingsItem, mineTabItem);
    }

    /**
     * Stores the list that isFocusListChanged later compares against.
     */
    public void setFocusList(MineTabMyFocusList mineTabMyFocusList) {
        int iIndexOfFocusEntry = indexOfFocusEntry();
        if (iIndexOfFocusEntry == -1) {
            return;
        }
        MineTabItem mineTabItem = this.items.get(iIndexOfFocusEntry);
        mineTabItem.focusList = mineTabMyFocusList;
        this.items.set(iIndexOfFocusEntry, mineTabItem);
    }

    /**
     * When showIcon is false, the icon url becomes an empty string, not null, while the title is
     * still set.
     */
    public void updateThemeEntry(SkinInfo skinInfo, boolean showIcon) {
        if (skinInfo == null) {
            skinInfo = new SkinInfo();
        }
        int iIndexOfThemeItem = indexOfThemeItem();
        if (iIndexOfThemeItem == -1) {
            return;
        }
        MineTabItem mineTabItem = this.items.get(iIndexOfThemeItem);
        MineTabNormalEntryData mineTabNormalEntryData = new MineTabNormalEntryData();
        mineTabNormalEntryData.entryIconUrl = showIcon ? skinInfo.recomUrl : "";
        mineTabNormalEntryData.entryInfoText = skinInfo.title;
        mineTabItem.normalData = mineTabNormalEntryData;
        setItem(iIndexOfThemeItem, mineTabItem);
    }

    /**
     * Clearing the icon and info text and calling setClicked marks the activity entry as clicked;
     * markPresentClicked does the same for present entries.
     */
    public void markActivityClicked(String activityId) {
        int index = indexOfActivityById(activityId);
        if (index == -1) {
            return;
        }
        MineTabItem mineTabItem = this.items.get(index);
        MineTabNormalEntryData mineTabNormalEntryData = new MineTabNormalEntryData();
        mineTabNormalEntryData.entryIconUrl = "";
        mineTabNormalEntryData.entryInfoText = "";
        mineTabItem.normalData = mineTabNormalEntryData;
        mineTabItem.setClicked();
        setItem(index, mineTabItem);
    }

    /**
     * Header (type 0) and type 1 items always get a separator and banners (type 4) never do. Other
     * items get one only when i is above 2, the item is not last, and the next item has a
     * non-empty section id different from this item's. For example, section 101 followed by 103
     * gives true, while 101 followed by an item with no section id gives false.
     */
    public boolean shouldShowSeparator(int i) {
        if (i < 0 || i > this.items.size() - 1) {
            return false;
        }
        MineTabItem mineTabItem = this.items.get(i);
        if (mineTabItem == null) {
            return false;
        }
        if (mineTabItem.itemType == 0 || 1 == mineTabItem.itemType) {
            return true;
        }
        if (4 == mineTabItem.itemType) {
            return false;
        }
        if (i > 2 && i < this.items.size() - 1) {
            String nextSectionId = this.items.get(i + 1).cloudSectionId;
            if (StringUtils2.isEmpty(nextSectionId)) {
                return false;
            }
            if (!nextSectionId.equals(mineTabItem.cloudSectionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty incoming data never counts as a change. When no header is stored yet, any non-empty
     * incoming header counts as a change.
     */
    public boolean hasHeaderChanged(MineTabHeaderCellData mineTabHeaderCellData) {
        if (mineTabHeaderCellData == null || mineTabHeaderCellData.isEmpty()) {
            return false;
        }
        MineTabHeaderCellData mineTabHeaderCellData2 = this.items.get(0).headerCellData;
        if (mineTabHeaderCellData2 == null) {
            return true;
        }
        return !mineTabHeaderCellData2.equals(mineTabHeaderCellData);
    }

    /**
     * Compares the new focus list with the stored one by size, then by chlid at each position. An
     * empty new list counts as unchanged. The scan returns false at the first new entry with an
     * empty chlid, even if later entries differ. For example, stored [a, b] against new [a, c]
     * gives true, and against new [a, ""] gives false.
     */
    public boolean isFocusListChanged(ArrayList<MineTabMyFocusData> arrayList) {
        int iIndexOfFocusEntry = indexOfFocusEntry();
        if (iIndexOfFocusEntry == -1) {
            return false;
        }
        MineTabMyFocusList mineTabMyFocusList = this.items.get(iIndexOfFocusEntry).focusList;
        if (arrayList == null || arrayList.size() == 0) {
            return false;
        }
        if (mineTabMyFocusList == null) {
            return true;
        }
        ArrayList<MineTabMyFocusData> arrayList2 = mineTabMyFocusList.list;
        if (arrayList2 == null || arrayList2.size() == 0) {
            return true;
        }
        if (arrayList.size() != arrayList2.size()) {
            return true;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (StringUtils2.isEmpty(arrayList.get(i).chlid)) {
                return false;
            }
            if (!arrayList.get(i).chlid.equals(arrayList2.get(i).chlid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matched by the display name "设置"; insertBeforeSettings and insertItem place new items at
     * this index.
     */
    public int indexOfSettingsItem() {
        for (int i = 0; i < this.items.size(); i++) {
            MineTabItem mineTabItem = this.items.get(i);
            if (mineTabItem != null && "设置".equals(mineTabItem.itemName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as indexOfActivityById, but for items of cloud type present.
     */
    public int indexOfPresentById(String presentId) {
        if (StringUtils2.isEmpty(presentId)) {
            return -1;
        }
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                break;
            }
            MineTabItem mineTabItem = this.items.get(i);
            if (mineTabItem != null && "present".equals(mineTabItem.cloudType) && presentId.equals(mineTabItem.cloudId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Removes only the first "游戏" entry, so every later index moves down by one.
     */
    public void removeGameItem() {
        int iIndexOfGameItem = indexOfGameItem();
        if (iIndexOfGameItem == -1) {
            return;
        }
        this.items.remove(iIndexOfGameItem);
    }

    /**
     * Shows a tip only when the new header has data, the mine tab is in the foreground, a header
     * is stored and a check-in is pending; otherwise the pending state stays for a later call.
     * Success needs hasCheckIn 0 in the stored header and 1 in the new one; any other pair shows
     * the failure tip.
     */
    public void showCheckInResult(MineTabHeaderCellData mineTabHeaderCellData) {
        IWelfareService iWelfareServiceQueryService;
        int iconRes;
        String title;
        String rewardText;
        if (mineTabHeaderCellData == null || mineTabHeaderCellData.isEmpty()) {
            return;
        }
        if (!MineEntryController.getInstance().isMineTabForeground()) {
            return;
        }
        MineTabHeaderCellData mineTabHeaderCellData2 = this.items.get(0).headerCellData;
        if (mineTabHeaderCellData2 == null) {
            return;
        }
        if (this.checkInPending) {
            if (0 == mineTabHeaderCellData2.hasCheckIn && 1 == mineTabHeaderCellData.hasCheckIn) {
                if (this.checkInGoldBonus > 0 || mineTabHeaderCellData2.checkInGoldCount > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("+");
                    // A positive bonus wins; otherwise the stored header's count is used. For
                    // example, bonus 0 and count 5 gives "+5".
                    sb.append(String.valueOf(this.checkInGoldBonus > 0 ? this.checkInGoldBonus : mineTabHeaderCellData2.checkInGoldCount));
                    rewardText = sb.toString();
                    iWelfareServiceQueryService = AppManifest.getInstance().queryService(IWelfareService.class);
                    iconRes = 2131231398;
                    title = "签到成功";
                } else {
                    iWelfareServiceQueryService = AppManifest.getInstance().queryService(IWelfareService.class);
                    iconRes = 0;
                    title = "签到成功";
                    rewardText = "";
                }
            } else {
                LogUploader.logError("MineTabHelper", "checkin failed with data");
                iWelfareServiceQueryService = AppManifest.getInstance().queryService(IWelfareService.class);
                iconRes = 0;
                title = "签到失败";
                rewardText = "";
            }
            // The pending state is reset only after a tip is shown, so each pending check-in
            // produces one tip.
            iWelfareServiceQueryService.showCustomRewardTips(title, rewardText, iconRes, 0L);
            this.checkInPending = false;
            this.checkInGoldBonus = 0;
        }
    }

    /**
     * The new item goes before the "游戏" entry if there is one, else before "设置"; with neither, the
     * item is not added.
     */
    public void insertItem(MineTabItem mineTabItem) {
        int iIndexOfGameItem = indexOfGameItem();
        int iIndexOfSettingsItem = indexOfSettingsItem();
        if (iIndexOfGameItem != -1) {
            this.items.add(iIndexOfGameItem, mineTabItem);
        } else if (iIndexOfSettingsItem != -1) {
            this.items.add(iIndexOfSettingsItem, mineTabItem);
        }
    }

    public void markPresentClicked(String presentId) {
        int index = indexOfPresentById(presentId);
        if (index == -1) {
            return;
        }
        MineTabItem mineTabItem = this.items.get(index);
        MineTabNormalEntryData mineTabNormalEntryData = new MineTabNormalEntryData();
        mineTabNormalEntryData.entryIconUrl = "";
        mineTabNormalEntryData.entryInfoText = "";
        mineTabItem.normalData = mineTabNormalEntryData;
        mineTabItem.setClicked();
        setItem(index, mineTabItem);
    }

    /**
     * An empty list allows any entry. Otherwise the index must lie strictly between the header and
     * the last item, and recent download (type 7) and banner (type 4) items are refused. For
     * example, with 5 items only indices 1 to 3 can pass.
     */
    public boolean canShowCloudEntry(int i) {
        if (ListUtils.isEmpty(this.items)) {
            return true;
        }
        if (i <= 0 || i >= this.items.size() - 1) {
            return false;
        }
        MineTabItem mineTabItem = this.items.get(i);
        if (mineTabItem == null) {
            return false;
        }
        if (7 == mineTabItem.itemType) {
            return false;
        }
        return 4 != mineTabItem.itemType;
    }

    /**
     * Returns the first item of type 2; getFocusItem, setFocusList, clearFocusList and
     * isFocusListChanged all use this lookup.
     */
    public int indexOfFocusEntry() {
        for (int i = 0; i < this.items.size(); i++) {
            MineTabItem mineTabItem = this.items.get(i);
            if (mineTabItem != null && 2 == mineTabItem.itemType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Like updateHeaderCell, this expects the header placed by reloadItems at index 0.
     */
    public void clearHeaderCellData() {
        MineTabItem mineTabItem = this.items.get(0);
        mineTabItem.headerCellData = null;
        this.items.set(0, mineTabItem);
    }

    /**
     * Matched by the display name "主题切换", which cloud entries and the default entry can both
     * carry.
     */
    public int indexOfThemeItem() {
        for (int i = 0; i < this.items.size(); i++) {
            MineTabItem mineTabItem = this.items.get(i);
            if (mineTabItem != null && "主题切换".equals(mineTabItem.itemName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes only the first match, so every later index moves down by one.
     */
    public void removeThemeItem() {
        int iIndexOfThemeItem = indexOfThemeItem();
        if (iIndexOfThemeItem == -1) {
            return;
        }
        this.items.remove(iIndexOfThemeItem);
    }
}

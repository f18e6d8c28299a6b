/*
 * Holds followed items in memory, keyed by follow key. addItems fills the map without any log.
 * applyOperation changes the map and writes each add or delete to MediaOpDbHelper together with
 * the item's JSON. isChanged compares a list with the map by key, star and follow state. getItems
 * returns the values that have a channel name. addItems and isChanged key items by chlid, with
 * om_chlid for 88888 and the user follow key as fallback, while applyOperation keys them by real
 * media id or user follow key.
 */
package com.tencent.reading.subscription.ds.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RssMediaCache {
    /**
     * This is a plain HashMap, and applyOperation is the only synchronized method.
     */
    private HashMap<String, RssCatListItem> itemMap = new HashMap<>();

    // Chlid 88888 uses the om channel id; items without an id fall back to the user follow key
    private String getFollowKey(RssCatListItem rssCatListItem) {
        String chlid = rssCatListItem.getChlid();
        if ("88888".equals(chlid)) {
            chlid = rssCatListItem.getOm_chlid();
        }
        if (StringUtils2.isEmpty((CharSequence) chlid)) {
            return RssMediaDataManager.getInstance().getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
        }
        return chlid;
    }

    public void clear() {
        this.itemMap.clear();
    }

    /**
     * A missing key gives 0. A stored state of 0 is reported as 1, so any item that is present
     * gives a non-zero value: state 0 returns 1, and state 2 returns 2.
     */
    public int getFollowState3(String key) {
        RssCatListItem rssCatListItem = this.itemMap.get(key);
        if (rssCatListItem != null) {
            int followState = rssCatListItem.getFollowState();
            return followState == 0 ? 1 : followState;
        }
        return 0;
    }

    /**
     * A later item with the same key replaces the earlier one. Unlike applyOperation, this writes
     * no operation rows.
     */
    public void addItems(List<RssCatListItem> list) {
        if (!ListUtils.isEmpty(list)) {
            for (RssCatListItem rssCatListItem : list) {
                this.itemMap.put(getFollowKey(rssCatListItem), rssCatListItem);
            }
        }
    }

    /**
     * Returns true for any non-empty list, whatever the operation. Each map change is followed by
     * an op row with "add" or "del" and the item's JSON.
     */
    public synchronized boolean applyOperation(SubOperation subOperation, List<RssCatListItem> list) {
        String realMediaId;
        if (!ListUtils.isEmpty(list)) {
            if (subOperation == SubOperation.ADD) {
                for (RssCatListItem rssCatListItem : list) {
                    if (!rssCatListItem.getIsPersonal() || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uid()) || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uin())) {
                        realMediaId = rssCatListItem.getRealMediaId();
                    } else {
                        realMediaId = RssMediaDataManager.getInstance().getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
                    }
                    this.itemMap.put(realMediaId, rssCatListItem);
                    MediaOpDbHelper.getInstance().insertOp(realMediaId, "add", JSON.toJSONString(rssCatListItem));
                }
            } else if (subOperation == SubOperation.DELETE) {
                for (RssCatListItem rssCatListItem : list) {
                    if (!rssCatListItem.getIsPersonal() || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uid()) || StringUtils2.isEmpty((CharSequence) rssCatListItem.getCoral_uin())) {
                        realMediaId = rssCatListItem.getRealMediaId();
                    } else {
                        realMediaId = RssMediaDataManager.getInstance().getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
                    }
                    this.itemMap.remove(realMediaId);
                    MediaOpDbHelper.getInstance().insertOp(realMediaId, "del", JSON.toJSONString(rssCatListItem));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a new list of the keys, so changing it does not touch the map.
     */
    public List<String> getKeys() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.itemMap.keySet());
        return arrayList;
    }

    public boolean contains(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return this.itemMap.containsKey(key);
    }

    /**
     * A null or empty list counts as changed only when the map holds items. Different sizes always
     * count as changed. Otherwise every item must be found under its key with the same star flag
     * and follow state. Duplicates are not checked: a map {A, B} and a list [A, A] compare as
     * unchanged.
     */
    public boolean isChanged(List<RssCatListItem> list) {
        String key;
        if (list == null || list.size() == 0) {
            return this.itemMap.size() != 0;
        }
        if (this.itemMap.size() != list.size()) {
            return true;
        }
        for (RssCatListItem rssCatListItem : list) {
            String chlid = rssCatListItem.getChlid();
            if ("88888".equals(chlid)) {
                key = rssCatListItem.getOm_chlid();
            } else {
                key = chlid;
            }
            if (StringUtils2.isEmpty(key)) {
                key = RssMediaDataManager.getInstance().getUserFollowKey(rssCatListItem.getCoral_uid(), rssCatListItem.getCoral_uin());
            }
            if (!this.itemMap.containsKey(key) || this.itemMap.get(key).isStar() != rssCatListItem.isStar() || rssCatListItem.getFollowState() != this.itemMap.get(key).getFollowState()) {
                return true;
            }
        }
        return false;
    }

    // Returns the cached items, dropping those without a channel name
    public List<RssCatListItem> getItems() {
        ArrayList arrayList;
        if (this.itemMap != null) {
            arrayList = new ArrayList(this.itemMap.values());
        } else {
            arrayList = new ArrayList();
        }
        // After a removal the index stays the same, so the element that shifted into the slot is
        // checked next. For [x with no name, y], x is removed and y is checked at index 0. An item
        // whose getChlname throws is dropped the same way.
        int i = 0;
        while (i < arrayList.size()) {
            RssCatListItem rssCatListItem = (RssCatListItem) arrayList.get(i);
            int next = i;
            try {
                if (TextUtils.isEmpty(rssCatListItem.getChlname())) {
                    arrayList.remove(i);
                    next = i - 1;
                }
                i = next + 1;
            } catch (Exception e) {
                arrayList.remove(i);
                i = next;
            }
        }
        return arrayList;
    }
}

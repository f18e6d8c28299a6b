/*
 * Persists per-network DNS models in SharedPreferences under app-specific names. buildModels wraps
 * each network's domain-to-DNSItem map in a DNSModel. saveModels drops models whose recordTime is
 * more than seven days from now, then serializes the map through DnsCacheStore. loadModels reads
 * it back, returning an empty map when nothing is stored or reading fails. hasItems and
 * isModelMapEmpty are null-tolerant emptiness checks.
 */
package com.tencent.renews.network.http.dns;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.utils.LogUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DNSModelManager {
    /**
     * Both names embed the app id, so each app id gets its own cache key and preferences file.
     */
    static final String cacheKey = "dns_model_key_" + NetworkManager.getAppId();
    static final String spName = "dns_model_sp_" + NetworkManager.getAppId();

    private boolean isModelValid(DNSModel model) {
        if (model == null) {
            return false;
        }
        // Math.abs also rejects records stamped in the future, so a recordTime 8 days ahead of the
        // clock is as invalid as one 8 days old; 604800000 ms equals 7 × 24 × 3600 × 1000.
        if (Math.abs(System.currentTimeMillis() - model.recordTime) > 604800000L) {// 缓存过期（7天）
            return false;
        }
        return true;
    }

    private void removeExpired(HashMap<String, DNSModel> models) {
        if (models != null && models.size() > 0) {
            // Entries are removed through the iterator; calling models.remove during this walk
            // would make a HashMap iterator throw ConcurrentModificationException.
            Iterator<Map.Entry<String, DNSModel>> allItems = models.entrySet().iterator();
            while (allItems.hasNext()) {
                Map.Entry entry = allItems.next();
                if (!isModelValid((DNSModel) entry.getValue())) {
                    allItems.remove();
                    LogUtils2.logWarn("DNSModelManager", "DNSModel Time Invalid. Remove networkId = " + entry.getKey());
                }
            }
        }
    }

    /**
     * 取出第一个模型，当前未做任何处理
     */
    private void peekFirst(HashMap<String, DNSModel> models) {
        if (models != null && models.values().size() > 0) {
            DNSModel firstModel = models.values().iterator().next();
        }
    }

    public HashMap<String, DNSModel> loadModels() {
        HashMap<String, DNSModel> cacheModels = null;
        try {
            // A stored object that is not a HashMap fails this cast, and the catch turns that into
            // an empty map; a null from DnsCacheStore.load also ends up as an empty map.
            cacheModels = (HashMap<String, DNSModel>) DnsCacheStore.load(cacheKey, spName);
            peekFirst(cacheModels);
        } catch (Throwable ex) {
            LogUtils2.log("DNSModelManager", "Read DNSModel Failed.", ex);
            cacheModels = null;
        }
        return cacheModels == null ? new HashMap<String, DNSModel>() : cacheModels;
    }

    public HashMap<String, DNSModel> buildModels(HashMap<String, HashMap<String, DNSItem>> items) {
        HashMap<String, DNSModel> models = new HashMap<String, DNSModel>();
        // Every network id gets a model, including one whose inner map is null or empty.
        for (String networkId : items.keySet()) {
            HashMap<String, DNSItem> dnsList = items.get(networkId);
            DNSModel model = new DNSModel(dnsList);
            models.put(networkId, model);
        }
        return models;
    }

    /**
     * 移除过期模型后保存到缓存
     */
    public void saveModels(HashMap<String, DNSModel> models) {
        // Pruning happens in place, so the caller's map loses the expired entries too.
        removeExpired(models);
        DnsCacheStore.save(cacheKey, models, spName);
    }

    public boolean hasItems(HashMap<String, HashMap<String, DNSItem>> cache) {
        if (cache != null && cache.values().size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isModelMapEmpty(HashMap<String, DNSModel> models) {
        if (models == null || models.values().size() <= 0) {
            return true;
        }
        return false;
    }

}

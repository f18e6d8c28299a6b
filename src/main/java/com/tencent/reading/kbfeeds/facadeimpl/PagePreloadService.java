/*
 * Turns preload requests given as JSON into calls on PagePreloadController and VideoPreloader.
 * Each request method wraps its work in a NamedTask and hands it to RunnablePool with priority 3,
 * so parsing and preloading happen off the caller's thread, and parse errors are swallowed rather
 * than reported. Item lists are decoded with fastjson from org.json arrays, while id lists are
 * kept as strings; id-based video preloading waits for the controller's callback with the fetched
 * details. The debug flag methods read and write a static field on PagePreloadController, so the
 * setting is shared process-wide.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.cache.NewsDetailCache;
import com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.kkvideo.VideoPreloader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.RunnablePool;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagePreloadService implements IPagePreloadService {
    @Override
    public void doDetailPreloadAsync(JSONObject json) {
        // json is read only when the task runs, so changes the caller makes to it after this call
        // can show up in what is parsed.
        RunnablePool.getInstance().executePrioritized(new NamedTask("viola-preload") {
            @Override
            public void run() {
                // optString yields an empty string for a missing key, and new JSONArray("")
                // throws, so a missing list leaves its item list empty.
                String visibleListJson = json.optString("visibleList");
                List<Item> visibleItemList = new ArrayList<>();
                String allListJson = json.optString("allList");
                List<Item> allItemList = new ArrayList<>();
                String chlId = json.optString("chlid");
                // Parsing stops at the first bad element; items already added stay, and both
                // preload calls below still run. Example: a valid visibleList with a missing
                // allList preloads the visible items with an empty full list.
                try {
                    JSONArray visibleList = new JSONArray(visibleListJson);
                    for (int i = 0; i < visibleList.length(); i++) {
                        Item item = JSON.parseObject(visibleList.get(i).toString(), Item.class);
                        visibleItemList.add(item);
                    }
                    JSONArray allList = new JSONArray(allListJson);
                    for (int i = 0; i < allList.length(); i++) {
                        Item item = JSON.parseObject(allList.get(i).toString(), Item.class);
                        allItemList.add(item);
                    }
                } catch (JSONException | com.alibaba.fastjson.JSONException ignored) {
                }
                // chlId is "" when the key is absent; only the visible items are also handed to
                // video preloading.
                PagePreloadController.getInstance().preloadItems(visibleItemList, allItemList, chlId);
                VideoPreloader.SHARED.preLoadForViolaChannel(visibleItemList);
            }
        }, 3);
    }

    @Override
    public void doPreloadByIdsAsync(JSONObject json) {
        RunnablePool.getInstance().executePrioritized(new NamedTask("viola-preload") {
            @Override
            public void run() {
                JSONArray idsList = json.optJSONArray("ids");
                // Without an ids array, nothing is preloaded and no callback is registered.
                if (idsList == null) {
                    return;
                }
                String chlId = json.optString("chlid");
                List<String> idStrList = new ArrayList<>(idsList.length());
                try {
                    for (int i = 0; i < idsList.length(); i++) {
                        String idStr = idsList.optString(i);
                        idStrList.add(idStr);
                    }
                } catch (com.alibaba.fastjson.JSONException ignored) {
                }
                // Video preloading happens in this callback, using the Item of each detail that
                // has one; a null or empty result does nothing.
                PagePreloadController.getInstance().preloadViola(idStrList, chlId, new ResultCallback2<List<FullNewsDetail>>() {
                    @Override
                    public void onResult(List<FullNewsDetail> result) {
                        if (!ListUtils.isEmpty(result)) {
                            List<Item> items = new ArrayList<>();
                            for (FullNewsDetail detail : result) {
                                if (detail != null && detail.mItem != null) {
                                    items.add(detail.mItem);
                                }
                            }
                            VideoPreloader.SHARED.preLoadForViolaChannel(items);
                        }
                    }
                });
            }
        }, 3);
    }

    @Override
    public boolean getDebugShowPageFrom() {
        return PagePreloadController.sDebugEnabled;
    }

    @Override
    public void preloadIds(String ids) {
        RunnablePool.getInstance().executePrioritized(new NamedTask("js-preload") {
            @Override
            public void run() {
                // Every failure, including malformed ids text or a missing ids array (which fails
                // at idsList.length()), is caught and ignored, so nothing is preloaded.
                try {
                    JSONObject json = new JSONObject(ids);
                    JSONArray idsList = json.optJSONArray("ids");
                    String chlId = json.optString("chlid");
                    List<String> idStrList = new ArrayList<>(idsList.length());
                    for (int i = 0; i < idsList.length(); i++) {
                        String idStr = idsList.optString(i);
                        idStrList.add(idStr);
                    }
                    // An empty list requests nothing. Example: ids ["a","b","c"] passes the whole
                    // list with firstId "a" and lastId "c", source "jsApi" and a null final
                    // argument.
                    if (idStrList.size() > 0) {
                        String firstId = idStrList.get(0);
                        String lastId = idStrList.get(idStrList.size() - 1);
                        PagePreloadController.getInstance().preloadFullNews(idStrList, firstId, lastId, "jsApi", chlId, null);
                    }

                } catch (Exception ignored) {
                }
            }
        }, 3);
    }

    @Override
    public void saveNewsDetailsAndControl(String key, SimpleNewsDetail simpleNewsDetail) {
        // Wraps the detail in a NewsDetailCache built from key and "favor" and calls
        // removeFromPreload on it; nothing is kept on this service.
        NewsDetailCache cache = new NewsDetailCache(key, "favor");
        cache.detail = simpleNewsDetail;
        cache.removeFromPreload();
    }

    @Override
    public void setDebugShowPageFrom(boolean isShow) {
        // Static field: the flag applies to every caller in the process, and getDebugShowPageFrom
        // returns whatever was set last.
        PagePreloadController.sDebugEnabled = isShow;
    }
}

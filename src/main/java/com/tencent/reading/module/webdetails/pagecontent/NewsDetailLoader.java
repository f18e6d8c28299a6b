/*
 * Parses article detail JSON into SimpleNewsDetail objects and preload batches, using fastjson for
 * details and org.json to walk the preload arrays. parseNewsDetail routes extra JSON keys through
 * an ExtraProcessor, which fills attribute and color data and may reset a string cache. It then
 * posts a deletion event when the article is flagged as deleted. parsePreloadData reads
 * intervalTime and picks the arrays to parse by the requested class. It reuses parseNewsDetail for
 * plain detail entries, so those also trigger deletion events. Errors on the preload path are
 * printed and swallowed, so callers get partly filled results rather than exceptions.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.util.JsonParserUtils;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.module.webdetails.preload.PreloadData;
import com.tencent.reading.module.webdetails.preload.PreloadHtml;
import com.tencent.reading.utils.StringCache;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Map;

import org.json.JSONArray;

public class NewsDetailLoader {
    /**
     * fastjson calls this for properties it has no field for. For attribute and color, only JSON
     * object values on a SimpleNewsDetail are handled; any other pairing is ignored.
     */
    private ExtraProcessor extraProcessor = new ExtraProcessor() {
        @Override
        public void processExtra(Object target, String key, Object value) {
            if ("attribute".equals(key) && (target instanceof SimpleNewsDetail) && (value instanceof JSONObject)) {
                ((SimpleNewsDetail) target).parseAttribute((JSONObject) value);
            }
            if ("color".equals(key) && (target instanceof SimpleNewsDetail) && (value instanceof JSONObject)) {
                ((SimpleNewsDetail) target).parseColor((JSONObject) value);
            }
            // A nonzero Integer clearRecInfo passes null to StringCache.replaceCache, whatever
            // object is being parsed at the time.
            if (TextUtils.equals("clearRecInfo", key) && (value instanceof Integer) && ((Integer) value).intValue() != 0) {
                StringCache.replaceCache((Map) null);
                LogUploader.logDebug("NewsDetail", "clearRecInfo:" + key);
            }
        }
    };

    /**
     * Turns one array element, given as a JSON string, into a preload item; null results are
     * skipped by the caller.
     */
    private interface PreloadItemParser<T extends PreloadItem> {
        T parseItem(String json) throws Throwable;
    }

    private static class InstanceHolder {
        public static final NewsDetailLoader INSTANCE = new NewsDetailLoader();
    }

    public static NewsDetailLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void notifyIfDeleted(SimpleNewsDetail simpleNewsDetail) {
        // Only isDeleted == 1 counts as deleted. The posted event carries the article id with
        // deleteFlag set to true.
        if (simpleNewsDetail != null && simpleNewsDetail.isDeleted == 1) {
            LogUploader.logDebug("detail", "底层页文章被删除: id = " + simpleNewsDetail.id);
            NewsDeletionEvent newsDeletionEvent = new NewsDeletionEvent(NewsDetailLoader.class, 1);
            newsDeletionEvent.newsId = simpleNewsDetail.id;
            newsDeletionEvent.deleteFlag = true;
            EventBus.getInstance().post(newsDeletionEvent);
        }
    }

    private void parsePreloadList(org.json.JSONObject jSONObject, PreloadData preloadData, String key, PreloadItemParser preloadItemParser) {
        // A single try wraps the whole loop, so an element that fails to parse stops the rest of
        // that array. For example, if element 2 of 5 throws, elements 0 and 1 stay in preloadData
        // and 3 and 4 are never read.
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(key);
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    PreloadItem parsedItem = preloadItemParser.parseItem(optJSONArray.getJSONObject(i).toString());
                    if (parsedItem != null) {
                        preloadData.data.add(parsedItem);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public SimpleNewsDetail parseNewsDetail(String json) throws Exception {
        SimpleNewsDetail simpleNewsDetail = JsonParserUtils.parseJsonData(json, SimpleNewsDetail.class, this.extraProcessor);
        notifyIfDeleted(simpleNewsDetail);
        return simpleNewsDetail;
    }

    public PreloadData parsePreloadData(String json, Class cls) {
        // On malformed JSON the try exits before any field is set, and this empty preloadData is
        // still returned.
        PreloadData preloadData = new PreloadData<>();
        try {
            org.json.JSONObject jSONObject = new org.json.JSONObject(json);
            preloadData.intervalTime = jSONObject.optLong("intervalTime");
            // The class is compared by identity. FullNewsDetail.class reads only the fullnews
            // array; any other class, including null, reads data and then html, appending both
            // into the same list in that order.
            if (cls == FullNewsDetail.class) {
                parsePreloadList(jSONObject, preloadData, "fullnews", new PreloadItemParser<FullNewsDetail>() {
                    @Override
                    public FullNewsDetail parseItem(String json) {
                        return JsonParserUtils.parseFullHtmlContent(json, true);
                    }
                });
            } else {
                parsePreloadList(jSONObject, preloadData, "data", new PreloadItemParser<SimpleNewsDetail>() {
                    @Override
                    public SimpleNewsDetail parseItem(String json) throws Throwable {
                        return NewsDetailLoader.this.parseNewsDetail(json);
                    }
                });
                parsePreloadList(jSONObject, preloadData, "html", new PreloadItemParser<PreloadHtml>() {
                    @Override
                    public PreloadHtml parseItem(String json) {
                        return JSON.parseObject(json, PreloadHtml.class);
                    }
                });
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return preloadData;
    }
}

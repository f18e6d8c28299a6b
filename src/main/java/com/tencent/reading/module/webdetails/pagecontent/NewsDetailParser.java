/*
 * Turns server JSON into article detail objects and preload bundles. parseDetail uses fastjson
 * with an extra-field hook that fills attribute and color data into the detail, and a non-zero
 * clearRecInfo flag triggers StaticMapCache.replaceAll. A detail flagged as deleted then raises a
 * NewsDeletionEvent on the global event bus. parsePreload reads a preload reply into a
 * PreloadData, choosing which arrays to read by the requested type and sending "data" entries back
 * through parseDetail. Callers reach one shared instance through getInstance.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.util.JsonParserUtils;
import com.tencent.reading.module.webdetails.preload.PreloadData;
import com.tencent.reading.module.webdetails.preload.PreloadHtml;
import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.utils.StaticMapCache;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.Map;

import org.json.JSONArray;

public class NewsDetailParser {
    /**
     * fastjson calls this hook for keys that do not map to a property of the target class, so
     * these three keys are handled here by hand.
     */
    private ExtraProcessor extraProcessor = new ExtraProcessor() {
        @Override
        public void processExtra(Object obj, String key, Object value) {
            if ("attribute".equals(key) && (obj instanceof SimpleNewsDetail) && (value instanceof JSONObject)) {
                ((SimpleNewsDetail) obj).parseAttribute((JSONObject)value);
            }

            if ("color".equals(key) && (obj instanceof SimpleNewsDetail) && (value instanceof JSONObject)) {
                ((SimpleNewsDetail) obj).parseColor((JSONObject)value);
            }

            // Only an Integer value other than 0 triggers the clear; a boolean or string value is
            // ignored.
            if (TextUtils.equals("clearRecInfo", key) && value instanceof Integer && ((Integer)value).intValue() != 0) {
                StaticMapCache.replaceAll((Map)null);
                UploadLogManager.debug("NewsDetail", "clearRecInfo:" + key);
            }

        }
    };

    public static NewsDetailParser getInstance() {
        // Holder-class idiom: the instance is built on the first call, and JVM class
        // initialisation makes that creation happen once.
        return NewsDetailParser.InstanceHolder.instance;
    }

    public SimpleNewsDetail parseDetail(String json) throws Exception {
        // Parse exceptions propagate to the caller, and the deletion check runs only when parsing
        // succeeds.
        SimpleNewsDetail detail = (SimpleNewsDetail) JsonParserUtils.parseJsonData(json, SimpleNewsDetail.class, this.extraProcessor);
        this.handleDeleted(detail);
        return detail;
    }

    public PreloadData parsePreload(String json, Class type) {
        PreloadData result = new PreloadData();

        try {
            org.json.JSONObject root = new org.json.JSONObject(json);
            // optLong gives 0 when intervalTime is missing or not numeric.
            result.intervalTime = root.optLong("intervalTime");
            // A full-detail preload reads only "fullnews". Any other type reads "data" and then
            // "html", and both are appended to the same result.data list in that order.
            if (type == FullNewsDetail.class) {
                this.parseArray(root, result, "fullnews", new NewsDetailParser.ItemParser<PreloadItem>() {
                    @Override
                    public PreloadItem parse(String itemJson) {
                        return JsonParserUtils.parseFullHtmlContent(itemJson, true);
                    }
                });
            } else {
                this.parseArray(root, result, "data", new NewsDetailParser.ItemParser<PreloadItem>() {
                    @Override
                    public PreloadItem parse(String itemJson) throws Throwable {
                        // Going through parseDetail means each preloaded article can also fire a
                        // deletion event.
                        return NewsDetailParser.this.parseDetail(itemJson);
                    }
                });
                this.parseArray(root, result, "html", new NewsDetailParser.ItemParser<PreloadHtml>() {
                    @Override
                    public PreloadHtml parse(String itemJson) {
                        return (PreloadHtml) JSON.parseObject(itemJson, PreloadHtml.class);
                    }
                });
            }
        } catch (Throwable e) {
            // Errors are only printed, so the caller always gets a PreloadData, which may be empty
            // or partial.
            e.printStackTrace();
        }

        return result;
    }

    private void parseArray(org.json.JSONObject root, PreloadData result, String key, NewsDetailParser.ItemParser parser) {
        // The catch covers one array: if the second of three entries fails, the first stays in
        // result.data, the rest of this array is skipped, and later arrays are still read.
        try {
            JSONArray array = root.optJSONArray(key);
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    PreloadItem item = parser.parse(array.getJSONObject(i).toString());
                    // Entries whose parser returns null are skipped rather than added.
                    if (item != null) {
                        result.data.add(item);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleDeleted(SimpleNewsDetail detail) {
        // Only isDeleted equal to 1 triggers the deletion event; it carries the article id.
        if (detail != null && detail.isDeleted == 1) {
            UploadLogManager.debug("detail", "底层页文章被删除: id = " + detail.id);
            NewsDeletionEvent event = new NewsDeletionEvent(NewsDetailParser.class, 1);
            event.newsId = detail.id;
            event.deleteFlag = true;
            EventBus.getInstance().post(event);
        }
    }

    /**
     * The bound lets one list hold both article and HTML preload items, since PreloadHtml must
     * extend PreloadItem for the html parser to compile.
     */
    private interface ItemParser<T extends PreloadItem> {
        T parse(String itemJson) throws Throwable;
    }

    private static class InstanceHolder {
        private static final NewsDetailParser instance = new NewsDetailParser();
    }
}

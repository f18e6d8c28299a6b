/*
 * Parses article JSON with fastjson into a FullNewsDetail. The root object's "item", "detail" and
 * "changeInfo" are read one by one. The detail goes through parseJsonData, optionally with
 * DETAIL_EXTRAS, so that its "attribute" and "color" objects reach the detail's own parse methods.
 * registerDeserializers warms fastjson's global ParserConfig, which the static JSON.parseObject
 * calls here use.
 */
package com.tencent.reading.model.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.RssChangeInfo;

/**
 * 文章数据的 JSON 解析
 */
public class JsonParserUtils {

    /**
     * 详情里 "attribute"(图片、视频等)与 "color" 两个对象交给详情自己解析
     */
    private static final ExtraProcessor DETAIL_EXTRAS = new ExtraProcessor() {
        @Override
        public void processExtra(Object object, String key, Object value) {
            // fastjson hands this processor the keys it could not map to a field of the target.
            // Other target classes and non-object values are ignored, so "color": "red" given as a
            // string is dropped.
            if (!(object instanceof SimpleNewsDetail) || !(value instanceof JSONObject)) {
                return;
            }
            if ("attribute".equals(key)) {
                ((SimpleNewsDetail) object).parseAttribute((JSONObject) value);
            } else if ("color".equals(key)) {
                ((SimpleNewsDetail) object).parseColor((JSONObject) value);
            }
        }
    };

    private JsonParserUtils() {
    }

    /**
     * 预先生成常用数据类的解析器，免得第一次解析时再生成
     */
    public static void registerDeserializers() {
        // getDeserializer builds and caches each deserializer in the global config, so the first
        // real parse of these classes skips that cost.
        ParserConfig config = ParserConfig.getGlobalInstance();
        config.getDeserializer(Item.class);
        config.getDeserializer(SimpleNewsDetail.class);
        config.getDeserializer(Comment.class);
        config.getDeserializer(RssChangeInfo.class);
    }

    public static <T> T parseJsonData(String json, Class<T> clazz, ExtraProcessor processor) {
        // A null processor means a plain parse, with no extra keys handled.
        return processor == null ? JSON.parseObject(json, clazz) : JSON.parseObject(json, clazz, processor);
    }

    /**
     * 解析完整文章：{"item": 条目, "detail": 详情, "changeInfo": 计数变化}。
     * withDetailExtras 为 true 时详情的 attribute 与 color 一并解析。
     */
    public static FullNewsDetail parseFullHtmlContent(String json, boolean withDetailExtras) {
        JSONObject root = JSON.parseObject(json);
        // A missing "item" or "changeInfo" only leaves that field null; only a missing root object
        // yields null.
        if (root == null) {
            return null;
        }
        FullNewsDetail fullNewsDetail = new FullNewsDetail();
        fullNewsDetail.mItem = root.getObject("item", Item.class);
        JSONObject detail = root.getJSONObject("detail");
        if (detail != null) {
            // The detail is turned back into a string and parsed again, because parseJsonData
            // takes text; this second parse is what lets DETAIL_EXTRAS see the detail's unmapped
            // keys.
            fullNewsDetail.mDetail = parseJsonData(detail.toJSONString(), SimpleNewsDetail.class,
                    withDetailExtras ? DETAIL_EXTRAS : null);
        }
        fullNewsDetail.changeInfo = root.getObject("changeInfo", RssChangeInfo.class);
        return fullNewsDetail;
    }
}

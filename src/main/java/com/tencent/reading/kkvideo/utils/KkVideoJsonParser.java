/*
 * Turns JSON response strings from the video and search endpoints into model objects, mostly by
 * binding the whole string with fastjson. Every method catches any parse exception, reports the
 * target class name and the exception message through VideoReporter, and returns null instead of
 * throwing. parseLaterFavoriteCount is the one method that does not parse in a single pass: it
 * first reads fields from a nested object with org.json and then falls back to fastjson.
 */
package com.tencent.reading.kkvideo.utils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.kkvideo.model.KkVideoAddVideoLater;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.KkVideoLaterFavoriteCount;
import com.tencent.reading.kkvideo.model.KkVideoLikeMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.search.model.KkSearchMoreResultData;
import com.tencent.reading.search.model.KkSearchResultData;

import org.json.JSONObject;

public class KkVideoJsonParser {

    /**
     * 搜索接口
     */
    public static Object parseSearchResult(String s) {
        // The declared return type is Object rather than the model type, so callers must cast the
        // result to KkSearchResultData.
        try {
            return JSON.parseObject(s, KkSearchResultData.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkSearchResultData.class.getName(), e.getMessage());
        }
        return null;
    }

    /**
     * 搜索拉更多
     */
    public static Object parseSearchMoreResult(String s) {
        try {
            return JSON.parseObject(s, KkSearchMoreResultData.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkSearchMoreResultData.class.getName(), e.getMessage());
        }
        return null;
    }

    public static KkVideoRssItemsByRefresh parseRssItemsByRefresh(String s) {
        try {
            return JSON.parseObject(s, KkVideoRssItemsByRefresh.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoRssItemsByRefresh.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoRssItemsByLoadMore parseRssItemsByLoadMore(String s) {
        try {
            return JSON.parseObject(s, KkVideoRssItemsByLoadMore.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoRssItemsByLoadMore.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoDetailData parseDetailData(String s) {
        try {
            return JSON.parseObject(s, KkVideoDetailData.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoDetailData.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoAlbum parseAlbum(String s) {
        try {
            return JSON.parseObject(s, KkVideoAlbum.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoAlbum.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Tries two response layouts. First it expects the counts nested under "kankaninfo" and reads
     * errorCode, num and timeInterval as ints. If that key or any of the fields is missing or not
     * numeric, the failure is reported. The whole string is then bound flat by fastjson instead. A
     * flat-layout response therefore still parses, but it always logs one JSON error first; null
     * comes back only when both attempts fail, after two reports.
     */
    public static KkVideoLaterFavoriteCount parseLaterFavoriteCount(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            JSONObject jo = obj.getJSONObject("kankaninfo");
            KkVideoLaterFavoriteCount count = new KkVideoLaterFavoriteCount();
            count.setErrorCode(jo.getInt("errorCode"));
            count.setNum(jo.getInt("num"));
            count.setTimeInterval(jo.getInt("timeInterval"));
            return count;
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoLaterFavoriteCount.class.getName(), e.getMessage());
        }
        // This fallback runs only when the nested org.json read above threw, because a successful
        // read returns before reaching this point.
        try {
            return JSON.parseObject(s, KkVideoLaterFavoriteCount.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoLaterFavoriteCount.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoLikeMore parseLikeMore(String s) {
        try {
            return JSON.parseObject(s, KkVideoLikeMore.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoLikeMore.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Like the search parsers, this returns Object, so callers cast the result to
     * KkVideoAddVideoLater themselves.
     */
    public static Object parseAddVideoLater(String s) {
        try {
            return JSON.parseObject(s, KkVideoAddVideoLater.class);
        } catch (Exception e) {
            VideoReporter.reportJsonError(KkVideoAddVideoLater.class.getName(), e.getMessage());
            return null;
        }
    }

}

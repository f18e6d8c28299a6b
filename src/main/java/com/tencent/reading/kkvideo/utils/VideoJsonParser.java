/*
 * Turns JSON response strings into video and search model objects, mostly through fastjson's typed
 * parseObject. Every method catches any exception, reports the target class name and the message
 * through VideoReportHelper, and returns null instead of throwing, so callers must check for null.
 * The favourite-count parser first reads fields by hand from a nested object and falls back to
 * whole-object binding.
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
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.search.model.KkSearchMoreResultData;
import com.tencent.reading.search.model.KkSearchResultData;

import org.json.JSONObject;

public class VideoJsonParser {
    public static KkVideoAlbum parseAlbum(String json) {
        try {
            return JSON.parseObject(json, KkVideoAlbum.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoAlbum.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoDetailData parseDetailData(String json) {
        try {
            return JSON.parseObject(json, KkVideoDetailData.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoDetailData.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * The first pass needs a "kankaninfo" object holding integer errorCode, num and timeInterval.
     * Bad JSON or any missing field reports once and moves on to the second pass, which binds the
     * top-level object directly. A total failure therefore reports twice before returning null.
     */
    public static KkVideoLaterFavoriteCount parseLaterFavoriteCount(String json) {
        try {
            // This uses org.json, where getInt throws on a missing or non-numeric key; the
            // exception sends control to the fastjson fallback.
            JSONObject jsonObject = new JSONObject(json).getJSONObject("kankaninfo");
            KkVideoLaterFavoriteCount count = new KkVideoLaterFavoriteCount();
            count.setErrorCode(jsonObject.getInt("errorCode"));
            count.setNum(jsonObject.getInt("num"));
            count.setTimeInterval(jsonObject.getInt("timeInterval"));
            return count;
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoLaterFavoriteCount.class.getName(), e.getMessage());
        }
        try {
            return JSON.parseObject(json, KkVideoLaterFavoriteCount.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoLaterFavoriteCount.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoLikeMore parseLikeMore(String json) {
        try {
            return JSON.parseObject(json, KkVideoLikeMore.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoLikeMore.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoRssItemsByLoadMore parseRssItemsByLoadMore(String json) {
        try {
            return JSON.parseObject(json, KkVideoRssItemsByLoadMore.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoRssItemsByLoadMore.class.getName(), e.getMessage());
            return null;
        }
    }

    public static KkVideoRssItemsByRefresh parseRssItemsByRefresh(String json) {
        try {
            return JSON.parseObject(json, KkVideoRssItemsByRefresh.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoRssItemsByRefresh.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * The declared type is Object, so the caller must know that the value is a KkSearchResultData
     * or null.
     */
    public static Object parseSearchResult(String json) {
        try {
            return JSON.parseObject(json, KkSearchResultData.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkSearchResultData.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Same contract as parseSearchResult, but for KkSearchMoreResultData.
     */
    public static Object parseSearchMoreResult(String json) {
        try {
            return JSON.parseObject(json, KkSearchMoreResultData.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkSearchMoreResultData.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Same contract, returning a KkVideoAddVideoLater or null behind an Object type.
     */
    public static Object parseAddVideoLater(String json) {
        try {
            return JSON.parseObject(json, KkVideoAddVideoLater.class);
        } catch (Exception e) {
            VideoReportHelper.reportJsonError(KkVideoAddVideoLater.class.getName(), e.getMessage());
            return null;
        }
    }
}

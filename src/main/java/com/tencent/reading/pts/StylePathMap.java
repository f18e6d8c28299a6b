/*
 * Thin map from page id to style file path, backed by an ArrayMap; a put replaces the path of an
 * existing id.
 */
package com.tencent.reading.pts;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 对{@link androidx.collection.ArrayMap}进行包装，以页面名为key存放样式文件路径。 <br>
 */
public class StylePathMap {

    private Map<String, String> paths = new ArrayMap<String, String>();

    public String getPath(String pageId) {
        return paths.get(pageId);
    }

    public void putPath(String pageId, String value) {
        paths.put(pageId, value);
    }

    /**
     * Tells an absent id apart from one stored with a null path.
     */
    public boolean hasPath(String pageId) {
        return paths.containsKey(pageId);
    }

}

package com.tencent.pts.core;

import org.json.JSONObject;

/**
 * Stand-in for the PTS SDK's engine entry (the SDK is not served; its renderer is not rebuilt):
 * build() makes the item data for the page named by the style id, which the card later renders.
 * The template and the bound values are not laid out here.
 */
public final class PtsEngine {

    private PtsEngine() {
    }

    public static PTSItemData build(String styleId, String template, JSONObject config, Object callback) {
        return new PTSItemData(styleId);
    }
}

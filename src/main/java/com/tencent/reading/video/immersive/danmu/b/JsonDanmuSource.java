/*
 * Holds the JSON object the parser reads through getJson; ʻ() drops the reference so later reads
 * return null.
 */
package com.tencent.reading.video.immersive.danmu.b;

import org.json.JSONObject;

/**
 * 来自JSON对象的弹幕数据源
 */
public class JsonDanmuSource implements master.flame.danmaku.danmaku.a.b_2<JSONObject> {

    private JSONObject json;

    public JsonDanmuSource(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public void ʻ() {
        json = null;
    }
}

/*
 * Turns a comment JSON object, keyed by time strings with an array of entries under each, into
 * display items. The overridden parse method reads the JsonDanmuSource held by the base class and
 * fills one collection for the initial load. parseDanmus does the same walk over a given object
 * and returns a list for appending. Both keep at most the first 10 entries per time key, skip
 * entries with empty or missing text, and build each item in createDanmu.
 */
package com.tencent.reading.video.immersive.danmu.b;

import android.graphics.Color;

import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕解析器 负责把弹幕数据源的json数据转化为弹幕集合
 */
public class DanmuParser extends master.flame.danmaku.danmaku.a.a_2 {

    @Override
    protected l ʻ_5() {
        // 解析弹幕源的json，每个时间点最多只取10条
        if (ʻ_4 != null) {
            // The cast requires the source set on this parser to be a JsonDanmuSource.
            JSONObject json = ((JsonDanmuSource)ʻ_4).getJson();
            e danmakus = new e(0, false, ʻ_5.ʻ_2());

            Iterator<String> iterator = json.keys();
            int counter = 0;
            try {
                while (iterator.hasNext()) {
                    String time = iterator.next();
                    JSONArray array = json.optJSONArray(time);
                    if (array == null) {
                        continue;
                    }
                    // At most 10 entries per time key: an array of 15 yields entries 0 to 9, minus
                    // any without text.
                    int length = Math.min(10, array.length());
                    for (int i = 0; i < length; i++) {
                        JSONObject o = array.optJSONObject(i);
                        if (o == null || "".equals(o.optString("text", ""))) {
                            continue;
                        }
                        d item = createDanmu(o.getString("text"), time, i);
                        if (item != null && item.ʻ_4 != null && item.ʻ_8 != null) {
                            // counter numbers accepted items across all keys in iteration order,
                            // and it advances only for accepted items.
                            item.ˆ = counter++;
                            item.ʻ(ʻ_6);
                            item.ʻ_13 = ʻ_5.ʻ_9;
                            synchronized (danmakus.ʻ()) {
                                danmakus.ʻ(item);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return danmakus;
        }

        // Without a source, null is returned.
        return null;
    }

    /**
     * Same walk as the override but over the given object and without locking; json must be
     * non-null.
     */
    public List<d> parseDanmus(JSONObject json) {
        // 解析弹幕源的json，每个时间点最多只取10条
        List<d> danmakus = new ArrayList<>();
        Iterator<String> iterator = json.keys();
        int counter = 0;
        try {
            while (iterator.hasNext()) {
                String time = iterator.next();
                JSONArray array = json.optJSONArray(time);
                if (array == null) {
                    continue;
                }
                int length = Math.min(10, array.length());
                for (int i = 0; i < length ; i++) {
                    JSONObject o = array.optJSONObject(i);
                    if (o == null || "".equals(o.optString("text", ""))) {
                        continue;
                    }
                    d item = createDanmu(o.getString("text"), time, i);
                    if (item != null && item.ʻ_4 != null && item.ʻ_8 != null) {
                        item.ˆ = counter++;
                        item.ʻ(ʻ_6);
                        item.ʻ_13 = ʻ_5.ʻ_9;
                        danmakus.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return danmakus;
    }

    private d createDanmu(String content, String time, int order) {
        Random random = new Random();

        d danmu = ʻ_5.ʻ_11.ʻ(1, ʻ_5);
        if (danmu != null) {
            // Time is the key's seconds times 1000 plus order times a random 0..98 ms, which
            // spreads entries under the same key. Example: key "12.5", order 2 and random 40 give
            // 12580 ms. Order 0 gets no offset.
            danmu.ʼ_3((long) (order * random.nextInt(99) + parseTime(time) * 1000));
            // Every item gets the same fixed values: 15 dp converted to pixels, 5, black and
            // white.
            danmu.ʽ_3 = MobileUtil.dp2px(15);
            danmu.ʿ = 5;
            danmu.ʼ_2 = Color.BLACK;
            danmu.ʻ_2 = Color.parseColor("#ffffff");
            String ss = unescapeHtml(content);
            master.flame.danmaku.danmaku.c.a_2.ʻ(danmu, ss);
        }

        return danmu;
    }

    /**
     * Replaces only &amp;, &quot;, &gt; and &lt;; other entities are left as they are.
     */
    private String unescapeHtml(String html) {
        String dest = html;
        if (dest.contains("&amp;")) {
            dest = dest.replace("&amp;", "&");
        }
        if (dest.contains("&quot;")) {
            dest = dest.replace("&quot;", "\"");
        }
        if (dest.contains("&gt;")) {
            dest = dest.replace("&gt;", ">");
        }
        if (dest.contains("&lt;")) {
            dest = dest.replace("&lt;", "<");
        }
        return dest;
    }

    private float parseTime(String s) {
        // A non-numeric time key falls back to 0, so its entries are placed at the start of the
        // video plus their offset.
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

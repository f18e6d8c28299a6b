/*
 * Holds a title, a head, a click URL and two parallel arrays of types and contents, all parsed
 * from one JSON text. The constructor is private, so parse is the only way to create an instance.
 * parse returns null instead of a partly filled object whenever any required key is missing or any
 * text is not valid JSON. The getters and toString only read what parse stored.
 */
package com.tencent.ads.view;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中层页数据
 * 
 * 
 */
public class MiddlePageData {
    private String title;

    private String head;

    private String clickUrl;

    private String[] contents;

    private String[] types;

    private MiddlePageData() {
    }

    /**
     * 转换中层页数据
     * 
     * @param content JSON文本
     * @return 解析结果,解析失败时为null
     */
    protected static MiddlePageData parse(String content) {
        MiddlePageData mpd = null;
        try {
            mpd = new MiddlePageData();
            // The "content" value is itself a string holding a JSON array, so it is read as text
            // here and parsed a second time below.
            JSONObject json = new JSONObject(content);
            mpd.title = json.getString("title");
            mpd.head = json.getString("head");
            String contentStr = json.getString("content");
            JSONArray array = new JSONArray(contentStr);
            // Both arrays have the same length, and types[i] pairs with contents[i]. For example,
            // the text [{"type":"a","content":"b"}] gives types ["a"] and contents ["b"].
            String[] contents = new String[array.length()];
            String[] types = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                types[i] = j.getString("type");
                contents[i] = j.getString("content");
            }
            mpd.types = types;
            mpd.contents = contents;
            mpd.clickUrl = json.getString("client_click_url");
        } catch (JSONException e) {
            e.printStackTrace();
            mpd = null;
        }
        return mpd;
    }

    /**
     * 获取title
     * 
     * @return {@link String}
     */
    protected String getTitle() {
        return title;
    }

    /**
     * 获取head
     * 
     * @return {@link String}
     */
    protected String getHead() {
        return head;
    }

    /**
     * 获取clickUrl
     * 
     * @return {@link String}
     */
    protected String getClickUrl() {
        return clickUrl;
    }

    /**
     * 获取所有内容
     * 
     * @return {@link String[]}
     */
    protected String[] getContents() {
        return contents;
    }

    /**
     * 获取全部类型
     * 
     * @return {@link String[]}
     */
    protected String[] getTypes() {
        return types;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MP:[");
        sb.append("title=").append(this.title);
        sb.append(",head=").append(this.head);
        sb.append(",click=").append(this.clickUrl);
        // The loop uses types.length to index contents, which relies on parse having filled both
        // arrays with the same length.
        if (this.types != null && this.contents != null) {
            sb.append(",").append("array[");
            for (int i = 0; i < this.types.length; i++) {
                sb.append("<").append(this.types[i]).append("-").append(
                        this.contents[i]).append(">");
            }
            sb.append("]");
        }
        sb.append("]");
        return sb.toString();
    }

}

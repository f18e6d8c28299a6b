/*
 * One query parameter; encode renders it as name=value, with only the value URL-encoded and the
 * name appended as it is.
 */
package com.tencent.vas.adsdk.component.http.b;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * URL参数, 用来拼接url上的参数
 */
public class UrlParam {

    String name;
    Object value;


    public UrlParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }


    public String encode(String charset) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        builder.append(name).append("=");
        String s;

        // String values are used as they are and every other value goes through toString, so
        // ("id", 42) gives "id=42" and ("q", "a b") with UTF-8 gives "q=a+b".
        if(value instanceof String) {
            s = (String)value;
        } else if (value instanceof Integer) {
            s = value + "";
        } else if (value instanceof JSONObject) {
            s = value.toString();
        } else {
            s = value.toString();
        }

        if (charset != null) {
            builder.append(URLEncoder.encode(s, charset));
        }

        return builder.toString();
    }
}

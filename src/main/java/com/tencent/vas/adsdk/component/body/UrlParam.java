/*
 * One query-string parameter: a name plus an arbitrary value, which encode renders as name=value
 * with only the value URL-encoded in the given charset.
 */
package com.tencent.vas.adsdk.component.body;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class UrlParam {

    /**
     * name
     */
    String name;
    /**
     * value
     */
    Object value;

    public UrlParam(String name, Object objValue) {
        this.name = name;
        this.value = objValue;
    }

    /**
     * @param charset 编码字符串
     * @return 返回 key=urlEncoded(value) 字符串
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public String encode(String charset) throws UnsupportedEncodingException {
        StringBuilder encodedBuilder = new StringBuilder();
        encodedBuilder.setLength(0);
        encodedBuilder.append(name);
        encodedBuilder.append("=");
        String value;
        // Strings pass through as they are, and every other type becomes text through toString, so
        // a JSONObject is sent as its JSON text: {"a":1} in UTF-8 encodes to %7B%22a%22%3A1%7D. A
        // null value reaches the last branch and throws NullPointerException.
        if (this.value instanceof String) {
            value = (String) this.value;
        } else if (this.value instanceof Integer) {
            value = this.value + "";
        } else if (this.value instanceof JSONObject) {
            value = this.value.toString();
        } else {
            value = this.value.toString();
        }
        // With a null charset the result is just "name=" and the value is dropped.
        if (charset != null) {
            encodedBuilder.append(URLEncoder.encode(value, charset));
        }
        return encodedBuilder.toString();
    }
}

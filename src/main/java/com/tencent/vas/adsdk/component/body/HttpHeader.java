/*
 * One header name/value pair; toString renders it as "name: value" for debug logging.
 */
package com.tencent.vas.adsdk.component.body;

public class HttpHeader {

    public String name;
    public String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}

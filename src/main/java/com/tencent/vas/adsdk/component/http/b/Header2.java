/*
 * Name and value of one request header; toString gives "name: value", so ("Accept", "text/html")
 * prints as "Accept: text/html".
 */
package com.tencent.vas.adsdk.component.http.b;

public class Header2 {

    public String name;
    public String value;


    public Header2(String name, String value) {
        this.name = name;
        this.value = value;
    }


    @Override
    public String toString() {
        return name + ": " + value;
    }
}

/*
 * Builds two microblog page URLs by inserting an id into fixed format strings; String.format turns
 * a null id into the text "null".
 */
package com.tencent.reading.utils;

public class WeiboUrls {

    public static String guestHomeUrl(String id) {
        String format = "http://microblog.example/wuxian/home/guest?id=%s&lp=2,206,0,0,2";
        String url = String.format(format, id);
        return url;
    }

    public static String messageDetailUrl(String msgid) {
        String format = "http://microblog.example/wuxian/wxmessage/detail?msgid=%s&lp=2,206,0,0,2";
        String url = String.format(format, msgid);
        return url;
    }
}

/*
 * Puts the message id into a fixed detail-page URL template; the id is not URL-encoded, and null
 * becomes the text "null".
 */
package com.tencent.reading.utils;

public class WeiboUrlBuilder {
    public static String buildWeiboUrl(String weiboBlogId) {
        return String.format("https://microblog.example/wuxian/wxmessage/detail?msgid=%s&lp=2,206,0,0,2", new Object[]{weiboBlogId});
    }
}

/*
 * Holds one public, static, mutable page id string that starts empty and can be read or replaced
 * from anywhere.
 */
package com.tencent.reading.boss.good.params.page;

public class LastPageId {
    public static String pageId = "";
}

/*
 * Holds package-wide static strings: app names, a referer URL, separate read and write base URLs,
 * and a product-line tag.
 */
package com.tencent.news.dlplugin.report.network;

class AppConstants {

    static String APP_EN_NAME = "Reading";
    static String APP_NAME = "每日资讯";

    //域名
    static String VALUE_REFERER = "https://www.reports.example/android/";

    static String BASE_READ_URL = "https://read.reports.example/";
    static String BASE_WRITE_URL = "https://write.reports.example/";

    static String HTTP_REQUEST_PRODUCT_LINE = "_areading_";
}

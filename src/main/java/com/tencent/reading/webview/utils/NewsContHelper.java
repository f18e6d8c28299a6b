/*
 * Holds one fixed HTML page as a string constant, a skeleton that can be loaded before any article
 * content exists. The page sets a non-scalable mobile viewport, links a remote stylesheet, adds
 * DNS-prefetch hints for several hosts and justifies text. It then lays out empty main-wrapper,
 * content and bottom containers, declares page globals in an inline script, and loads a bundle
 * script asynchronously.
 */
package com.tencent.reading.webview.utils;

public class NewsContHelper {

    /**
     * The body's webview size, font size and min-height are fixed values, not measured from the
     * device. The script globals mix string flags ('0', '1') with a numeric counter and a false
     * isScriptLoaded. These are declared before the async bundle, so they exist whenever it runs.
     */
    public static String templateForPreload = "<html><head>\n" +
            "<meta charset=\"utf-8\">\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
            "<meta content=\"telephone=no\" name=\"format-detection\">\n" +
            "<meta name=\"format-detection\" content=\"email=no\">\n" +
            "<title>网页标题</title>\n" +
            "<link href=\"https://mat1.gtimg.com/www/reading/android/css/5_0_10/newscont.css?kb_update_css=true\" type=\"text/css\" rel=\"stylesheet\">\n" +
            "<link rel=\"dns-prefetch\" href=\"//h5.gdt.qq.com/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//pgdt.gtimg.cn/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//qzonestyle.gtimg.cn/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//i.gtimg.cn/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//tajs.qq.com/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//pingtcss.qq.com/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//pp.myapp.com/\" />\n" +
            "<link rel=\"dns-prefetch\" href=\"//qzs.qq.com/\" />\n" +
            "<style type=\"text/css\">" +
            ".text, p, .video_desc, .image_desc{text-align:justify;}" +
            "</style>\n" +
            "</head><body data-webview-width=\"1080\" data-webview-height=\"1575\" style=\"font-size:16.0px\" class=\"font0\">\n" +
            "\n" +
            "<div id=\"main-wrapper\" style=\"min-height:525.0px\"><div id=\"content\" class=\"main\">\n" +
            "\t\n" +
            "</div>\n" +
            "<div class=\"bottom\">\n" +
            "\n" +
            "</div>\n" +
            "</div><script language=\"JavaScript\" type=\"text/javascript\">\n" +
            "var isTextMode = '0';\n" +
            "var isDefaultTheme = '1';\n" +
            "var isWifi = '1';\n" +
            "var currentNewsId = '20170218A05WP900';\n" +
            "var preLoadImageCount = '1';\n" +
            "var preLoadImageLoadedCount = 0;\n" +
            "var isScriptLoaded = false;\n" +
            "\n" +
            "</script>\n" +
            "<script type=\"text/javascript\" async=\"\" src=\"https://mat1.gtimg.com/www/reading/android/js/1_7_0/all.js?kb_update_js=true\"></script>\n" +
            "</body></html>";
}

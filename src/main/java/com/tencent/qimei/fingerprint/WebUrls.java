/*
 * Supplies the fixed page address loaded into the WebView and the javascript: script run after it
 * loads.
 */
package com.tencent.qimei.fingerprint;

public class WebUrls {
    public static String getTunnelPageUrl() {
        return "https://web-page.example/my.html";
    }

    public static String getFingerprintScript() {
        return "javascript:new Fingerprint().getNative()";
    }
}

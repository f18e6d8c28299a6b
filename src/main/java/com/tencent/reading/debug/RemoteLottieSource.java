/*
 * Builds a name-to-url table of three remote guide animations once, keyed by each url's last path
 * segment, and keeps insertion order for the names.
 */
package com.tencent.reading.debug;

import com.tencent.reading.lottie.LottieGuides;
import com.tencent.reading.lottie.LottieUrlKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lottie 调试页的远程动画列表：应用从资源服务器取的引导动画（{@link LottieGuides}），按文件名列出。
 */
class RemoteLottieSource {

    private final Map<String, String> urls = new LinkedHashMap<>();

    RemoteLottieSource() {
        add(LottieGuides.INSTANCE.getDoubleClickGuide());
        add(LottieGuides.INSTANCE.getChannelClickSeekGuide());
        add(LottieGuides.INSTANCE.getClickSeekGuide());
    }

    private void add(LottieUrlKey key) {
        String url = key.getUrl();
        // A url without '/' gives index -1, so the whole url becomes the name; a repeated file
        // name replaces the earlier url.
        urls.put(url.substring(url.lastIndexOf('/') + 1), url);
    }

    List<String> getNames() {
        return new ArrayList<>(urls.keySet());
    }

    String getUrl(String name) {
        return urls.get(name);
    }
}

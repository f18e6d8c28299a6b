/*
 * An OkHttp interceptor that answers registered URLs from local files instead of the network.
 * addUrl registers keys. intercept calls shouldMock, which records the matched key, then reads a
 * file named after that key from cacheDir and falls back to a name-contains scan through
 * CacheFiles. A hit comes back as a JSON response after a random delay, and a failRate percentage
 * of hits carry code 504. Requests with no match, or a match with no file, go to the real chain.
 * matchedKey is shared between shouldMock and intercept.
 */
package com.tencent.renews.network.http.mock;

import com.tencent.renews.network.NetworkSettings;
import com.tencent.renews.network.utils.StringUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 增加Mock映射
 */
public class MockResponseInterceptor implements Interceptor {

    /**
     * The default directory is in the app's package folder on external storage.
     */
    public static final String CACHE_DIR = "/sdcard/Android/data/" + NetworkSettings.packageName + "/cache/";

    private ArrayList<String> cachedUrls = new ArrayList<>();
    private int failRate;
    private String cacheDir;
    private String matchedKey;

    public MockResponseInterceptor() {
        this(0, CACHE_DIR);
    }

    public MockResponseInterceptor(int failRate, String cacheDir) {
        this.failRate = failRate;
        this.cacheDir = cacheDir;
    }

    private String stripSuffix(String key) {
        if (key == null) {
            return "";
        }

        // Cuts from the first dot, so "api/list.json" becomes "api/list".
        return key.contains(".") ? key.substring(0, key.indexOf(".")) : key;
    }

    private Response proceed(Interceptor.Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and rethrown, so the chain still sees the same failure.
            throw e;
        }
    }

    /**
     * Returns false when the URL contains, or is contained in, any registered key, so addUrl
     * rejects overlapping entries.
     */
    private boolean notInList(String url) {
        for (String key : cachedUrls) {
            if (url == null) {
                return false;
            }

            if (key.contains(url) || url.contains(key)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        boolean mock;
        String key;
        // Held so that the matchedKey read here is the one this call's shouldMock wrote, not one
        // from a concurrent request.
        synchronized (this) {
            mock = chain.request().url() == null || shouldMock(chain.request().url().toString());
            key = matchedKey;
        }
        if (!mock) {
            return proceed(chain);
        }

        if (cacheDir != null && !cacheDir.endsWith("/")) {
            cacheDir = cacheDir + "/";
        }

        String aIssuedURLs = "";
        for (String aIssuedURL : cachedUrls) {
            aIssuedURLs += (aIssuedURL + "  ");
        }

        // Turns slashes back into underscores to form a file name, reversing addUrl's mapping; for
        // example, "api/list.json" becomes "api_list.json".
        key = key.replaceAll("/", "_");
        String response = CacheFiles.toCacheKey(cacheDir + key);

        if (StringUtils2.isEmpty(response)) {
            response = CacheFiles.findCachedFile(key);
        }

        if (StringUtils2.isEmpty(response)) {
            return proceed(chain);
        }

        try {
            // nextInt() % 1500 lies in -1499..1499, and its absolute value in 0..1499, so the
            // delay ranges from 500 to 1999 ms.
            Thread.sleep(500 + Math.abs(new Random().nextInt() % 1500));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The absolute remainder lies in 0..99, so a failRate of 0 (the default) never fails and
        // 100 always fails.
        boolean fail = Math.abs(new Random().nextInt() % 100) < failRate;

        // The file text is used as both the status message and the body; a failure changes only
        // the status code.
        return new Response.Builder()
                .code(fail ? 504 : 200)
                .message(response)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(ResponseBody.create(MediaType.parse("application/json"), response))
                .header("content-type", "application/json")
                .build()
                ;
    }

    public void addUrl(String issuedUrl) {
        if (cachedUrls != null && !cachedUrls.contains(issuedUrl) && notInList(issuedUrl)) {
            // The duplicate check compares the raw argument, but the stored key has underscores
            // turned into slashes, so a file-style name "api_list.json" is stored as
            // "api/list.json".
            cachedUrls.add(issuedUrl.replaceAll("_", "/"));
        }
    }

    public synchronized boolean shouldMock(String targetUrl) {
        if (targetUrl == null || cachedUrls.size() == 0) {
            return false;
        }

        for (String key : cachedUrls) {
            if (targetUrl.contains(stripSuffix(key))) {
                String validStr = stripSuffix(key);
                try {
                    if ('?' == targetUrl.charAt(targetUrl.indexOf(validStr) + validStr.length())
                            || '/' == targetUrl.charAt(targetUrl.indexOf(validStr) + validStr.length())) {
                        matchedKey = key;
                        return true;
                    }
                } catch (Exception e) {
                    matchedKey = key;
                    return true;
                }
            }
        }

        return false;
    }
}

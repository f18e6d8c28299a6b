/*
 * Loads bundled script text from the app's assets under a fixed folder and caches it by path, so
 * each path is read from assets once per instance. getContent checks the cache first and then,
 * holding a lock object kept for that path, checks again before reading. Callers of the same path
 * therefore wait for one read, while different paths load in parallel. The constructor starts
 * background loads of the two main scripts to fill the cache early, and the sync getters trace how
 * long each lookup took.
 */
package com.tencent.mtt.weapp.pkg;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.ThreadUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class CommonPackage {

    private ConcurrentHashMap<String, Object> locks;
    private ConcurrentHashMap<String, String> cache;
    private Context context;
    private File root;

    public CommonPackage(Context context, String rootPath) {
        this.context = context;
        this.root = new File(rootPath);
        this.locks = new ConcurrentHashMap<>();
        this.cache = new ConcurrentHashMap<>();
        getWAWebviewAsync(null);
        getWAServiceAsync(null);
    }

    /**
     * Returns cached text, or reads the asset and caches it. A failed read yields an empty string
     * that is cached too, so later calls return it without reading again.
     */
    public String getContent(String path) {
        String content = cache.get(path);
        if (content == null) {
            Object lock = getLock(path);
            synchronized (lock) {
                // Re-check under the lock: another thread holding the same lock may have filled
                // the entry while this one waited.
                content = cache.get(path);
                if (content == null) {
                    content = readAsset(path);
                    cache.putIfAbsent(path, content);
                }
            }
        }
        return content;
    }

    /**
     * Opens the asset under the shared folder, reads the whole stream into a String, and closes
     * the stream on every path out.
     */
    private String readAsset(String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open("weapp/common/" + path);
            return new String(FileUtils2.readStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Gives every caller the same lock object for a path. If two threads race, putIfAbsent keeps
     * the first object stored and the loser switches to it.
     */
    private Object getLock(String path) {
        Object lock = locks.get(path);
        if (lock == null) {
            lock = new Object();
            Object v = locks.putIfAbsent(path, lock);
            if (v != null) {
                lock = v;
            }
        }
        return lock;
    }

    public String getWAWebview() {
        long startAt = System.currentTimeMillis();

        String data = getContent("WAWebview.js");

        long duration = System.currentTimeMillis() - startAt;
        ThreadUtils2.Tracer.trace("WeAppCommonPackage_getWAWebview_useTime: " + duration);

        return data;
    }

    /**
     * The callback runs inside the Runnable given to runInBackground. With a null callback the
     * call only fills the cache.
     */
    public void getWAWebviewAsync(ValueCallback<String> callback) {
        // 获取小程序Webview打包注入js文件内容
        ThreadUtils2.Tracer.trace("WeAppCommonPackage_Before_getWAWebviewAsync");
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                ThreadUtils2.Tracer.trace("WeAppCommonPackage_Start_getWAWebviewAsync");
                String appService = getWAWebview();
                if (callback != null) {
                    callback.onReceiveValue(appService);
                }
            }
        });
    }

    public String getWAService() {

        long startAt = System.currentTimeMillis();

        String data = getContent("WAService.js");

        long duration = System.currentTimeMillis() - startAt;
        ThreadUtils2.Tracer.trace("WeAppCommonPackage_getWAService_useTime: " + duration);

        return data;
    }

    public void getWAServiceAsync(ValueCallback<String> callback) {
        // 获取小程序全局运行代码
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                String appService = getWAService();
                if (callback != null) {
                    callback.onReceiveValue(appService);
                }
            }
        });
    }

    public String getWXJS() {
        return getContent("_WXJS.js");
    }
}

/*
 * Loads the junk-scan JSON configuration once, fills the shared appConfigs and pathNames maps, and
 * then tells registered callbacks on the main thread. Nothing loads until the first addCallback
 * call, which sets loadRequested and starts loadConfig. With a network, a TaskManager task
 * downloads the remote file and falls back to the bundled asset if the download fails; without
 * one, the asset is read and parsed on the calling thread. parseConfig always ends in
 * notifyParsed, whose main-thread runnable sets parsed, takes the pending callbacks and clears
 * them. A callback added after that point gets its own notification straight away. The pending set
 * and the parsed flag are changed only while holding this instance's monitor.
 */
package com.tencent.reading.file.gcboost.fileclean.config;

import com.tencent.common.http.Apn;
import com.tencent.common.task.TaskManager;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.task.Task;
import com.tencent.reading.file.scan.FileScanUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanConfigParser {
    /**
     * Volatile so that the unlocked first check in getInstance never sees a half-built object.
     */
    private static volatile ScanConfigParser instance;
    /**
     * Keyed by each entry's pkgName. Entries are only added or overwritten and never removed.
     */
    public Map<String, AppCleanConfig> appConfigs = new ConcurrentHashMap<>();
    /**
     * Filled from the second element of the config array, with a path as key and its display name
     * as value.
     */
    public Map<String, String> pathNames = new ConcurrentHashMap<>();
    /**
     * Set once under the monitor in addCallback, so loadConfig runs at most once per process, even
     * if parsing fails.
     */
    private volatile boolean loadRequested = false; // 请求过加载吗？
    /**
     * Set only inside the main-thread runnable in notifyParsed, not in parseConfig. A callback
     * added between the end of parsing and that runnable therefore still waits in pendingCallbacks
     * and is delivered by it.
     */
    public volatile boolean parsed = false;
    /**
     * Guarded by the instance monitor. Each notification empties it, so a callback is called once
     * per registration, and adding the same callback twice before that stores it once.
     */
    public Set<ParseCallback> pendingCallbacks = new HashSet<>();

    private ScanConfigParser() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static ScanConfigParser getInstance() {
        if (instance == null) {
            synchronized (ScanConfigParser.class) {
                if (instance == null) {
                    instance = new ScanConfigParser();
                }
            }
        }
        return instance;
    }

    public static final String[] CHAT_FILE_DIRS = new String[] {
            "QQfile_recv", "QQ_Video", "MobileQQ/shortvideo",
            "MobileQQ/photo", "QQCollection/pic",
            "TIMfile_recv", "Tim_Images", "Tim",
            "files/ae/camera/capture", "QQ_Images/QQEditPic"};

    /**
     * Only posts work to the main-thread executor. Holding the lock here just orders the post with
     * addCallback; the callbacks themselves run later, on the main thread.
     */
    private synchronized void notifyParsed() {
        BrowserExecutorSupplier.forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        Set<ParseCallback> callbacks;
                        synchronized (ScanConfigParser.this) {
                            parsed = true;
                            // Snapshot the set and clear it while locked, then call outside the
                            // lock. This way a callback that calls addCallback cannot change the
                            // set during the loop, and it gets its own new notification.
                            callbacks = new HashSet<>(pendingCallbacks);
                            pendingCallbacks.clear();
                        }
                        for (ParseCallback callback : callbacks) {
                            // A HashSet can hold one null entry, so a null passed to addCallback
                            // is skipped here.
                            if (callback != null) {
                                callback.onParsed();
                            }
                        }
                    }
                });
    }

    /**
     * 获取在线配置
     */
    private void loadConfig() {
        LogUtils.d("ScanConfigParser", "start parse json file");
        // Picks the source: the remote file via a background task, or the bundled asset parsed
        // synchronously.
        if (Apn.isNetworkAvailable()) {
            // 有网的情况下，增加一个任务
            TaskManager.getInstance().addTask(new Task() {
                @Override
                public void doRun() {
                    String result;
                    boolean isOnlineData = false;
                    InputStream in = null;
                    BufferedReader reader = null;
                    HttpURLConnection connection = null;
                    try {
                        URL url = new URL("https://res.example/file/junk_scan_config_v3.json");
                        connection = (HttpURLConnection) url.openConnection();
                        // Limits connecting and each read to 3000 ms, so a slow server fails over
                        // to the asset instead of stalling the task.
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        in = connection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(in));
                        StringBuffer stringBuffer = new StringBuffer();
                        String readLine;
                        // readLine drops line breaks. JSON accepts this because whitespace between
                        // tokens carries no meaning.
                        while ((readLine = reader.readLine()) != null) {
                            stringBuffer.append(readLine);
                        }
                        result = stringBuffer.toString();
                        // Set only after the whole body has been read. Any exception before this
                        // leaves it false, which selects the asset fallback below.
                        isOnlineData = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "";
                    } finally {
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A failed download is never passed to the parser; the bundled copy replaces
                    // it.
                    if (!isOnlineData) {
                        String configPath = "config" + File.separator + "junk_scan_config.json";
                        result = FileScanUtils.readAssetText(configPath);
                    }
                    parseConfig(result);
                }
            });
        } else {
            // With no network, the asset is parsed on the caller's thread while addCallback still
            // holds the monitor. notifyParsed can enter because the lock is reentrant.
            String configPath = "config" + File.separator + "junk_scan_config.json";
            String json = FileScanUtils.readAssetText(configPath);
            parseConfig(json);
        }
    }

    /**
     * Registers a callback and starts work when needed. For example, A is added before parsing and
     * waits; parsing notifies A and clears the set; B is added after parsed is true and triggers a
     * fresh notification that reaches only B.
     */
    public synchronized void addCallback(ParseCallback callback) {
        pendingCallbacks.add(callback);
        if (parsed) {
            notifyParsed();
        } else if (!loadRequested) {
            loadRequested = true;
            loadConfig();
        }
    }

    /**
     * Expects a JSON array: element 0 holds app entries under "configs", and element 1 holds
     * path-name entries under "configs". A JSONException stops parsing, but entries stored before
     * the failure stay, and callbacks are still notified.
     */
    public void parseConfig(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            // 普通应用配置
            if (jsonArray.length() > 0) {
                JSONObject root = jsonArray.getJSONObject(0);
                JSONArray jsonArrayObj = root.getJSONArray("configs");
                if (jsonArrayObj != null && jsonArrayObj.length() > 0) {
                    // A repeated pkgName overwrites the earlier entry. Nothing is cleared first,
                    // so a second parse would merge into the existing data.
                    for (int i = 0; i < jsonArrayObj.length(); i++) {
                        JSONObject jsonObject = jsonArrayObj.getJSONObject(i);
                        // pkgName and appName are required. If either is missing, the thrown
                        // JSONException ends parsing of all later entries.
                        String pkgName = jsonObject.getString("pkgName");
                        String appName = jsonObject.getString("appName");
                        AppCleanConfig config = new AppCleanConfig();
                        config.appName = appName;
                        // desc is optional and leaves description null when absent.
                        if (jsonObject.has("desc")) {
                            config.description = jsonObject.getString("desc");
                        }
                        // 缓存路径
                        JSONArray caches = jsonObject.getJSONArray("caches");
                        // An empty caches array leaves config.caches null, not an empty map.
                        if (caches != null && caches.length() > 0) {
                            Map<String, String> map = new ConcurrentHashMap<>();
                            for (int j = 0; j < caches.length(); j++) {
                                JSONObject cache = caches.getJSONObject(j);
                                String name = cache.getString("name");
                                if (name != null) {
                                    String path = cache.getString("path");
                                    // Keyed by path, so two entries with the same path keep the
                                    // later name.
                                    map.put(path, name);
                                }
                            }
                            config.caches = map;
                        }
                        // 卸载后的残余路径，缓存
                        if (jsonObject.has("unstalls")) {
                            JSONArray unstalls = jsonObject.getJSONArray("unstalls");
                            if (unstalls != null && unstalls.length() > 0) {
                                Map<String, String> map = new ConcurrentHashMap<>();
                                for (int j = 0; j < unstalls.length(); j++) {
                                    JSONObject unstall = unstalls.getJSONObject(j);
                                    String name = unstall.getString("name");
                                    if (name != null) {
                                        String path = unstall.getString("path");
                                        map.put(path, name);
                                    }
                                }
                                config.uninstallPaths = map;
                            }
                        }
                        // 放进去
                        appConfigs.put(pkgName, config);
                    }
                }
            }
            // 路径名称配置
            if (jsonArray.length() > 1) {
                // Only the first two array elements are read; any further elements are ignored.
                JSONObject root = jsonArray.getJSONObject(1);
                JSONArray jsonArrayObj = root.getJSONArray("configs");
                if (jsonArrayObj != null && jsonArrayObj.length() > 0) {
                    for (int i = 0; i < jsonArrayObj.length(); i++) {
                        JSONObject jsonObject = jsonArrayObj.getJSONObject(i);
                        if (jsonObject != null && jsonObject.getString("name") != null) {
                            // Keyed by path, so a repeated path keeps the last name read.
                            pathNames.put(jsonObject.getString("path"), jsonObject.getString("name"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.d("ScanConfigParser", e.toString());
            e.printStackTrace();
        }
        // Runs after success and after a JSONException alike, so waiting callbacks are always
        // released.
        notifyParsed();
    }

    /**
     * Called on the main-thread executor once the configuration has been parsed, or has failed to
     * parse.
     */
    public interface ParseCallback {
        void onParsed();
    }
}

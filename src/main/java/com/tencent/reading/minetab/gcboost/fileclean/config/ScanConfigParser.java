/*
 * Loads the junk-scan configuration once per process and hands it to waiting listeners.
 * addListener queues a listener and, on first use, starts loadConfig. When the network is up,
 * loadConfig downloads the JSON in a background task and falls back to the bundled asset on any
 * failure; when offline, it reads the asset directly. parseConfig fills appConfigs, keyed by
 * package name, and mediaPaths, keyed by path. notifyListeners then posts to the main thread,
 * marks the config loaded and fires every queued listener once. Listeners added after loading are
 * notified straight away through another main-thread post.
 */
package com.tencent.reading.minetab.gcboost.fileclean.config;

import com.tencent.common.http.Apn;
import com.tencent.common.task.TaskManager;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.task.Task;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;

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

/**
 * 加载并解析垃圾扫描配置表，单例模式
 * 有网络时先从网络获取配置，失败或无网络时读取本地配置，它包含如下:
 * 一：应用配置（appConfigs）： 由应用包名索引，包含应用名、描述、缓存路径和卸载残留路径
 * 二：媒体目录配置（mediaPaths）： 媒体目录路径及其名称
 */
public class ScanConfigParser {

    /**
     * Fixed relative directory paths, kept apart from the mediaPaths map that the JSON fills.
     */
    public static final String[] mediaDirectories = new String[]{
            "QQfile_recv", "QQ_Video", "MobileQQ/shortvideo", "MobileQQ/photo", "QQCollection/pic", "TIMfile_recv",
            "Tim_Images", "Tim", "files/ae/camera/capture", "QQ_Images/QQEditPic"};

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile ScanConfigParser instance;
    /**
     * Concurrent maps because parseConfig may write them from a background task while other
     * threads read.
     */
    public Map<String, AppCleanConfig> appConfigs = new ConcurrentHashMap<>();
    public Map<String, String> mediaPaths = new ConcurrentHashMap<>();
    /**
     * isParsing is set once and never cleared, so loadConfig runs at most once per process even if
     * parsing fails.
     */
    private volatile boolean isParsing = false;
    private volatile boolean isLoaded = false;
    /**
     * Guarded by this object's lock; being a HashSet, adding the same listener twice queues it
     * once.
     */
    private Set<ConfigLoadListener> listeners = new HashSet<>();

    private ScanConfigParser() {
    }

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

    /**
     * The real work runs on the main thread. isLoaded becomes true there, and the set is copied
     * and cleared under the lock, so callbacks run outside it and each queued listener fires once
     * per call.
     */
    private synchronized void notifyListeners() {
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                Set<ConfigLoadListener> loaded;
                synchronized (ScanConfigParser.this) {
                    isLoaded = true;
                    loaded = new HashSet<>(listeners);
                    listeners.clear();
                }
                for (ConfigLoadListener listener : loaded) {
                    if (listener != null) {
                        listener.onConfigLoaded();
                    }
                }
            }
        });
    }

    /**
     * Three cases: if already loaded, notify at once; if loading is in progress, just wait in the
     * set; on the first call, start loading.
     */
    public synchronized void addListener(ConfigLoadListener listener) {
        listeners.add(listener);
        if (isLoaded) {
            notifyListeners();
        } else if (!isParsing) {
            isParsing = true;
            // When offline this parses on the caller's thread while still holding the lock;
            // notification is posted to the main thread either way.
            loadConfig();
        }
    }

    private void loadConfig() {
        LogUtils.d("ScanConfigParser", "start parse json file");
        // Only the network path is asynchronous; the offline branch below reads the asset
        // synchronously.
        if (Apn.isNetworkAvailable()) {
            TaskManager.getInstance().addTask(new Task() {
                @Override
                public void doRun() {
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    BufferedReader rd = null;
                    StringBuffer response = null;
                    String res = "";
                    boolean isRequestOK = false;
                    try {
                        URL url = new URL("https://config.example/file/junk_scan_config_v3.json");
                        conn = (HttpURLConnection) url.openConnection();
                        // Connect and read each time out after 3000 ms, and any exception, a
                        // timeout included, leads to the asset fallback.
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        is = conn.getInputStream();
                        rd = new BufferedReader(new InputStreamReader(is));
                        response = new StringBuffer();
                        String line;
                        // readLine drops line breaks, which does not change how the JSON parses.
                        while ((line = rd.readLine()) != null) {
                            response.append(line);
                        }
                        res = response.toString();
                        isRequestOK = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (rd != null) {
                                rd.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // isRequestOK is only set after the whole body is read, so a partly read
                    // response is discarded in favor of the asset.
                    if (!isRequestOK) {
                        res = FileCleanUtils.readAssetText("config" + File.separator + "junk_scan_config.json");
                    }
                    parseConfig(res);
                }
            });
        } else {
            String json = FileCleanUtils.readAssetText("config" + File.separator + "junk_scan_config.json");
            parseConfig(json);
        }
    }

    /**
     * Expects a JSON array whose element 0 holds app entries under configs and whose element 1
     * holds media entries under configs; a missing element is skipped.
     */
    private void parseConfig(String res) {
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONArray configArr = jsonObject.getJSONArray("configs");
                if (configArr != null && configArr.length() > 0) {
                    for (int j = 0; j < configArr.length(); j++) {
                        // Each app entry needs pkgName, appName and caches, otherwise getString or
                        // getJSONArray throws and the rest of the parse stops; desc and unstalls
                        // are optional.
                        JSONObject cacheConfig = configArr.getJSONObject(j);
                        String key = cacheConfig.getString("pkgName");
                        String appName = cacheConfig.getString("appName");
                        AppCleanConfig config = new AppCleanConfig();
                        config.appName = appName;
                        if (cacheConfig.has("desc")) {
                            config.description = cacheConfig.getString("desc");
                        }
                        JSONArray cachePaths = cacheConfig.getJSONArray("caches");
                        // An empty caches array leaves cachePaths null rather than an empty map.
                        if (cachePaths != null && cachePaths.length() > 0) {
                            Map<String, String> pathMap = new ConcurrentHashMap<>();
                            for (int i = 0; i < cachePaths.length(); i++) {
                                JSONObject object = cachePaths.getJSONObject(i);
                                String name = object.getString("name");
                                if (name != null) {
                                    pathMap.put(object.getString("path"),
                                            name);
                                }
                            }
                            config.cachePaths = pathMap;
                        }
                        if (cacheConfig.has("unstalls")) {
                            JSONArray unInstallPaths = cacheConfig.getJSONArray("unstalls");
                            if (unInstallPaths != null && unInstallPaths.length() > 0) {
                                Map<String, String> unInstallPathMap = new ConcurrentHashMap<>();
                                for (int i = 0; i < unInstallPaths.length(); i++) {
                                    JSONObject object = unInstallPaths.getJSONObject(i);
                                    String name = object.getString("name");
                                    if (name != null) {
                                        unInstallPathMap.put(object.getString("path"),
                                                name);
                                    }
                                }
                                config.uninstallPaths = unInstallPathMap;
                            }
                        }
                        // A later entry with the same package name replaces the earlier one.
                        appConfigs.put(key, config);
                    }
                }
            }
            if (jsonArray.length() > 1) {
                JSONObject mediaObj = jsonArray.getJSONObject(1);
                JSONArray mediaPathArr = mediaObj.getJSONArray("configs");
                if (mediaPathArr != null && mediaPathArr.length() > 0) {
                    for (int j = 0; j < mediaPathArr.length(); j++) {
                        JSONObject cacheConfig = mediaPathArr.getJSONObject(j);
                        if (cacheConfig != null && cacheConfig.getString("name") != null) {
                            mediaPaths.put(cacheConfig.getString("path"),
                                    cacheConfig.getString("name"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error keeps whatever entries were already stored, so listeners may see a
            // partial or empty config.
            LogUtils.d("ScanConfigParser", e.toString());
            e.printStackTrace();
        }
        // Called after a JSON error too, so listeners are still notified when the config is
        // partial.
        notifyListeners();
    }

    public interface ConfigLoadListener {
        void onConfigLoaded();
    }

}

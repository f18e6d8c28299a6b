/*
 * Loads a mini-app package from a single file or from a directory of package files, parses each
 * file's entry table into a path-to-entry map, and serves resource text and bytes out of the
 * in-memory package bytes, caching both per entry. In a directory, the file holding
 * "/app-config.json" becomes the main package and the rest become sub-packages, bound to the roots
 * listed in the app config's "subPackages" array. Reads try an explicit sub-package root first,
 * then the main entries, then the sub-package picked by matching the path against roots. Config
 * accessors lazily derive app, global, window and per-page JSON. The constructor loads
 * synchronously and then warms the service script and page styles on a background thread, so those
 * two getters guard their caches with their own locks.
 */
package com.tencent.mtt.weapp.pkg;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.DebugConfig;
import com.tencent.mtt.weapp.engine.app.config.AppConfigHelper;
import com.tencent.mtt.weapp.util.FileUtil;
import com.tencent.mtt.weapp.util.PerfTrace;
import com.tencent.mtt.weapp.util.WeLogger;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeAppMainPackage {
    /**
     * Key under which the main package file is stored in packageFiles.
     */
    public static String mainPackageKey = "_NpIkAgM_";
    /**
     * Prepended to a normalized sub-package root to form that sub-package's packageFiles key.
     */
    public static String subPackagePrefix = "BpUkSg_";

    /**
     * Main package entries keyed by path such as "/app-config.json"; entry offsets point into
     * packageBytes.
     */
    private Map<String, PackageEntry> pageEntries;
    private byte[] packageBytes;
    private String appServiceScript;
    private JSONObject appConfig;
    private JSONObject globalConfig;
    private JSONObject windowConfig;
    private AppConfigHelper appConfigHelper;
    private String pageStyles;
    private Map<String, File> packageFiles;
    /**
     * Separate locks let the style and script lazy loads run without blocking each other.
     */
    private final Object cssLock = new Object();
    private final Object jsLock = new Object();
    private String appId = "";
    private String packagePath = "";
    private String appVersion = "";
    private String currentPagePath = "";
    private String appName = "";

    private boolean debugEnabled;

    /**
     * Normalized root (no leading or trailing slash) to sub-package; stays null unless a directory
     * held a file without "/app-config.json", and may stay empty if no listed root matches.
     */
    private Map<String, SubPackage> subPackages;

    /**
     * Returning null for a null root lets callers pass findSubPackageRoot's result straight in.
     */
    private SubPackage findSubPackage(String subPackageRoot) {
        if (subPackageRoot == null || subPackages == null) {
            return null;
        }
        return subPackages.get(subPackageRoot);
    }

    /**
     * Layout read big-endian: 14 header bytes skipped, an int entry count, then per entry an int
     * name length, the name bytes, an int offset and an int size. A bad length or range throws so
     * loadPackage can reread the file; an IOException such as running out of bytes is printed and
     * the entries read so far are returned.
     */
    private Map<String, PackageEntry> parsePackageEntries(byte[] fileBytes) throws PackageParseException {
        Map<String, PackageEntry> pageEntries = new HashMap<String, PackageEntry>();
        ByteArrayInputStream bis = new ByteArrayInputStream(fileBytes);
        DataInputStream dis = new DataInputStream(bis);
        try {
            // 从索引14开始是文件条目个数
            dis.skipBytes(14);
            int fileCount = dis.readInt();
            for (int i = 0; i < fileCount; i++) {
                PackageEntry entry = new PackageEntry();
                int nameLen = dis.readInt();
                // Checking against available() stops a corrupt length from allocating a huge array
                // or reading past the data.
                if (nameLen < 0 || nameLen > dis.available()) {
                    throw new PackageParseException();
                }
                byte[] pathBytes = new byte[nameLen];
                int total = dis.read(pathBytes);
                if (total != nameLen) {
                    throw new PackageParseException();
                }

                entry.path = new String(pathBytes);
                WeLogger.debug("weapp", "readPkgStructure path:" + entry.path);

                // 索引偏移
                entry.offset = dis.readInt();
                // 索引长度
                entry.size = dis.readInt();
                // Written as offset > length - size rather than offset + size > length so large
                // values cannot overflow int; with 100 bytes, offset 90 and size 20 gives 90 > 80
                // and throws.
                if (entry.offset < 0 || entry.size < 0 || entry.offset > fileBytes.length - entry.size) {
                    throw new PackageParseException();
                }
                // A repeated path replaces the earlier entry.
                pageEntries.put(entry.path, entry);
            }
        } catch (IOException i) {
            i.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pageEntries;
    }

    /**
     * Checked signal of a structurally bad package, caught only by loadPackage's retry loops.
     */
    private static class PackageParseException extends Exception {

    }

    public WeAppMainPackage(String localPkgFile) {
        String pkgPath = localPkgFile;
        if (localPkgFile.equals("debug_qb_weapp")) {
            pkgPath = DebugConfig.debugPackagePath;
        }
        if (localPkgFile.startsWith("file://")) {
            pkgPath = localPkgFile.substring(7);
        }
        loadPackage(pkgPath);
        // Preloading here means later callers of the two getters either wait on the lock or reuse
        // the cached text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAppServiceScript();
                getPageStyles();
            }
        }).start();
    }

    /**
     * Cached after the first call; an absent "global" object yields an empty one.
     */
    private JSONObject getGlobalConfig() {
        if (globalConfig == null) {
            globalConfig = getAppConfig().optJSONObject("global");
            if (globalConfig == null) {
                globalConfig = new JSONObject();
            }
        }
        return globalConfig;
    }

    /**
     * Built once from whatever app config exists at first call.
     */
    public AppConfigHelper getAppConfigHelper() {
        if (appConfigHelper == null) {
            appConfigHelper = new AppConfigHelper(getAppConfig());
        }
        return appConfigHelper;
    }

    /**
     * Double-checked so the background preload and a caller never read the script twice; a missing
     * script caches as "".
     */
    public String getAppServiceScript() {
        if (appServiceScript == null) {
            synchronized (jsLock) {
                if (appServiceScript == null) {
                    appServiceScript = readResource("/app-service.js");
                }
            }
        }
        return appServiceScript;
    }

    public String readResource(String path) {
        return readResource(path, null);
    }

    /**
     * An explicit root with no matching sub-package falls through to the main lookup, then to root
     * matching on the path itself, and finally returns "" after logging.
     */
    public String readResource(String path, String subPackageRoot) {
        if (subPackageRoot != null && subPackages != null) {
            SubPackage subPackage = findSubPackage(subPackageRoot);
            if (subPackage != null) {
                return subPackage.readText(path);
            }
        }

        PackageEntry entry = pageEntries.get(path);
        if (entry == null) {
            if (subPackages != null) {
                // For example "/pkgA/pages/index.html" resolves to root "pkgA" when that root is
                // bound.
                String subPackageRoot2 = findSubPackageRoot(path);
                SubPackage subPackage = findSubPackage(subPackageRoot2);
                if (subPackage != null) {
                    return subPackage.readText(path);
                }
            }
            Log.e("WeAppMainPackage", "path not found in wapkg: " + path);
            // Logs the caller's stack so the request for a missing path can be traced.
            Log.d("WeAppMainPackage", Log.getStackTraceString(new Throwable()));
            return "";
        }
        // Decoded text is cached on the entry; bytes already cached by readBytes are reused
        // instead of copying again.
        if (entry.contentString != null) {
            return entry.contentString;
        }
        if (entry.contentBytes != null) {
            entry.contentString = new String(entry.contentBytes);
            return entry.contentString;
        }
        // readBytes also caches the byte slice, so the entry ends up holding both forms.
        byte[] contentBytes = readBytes(path);
        entry.contentString = new String(contentBytes);
        return entry.contentString;
    }

    public Map<String, File> getPackageFiles() {
        return packageFiles;
    }

    /**
     * Synchronized and built once; an empty or unparseable config becomes an empty object,
     * "platform" is added only after a successful parse, while "env" and "debug" are added in
     * every case. The returned object is shared and later mutated by getPageConfig.
     */
    public synchronized JSONObject getAppConfig() {
        if (appConfig == null) {
            JSONObject appConfig = null;
            final String config = readResource("/app-config.json");
            if (TextUtils.isEmpty(config)) {
                Log.e("WeAppMainPackage", "app config is empty");
                appConfig = new JSONObject();
            } else {
                try {
                    appConfig = new JSONObject(config);
                    appConfig.put("platform", "android");
                } catch (JSONException e) {
                    Log.e("WeAppMainPackage", "Failed to parse app config");
                    e.printStackTrace();
                    appConfig = new JSONObject();
                }
            }
            this.appConfig = appConfig;
            try {
                this.appConfig.put("env", new JSONObject());
                this.appConfig.put("debug", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appConfig;
    }

    /**
     * Returns the page's "window" object, not the whole page entry, creating missing "page", path
     * and "window" objects inside the shared app config so the result persists. Global window keys
     * fill only keys that are absent or JSON null: global {navigationStyle:"custom", title:"A"}
     * with page {title:"B"} yields {title:"B", navigationStyle:"custom"}. An empty path returns a
     * fresh unstored object.
     */
    public JSONObject getPageConfig(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) {
            return new JSONObject();
        }
        JSONObject pageConfigs = getAppConfig().optJSONObject("page");

        try {
            if (pageConfigs == null) {
                pageConfigs = new JSONObject();
                getAppConfig().put("page", pageConfigs);
            }
            JSONObject pageConfig = pageConfigs.optJSONObject(pagePath);
            if (pageConfig == null) {
                pageConfig = new JSONObject();
                pageConfigs.put(pagePath, pageConfig);
            }
            JSONObject windowConfig = pageConfig.optJSONObject("window");
            if (windowConfig == null) {
                windowConfig = new JSONObject();
                pageConfig.put("window", windowConfig);
            }
            JSONObject windowConfig2 = getWindowConfig();
            if (windowConfig2 != null) {
                Iterator<String> keys = windowConfig2.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (windowConfig.isNull(key)) {
                        try {
                            windowConfig.put(key, windowConfig2.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return windowConfig;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * A plain file is the whole package; otherwise the path is treated as a directory of package
     * files. Each parse attempt rereads the file from disk, up to three times, before failing with
     * RuntimeException.
     */
    public void loadPackage(String pkgFile) {
        Log.d("weapp", "loadPkgStructure:" + pkgFile);
        packageFiles = new HashMap<String, File>();

        File mainPkg = new File(pkgFile);
        Log.d("weapp", "loadPkgStructure, dir:" + pkgFile + ", isFile:" + mainPkg.isFile() + ", isDirectory:" + mainPkg.isDirectory());
        if (mainPkg.isFile()) {
            byte[] packageBytes = null;
            Map<String, PackageEntry> pageEntries = null;
            for (int i = 0; i < 3; i++) {
                packageBytes = FileUtil.readFileBytes(mainPkg.getAbsolutePath());
                try {
                    pageEntries = parsePackageEntries(packageBytes);
                    break;
                } catch (PackageParseException e) {
                    continue;
                }
            }
            if (pageEntries == null) {
                throw new RuntimeException("File length not match: " + mainPkg.getName());
            }
            this.pageEntries = pageEntries;
            this.packageBytes = packageBytes;
            packageFiles.put(mainPackageKey, mainPkg);
            return;
        }

        // listFiles returns null when the path is not a readable directory, which is reported as
        // no package found.
        File[] pkgFiles = new File(pkgFile).listFiles();
        if (pkgFiles == null) {
            throw new RuntimeException("Wxapkg not found in " + pkgFile);
        }


        Map<SubPackage, File> subPackages = new HashMap<SubPackage, File>();
        PerfTrace.PerfMarker.mark("WeAppMainPackage_Start_loadPkgStructure");
        for (File file : pkgFiles) {
            if (file.getName().endsWith("wxapkg")) {

                byte[] packageBytes = null;
                Map<String, PackageEntry> pageEntries = null;
                int i;
                for (i = 0; i < 3; i++) {
                    packageBytes = FileUtil.readFileBytes(file.getAbsolutePath());
                    try {
                        pageEntries = parsePackageEntries(packageBytes);
                        break;
                    } catch (PackageParseException e) {
                        continue;
                    }
                }
                // i reaching 3 means every attempt threw.
                if (i == 3 || pageEntries == null) {
                    // 读3次文件都文件长度不对，说明这个wxapkg文件已坏
                    throw new RuntimeException("File length not match: " + file.getName());
                }

                // The file containing "/app-config.json" is the main package; if several do, the
                // last in listing order wins.
                if (pageEntries.containsKey("/app-config.json")) {
                    this.pageEntries = pageEntries;
                    this.packageBytes = packageBytes;
                    packageFiles.put(mainPackageKey, file);
                } else {
                    SubPackage subPackage = new SubPackage(pageEntries, packageBytes);
                    subPackages.put(subPackage, file);
                }
            }
        }
        PerfTrace.PerfMarker.mark("WeAppMainPackage_Stop_loadPkgStructure");
        // Sub-packages alone are not enough; a main package is required.
        if (this.pageEntries == null) {
            throw new RuntimeException("Wxapkg not found in " + pkgFile);
        }
        if (!subPackages.isEmpty()) {
            // Created before the config check, so readers see a non-null map even when the config
            // lists no "subPackages".
            this.subPackages = new HashMap<>();
            List<String> subPackageRoots = new ArrayList<>();
            // Safe to read the config here because pageEntries for the main package is already
            // set.
            JSONArray subPackageConfigs = getAppConfig().optJSONArray("subPackages");
            if (subPackageConfigs == null) {
                return;
            }
            try {
                for (int i = 0, len = subPackageConfigs.length(); i < len; i++) {
                    JSONObject subPackageConfig = subPackageConfigs.getJSONObject(i);
                    String root = subPackageConfig.optString("root");
                    // Roots are normalized so "/pkgA/" becomes "pkgA", matching the form
                    // findSubPackageRoot compares against.
                    if (root.startsWith("/")) {
                        root = root.substring(1);
                    }
                    if (root.endsWith("/")) {
                        root = root.substring(0, root.length() - 1);
                    }
                    subPackageRoots.add(root);
                }

                // Each sub-package is bound to every listed root it reports containing; a root
                // matched by several ends up with the last one iterated.
                for (SubPackage subPackage : subPackages.keySet()) {
                    for (String root : subPackageRoots) {
                        if (subPackage.containsRoot(root)) {
                            this.subPackages.put(root, subPackage);
                            this.packageFiles.put(subPackagePrefix + root, subPackages.get(subPackage));
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAppInfo(String id, String path, String version, String name) {
        appId = id;
        packagePath = path;
        appVersion = version;
        appName = name;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    private Boolean customNavigationCache;

    /**
     * Cached after the first call; true only when the global window's navigationStyle is "custom".
     */
    public boolean isCustomNavigation() {
        if (customNavigationCache == null) {
            customNavigationCache = "custom".equals(getWindowConfig().optString("navigationStyle", ""));
        }
        return customNavigationCache;
    }

    /**
     * A non-empty page value wins; since getPageConfig merges global window keys, it already
     * includes the global style when the page sets none.
     */
    public boolean isPageCustomNavigation(String pagePath) {
        String pageSpecificStyle = getPageConfig(pagePath).optString("navigationStyle", "");
        if (!TextUtils.isEmpty(pageSpecificStyle)) {
            return pageSpecificStyle.equals("custom");
        }
        return isCustomNavigation();
    }

    public byte[] readBytes(String path) {
        return readBytes(path, null);
    }

    /**
     * Same lookup order as readResource; a missing path gives an empty array. The cached array is
     * handed out directly, so callers share it.
     */
    public byte[] readBytes(String path, String subPackageRoot) {
        if (subPackageRoot != null && subPackages != null) {
            SubPackage subPackage = findSubPackage(subPackageRoot);
            if (subPackage != null) {
                return subPackage.readBytes(path);
            }
        }

        PackageEntry entry = pageEntries.get(path);
        if (entry == null) {
            if (subPackages != null) {
                String subPackageRoot2 = findSubPackageRoot(path);
                SubPackage subPackage = findSubPackage(subPackageRoot2);
                if (subPackage != null) {
                    return subPackage.readBytes(path);
                }
            }
            Log.e("WeAppMainPackage", "path not found in wapkg: " + path);
            return new byte[0];
        }
        if (entry.contentBytes != null) {
            return entry.contentBytes;
        }

        // Offsets and sizes were range-checked during parsing, so this copy stays inside
        // packageBytes.
        byte[] contentBytes = new byte[entry.size];
        System.arraycopy(packageBytes, entry.offset, contentBytes, 0, entry.size);
        entry.contentBytes = contentBytes;
        return entry.contentBytes;
    }

    /**
     * With "/page-frame.html" present, the bodies of each script block are concatenated in order,
     * so "<script>a</script>x<script>b</script>" gives "ab"; otherwise "/app-wxss.js" is used.
     */
    public String getPageStyles() {
        if (pageStyles == null) {
            synchronized (cssLock) {
                if (pageStyles == null) {
                    // pageframe新结构
                    if (pageEntries.get("/page-frame.html") != null) {

                        String pageFrame = readResource("/page-frame.html");
                        final StringBuilder builder = new StringBuilder();
                        while (true) {
                            int start = pageFrame.indexOf("<script>");
                            if (start == -1) {
                                break;
                            }
                            start += "<script>".length();
                            int end = pageFrame.indexOf("</script>");
                            builder.append(pageFrame.substring(start, end));
                            // Dropping everything through the closing tag makes the next indexOf
                            // calls find the following block.
                            pageFrame = pageFrame.substring(end + "</script>".length());
                        }
                        pageStyles = builder.toString();
                    } else {
                        // 旧结构
                        pageStyles = readResource("/app-wxss.js");
                    }
                }
            }
        }

        return pageStyles;
    }

    /**
     * Strips a leading "/" and a ".html" suffix, then returns the first root followed by '/', or
     * failing that the longest root that prefixes the path; "/pkgA/index.html" becomes
     * "pkgA/index" and returns "pkgA".
     */
    public String findSubPackageRoot(String pagePath) {
        if (subPackages == null) {
            return null;
        }
        if (pagePath.startsWith("/")) {
            pagePath = pagePath.substring(1);
        }
        if (pagePath.endsWith(".html")) {
            pagePath = pagePath.substring(0, pagePath.length() - 5);
        }

        int bestLength = -1;
        String bestRoot = null;
        for (String root : subPackages.keySet()) {
            // 分包里html不会放到根目录,所以开头判断需要判断是不是/
            if (pagePath.startsWith(root)) {
                // When the path equals the root there is no next character, so 0 stands in and
                // only the longest-match branch applies.
                char sp = pagePath.length() > root.length() ? pagePath.charAt(root.length()) : 0;
                if (sp == '/') {
                    return root;
                }
                if (root.length() > bestLength) {
                    bestLength = root.length();
                    bestRoot = root;
                }
            }
        }
        return bestRoot;
    }

    /**
     * Cached after the first call; an absent "window" under global yields an empty object.
     */
    public JSONObject getWindowConfig() {
        if (windowConfig == null) {
            windowConfig = getGlobalConfig().optJSONObject("window");
            if (windowConfig == null) {
                windowConfig = new JSONObject();
            }
        }
        return windowConfig;
    }

    public void setCurrentPagePath(String currentPagePath) {
        this.currentPagePath = currentPagePath;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * The page window value decides when present, and a value that is neither boolean nor
     * "true"/"false" gives false; otherwise the global window default applies, false if unset.
     */
    public boolean isPullDownRefreshEnabled(String pagePath) {
        JSONObject pageConfig = getPageConfig(pagePath);
        if (pageConfig.has("enablePullDownRefresh")) {
            try {
                return pageConfig.getBoolean("enablePullDownRefresh");
            } catch (JSONException ignored) {
                return false;
            }
        }
        return getWindowConfig().optBoolean("enablePullDownRefresh", false);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * No separate global fallback is needed because getPageConfig has already merged global window
     * keys; a non-boolean value gives false.
     */
    public boolean isScrollDisabled(String pagePath) {
        JSONObject pageConfig = getPageConfig(pagePath);
        if (pageConfig.has("disableScroll")) {
            try {
                return pageConfig.getBoolean("disableScroll");
            } catch (JSONException ignored) {

            }
        }
        return false;
    }

    public String getPackagePath() {
        return packagePath;
    }

    /**
     * Only a trailing ".wxapkg" is removed, so "demo.wxapkg" becomes "demo" and other paths come
     * back unchanged.
     */
    public String getPackageName() {
        String packageName = packagePath;
        if (!TextUtils.isEmpty(packageName) && packageName.endsWith(".wxapkg")) {
            try {
                packageName = packageName.substring(0, packageName.length() - ".wxapkg".length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

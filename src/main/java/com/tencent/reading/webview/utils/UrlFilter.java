/*
 * Holds a server-supplied FilterList of URL rules and answers three queries against it: whether a
 * URL or its referer hits the ad blacklist, whether a URL hits a schema rule, and which
 * host-whitelist tier a URL belongs to. The list sits in the data field. It is loaded lazily from
 * PrefStore and is otherwise fetched by a POST request, but only when remote config enables either
 * list. onHttpRecvOK replaces and persists the list, and checkVersion refetches it when the remote
 * version is newer. Each query calls loadData first, so a missing list starts a fetch, yet that
 * query still answers as if no list existed. Every query returns 0 or false on any exception.
 */
package com.tencent.reading.webview.utils;

import android.net.Uri;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FilterHostItem;
import com.tencent.reading.model.pojo.FilterItem;
import com.tencent.reading.model.pojo.FilterList;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.PrefStore;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;

import java.net.URL;
import java.util.List;
import java.util.Locale;

public class UrlFilter implements HttpRecvListener {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile UrlFilter instance;
    /**
     * Null until loaded from prefs or replaced by a successful response.
     */
    private FilterList data;

    private UrlFilter() {
    }

    /**
     * Deletes only the stored copy; the in-memory list stays until the process restarts or a new
     * response arrives.
     */
    private void cleanData() {
        ConfigPrefs.removeKey("ad_blacklist_data");
    }

    /**
     * The tag set here is how onHttpRecvOK recognizes the reply.
     */
    private SignedRequest getAdBlackList() {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.setUrl(ApiConfig.apiHost + "adsBlacklist");
        request.tag = HttpTag.AD_BALCK_URL_LIST;
        return request;
    }

    /**
     * Asynchronous: the result comes back through onHttpRecvOK, while errors and cancellations are
     * ignored, so data keeps its old value.
     */
    private void getData() {
        ThreadPoolHelper.submitHttpRequest(getAdBlackList(), this);
    }

    public static UrlFilter getInstance() {
        if (instance == null) {
            synchronized (UrlFilter.class) {
                if (instance == null) {
                    instance = new UrlFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the same key that saveData writes, and only when nothing is held in memory.
     */
    private void initLoadData() {
        if (data == null) {
            data = (FilterList) PrefStore.getInstance().get("ad_blacklist_data");
        }
    }

    private boolean isDisable(FilterItem item, String url, String host) {
        if (item == null) {
            return false;
        }
        // Callers lower-case the url, so the rule fields are lower-cased here to match; a null
        // field throws, and the caller's catch turns that into false.
        String position = item.getPosition().toLowerCase(Locale.US);
        String include = item.getInclude().toLowerCase(Locale.US);
        List<String> exclude = item.getExclude();
        if ("all".equals(position)) {
            if (!url.contains(include) || isExclude(exclude, url, host)) {
                return false;
            }
            return true;
        }
        if ("start".equals(position)) {
            if (!url.startsWith(include) || isExclude(exclude, url, host)) {
                return false;
            }
            return true;
        }
        if (!"end".equals(position) || !url.endsWith(include) || isExclude(exclude, url, host)) {
            return false;
        }
        return true;
    }

    /**
     * Suffix match on the host: "example.com" also excludes "news.example.com". Null entries and a
     * null host are skipped.
     */
    private boolean isExclude(List<String> exclude, String url, String host) {
        for (int i = 0; i < exclude.size(); i++) {
            String ex = exclude.get(i);
            if (host != null && ex != null && host.endsWith(ex.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a fetch only when nothing is in memory or prefs; the caller still sees data as null
     * on this pass.
     */
    private void loadData() {
        initLoadData();
        if (data == null) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            LogUploader.logDebug("UrlFilter", "UrlFilter.loadData is null, then check config is null:" + (remoteConfig == null));
            if (remoteConfig != null) {
                String remoteVersion = remoteConfig.getAdBlacklistVer();
                String enableBlackList = remoteConfig.getEnableBlacklist();
                String schemaEnable = remoteConfig.getEnableSchemaList();
                LogUploader.logDebug("UrlFilter", "remoteVersion=" + remoteVersion + ", enableBlackList=" + enableBlackList + ", schemaEnable=" + schemaEnable);
                // Either switch being "1" is enough, because one list serves both the blacklist
                // and the schema checks.
                if ("1".equals(enableBlackList) || "1".equals(schemaEnable)) {
                    LogUploader.logDebug("UrlFilter", "===\u515c\u5e95\u62c9\u53d6\u641c\u7d22\u7ed3\u679c\u9875\u767d\u540d\u5355===");
                    getData();
                }
            }
        }
    }

    private boolean saveData(Object data) {
        return PrefStore.getInstance().put("ad_blacklist_data", data);
    }

    /**
     * Versions are parsed as floats, so "1.10" reads as 1.1 and counts as older than "1.2". A
     * missing list is fetched whatever the version.
     */
    public void checkVersion(RemoteConfigV2 remoteConfig) {
        try {
            String remoteVersion = remoteConfig.getAdBlacklistVer();
            String enableBlackList = remoteConfig.getEnableBlacklist();
            String schemaEnable = remoteConfig.getEnableSchemaList();
            if ("1".equals(enableBlackList) || "1".equals(schemaEnable)) {
                initLoadData();
                // With no remote version only an absent list is fetched; an existing list is kept.
                if (data == null || remoteVersion == null) {
                    if (data == null) {
                        getData();
                    }
                } else if (Float.valueOf(data.getVersion()).floatValue() < Float.valueOf(remoteVersion).floatValue()) {
                    getData();
                }
            }
        } catch (Exception e) {
            cleanData();
        }
    }

    /**
     * Returns 1 when the host contains an entry of the "all" list, 2 when it contains an entry of
     * the "limit" list, and 0 otherwise, checking "all" first. Matching is by substring, so an
     * entry "example.com" matches host "m.example.com.cn". A null whitelist or null sub-list
     * throws and yields 0.
     */
    public int getHostFilterType(String url) {
        try {
            loadData();
            if (data == null || url == null || url.length() <= 0) {
                return 0;
            }
            FilterHostItem hostDTO = data.getApiWhiteList();
            List<String> allList = hostDTO.getAll();
            List<String> loginList = hostDTO.getLimit();
            // The whole URL is lower-cased before parsing, but the list entries are not, so an
            // entry with capitals never matches.
            Uri uri = Uri.parse(url.toLowerCase(Locale.US));
            if (allList.size() > 0) {
                for (String hostlist : allList) {
                    if (uri.getHost() != null && uri.getHost().contains(hostlist)) {
                        return 1;
                    }
                }
            }
            if (loginList.size() > 0) {
                for (String hostlist : loginList) {
                    if (uri.getHost() != null && uri.getHost().contains(hostlist)) {
                        return 2;
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Matches the rules against the URL's own text, and uses its host for exclusions. A string
     * that java.net.URL cannot parse throws and yields false.
     */
    public boolean isFilter(String url) {
        try {
            String enableBlackList = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableBlacklist();
            if (!"1".equals(enableBlackList)) {
                return false;
            }
            loadData();
            if (data == null || url == null || url.length() <= 0) {
                return false;
            }
            List<FilterItem> blackList = data.getBlacklist();
            if (blackList.size() > 0) {
                String url_lower = url.toLowerCase(Locale.US);
                URL barUrl = new URL(url_lower);
                for (int i = 0; i < blackList.size(); i++) {
                    if (isDisable(blackList.get(i), url_lower, barUrl.getHost())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFilter(String url, String referer) {
        try {
            String enableBlackList = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableBlacklist();
            if (!"1".equals(enableBlackList)) {
                return false;
            }
            loadData();
            // Unlike the single-argument form, an empty referer alone makes the answer false.
            if (data == null || url == null || url.length() <= 0 || referer == null || referer.length() <= 0) {
                return false;
            }
            List<FilterItem> blackList = data.getBlacklist();
            if (blackList.size() > 0) {
                String url_lower = url.toLowerCase(Locale.US);
                String referer_lower = referer.toLowerCase(Locale.US);
                URL barUrl = new URL(url_lower);
                for (int i = 0; i < blackList.size(); i++) {
                    if (isDisable(blackList.get(i), referer_lower, barUrl.getHost())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gated by the schema switch instead of the blacklist switch. For schema items the exclude
     * entries themselves are the patterns and include is not read; returns true on the first entry
     * that matches at the item's position.
     */
    public boolean isFilterSchema(String url) {
        try {
            String enableBlackList = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableSchemaList();
            if (!"1".equals(enableBlackList)) {
                return false;
            }
            loadData();
            if (data == null || url == null || url.length() <= 0) {
                return false;
            }
            List<FilterItem> whilteList = data.getSchemalist();
            if (whilteList.size() > 0) {
                // Only the URL is lower-cased; the entries are compared as stored.
                String url_lower = url.toLowerCase(Locale.US);
                for (int i = 0; i < whilteList.size(); i++) {
                    FilterItem item = whilteList.get(i);
                    List<String> exclude = item.getExclude();
                    String position = item.getPosition().toLowerCase(Locale.US);
                    for (String ex : exclude) {
                        if ("all".equals(position)) {
                            if (url_lower.contains(ex)) {
                                return true;
                            }
                        } else if ("start".equals(position)) {
                            if (url_lower.startsWith(ex)) {
                                return true;
                            }
                        } else if ("end".equals(position) && url_lower.endsWith(ex)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        // The tag check guards the cast below against replies to other requests.
        if (HttpTag.AD_BALCK_URL_LIST.equals(request.tag)) {
            // Only a response whose ret is "0" replaces the field and is persisted.
            FilterList result = (FilterList) response;
            LogUploader.logDebug("UrlFilter", "\u62c9\u53d6\u7ed3\u679c\u9875\u767d\u540d\u5355\u662f\u5426\u6210\u529f\uff1a" + (result != null && "0".equals(result.getRet())));
            if (result != null && "0".equals(result.getRet())) {
                this.data = result;
                // Persisted under the key that initLoadData reads, so a later process start has
                // the list without fetching.
                saveData(this.data);
            }
        }
    }
}

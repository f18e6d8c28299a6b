/*
 * Defines how config is fetched and supplies a default fetcher. A null or empty name fans out to
 * every name from ConfigNames, and any other name goes straight to a new ConfigFetcher. The
 * Callback is passed through unchanged and receives lists of ConfigModel.Config. FACTORY returns
 * the same shared DEFAULT_FETCHER on every create() call.
 */
package com.tencent.reading.cornerstone.config;

import android.text.TextUtils;

import com.tencent.reading.cornerstone.Factory;

import java.util.List;

public interface ConfigFetcherApi {

    Factory<ConfigFetcherApi> FACTORY = new Factory<ConfigFetcherApi>() {
        @Override
        public ConfigFetcherApi create() {
            return ConfigFetcherApi.DEFAULT_FETCHER;
        }
    };

    ConfigFetcherApi DEFAULT_FETCHER = new ConfigFetcherApi() {
        @Override
        public void fetchConfig(String configName, Callback callback) {
            if (TextUtils.isEmpty(configName)) {
                fetchAllConfigs(callback);
            } else {
                fetchSingleConfig(configName, callback);
            }
        }

        private void fetchAllConfigs(Callback callback) {
            // One ConfigFetcher instance is reused for all the names, and each name is fetched
            // with the same callback.
            ConfigFetcher configFetcherApi = new ConfigFetcher();
            List<String> configNames = ConfigNames.defaultConfigNames();
            for (String configName : configNames) {
                configFetcherApi.fetchConfig(configName, callback);
            }
        }

        private void fetchSingleConfig(String configName, Callback callback) {
            new ConfigFetcher().fetchConfig(configName, callback);
        }
    };

    /**
     * 拉取Config配置信息
     */
    void fetchConfig(String configName, Callback callback);

    interface Callback {
        void onResult(List<ConfigModel.Config> result);
    }
}

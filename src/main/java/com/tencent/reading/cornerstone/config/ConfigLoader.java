/*
 * Entry point for config loading: factory always returns the shared instance, which sends an empty
 * name to a fetch of every name in ConfigSettings.getConfigNames() and any other name to a single
 * fetch, each through a new ConfigFetcher.
 */
package com.tencent.reading.cornerstone.config;

import android.text.TextUtils;

import com.tencent.reading.cornerstone.Factory;

import java.util.List;

public interface ConfigLoader {
    Factory<ConfigLoader> factory = new Factory<ConfigLoader>() {
        @Override
        public ConfigLoader create() {
            return instance;
        }
    };


    /**
     * Receives the fetched configs, or null when fetching failed.
     */
    interface ConfigCallback {
        void onLoaded(List<ConfigModel.Config> configs);
    }

    ConfigLoader instance = new ConfigLoader() {

        private void fetchAll(ConfigCallback callback) {
            ConfigLoader all = new ConfigFetcher();
            // Every name gets its own request with the same callback, so the callback is invoked
            // once per listed name.
            for (String configName : ConfigSettings.getConfigNames()) {
                all.fetchConfig(configName, callback);
            }
        }

        private void fetchOne(String configName, ConfigCallback callback) {
            ConfigLoader one = new ConfigFetcher();
            one.fetchConfig(configName, callback);
        }

        @Override
        public void fetchConfig(String configName, ConfigCallback callback) {
            // Both null and an empty string count as empty here and trigger the fetch of all
            // names.
            if (TextUtils.isEmpty(configName)) {
                fetchAll(callback);
            } else {
                fetchOne(configName, callback);
            }
        }
    };

    /**
     * @param configName a {@link ConfigSettings.ConfigKey} name, or empty to fetch all configs
     * @param callback   {@link ConfigCallback}
     */
    void fetchConfig(String configName, ConfigCallback callback);

}

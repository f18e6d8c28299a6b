/*
 * Fetches remote config entries by name over HTTP and hands them to a ConfigCallback.
 * ConfigRequest builds a gzip, authenticated POST form request whose JSON parser turns the
 * response body into a list of ConfigModel.Config, then dispatches it. fetchConfig supplies the
 * listener that turns an error, a cancel or an unusable result into a null callback, and a
 * non-empty Config list into that list.
 */
package com.tencent.reading.cornerstone.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.task.RequestDispatcher;

import java.util.List;

class ConfigFetcher implements ConfigLoader {
    private static class ConfigRequest {
        /**
         * Both URLs are read once, when ConfigRequest is first used; requestConfig picks between
         * them on each call by LoaderBridge.isTestNetwork().
         */
        private static final String url;
        private static final String testUrl;

        static {
            url = LoaderBridge.getConfigUrl2(false);
            testUrl = LoaderBridge.getConfigUrl2(true);
        }

        /**
         * An empty body throws; a body whose ret is not 0 is logged and yields null; otherwise the
         * data string is parsed a second time as a JSON array of Config.
         */
        public static List<ConfigModel.Config> parseConfigs(String configName, String json)
                throws Exception {
            if (TextUtils.isEmpty(json)) {
                throw new RuntimeException("ConfigFetcher Empty Json. ConfigName:" + configName);
            }
            ConfigModel model = JSON.parseObject(json, ConfigModel.class);
            if (model.isLegal()) {
                return JSON.parseArray(model.data, ConfigModel.Config.class);
            }
            LoaderBridge.logFailure("ConfigFetcher", "ConfigName:" + configName + " json = " + json);
            return null;
        }

        public static void requestConfig(final String configName, HttpRecvListener listener) {
            FormRequest request = new FormRequest();
            request.gzip = true;
            request.needAuth = true;
            request.sort = "POST";
            request.setUrl(LoaderBridge.isTestNetwork() ? testUrl : url);
            // The config name travels as the keyVal URL parameter and is also captured by the
            // parser below so parse failures can name it.
            request.addUrlParams("keyVal", configName);
            request.shouldCallbackOnCurrentThread = true;
            request.mJsonParser = new JsonParser() {
                private String configNameValue = configName;

                @Override
                public Object parser(String json) throws Exception {
                    return parseList(json);
                }

                public List<ConfigModel.Config> parseList(String json) throws Exception {
                    return parseConfigs(configNameValue, json);
                }
            };
            RequestDispatcher.execute(request, listener);
        }
    }

    @Override
    public void fetchConfig(String configName, final ConfigCallback callback) {
        ConfigRequest.requestConfig(configName, new HttpRecvListener() {
            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                LoaderBridge.logInfo("ConfigFetcher", "configName:" + configName + " fetchConfig failed. msg = " + msg);
                callback.onLoaded(null);
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                callback.onLoaded(null);
            }

            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                LoaderBridge.logInfo("ConfigFetcher", "configName:" + configName + " fetchConfig success.");
                List<ConfigModel.Config> configs = null;
                // A non-list, an empty list, or a list whose first element is not a Config all
                // leave configs null, so an empty successful response reaches the callback the
                // same way as a failure; only the first element's type is checked.
                if (result instanceof List && ((List) result).size() > 0 && ((List) result).get(0) instanceof ConfigModel.Config) {
                    configs = ((List<ConfigModel.Config>) result);
                }
                callback.onLoaded(configs);
            }
        });
    }
}

/*
 * Builds a request for the CDN-hosted config asking for only the envelopCoinNotify field, and
 * installs a parser that turns the JSON reply into an EnvelopeCoinResult. The constructor calls
 * setupRequest, which runs the base setup and then sets this parser; getRequestPath supplies the
 * URL. The parser copies only the keys present, so absent ones keep the result's defaults.
 */
package com.tencent.reading.module.home.main.envelope;

import com.tencent.reading.http.BaseRequest;
import com.tencent.renews.network.http.model.ResponseParser;

import org.json.JSONObject;

public class EnvelopeCoinRequest extends BaseRequest<EnvelopeCoinResult> {

    public EnvelopeCoinRequest() {
        setupRequest();
    }

    @Override
    protected void setupRequest() {
        super.setupRequest();
        setParser(new ResponseParser() {
            @Override
            public Object parser(String response) throws Exception {
                EnvelopeCoinResult result = new EnvelopeCoinResult();
                // Malformed JSON throws here, outside the try, so it propagates from parser
                // instead of yielding a default result.
                JSONObject jsonObject = new JSONObject(response);
                // Failures after the top-level parse, such as a key holding a non-integer, are
                // only printed; the result keeps the fields already set and is still returned.
                try {
                    if (jsonObject.has("ret")) {
                        result.code = jsonObject.getInt("ret");
                    }
                    if (jsonObject.has("msg")) {
                        result.message = jsonObject.getString("msg");
                    }

                    if (jsonObject.has("config")) {
                        JSONObject config = jsonObject.getJSONObject("config");
                        // Both coin counts are read only when config and its envelopCoinNotify
                        // object exist; otherwise both stay 0.
                        if (config.has("envelopCoinNotify")) {
                            JSONObject liteConfig = config.getJSONObject("envelopCoinNotify");

                            if (liteConfig.has("coin_available")) {
                                result.coinAvailable = liteConfig.getInt("coin_available");
                            }

                            if (liteConfig.has("total_task_coins")) {
                                result.totalTaskCoins = liteConfig.getInt("total_task_coins");
                            }
                        }
                    }

                } catch (Exception ej) {
                    ej.printStackTrace();
                }

                return result;
            }
        });
    }

    @Override
    protected String getRequestPath() {
        // Relative path appended to the CDN base URL, with a fields query naming only
        // envelopCoinNotify.
        return com.tencent.reading.api.ServerUrls.cdnUrl
                + "g/liteConfig?fields=envelopCoinNotify";
    }

}

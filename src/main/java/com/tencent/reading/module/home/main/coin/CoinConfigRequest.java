/*
 * Fetches the coin notification config and turns the JSON reply into a CoinConfig. The constructor
 * calls prepare right away, which installs a parser that reads ret, msg and
 * config.envelopCoinNotify. Any key that is absent leaves the matching field at its Java default.
 */
package com.tencent.reading.module.home.main.coin;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

import org.json.JSONObject;

public class CoinConfigRequest extends BaseHttpRequest <CoinConfig> {

    public CoinConfigRequest(){
        // Installs the custom parser when the request is built, so an instance never runs with the
        // base parser.
        prepare();
    }

    @Override
    protected String getUrlPath() {
        // Asks for the envelopCoinNotify field, the only config block the parser below reads.
        return ApiConfig.apiHost + "g/liteConfig?fields=envelopCoinNotify";
    }

    @Override
    protected void prepare() {
        super.prepare();
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String responseText) throws Exception {
                CoinConfig config = new CoinConfig();
                // Text that is not valid JSON throws here, outside the try, so the error reaches
                // the caller instead of producing a default config.
                JSONObject json = new JSONObject(responseText);
                try {
                    if (json.has("ret")) {
                        config.retCode = json.getInt("ret");
                    }
                    if (json.has("msg")) {
                        config.message = json.getString("msg");
                    }

                    if (json.has("config")) {
                        JSONObject obj = json.getJSONObject("config");
                        if(obj.has("envelopCoinNotify")){
                            JSONObject coinObj = obj.getJSONObject("envelopCoinNotify");
                            if(coinObj.has("coin_available"))
                                config.coinAvailable = coinObj.getInt("coin_available");
                            if(coinObj.has("total_task_coins")){
                                config.totalTaskCoins = coinObj.getInt("total_task_coins");
                            }
                        }
                    }
                }catch (Exception e){
                    // A nested value of the wrong type stops parsing at that point, but fields
                    // already read are kept and the partial config is still returned.
                    e.printStackTrace();
                }
                return config;
            }
        };
    }
}

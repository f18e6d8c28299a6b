package com.tencent.renews.network.http.common;

/**
 * Reads the common request params of {@link CommonParams}, under the name some requests use.
 */
public class CommonConfig {
    private static final CommonConfig INSTANCE = new CommonConfig();

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    /**
     * A common param, or an extra such as devid when no param has the key.
     */
    public String getConfig(String key) {
        String value = CommonParams.getInstance().getParam(key);
        return value != null ? value : CommonParams.getInstance().getExtra(key);
    }

    /** The common params as one "k=v&k=v" string. */
    public String getBaseParamString() {
        return CommonParams.getInstance().getParamString();
    }

    /** The common params, for requests that add them to their own map. */
    public java.util.Map<String, String> getExtraParams() {
        return CommonParams.getInstance().params;
    }

    /** A proto request header filled with the common params. */
    public com.tencent.renews.network.http.model.BaseHttpParamsProto.Request.Builder newRequestBuilder(String url) {
        return CommonParams.getInstance().toProtoBuilder(url);
    }
}

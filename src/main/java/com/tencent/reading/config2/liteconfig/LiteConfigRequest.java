/*
 * Builds a request to the "g/liteConfig" endpoint for one or more named config fields. The Builder
 * collects field names and extra URL parameters. The private constructor joins the names into the
 * "fields" parameter, passes the parameters to the base request and installs a fastjson parser
 * that maps the reply onto the data class. Callers chain builder(), addField/addParam and build(),
 * then call request().
 */
package com.tencent.reading.config2.liteconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.RequestParam;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.model.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiteConfigRequest extends BaseRequest<LiteConfigResponse> {
    /**
     * Sent under the parameter name given in the annotation, as the joined field list.
     */
    @RequestParam(paramName = "fields")
    private String fields;
    /**
     * Holds the Builder's own map object; the constructor assigns it without making a copy.
     */
    private HashMap<String, String> urlParams;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public List<String> fieldNames = new ArrayList<>();
        public HashMap<String, String> params = new HashMap<>();

        public Builder addField(String fieldName) {
            this.fieldNames.add(fieldName);
            return this;
        }

        public Builder addParam(String key, String value) {
            // Empty keys and null values are dropped; an empty value is kept, and a repeated key
            // replaces the earlier value.
            if (!TextUtils.isEmpty(key) && value != null) {
                this.params.put(key, value);
            }
            return this;
        }

        public LiteConfigRequest build() {
            return new LiteConfigRequest(this);
        }
    }

    // Joins the field names with "|".
    private String joinFields(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        // An empty list gives an empty string.
        if (ListUtils.isEmpty(list)) {
            return stringBuffer.toString();
        }
        // The last element gets no separator: ["a", "b"] gives "a|b", and ["a"] gives "a".
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append(list.get(i));
            } else {
                stringBuffer.append(list.get(i));
                stringBuffer.append("|");
            }
        }
        return stringBuffer.toString();
    }

    private LiteConfigRequest(Builder builder) {
        this.fields = joinFields(builder.fieldNames);
        this.urlParams = builder.params;
        addUrlParams(this.urlParams);
        // Runs after fields and parameters are set, so the overridden setupRequest below sees
        // them.
        setupRequest();
    }

    @Override
    protected String getRequestPath() {
        return ApiConfig.apiHost + "g/liteConfig";
    }

    @Override
    protected void setupRequest() {
        super.setupRequest();
        // Replaces whatever parser super.setupRequest installed; a null body is turned into an
        // empty string before parsing.
        this.mJsonParser = new ResponseParser() {
            @Override
            public Object parser(String json) throws Exception {
                return JSON.parseObject(StringUtils2.nullToEmpty(json), LiteConfigRequest.this.getDataClass());
            }
        };
    }
}

/*
 * Describes the request for a tag's video news list. The builder collects plain strings, and the
 * constructor packs id, type, pageContext and ctype into one JSON string, which is sent as the
 * kankaninfo URL parameter next to funcType. Only the two @UrlParam fields go into the URL; the
 * other four travel inside that JSON. getRequestPath appends getVideoTagNewsList to the CDN base
 * URL.
 */
package com.tencent.reading.bixin.aggre;

import org.json.JSONObject;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.http.UrlParam;

public class BixinTagAggreRequest extends BaseRequest<BixinTagAggreResponse> {

    @UrlParam(paramName = "kankaninfo")
    private String kankaninfo;
    private String id;
    @UrlParam(paramName = "funcType")
    private String funcType;
    private String type;
    private String pageContext;
    private String ctype;

    private BixinTagAggreRequest(BixinTagAggreRequestBuilder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.pageContext = builder.pageContext;
        // The builder's ctype value becomes the funcType URL parameter, and the builder's
        // kankaninfo value becomes the ctype entry inside the JSON. BixinTagAggreSource passes "1"
        // and the tag's cType to match this mapping.
        this.funcType = builder.ctype;
        this.ctype = builder.kankaninfo;
        // The JSON is built only after the fields it reads are assigned. setupRequest is called
        // last, once every field holds its final value.
        this.kankaninfo = buildKankanInfo();
        setupRequest();
    }

    private String buildKankanInfo() {
        JSONObject kankaninfo = new JSONObject();
        // A JSONException from put is caught and logged, and the returned string then holds only
        // the entries added before the failure.
        try {
            kankaninfo.put("id", id);
            kankaninfo.put("type", type);
            kankaninfo.put("pageContext", pageContext);
            kankaninfo.put("ctype", ctype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kankaninfo.toString();
    }

    public static BixinTagAggreRequestBuilder builder() {
        return new BixinTagAggreRequestBuilder();
    }

    @Override
    protected String getRequestPath() {
        return ServerUrls.cdnUrl + "getVideoTagNewsList";
    }

    public static final class BixinTagAggreRequestBuilder {

        private String id;
        private String type;
        private String pageContext;
        private String ctype;
        private String kankaninfo;

        private BixinTagAggreRequestBuilder() {
        }

        public BixinTagAggreRequestBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public BixinTagAggreRequestBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public BixinTagAggreRequestBuilder setPageContext(String pageContext) {
            this.pageContext = pageContext;
            return this;
        }

        public BixinTagAggreRequestBuilder setCtype(String ctype) {
            this.ctype = ctype;
            return this;
        }

        public BixinTagAggreRequestBuilder setKankanInfo(String kankaninfo) {
            this.kankaninfo = kankaninfo;
            return this;
        }

        public BixinTagAggreRequest build() {
            return new BixinTagAggreRequest(this);
        }
    }

}

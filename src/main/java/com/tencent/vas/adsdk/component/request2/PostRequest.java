/*
 * POST request whose payload is a BaseRequestBody. createRequest combines the parameterised URL,
 * the stored headers and the body's OkHttp RequestBody. setBody also bridges the body's
 * BodyListener to the request's RequestListener2, so a sent notification reaches the body's
 * listener.
 */
package com.tencent.vas.adsdk.component.request2;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.body.BaseRequestBody;
import com.tencent.vas.adsdk.component.body.HttpHeader;
import com.tencent.vas.adsdk.component.net.IHttpClient;
import com.tencent.vas.adsdk.component.request.HttpManager;

import okhttp3.Request;

public class PostRequest extends BaseRequest {

    public BaseRequestBody body;

    public PostRequest(String urlWithParams) {
        super(IHttpClient.Method.POST, urlWithParams);
    }

    public PostRequest setBody(BaseRequestBody body) {
        this.body = body;
        if (this.body != null && this.body.getListener() != null) {
            // The bridge reads the listener from the body passed to this call each time onSent
            // fires. A later setBody whose body has no listener leaves this bridge in place.
            setListener(new RequestListener2() {
                @Override
                public void onSent() {
                    BaseRequestBody.BodyListener bodyListener = body.getListener();
                    bodyListener.onSent();
                }
            });
        }

        return this;
    }


    /**
     * Overridden only to narrow the return type, so chained calls keep the PostRequest type.
     */
    @Override
    public PostRequest addHeader(String name, String value) {
        return (PostRequest) super.addHeader(name, value);
    }

    @Override
    public Request createRequest(String charset) throws IHttpClient.RequestException {
        String urlParams = getUrlWithParams(charset);
        Request.Builder builder = new Request.Builder()
                .url(urlParams);

        if (this.headers != null) {
            for (HttpHeader header : this.headers) {
                builder = builder.addHeader(header.name, header.value);
                if (HttpManager.DEBUG_ENABLED) {
                    AdLog.info("BasePostRequest", "getRequest: --> addHeader: " + header.toString());
                } else {
                    AdLog.info("BasePostRequest", "getRequest: --> addHeader: " + header.name);
                }
            }
        }

        // createBody is called twice here; the shown body types return their cached instance, so
        // both calls yield the same object. Without a body, post() is never applied and the
        // builder's default method, GET, is used. A RequestException from createBody propagates to
        // the caller.
        if (this.body != null && this.body.createBody() != null) {
            builder = builder.post(this.body.createBody());
            AdLog.info("BasePostRequest", "getRequest: --> addBody");
        }


        return builder.build();
    }
}

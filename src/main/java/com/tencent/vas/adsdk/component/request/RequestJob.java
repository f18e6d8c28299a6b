/*
 * Carries out one request from start to finish. doRequestAndParse records the request time on a
 * CallbackBase callback, builds the OkHttp request with the configured charset, sends it on the
 * calling thread and has the callback parse a successful response. The caller then calls
 * handleSuccess with the parsed value or handleError with the thrown error. Both notify the
 * request's listener before the callback. Errors reach the callback as RequestException, with the
 * recorded start time when the callback is a CallbackBase.
 */
package com.tencent.vas.adsdk.component.request;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.callback.CallbackBase;
import com.tencent.vas.adsdk.component.callback.ResponseCallback;
import com.tencent.vas.adsdk.component.net.IHttpClient;
import com.tencent.vas.adsdk.component.request2.BaseRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class RequestJob {
    private final BaseRequest baseRequest;
    private final ResponseCallback callback;
    private final RequestConfig config;

    RequestJob(BaseRequest baseRequest,
               ResponseCallback callback,
               RequestConfig config) {
        this.baseRequest = baseRequest;
        this.callback = callback;
        this.config = config;
    }

    /**
     * Throws when the client is null, when building the request fails, or when the response fails
     * the isSuccessful check. The response is closed on every path.
     */
    ParsedResult doRequestAndParse(OkHttpClient client) throws Throwable {
        if (client == null) {
            AdLog.info("BaseRequestJob"
                    , "doRequestAndParse: --> Error: client is not inited!");
            throw new IHttpClient.RequestException("okHttpClient == null");
        }
        AdLog.info("BaseRequestJob"
                , "doRequestAndParse: --> begin (" + baseRequest + ")");
        // The time is recorded before the request is built, so the start time that handleError
        // later copies covers request creation as well as the network call.
        if (callback != null) {
            if (callback instanceof CallbackBase) {
                CallbackBase cb = (CallbackBase) callback;
                cb.setRequestTime(System.currentTimeMillis());
            }
        }

        AdLog.info("BaseRequestJob"
                , "doRequestAndParse: --> create req (" + baseRequest + ")");
        Request request;
        // Both catch branches only log and rethrow the same exception; only the RequestException
        // branch includes the message in the log.
        try {
            request = baseRequest.createRequest(config.charset);
        } catch (IHttpClient.RequestException e) {
            AdLog.warn("BaseRequestJob"
                    , "doRequestAndParse: --> get req error: " + e.getMessage());
            throw e;
        } catch (Throwable th) {
            AdLog.warn("BaseRequestJob"
                    , "doRequestAndParse: --> get req error!");
            throw th;
        }

        AdLog.info("BaseRequestJob"
                , "doRequestAndParse: --> send req (" + baseRequest + ")");
        // Starts as null so that finally closes only a response that was actually received; a
        // throw from newCall or execute leaves nothing to close.
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // A failing response becomes a RequestException whose message holds the code and message
            // values.
            if (!response.isSuccessful()) {
                throw new IHttpClient.RequestException(
                        "Unexpected status code " + response.code()
                                + ", msg:" + response.message());
            }
            ParsedResult result = new ParsedResult();
            // Parsing happens before finally closes the response, so callback.parseResponse has to
            // read everything it needs from the body before it returns.
            result.value = parseResponse(response);
            return result;
        } catch (Throwable e) {
            throw e;
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Returns null when there is no callback, and handleSuccess then returns early for the same
     * reason.
     */
    private Object parseResponse(Response response) {
        AdLog.info("BaseRequestJob"
                , "parseResponse: --> " + " (" + baseRequest + ")");
        if (callback == null) {
            AdLog.warn("BaseRequestJob"
                    , "parseResponse: --> Error: callback is null");
            return null;
        }
        return callback.parseResponse(response);
    }

    /**
     * Notifies the listener first, so onSent runs even when the callback is null.
     */
    void handleSuccess(Object result) {
        AdLog.info("BaseRequestJob"
                , "handleSuccess: --> " + " (" + baseRequest + ")");
        handleRespCallback();

        if (callback == null) {
            AdLog.warn("BaseRequestJob"
                    , "handleSuccess: --> Error: callback is null");
            return;
        }
        callback.onSuccess(result);



    }

    void handleError(Throwable error) {
        AdLog.warn("BaseRequestJob"
                , "handleError: --> " + " (" + baseRequest + ") " + error.getMessage());
        handleRespCallback();
        if (callback == null) {
            AdLog.warn("BaseRequestJob"
                    , "handleError: --> Error: callback is null");
            return;
        }

        // Any other throwable, such as a network IOException, is wrapped in a new RequestException
        // built from it.
        IHttpClient.RequestException ex = error instanceof IHttpClient.RequestException
                ? (IHttpClient.RequestException) error
                : new IHttpClient.RequestException(error);

        if (callback instanceof CallbackBase) {
            CallbackBase cb = (CallbackBase) callback;
            ex.setStartTimeMs(cb.getRequestTime());

        }
        callback.onError(ex);

    }

    /**
     * Runs on both the success and the error path, so a listener hears onSent once for each
     * request that reaches either handler, whatever the outcome.
     */
    private void handleRespCallback() {
        if (baseRequest.getListener() != null) {
            AdLog.info("BaseRequestJob"
                    , "handleRespCallback: --> " + "(" + baseRequest + ")");
            baseRequest.getListener().onSent();
        }
    }
}

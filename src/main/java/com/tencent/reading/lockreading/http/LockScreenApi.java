/*
 * Builds the lock screen's GET request. Callers start a Builder through getLockScreenNews or
 * newRequest, set the cursor, read history and calendar-only flag, then build a Request and
 * subscribe to toObservable. fastjson parses the reply into LockScreenNewsResponse. The singleton
 * holds no state, and each call yields a fresh Builder.
 */
package com.tencent.reading.lockreading.http;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

import io.reactivex.Observable;

/**
 * The lock screen's one request, "getLockScreen": a page of news after {@code lastId} with the
 * calendar and fortune cards, or the cards alone ({@code calendarOnly}); the reader's recent
 * history goes along so that read news are left out.
 */
public class LockScreenApi {
    /**
     * Built once at class load from ApiConfig.apiHost.
     */
    private static final String LOCK_SCREEN_URL = ApiConfig.apiHost + "getLockScreen";

    private static final LockScreenApi INSTANCE = new LockScreenApi();

    public static LockScreenApi getInstance() {
        return INSTANCE;
    }

    public static Builder newRequest() {
        return new Builder();
    }

    public Builder getLockScreenNews(String lastId) {
        return newRequest().setLastId(lastId);
    }

    public static class Builder {
        /**
         * Null strings are turned into empty ones in the setters, so addUrlParams never receives
         * null.
         */
        private String lastId = "";
        private String readHistory = "";
        private Boolean calendarOnly = Boolean.FALSE;

        public Builder setLastId(String lastId) {
            this.lastId = lastId == null ? "" : lastId;
            return this;
        }

        public Builder setReadHistory(String readHistory) {
            this.readHistory = readHistory == null ? "" : readHistory;
            return this;
        }

        public Builder setCalendarOnly(Boolean calendarOnly) {
            this.calendarOnly = calendarOnly;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    public static class Request extends RxHttpRequest<LockScreenNewsResponse> {
        Request(Builder builder) {
            gzip = true;
            needAuth = true;
            sort = "GET";
            // The reply is processed off the main thread; the presenter switches to the main
            // thread itself.
            isDataProcessOnUIThread = false;
            setUrl(LOCK_SCREEN_URL);
            addUrlParams("last_id", builder.lastId);
            addUrlParams("read_history", builder.readHistory);
            // Sent as "1" or "0"; a null or FALSE flag gives "0" because of Boolean.TRUE.equals.
            addUrlParams("only_calendar", Boolean.TRUE.equals(builder.calendarOnly) ? "1" : "0");
            mJsonParser = new JsonParser() {
                @Override
                public Object parser(String strResult) throws Exception {
                    // fastjson maps the whole body onto LockScreenNewsResponse, and any parse
                    // exception leaves this parser.
                    return JSON.parseObject(strResult, LockScreenNewsResponse.class);
                }
            };
        }

        public Observable<LockScreenNewsResponse> toObservable() {
            // Wraps sendAsync, so callers get an RxJava Observable of the parsed reply.
            return sendAsync();
        }
    }
}

/*
 * Configures an authenticated, gzip POST to userFollow on the news host that names a user by coral
 * uid and/or uin and sends the isCancel flag. The stored RSS channel version is added too, and
 * fastjson parses the reply into the request's generic class.
 */
package com.tencent.reading.subscription.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.response.FollowBigVResponse;
import com.tencent.reading.utils.StringUtil;
import com.tencent.renews.network.http.model.JsonParser;

/**
 * 关注大v
 */
public class FollowBigVRequest extends RxHttpRequest<FollowBigVResponse> {

    public static final class Builder {
        public String uid;
        public String uin;
        public String isCancel;

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public FollowBigVRequest build() {
            return new FollowBigVRequest(this);
        }

        private Builder() {
        }

        public Builder setUin(String uin) {
            this.uin = uin;
            return this;
        }

        public Builder setCancel(String isCancel) {
            this.isCancel = isCancel;
            return this;
        }
    }


    public static Builder builder() {
        return new Builder();
    }

    private String uid;
    private String uin;
    private String isCancel;

    private FollowBigVRequest(Builder builder) {
        this.uid = builder.uid;
        this.uin = builder.uin;
        this.isCancel = builder.isCancel;
        // configure() must follow the field copies it reads.
        configure();
    }

    private void configure() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;

        setUrl(ApiConfig.newsHost + "userFollow");

        // The version is read from ConfigPrefs when the request is built, not taken from the
        // builder.
        addUrlParams("version", ConfigPrefs.getRssChannelVersion());
        // uid and uin are each added only when non-empty, so either key may be absent, and a
        // request with both empty carries neither.
        if (!StringUtil.isEmpty(uid)) {
            addUrlParams("coral_uid", uid);
        }

        if (!StringUtil.isEmpty(uin)) {
            addUrlParams("coral_uin", uin);
        }
        // isCancel is added in every case, even when the builder left it null.
        addUrlParams("isCancel", isCancel);


        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                return JSON.parseObject(jsonStr, FollowBigVRequest.this.getGenericClass());
            }
        };
    }

}

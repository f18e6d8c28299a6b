/*
 * Fetches a domain allow-list over WUP and hands it to a listener or to DomainListCache. Each
 * request carries the stored domain time and content MD5 unless clear is set, and the singleton's
 * mRequesting flag refuses new requests until the success or failure callback clears it. On
 * success, every type's list is offered to mListener and cached when the listener declines it; the
 * cache is then saved. Only a successful save of a non-empty map lets DomainSaveCallback store the
 * new time and MD5 that the next request sends.
 */
package com.tencent.mtt.base.wup;

import android.text.TextUtils;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListReq;
import com.tencent.mtt.base.wup.MTT.DomainWhiteListRsp;

import java.util.ArrayList;
import java.util.Map;

public class DomainWhiteList implements IWUPRequestCallBack {

    // DomainWhiteList 单例
    private static DomainWhiteList sInstance = new DomainWhiteList();
    // 请求中标志位
    private boolean mRequesting;
    // 配置信息
    private CloudConfigAdapter mConfig = CloudConfigManager.getAdapter();
    // 请求回调
    private PreferenceCallback mCallback;
    // 域名处理监听
    public Listener mListener;

    // 域名信息监听器
    public interface Listener {
        // 处理域名
        boolean handleDomains(int type, ArrayList<String> domains);
        // 域名信息处理完成
        void onDomainsUpdated();
    }

    // 构造
    private DomainWhiteList() {
    }

    // 构建请求
    private DomainWhiteListReq buildRequest(boolean clear) {
        DomainWhiteListReq req = new DomainWhiteListReq();
        // 非强制请求时，携带 DomainTime 和 Md5 信息
        req.iDomainTime = clear ? 0 : mConfig.getIntConfig("key_domain_time", 0);
        req.sGUID = GuidManager.getInstance().getGuidString();
        req.sQUA = AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        req.sContentMd5 = clear ? "" : mConfig.getStringConfig("key_domain_white_list_md5", "");
        DomainListReporter.ReporterHolder.getReporter().onRequest(req);
        return req;
    }

    // 单例
    public static DomainWhiteList getInstance() {
        return sInstance;
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase base) {
        // The bind object is the data passed to createRequest, handed back unchanged.
        if (mCallback != null && base != null) {
            mCallback.onRequestFail(base.getBindObject());
        }
        // Reset after the callbacks so that a later fetch can build a request again; if it stayed
        // true, createRequest would keep returning null.
        mRequesting = false;
        DomainListReporter.ReporterHolder.getReporter().onRequestFail(base);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase base, WUPResponseBase response) {
        // 处理响应数据
        handleResponse(response);
        if (mCallback != null && base != null && response != null) {
            mCallback.onRequestSuccess(base.getBindObject(), response.getContextFeature());
        }
        mRequesting = false;
        DomainListReporter.ReporterHolder.getReporter().onResponse(base, response);
    }

    // 构建请求
    public WUPRequestBase createRequest(Object data, boolean clear) {
        // 正在请求中，不重复请求
        if (mRequesting) {
            // A request already in flight wins; fetch treats null as nothing to send.
            return null;
        }
        mRequesting = true;
        // 构造请求
        WUPRequestBase request = new WUPRequestBase("CMD_DOMAIN_WHITE_LIST", "getDomain");
        request.put("req", buildRequest(clear));
        request.setRequestCallBack(this);
        request.setBindObject(data);
        return request;
    }

    // 处理响应数据
    public void handleResponse(WUPResponseBase response) {
        if (response == null) {
            return;
        }
        Object data = response.get("rsp");
        // Any other payload type is handled like a missing response.
        DomainWhiteListRsp rsp = data instanceof DomainWhiteListRsp ? (DomainWhiteListRsp) data : null;
        if (rsp == null) {
            return;
        }
        if (rsp.mTypeDomain == null) {
            return;
        }
        // 遍历回调域名信息
        for (Map.Entry<Integer, ArrayList<String>> entry : rsp.mTypeDomain.entrySet()) {
            Integer type = entry.getKey();
            ArrayList<String> domains = entry.getValue();
            // If the listener returns true for type 1 and false for type 2, only type 2's list is
            // written into the cache.
            boolean result = false;
            // 优先 Listener 处理
            if (mListener != null) {
                result = mListener.handleDomains(type, domains);
            }
            // Listener 未处理时交由缓存处理
            if (!result) {
                DomainListCache.getInstance().setDomains(type, domains);
            }
        }
        // 保存域名白名单
        DomainListCache.getInstance().saveToFile(new DomainSaveCallback(rsp));
        if (mListener != null) {
            mListener.onDomainsUpdated();
        }
    }

    // 请求
    public void fetch(PreferenceCallback callback, Object data) {
        // The callback is replaced before the in-flight check, so a refused fetch still redirects
        // the running request's result to this callback.
        mCallback = callback;
        WUPRequestBase request = createRequest(data, false);
        if (request == null) {
            return;
        }
        WUPTaskProxy.send(request);
    }

    private static class DomainSaveCallback implements DomainListCache.SaveCallback {
        // 请求结果
        private DomainWhiteListRsp mRsp;

        // 构造
        public DomainSaveCallback(DomainWhiteListRsp rsp) {
            mRsp = rsp;
        }

        @Override
        public void onSaveResult(boolean success) {
            if (!success) {
                return;
            }
            if (mRsp == null) {
                return;
            }
            // An empty or null map keeps the old time and MD5, so the next request repeats the
            // previous values.
            boolean empty = mRsp.mTypeDomain == null || mRsp.mTypeDomain.isEmpty();
            // 域名信息不为空且保存成功后，更新时间戳和 Md5 值
            if (!empty) {
                // GUID 未变化且有效时才保存时间戳
                if (!GuidManager.getInstance().changed && GuidManager.getInstance().isValid()) {
                    CloudConfigManager.getAdapter().putIntConfig("key_domain_time", mRsp.iDomainTime);
                }
                if (!TextUtils.isEmpty(mRsp.sContentMd5)) {
                    CloudConfigManager.getAdapter().putStringConfig("key_domain_white_list_md5", mRsp.sContentMd5);
                }
            }
            // 记录执行时间
            CloudConfigManager.recordExecTime("domain_white_list");
            // 数据上报
            DomainListReporter.ReporterHolder.getReporter().onSaveComplete(success, mRsp);
        }
    }
}

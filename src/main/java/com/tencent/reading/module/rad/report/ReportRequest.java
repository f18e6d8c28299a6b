/*
 * A POST request that also carries the report key, server error code, local task id and cache
 * flag. Two requests are equal only when the parent considers them equal and they have the same
 * itemId, so lists can find and remove a request by its task id.
 */
package com.tencent.reading.module.rad.report;

import com.tencent.renews.network.http.request.EncryptedPostRequest;

/**
 * 请求
 */
public class ReportRequest extends EncryptedPostRequest {

    public String reportKey;

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 本地任务id
     */
    public Long itemId;

    /**
     * 是否已加入缓存
     */
    public boolean reportFlag;

    /**
     * itemId must be set before equals or hashCode runs, because both call methods on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ReportRequest that = (ReportRequest) o;

        return this.itemId.equals(that.itemId);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + itemId.hashCode();
        return result;
    }
}

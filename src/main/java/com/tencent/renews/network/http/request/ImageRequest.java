/*
 * An image fetch that keeps performance records under the image report types and skips common
 * parameters.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.performance.report.PerformanceReporter;

public class ImageRequest extends CancellableRequest {

    /**
     * Read by ResumableImageRequest while parsing headers, where it switches the X-ErrNo check on.
     */
    public boolean errNoCheckEnabled;

    public ImageRequest() {
        super();
        mPerformance = new RequestPerformance(PerformanceReporter.DataType.IMAGE_REQUEST);
        mPerformance.reportType = PerformanceReporter.ReportType.IMAGE_REQUEST;
    }

    @Override
    public HttpCode prepareRequest() {
        disableParams = true;
        // 没有网络的情况, 就直接返回服务器不可用
        if (!NetStatusReceiver.isConnected()) {
            return HttpCode.ERROR_NO_CONNECT;
        }

        // With a connection, the result is whatever checkUrlParams reports; no signing step
        // follows here.
        return checkUrlParams();
    }

    /**
     * Image responses carry the server's X-ErrNo header; a negative value marks a missing image.
     */
    public boolean isEnabled() {
        return true;
    }
}

/*
 * Singleton entry point that routes each RequestPerformance, by its reportType, to a newly built
 * reporter for that type. On creation it loads the H5 switch and the sample rate from device info.
 * For each report it also checks whether the device turns on full reporting for that type, which
 * forces enabled and a rate of 1.0. Web pages feed in through observeH5Timing, which runs a timing
 * script and passes the pipe-separated result to PerformanceParser, and through reportH5Summary;
 * both return early unless H5 reporting is on.
 */
package com.tencent.renews.network.performance.report;

import android.os.Build;
import android.util.Pair;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.performance.RequestPerformance;

public class PerformanceReporter implements Reporter2 {

    public enum DataType {
        JSON_REQUEST(1), // json 数据请求
        IMAGE_REQUEST(2), // 图片数据请求
        PROTO_REQUEST(3), // proto 数据请求
        H5_REQUEST(4);// h5请求

        DataType(int value) {
            nativeInt = value;
        }

        private int nativeInt;
    }


    public enum ReportType {
        TIMELINE_REQUEST(1), // 首页列表
        IMAGE_REQUEST(2), // 图片
        NEWS_DETAIL_REQUEST(3), // 详情页
        H5_REQUEST(4),// h5页面
        PUSH_DETAIL_REQUEST(5);

        ReportType(int value) {
            nativeInt = value;
        }

        private int nativeInt;
    }

    /**
     * volatile works with the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile PerformanceReporter instance;
    private ReportGate reportGate;
    private boolean h5Enabled;
    private float sampleRate;

    private PerformanceReporter() {
        reportGate = new ReportGate();
        loadConfig();
    }

    public static final PerformanceReporter getInstance() {
        if (null == instance) {
            synchronized (PerformanceReporter.class) {
                if (null == instance) {
                    instance = new PerformanceReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Only NumberFormatException is caught, and it turns H5 off; with no device info, both fields
     * keep their defaults of false and 0.
     */
    private void loadConfig() {
        try {
            if (NetworkContext.getDeviceInfo() != null) {
                Pair<Boolean, Float> pair = NetworkContext.getDeviceInfo().getSampleConfig();
                h5Enabled = pair.first;
                sampleRate = pair.second;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            h5Enabled = false;
        }
    }


    private void reportH5Result(String url, String value) {
        report(PerformanceParser.parseH5Summary(url, value));
    }

    protected Reporter2<RequestPerformance> selectReporter(RequestPerformance r) {
        Reporter2<RequestPerformance> reporter = null;
        ReportType type = r.reportType;
        //是否全量上报
        boolean isAll = NetworkContext.getDeviceInfo() != null && NetworkContext.getDeviceInfo().isReportEnabled(type);
        // Example: with full reporting off, h5Enabled true and a rate of 0.1, the timeline gets
        // CgiReporter(true, 0.1); with full reporting on, it gets (true, 1.0).
        boolean enabled = isAll || h5Enabled;
        float sampleRate = isAll ? 1.0f : this.sampleRate;

        synchronized (this) {
            switch (type) {
                case TIMELINE_REQUEST:// 首页列表
                    reporter = new CgiReporter(enabled, sampleRate);
                    break;
                case H5_REQUEST:// h5页面
                    // The H5 and image reporters take h5Enabled directly, so full reporting
                    // changes only their rate, and ImageReporter replaces both values during its
                    // check anyway.
                    reporter = new H5Reporter(h5Enabled, sampleRate);
                    break;
                case IMAGE_REQUEST: // 图片
                    reporter = new ImageReporter(h5Enabled, sampleRate);
                    break;
                case PUSH_DETAIL_REQUEST:
                    reporter = new PushDetailReporter(enabled, sampleRate);
                    break;
                case NEWS_DETAIL_REQUEST:// 详情页
                    reporter = new NewsDetailReporter(enabled, sampleRate);
                    break;
                // An unhandled type yields null, and report then does nothing.
                default:
                    break;
            }
        }
        return reporter;
    }

    public void observeH5Timing(final WebView webView) {
        if (!h5Enabled || webView == null) {
            return;
        }
        final String url = webView.getUrl();

        // evaluateJavascript exists only from KitKat on, so older devices send no H5 timing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The script returns five Navigation Timing phase durations in ms joined by "|",
                // in the order parseH5Timing expects.
                webView.evaluateJavascript("(function() { \n" +
                                "  var page_dns_time = performance.timing.domainLookupEnd - performance.timing.domainLookupStart;\n" + //dns
                                "  var page_tcp_time = performance.timing.connectEnd - performance.timing.connectStart;\n" + //tcp
                                "  var page_tls_time = performance.timing.secureConnectionStart - performance.timing.connectStart;\n" + //tls
                                "  var page_first_package_time = performance.timing.responseStart - performance.timing.connectStart;\n" + //首包
                                "  var page_transfer_time = performance.timing.responseEnd - performance.timing.responseStart;\n" + //传输
                                "  return page_dns_time + \"|\" + page_tcp_time + \"|\" + page_tls_time + \"|\" + page_first_package_time + \"|\" + page_transfer_time;\n" +
                                "})()",
                        new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                handleResult((String) value);
                            }

                            public void handleResult(String value) {
                                // The value arrives as a JSON-encoded string, so its quotes are
                                // stripped first; e.g. "\"35|80|0|120|60\"" becomes
                                // 35|80|0|120|60.
                                String pageData = value.replaceAll("\"", "");
                                reportRaw(url, pageData);
                            }
                        }
                );
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void reportH5Summary(WebView w, String result) {
        if (!h5Enabled || w == null) {
            return;
        }
        reportH5Result(w.getUrl(), result);
    }

    /**
     * Records without a reportType are dropped. A new reporter is built on each call, so its
     * enabled flag and rate follow the current configuration.
     */
    public void report(RequestPerformance r) {
        if (r == null || r.reportType == null) {
            return;
        }

        Reporter2<RequestPerformance> reporter = selectReporter(r);
        if (reporter != null) {
            reporter.consume(r);
        }
    }

    @Override
    public void consume(Object desc) {
        report((RequestPerformance) desc);
    }

    public void reportRaw(String url, String raw) {
        report(PerformanceParser.parseH5Timing(url, raw));
    }

}

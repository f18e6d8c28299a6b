/*
 * Reports home-timeline requests: a report is allowed when the base check leaves it open, the
 * reporter is enabled and the request has a positive duration. Before sending, the filled
 * durations are compared with fixed ceilings. Records within them go to "cgi_news_app_quality",
 * and the rest go to the same name with "_backup" appended.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtils;

import java.util.Properties;

public class CgiReporter extends BaseReporter {
    public CgiReporter(boolean enabled, float sampleRate) {
        super(enabled, sampleRate);
        reportName = "cgi_news_app_quality";
    }

    /**
     * Returns false once any phase exceeds its ceiling in ms: 45000 for total, 30000 for transfer,
     * and 15000 each for TCP, TLS, DNS, parse and initial. A non-200 server code returns true
     * before any ceiling is tested, and so do a null map or an exception during the checks.
     * Example: server_code 200 and totalTime 50000 give false, so the backup name is used.
     */
    private boolean isWithinThresholds(Properties properties) {
        if (properties == null) {
            return true;
        }
        try {
            if (properties.get("server_code") != null && 200 != (Integer) properties.get("server_code")) {
                return true;
            }
            if (properties.get("totalTime") != null && (Long) properties.get("totalTime") > 45000) {
                return false;
            }
            if (properties.get("tcpTime") != null && (Long) properties.get("tcpTime") > 15000) {
                return false;
            }
            if (properties.get("tlsTime") != null && (Long) properties.get("tlsTime") > 15000) {
                return false;
            }
            if (properties.get("dnsTime") != null && (Long) properties.get("dnsTime") > 15000) {
                return false;
            }
            if (properties.get("transferTime") != null && (Long) properties.get("transferTime") > 30000) {
                return false;
            }
            if (properties.get("dataParseTime") != null && (Long) properties.get("dataParseTime") > 15000) {
                return false;
            }
            if (properties.get("initialTime") != null && (Long) properties.get("initialTime") > 15000) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected ReportStatus checkStatus(RequestPerformance r) {
        ReportStatus status = super.checkStatus(r);
        if (status == ReportStatus.UNSPECIFIC) {
            // endTime must be after createTime, so a request that never finished (endTime 0) is
            // forbidden.
            if (enabled && r.endTime - r.createTime > 0) {
                return ReportStatus.AGREE;
            }
            return ReportStatus.FORBID;
        }
        return status;
    }

    @Override
    public void report(RequestPerformance r) {
        ReportStatus status = checkStatus(r);
        if (status == ReportStatus.AGREE) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            fillProperties(r, properties);
            // Only the event name differs between the two branches; the properties sent are the
            // same.
            if (isWithinThresholds(properties)) {
                ReportUtils.report(reportName, properties);
            } else {
                ReportUtils.report(reportName + "_backup", properties);
            }
        }
    }

    @Override
    public void consume(Object desc) {
        report((RequestPerformance) desc);
    }
}

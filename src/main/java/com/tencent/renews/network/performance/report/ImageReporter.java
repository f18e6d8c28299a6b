/*
 * Reports image loads under "img_news_app_quality" and adds the image uri to the common fields.
 * Each check reloads enabled and sampleRate from NetSpeedUtils, replacing the constructor's
 * values, and then allows a report only for a non-empty uri, a positive duration and an enabled
 * state.
 */
package com.tencent.renews.network.performance.report;

import android.util.Pair;

import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.utils.NetSpeedUtils;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.StringUtils2;

public class ImageReporter extends BaseReporter {
    public ImageReporter(boolean enabled, float sampleRate) {
        super(enabled, sampleRate);
        reportName = "img_news_app_quality";
    }

    @Override
    protected ReportStatus checkStatus(RequestPerformance r) {
        ReportStatus status = super.checkStatus(r);
        if (status == ReportStatus.UNSPECIFIC) {
            long time = r.endTime - r.createTime;
            Pair<Boolean, Float> networkSpeed = NetSpeedUtils.getNetworkSpeed();
            // This overwrites the constructor's flags, so the network-speed setting decides, and
            // the sample_rate field written later reflects the new rate.
            this.enabled = networkSpeed.first;
            this.sampleRate = networkSpeed.second;
            return !StringUtils2.isEmpty(r.cgi) && time > 0 && enabled ? ReportStatus.AGREE : ReportStatus.FORBID;
        }
        return status;
    }

    @Override
    protected void fillProperties(RequestPerformance r, PropertiesSafeWrapper properties) {
        super.fillProperties(r, properties);
        properties.put("uri", r.cgi);
    }
}

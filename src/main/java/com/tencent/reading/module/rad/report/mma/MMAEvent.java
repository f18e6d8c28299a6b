/*
 * Holds one MMA report task as a serializable record. Construction stamps it with a time-based
 * task id, the current network kind and the location city's ad code; the four-argument constructor
 * then fills in the URL, report method, news id and type. Equality and hashing rest only on the
 * task id.
 */
package com.tencent.reading.module.rad.report.mma;

import com.tencent.reading.house.model.City;
import com.tencent.reading.module.rad.report.IdGenerator;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.io.Serializable;

public class MMAEvent implements Serializable {
    private static final long serialVersionUID = -8702911293727669101L;

    protected long mTaskId;
    public String cityCode;
    public int failCount;
    public int mmaReportMethod;
    public String mmaUrl;
    public String newsId;
    public int mmaType = 0;
    public int netType = 0;

    /**
     * Network and city are captured once, here, so later connectivity or location changes do not
     * reach an existing event.
     */
    public MMAEvent() {
        this.mTaskId = IdGenerator.nextTimeId();
        this.failCount = 0;
        this.newsId = "";
        this.cityCode = "";
        this.netType = getNetType();
        this.cityCode = getCityCode();
    }

    public MMAEvent(String mmaUrl, int mmaReportMethod, String newsId, int mmaType) {
        this();
        this.mmaUrl = mmaUrl;
        this.mmaReportMethod = mmaReportMethod;
        this.newsId = newsId;
        this.mmaType = mmaType;
    }

    public void setMmaUrl(String mmaUrl) {
        this.mmaUrl = mmaUrl;
    }

    /**
     * Checks run in order, so Wi-Fi wins over any mobile result: -1 without network, 1 for Wi-Fi,
     * then 4, 3 or 2 for those mobile generations, and 0 otherwise.
     */
    private int getNetType() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return -1;
        }
        if (NetStatusReceiver.isWifi()) {
            return 1;
        }
        if (NetStatusReceiver.is4G()) {
            return 4;
        }
        if (NetStatusReceiver.is3G()) {
            return 3;
        }
        return NetStatusReceiver.is2G() ? 2 : 0;
    }

    private String getCityCode() {
        City currentCity = ReadingLoactionManager.getInstance().getLocationCity();
        // An unknown location yields "" rather than null.
        return currentCity != null ? currentCity.getAdCode() : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.mTaskId == ((MMAEvent) obj).mTaskId;
    }

    @Override
    public int hashCode() {
        long taskId = this.mTaskId;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, matching
        // Long.hashCode, so equal ids always hash alike.
        return (int) (taskId ^ (taskId >>> 32));
    }
}

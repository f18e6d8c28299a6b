/*
 * Decides whether a request's performance record is reported and sends it under one of two event
 * names. report first asks checkStatus, which keeps any verdict from the base class and otherwise
 * agrees only for a positive duration while reporting is enabled. It then fills a fresh property
 * set and sends it under the normal name when isAcceptable passes, or under the backup name when a
 * timing is out of range.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.PerformanceInfo;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;
import com.tencent.renews.network.utils.ReportUtil;

import java.util.Properties;

public class AppQualityReporter extends BaseReporter{
	protected static final String REPORT_NAME = "cgi_news_app_quality";
	protected static final String REPORT_NAME_BACKUP = "cgi_news_app_quality_backup";

	public AppQualityReporter(boolean enable, float rate) {
		super(enable,rate);
		reportName = REPORT_NAME;
	}

	@Override
	protected ReportStatus checkStatus(PerformanceInfo info) {
		ReportStatus status = super.checkStatus(info);
		if(status == ReportStatus.UNSPECIFIC){
			// Example: start 1000 and end 1000 give a duration of 0, so the record is forbidden
			// even when enabled.
			if((info.getEndTime() - info.getStartTime())>0&&enabled){
				status = ReportStatus.AGREE;
			}else{
				status = ReportStatus.FORBID;
			}
		}
		return status;
	}

	@Override
	public void report(PerformanceInfo info) {
		if(checkStatus(info) == ReportStatus.AGREE ){
			PropertiesSafeWrapper p = new PropertiesSafeWrapper();
			buildProperties(info,p);
			if(isAcceptable(p)){
				ReportUtil.reportWithProperties(reportName, p);
			}else {
				ReportUtil.reportWithProperties(REPORT_NAME_BACKUP, p);
			}
		}
	}

	/**
	 * A non-200 server_code accepts at once, before any timing check: code 500 with totalTime
	 * 50000 stays acceptable, while code 200 with the same time returns false. A value of another
	 * type makes its cast throw, which is caught, so the record counts as acceptable.
	 */
	private boolean isAcceptable(Properties properties){
		if(properties == null){
			return true;
		}
		try {
			if (properties.get("server_code") != null && (200) != (Integer) properties.get("server_code")) {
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
			if((Long) properties.get("initialTime") != null && (Long) properties.get("initialTime") > 15000){
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}
}

/*
 * Maps each OdkStatReportStrategy ordinal to a case number: BATCH to 1, ONLY_WIFI to 2, APP_LAUNCH
 * to 3, and 0 for every other constant. Each assignment is wrapped so that a constant absent from
 * the enum at run time is skipped.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.OdkStatReportStrategy;

/**
 * 上报策略的switch映射表
 */
class StrategySwitchMap {

	static final int[] $SwitchMap$com$tencent$odk$OdkStatReportStrategy = new int[OdkStatReportStrategy.values().length];

	static {
		try {
			$SwitchMap$com$tencent$odk$OdkStatReportStrategy[OdkStatReportStrategy.BATCH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$tencent$odk$OdkStatReportStrategy[OdkStatReportStrategy.ONLY_WIFI.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$tencent$odk$OdkStatReportStrategy[OdkStatReportStrategy.APP_LAUNCH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}

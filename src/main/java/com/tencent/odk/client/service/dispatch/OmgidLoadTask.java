/*
 * Loads the locally saved omgid and its alternate from AppInfo into the validator. If the primary
 * is empty, neither field changes. The alternate is copied only when non-empty. The finally block
 * clears omgidLoading even when loading throws.
 */
package com.tencent.odk.client.service.dispatch;

import android.text.TextUtils;

import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.utils.ErrorLogger;

class OmgidLoadTask implements Runnable {

	final ResponseValidator owner;

	OmgidLoadTask(ResponseValidator validator) {
		owner=validator;
	}

	@Override
	public void run() {
		try {
			String omgid = AppInfo.getLocalOmgid(ResponseValidator.appContext);
			String altOmgid = AppInfo.getLocalOmgidAlt(ResponseValidator.appContext);
			if(TextUtils.isEmpty(omgid)){
				return;
			}
			owner.omgid = omgid;
			if(!TextUtils.isEmpty(altOmgid)){
				owner.omgidAlt = altOmgid;
			}
		} catch (Throwable e) {
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 8001, "get local omgid " + e.toString());
			ErrorLogger.logError("get omgid", e);
		} finally {
			owner.omgidLoading.compareAndSet(true, false);
		}

	}
}

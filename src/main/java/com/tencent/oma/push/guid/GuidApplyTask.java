/*
 * Runs one background guid request. It asks the client for a guid, turns any failure into an error
 * code and a message, and clears the client's in-progress flag. It then reports to the callback,
 * if there is one.
 */
package com.tencent.oma.push.guid;

import android.content.Context;

import java.io.IOException;

import com.tencent.oma.logger.Logger;

class GuidApplyTask implements Runnable {
	final GuidCallBack callback;
	final Context context;
	final GuidClient client;

	GuidApplyTask(GuidClient client, Context context, GuidCallBack callback) {
		this.client = client;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		String errMsg = null;
		int errCode = -1;
		String guid = null;
		// Only a server error carries a real code; every other failure leaves errCode at -1 and
		// reports only its text.
		try {
			// 尝试发送网络请求
			guid = this.client.requestGuid(context);
		} catch (GuidServerException e) {
			errCode = e.getCode();
			errMsg = e.getMsg();
			String msg = "backend server error when apply guid " + e.toString();
			Logger.logErrorWithThrowable(msg, e);
		} catch (GuidNetworkException e) {
			errMsg = e.toString();
			String msg = e.toString();
			Logger.logErrorWithThrowable(msg, e);
		} catch (IOException e) {
			errMsg = e.toString();
			String msg = e.toString();
			Logger.logErrorWithThrowable(msg, e);
		} catch (Throwable e) {
			errMsg = e.toString();
			String msg = "apply guid async err" + e.toString();
			Logger.logErrorWithThrowable(msg, e);
		} finally {
			// 无论成功失败都要重置申请状态
			this.client.applying = false;
		}

		// The applying flag is already false when the callback runs, so a callback may start
		// another request.
		if (this.callback == null) {
			return;
		}
		// A null guid after a failure, or any reply that is not 32 characters long, is reported as
		// an error with the current code and message.
		if (errMsg != null || !this.client.isValidGuid(guid)) {
			this.callback.onError(errCode, errMsg);
		} else {
			this.callback.onSuccess(guid);
		}

		return;
	}
}

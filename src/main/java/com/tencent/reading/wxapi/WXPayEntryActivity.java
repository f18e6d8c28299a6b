/*
 * Activity that WeChat opens with a payment result and that forwards the result to registered
 * listeners. It creates and registers a WeChat API object, lets it parse the incoming intent with
 * this class as event handler, and in onResp flattens the response into a JSON-like string. That
 * string goes to every PayCallback in a static list shared by all instances, and the activity then
 * finishes. Binding, unbinding and notifying are static synchronized methods, so they share one
 * lock on the class.
 */
package com.tencent.reading.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.HiddenActivity;

import java.util.ArrayList;
import java.util.List;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, HiddenActivity {

    /**
     * Static, so callbacks bound before this activity exists still receive the result.
     */
    private static List<PayCallback> callbacks = new ArrayList<PayCallback>();
    private IWXAPI api;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		IntentHelper.ensureSafeIntent(getIntent());
		super.onCreate(savedInstanceState);
        if(Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		api = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), WXEntryActivity.APP_ID);
		api.registerApp(WXEntryActivity.APP_ID);
		try {
			// Exceptions while parsing the intent are swallowed, and onResp never runs for that
			// intent.
			api.handleIntent(getIntent(), this);
		} catch(Exception e) {
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		IntentHelper.ensureSafeIntent(intent);
		super.onNewIntent(intent);
		setIntent(intent);
		try {
			api.handleIntent(intent, this);
		} catch(Exception e) {
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			// Values are inserted raw between quotes and the keys are unquoted; for example,
			// errCode 0 with type 5 gives errCode:"0" and type:"5".
			notifyCallbacks("{errCode:\"" + resp.errCode + "\", transaction:\"" + resp.transaction+ "\", openId:\"" + resp.openId + "\", type:\"" + resp.getType() + "\", errMeg:\"" + resp.errStr + "\"}");
		} catch (Exception e) {
			
		}
		// Runs even if notifying failed, so the activity closes after every response.
		finish();
	}
	
	public synchronized static void bindPayCallback(PayCallback callback) {
		// An empty list is replaced with a new one, but a list holding only null slots has size
		// above zero and is kept.
		if (callbacks == null || callbacks.size() == 0) {
			callbacks = new ArrayList<PayCallback>();
		}
		
		// Binding the same callback twice keeps one entry.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}
	
	public synchronized static void unBindPayCallback(PayCallback callback) {
		if (callbacks == null || callbacks.size() == 0) {
			return;
		}
		
		int index = callbacks.indexOf(callback);
		if (index > -1) {
			// Clears the slot instead of removing it. ArrayList.set does not count as a structural
			// change, so a callback that unbinds itself during notifyCallbacks does not break the
			// loop. Null slots stay in the list and are skipped when notifying.
			callbacks.set(index, null);
		}
	}
	
	private synchronized static void notifyCallbacks(String result) {
		if (callbacks != null && callbacks.size() > 0) {
			for (PayCallback callback : callbacks) {
				if (callback != null) {
					callback.onResponse(result);
				}
			}
		}
	}
}

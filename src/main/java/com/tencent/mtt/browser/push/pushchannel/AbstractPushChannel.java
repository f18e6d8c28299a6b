/*
 * Base for push channels built on an SDK: subclasses supply the SDK token request and their
 * component class names, while this class toggles those components and throttles token requests.
 * requestToken either asks the SDK for a fresh token, gated to one request per six hours, or
 * replays the token cached in shared preferences. reportToken takes the SDK's answer, caches it,
 * forwards it to PushChannelManager and clears the throttle when it is empty. Each step also sends
 * a stat event tagged with the channel name.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.ui.PushStatReporter;
import com.tencent.mtt.operation.log.DebugLog;
import com.tencent.mtt.prefs.SharePreferenceHelper;

import java.util.List;

public abstract class AbstractPushChannel implements PushChannelManager.PushChannel
{
	/**
	 * -1 means no SDK request has been made yet, so the first requestToken always passes the
	 * six-hour gap check.
	 */
	protected long lastTokenReportTime = -1;
	/**
	 * Applies one PackageManager enabled state to each named component of this app without killing
	 * the process; the first failure, such as an unknown class name, silently ends the loop and
	 * leaves the later names untouched.
	 */
	public static final void setComponentsEnabled(int state, List<String> dummyService) {
		try {
			PackageManager pm = ContextHolder.getAppContext().getPackageManager();
			for(String dummy : dummyService) {
				ComponentName componentName = new ComponentName(ContextHolder.getAppContext(), dummy);
				pm.setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);
			}
		} catch (Throwable e) { }	
	}

	@Override
	public void updateComponentState()
	{
		if(isSdkEnabled())
		{
            
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-state-ok");
			// 1 and 2 are PackageManager's COMPONENT_ENABLED_STATE_ENABLED and
			// COMPONENT_ENABLED_STATE_DISABLED.
			setComponentsEnabled(1, getComponentClassNames());
		}
		else
		{
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-state-error");
			setComponentsEnabled(2, getComponentClassNames());
		}
	}
	
	@Override
	public void requestToken() {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-try-getToken");
		if(isSdkEnabled()) {
			// 6 * 3600 * 1000 = 21,600,000 ms, six hours; a call made two hours after the last SDK
			// request takes the cached-token branch instead.
			if(System.currentTimeMillis() - lastTokenReportTime > 6 * 3600 * 1000 ) {
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-getToken");
				DebugLog.log("PushSdk", "上传token", "使用" + PushChannelManager.getChannelName() + " Sdk获取token", "", "pushdev", 1, 2);

				requestSdkToken();
				// Stamped after requestSdkToken returns; reportToken puts it back to -1 on an
				// empty token, so the next call asks the SDK again.
				lastTokenReportTime = System.currentTimeMillis();
			} else {
                PushStatReporter.report("3", 2, "SDK_GET_TOKEN_PIN_KONG", false);
                StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-getToken-gap");
				DebugLog.log("PushSdk", "上传token", PushChannelManager.getChannelName() + " sdk直接上报token", "", "pushdev", 1, 2);
				// Replays the token stored by reportToken, or an empty string if nothing was
				// cached.
				PushChannelManager.getInstance().onTokenReceived(SharePreferenceHelper.getInstance().getString2("push_cache_report_token", ""));
			}
		} else {
			PushStatReporter.report("3", 2, "SDK_DISABLE", false);
	        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-getToken-error");
			DebugLog.log("PushSdk", "上传token", PushChannelManager.getChannelName() + " SDK加载失败", "", "pushdev", -1, 2);
			// An empty token tells the manager that no token is available.
			PushChannelManager.getInstance().onTokenReceived("");
		}
	}
	
	protected abstract void requestSdkToken();
	
	protected abstract List<String> getComponentClassNames();
	
	protected void reportToken(String token) {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-reportToken");
		if(TextUtils.isEmpty(token))
		{
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-reportToken-e");
			DebugLog.log("PushSdk", "上传token", PushChannelManager.getChannelName() + " sdk获取token失败", "token : " + token, "pushdev", -1);
		}
		else
		{
            StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelName() + "-reportToken-ok");
			DebugLog.log("PushSdk", "上传token", PushChannelManager.getChannelName() + " sdk成功获取token", "token : " + token, "pushdev");
		}
		
		// Cached even when empty, so a throttled requestToken may later replay the empty value.
		SharePreferenceHelper.getInstance().setString2("push_cache_report_token", token);
		
		PushChannelManager.getInstance().onTokenReceived(token);
		if(TextUtils.isEmpty(token)) {
			lastTokenReportTime = -1;
		}

	}
}

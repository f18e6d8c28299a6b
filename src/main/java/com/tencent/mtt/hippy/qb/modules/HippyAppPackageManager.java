/*
 * Answers front-end questions about installed apps and pushes install and uninstall events to
 * Hippy engines. One static broadcast receiver, registered on the application context, is shared
 * by every instance and is created by the first call that reaches initReceiverIfNeeded. Each
 * instance adds its engine context to the receiver's list from its query and launch methods and
 * removes it in destory. On a package-added or package-removed broadcast, the receiver builds a
 * map with pkgStatus 1 or 2 and sends it as the HippyPkgStatusChanged event to each registered
 * engine. Query results use the same pkgStatus codes, with versionCode given as a string.
 */
package com.tencent.mtt.hippy.qb.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 该模块用于检测应用包的安装状态，提供给前端一些包安装相关的信息。
 */
public class HippyAppPackageManager {

	/**
	 * 提供给前端包的安装信息
	 */

	public static PackageInstallReceiver mPkgStatusReceiver = null;
	/**
	 * The engine this instance registers with the shared receiver and removes again in destory.
	 */
	private HippyEngineContext mHippyContext = null;

	private static class PackageInstallReceiver extends BroadcastReceiver {
		/**
		 * Guarded by its own monitor; registerEngine keeps it free of duplicates.
		 */
		private ArrayList<HippyEngineContext> mRegisterEngineList = new ArrayList<HippyEngineContext>();

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}

			IntentHelper.handleIntent(intent);

			HippyMap map = null;
			// Version fields are added only when package info can be read. Removal events carry
			// just the name and status 2.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String pkgName = PackageUtils.getPackageNameFromIntent(intent);
				PackageInfo info = PackageUtils.getPackageInfo(pkgName, context, PackageManager.GET_SIGNATURES);
				map = new HippyMap();
				map.pushInt("pkgStatus", 1);
				map.pushString("pkgName", pkgName);
				if (info != null) {
					map.pushString("versionName", info.versionName);
					map.pushString("versionCode", info.versionCode + "");
				}
			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				String pkgName = PackageUtils.getPackageNameFromIntent(intent);
				map = new HippyMap();
				map.pushInt("pkgStatus", 2);
				map.pushString("pkgName", pkgName);
			}

			// Any other action builds no map and sends nothing.
			if (map == null) {
				return;
			}

			try {
				// One catch covers the whole loop, so delivery stops at the first engine whose
				// dispatch throws.
				synchronized (mRegisterEngineList) {
					for (HippyEngineContext context1 : mRegisterEngineList) {
						context1.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveNativeEvent("HippyPkgStatusChanged", map);
					}
				}
			} catch (Throwable e) {

			}
		}

		public void registerEngine(HippyEngineContext context) {
			synchronized (mRegisterEngineList) {
				if (!mRegisterEngineList.contains(context)) {
					mRegisterEngineList.add(context);
				}
			}
		}

		public void unRegisterEngine(HippyEngineContext context) {
			synchronized (mRegisterEngineList) {
				mRegisterEngineList.remove(context);
			}
		}
	}

	public HippyAppPackageManager(HippyEngineContext context) {
		mHippyContext = context;
	}

	private void initReceiverIfNeeded() {
		// The receiver already exists, so only this engine is added; adding it again has no
		// effect.
		if (null != mPkgStatusReceiver) {
			mPkgStatusReceiver.registerEngine(mHippyContext);
			return;
		}

		mPkgStatusReceiver = new PackageInstallReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		try {
			// If registration throws, the field is reset below so the next call tries again, and
			// this engine is not added.
			ContextHolder.getAppContext().registerReceiver(mPkgStatusReceiver, filter);
			mPkgStatusReceiver.registerEngine(mHippyContext);
		} catch (Exception e) {
			mPkgStatusReceiver = null;
		}
	}

	public void destory() {
		// Only the engine is removed; the receiver stays registered for other instances.
		if (null != mPkgStatusReceiver) {
			mPkgStatusReceiver.unRegisterEngine(mHippyContext);
		}
	}

	/**
	 * 获取包安装的信息，包括安装状态，版本信息。
	 *
	 * @param pkgName 待检测的包名
	 * @param promise 回调
	 */
	public void getAppPkgInfo(String pkgName, Promise promise) {
		if (promise == null) {
			return;
		}

		initReceiverIfNeeded();

		boolean isInstalled = false;
		HippyMap map = new HippyMap();
		try {
			Context context = ContextHolder.getAppContext();
			// An empty name or a missing package falls to the not-installed result: the given name
			// echoed back, pkgStatus 2, an empty versionName and versionCode "0".
			if (!TextUtils.isEmpty(pkgName)) {
				PackageInfo info = PackageUtils.getPackageInfo(pkgName, context, PackageManager.GET_SIGNATURES);
				if (info != null) {
					map.pushString("pkgName", info.packageName);
					map.pushInt("pkgStatus", 1);
					map.pushString("versionName", info.versionName);
					map.pushString("versionCode", info.versionCode + "");
					isInstalled = true;
				}
			}
		} catch (Exception e) {

		}
		if (!isInstalled) {
			map.pushString("pkgName", pkgName);
			map.pushInt("pkgStatus", 2);
			map.pushString("versionName", "");
			map.pushString("versionCode", 0 + "");
		}

		promise.resolve(map);
	}

	/**
	 * 获取包安装的信息，包括安装状态，版本信息。
	 *
	 * @param pkgSchema 待检测的包的Intent字符串
	 * @param promise   回调
	 */
	public void getAppPkgInfoBySchema(String pkgSchema, Promise promise) {
		if (promise == null) {
			return;
		}

		initReceiverIfNeeded();

		boolean isInstalled = false;
		HippyMap map = new HippyMap();
		try {
			String uri = pkgSchema;
			// Parses the intent URI; a parse error is caught and reported as not installed.
			Intent launchIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
			// Clearing the component and, on API 15 and up, the selector makes the lookup resolve
			// by the intent's other fields alone, so the result reflects whichever installed app
			// would handle it.
			launchIntent.setComponent(null);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (DeviceUtils.getSdkVersion() >= 15) {
				launchIntent.setSelector(null);
			}
			// The package of the resolved activity is the one reported.
			ResolveInfo ri = ContextHolder.getAppContext().getPackageManager().resolveActivity(launchIntent, 0);
			if (launchIntent != null && ri != null) {
				PackageInfo info = PackageUtils.getPackageInfo(ri.activityInfo.packageName, ContextHolder.getAppContext(), PackageManager.GET_SIGNATURES);
				if (info != null) {
					map.pushString("pkgSchema", pkgSchema);
					map.pushString("pkgName", ri.activityInfo.packageName);
					map.pushInt("pkgStatus", 1);
					map.pushString("versionName", info.versionName);
					map.pushString("versionCode", info.versionCode + "");
					isInstalled = true;
				}
			}
		} catch (Exception e) {

		}
		if (!isInstalled) {
			map.pushString("pkgSchema", pkgSchema);
			map.pushString("pkgName", "");
			map.pushInt("pkgStatus", 2);
			map.pushString("versionName", "");
			map.pushString("versionCode", 0 + "");
		}

		promise.resolve(map);
	}

	/**
	 * 检测安装包的信息
	 *
	 * @param promise   回调
	 */
	public void getInstalledPkgInfo(Promise promise) {
		if (promise == null) {
			return;
		}

		initReceiverIfNeeded();

		Context context = ContextHolder.getAppContext();
		List<PackageInfo> installedPackages = PackageUtils.getInstalledPackages(context, PackageManager.GET_SIGNATURES);
		HippyArray retArr = new HippyArray();
		if (installedPackages != null) {
			// Entries carry no pkgStatus, and an entry whose fields throw is left out.
			for (PackageInfo pkgInfo : installedPackages) {
				HippyMap map = new HippyMap();
				try {
					map.pushString("pkgName", pkgInfo.packageName);
					map.pushString("versionName", pkgInfo.versionName);
					map.pushString("versionCode", pkgInfo.versionCode + "");
					retArr.pushMap(map);
				} catch (Exception e) {

				}
			}
		}
		promise.resolve(retArr);
	}

	/**
	 * 启动app
	 */
	public void runApp(String pkgName) {
		initReceiverIfNeeded();
		try {
			if (!TextUtils.isEmpty(pkgName)) {
				Context context = ContextHolder.getAppContext();
				// A null launch intent means the package is absent or has no launcher activity, so
				// nothing is started.
				Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
				if (null != appIntent) {
					context.startActivity(appIntent);
				}
			}
		} catch (Exception e) {

		}
	}

}

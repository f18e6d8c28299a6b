/*
 * Holds the decisions and side effects behind LoaderImpl's loading flow, built on LoadGuard's
 * stored versions, open statuses, download marks and error counts. It decides whether a fetched
 * config needs a download, records each download's outcome and loads the plugins whose stored open
 * status is 0. It registers each loaded module's services by reflection and lets the hook stop
 * only when every configured package was loaded. Load errors are counted and may trigger a release
 * through host; two zip error messages also clear stored versions.
 */
package com.tencent.reading.cornerstone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.reading.cornerstone.config.ConfigModel;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.dex.DexInstaller;
import com.tencent.reading.cornerstone.download.DownloadConfig;
import com.tencent.reading.cornerstone.download.DownloadListener2;
import com.tencent.reading.cornerstone.proxy.a.LoadGuard;
import com.tencent.reading.cornerstone.registry.PluginService;
import com.tencent.reading.cornerstone.util.ApkFileUtils;
import com.tencent.reading.cornerstone.util.LoadReporter;
import com.tencent.reading.cornerstone.util.Reflector;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class LoaderProxy extends LoadGuard {

	LoaderProxy(Cornerstone host) {
		super(host);
	}

	/**
	 * A newer enabled config upgrades. An equal version upgrades only when enabled and its stored
	 * open status is 0, and an older one never does. Example: with stored version 3, an enabled
	 * version 4 gives true; an enabled version 3 with stored status 1 gives false.
	 */
	private boolean shouldUpgrade(Context context, ConfigModel.Config config) {
		SharedPreferences prefs = getPreferences(context);
		int version = getVersion(config.packageName, prefs);
		if (config.version > version) {
			return config.isEnable();
		} else return config.version == version && config.isEnable() && getOpenStatus(config.packageName, prefs) == 0;
	}

	private void recoverFromZipError(Context context, Exception e) {
		// A null exception or message leaves the text empty, so nothing is cleared.
		String errorMessage = (e != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "";
		// Stored versions are cleared and the fault-tolerant count raised only for these two
		// messages, and only while fault-tolerant loading is still allowed.
		if ((errorMessage.contains("End Of Central Directory signature not found") || errorMessage.contains("File too short to be a zip file: 0")) && isFaultTolerantLoadAllowed(context)) {
			clearVersions(context);
			incrementFaultTolerantErrorCount(context);
			LoaderBridge.logFailure("Loader", "Fault tolerant load error. End Of Central Directory signature not found");
		}
	}

	/**
	 * Returns true when the stored package list is empty, or when every stored name appears in
	 * modules. The list "#", a null or empty module list, or any missing name gives false.
	 * Example: stored "a,b" with modules ["a"] fails on b; modules ["a","b","c"] passes.
	 */
	private boolean checkAndStopHook(Context context, List<String> modules) {
		String packageNameStr = getAllConfigPackageNames(context);
		if ("#".equals(packageNameStr)) {
			return false;
		}
		if (TextUtils.isEmpty(packageNameStr)) {
			// 下发的配置表是个空值。
			return true;
		}
		if (modules != null && modules.size() > 0) {
			String[] packages = packageNameStr.split(",");
			// Modules are matched by String.hashCode, and empty module names are left out.
			SparseArray<String> packageHashCodeMap = new SparseArray<String>();
			for (String module : modules) {
				if (!TextUtils.isEmpty(module)) {
					packageHashCodeMap.put(module.hashCode(), module);
				}
			}
			SharedPreferences prefs = getPreferences(context);
			for (String packageName : packages) {
				String value = packageHashCodeMap.get(packageName.hashCode());
				if (TextUtils.isEmpty(value)) {
					// A missing package that is downloaded and has a non-zero open status is also
					// reported as a load error.
					if (isDownloaded(context, packageName) && getOpenStatus(packageName, prefs) != 0) {
						LoadReporter.reportLoadError("2", null);
					}
					LoaderBridge.logFailure("CouldNotStopHook", "packageStr " + packageName);
					return false;
				}
			}
			return true;
		}
		return false;
	}

	private boolean isSdkSupported(ConfigModel.Config config) {
		final int sdkInt = Build.VERSION.SDK_INT;
		// Both SDK bounds are inclusive.
		return sdkInt >= config.min_sdk && sdkInt <= config.getMaxSupportedSDK();
	}

	private void logLoadFailure(Context context, Exception e) {
		LoaderBridge.logError("Loader", "Load Failed. path :" + ApkFileUtils.getCachedFilePaths( context), e);
		LoadReporter.reportLoadError("1", e);
	}

	boolean forceRestartIfNeeded(boolean forceRestart) {
		// Exits only when a restart was asked for and the process reports itself as a background
		// process; otherwise returns false.
		if (forceRestart && LoaderBridge.isBackgroundProcess2()) {
			LoaderBridge.logInfo("Loader", "Config need force restart. Do restart now.");
			System.exit(0);
			return true;
		}
		return false;
	}

	void deleteOldVersions(Context context) {
		LoaderBridge.logInfo("Loader", "Delete old version file. result = " + ApkFileUtils.clearOldVersionApks(context));
	}

	void loadEnabledPlugins(Context context) {
		// A trailing comma yields no empty name, since String.split drops trailing empty strings.
		String[] packageNames = getAllConfigPackageNames(context).split(",");
		SharedPreferences prefs = getPreferences(context);
		for (String packageName : packageNames) {
			int openStatus = getOpenStatus(packageName, prefs);
			if (openStatus == 0) {
				host.loadPlugin(context, packageName);
			}
		}
	}

	void handleLoadError(Context context, Exception e) {
		// The count is raised before the limit check, so this failure itself counts toward the
		// limit.
		incrementErrorCount(getPreferences(context));
		if (isErrorCountExceeded(context)) {
			host.release(context);
		}
		logLoadFailure(context, e);
		recoverFromZipError(context, e);
	}

	void downloadPlugin(final ConfigModel.Config config, final Context context, final CountDownLatch latch) {
		host.download(context, ApkFileUtils.toDownloadConfigItem(config), new DownloadListener2() {
			@Override
			public void onSuccess(String filePath, DownloadConfig.ConfigItem configItem) {
				// Version, open status and download mark are stored only after a success, so a
				// failed download leaves the stored version as it was for the next shouldUpgrade
				// check.
				setVersion(config.packageName, config.version, context);
				setOpenStatus(config.packageName, config.enable, context);
				markDownloaded(context, config.packageName);
				LoadReporter.reportDownloadSuccess(config.packageName, config.version, "1");
				LoaderBridge.logInfo("Loader", "download after config fetch. " + config.packageName + " download success.");

				latch.countDown();
			}

			@Override
			public void onError(Exception e, DownloadConfig.ConfigItem configItem) {
				LoaderBridge.logError("Loader", "download after config fetch. " + config.packageName + " download failed.", e);
				LoadReporter.reportDownloadSuccess(config.packageName, config.version, "0");
				// Counts down on failure too, because LoaderImpl's listener waits until the latch
				// reaches zero.
				latch.countDown();
			}
		});
	}

	boolean stopHookIfSafe(Context context, List<String> moduleList) {
		// Only a true result calls stop on host.
		if (checkAndStopHook(context, moduleList)) {
			host.stop();
			LoaderBridge.logDebug("Loader", "could stop hook.");
			return true;
		} else {
			LoaderBridge.logDebug("Loader", "could't stop hook.");
		}
		return false;
	}

	boolean shouldLoadPlugin(ConfigModel.Config config, Context context) {
		// Checks run in order and the first failure decides: SDK range, enabled flag (a disabled
		// config also has its state reset), Wi-Fi requirement, then shouldUpgrade.
		if (!isSdkSupported(config)) {
			LoaderBridge.logInfo("Loader", "Config:" + config.packageName + " Android verion:" + Build.VERSION.SDK_INT + " not supported.");
			return false;
		} else if (!isConfigEnabled(config)) {
			resetConfigState(context, config);
			LoaderBridge.logInfo("Loader", "Disable plugin:" + config.packageName);
			return false;
		} else if (config.needWifiDownload() && !NetStatusReceiver.isWifiConnected()) {
			LoaderBridge.logInfo("Loader", "Need Download in wifi:" + config.packageName);
			return false;
		} else if (!shouldUpgrade(context, config)) {
			LoaderBridge.logInfo("Loader", "Same Version. plugin:" + config.packageName);
			return false;
		} else {
			LoaderBridge.logInfo("Loader", "Upgrade Version. plugin:" + config.packageName + " version:" + config.version);
			return true;
		}
	}

	boolean registerServices(List<String> packageNames) {
		if (packageNames != null && packageNames.size() > 0) {
			boolean ret = true;
			// Holding the PluginService class lock keeps these registrations from overlapping with
			// other code that locks on that class.
			synchronized (PluginService.class) {
				for (String packageName : packageNames) {
					try {
						// Each module needs <package>.ServiceRegistry with a no-arg constructor
						// whose registerService() result has an execute() method. A failure is
						// logged and reported for that module, later modules still run, and the
						// result becomes false.
						Class<?> reflector = Reflector.forName(packageName + ".ServiceRegistry");
						Object instance = reflector.getConstructor(new Class[0]).newInstance(new Object[0]);
						Object registration = reflector.getMethod("registerService", new Class[0]).invoke(instance);
						registration.getClass().getMethod("execute").invoke(registration);
						LoaderBridge.logInfo("LoaderProxy", "registerService success : " + packageName);
					} catch (Exception e) {
						LoaderBridge.logError("LoaderProxy", "registerService failed.", e);
						LoadReporter.reportLoadError("3", e);
						ret = false;
					}
				}
			}
			return ret;
		} else {
			LoaderBridge.logFailure("LoaderImpl", "registerService failed. packageNames is empty.");
			return false;
		}
	}

	void optimizeDex(Context context) {
		File dynamicDir = DirectoryProvider.PROVIDER.create().getDynamicDir(context);
		// Nothing to do unless the dynamic directory exists and holds at least one latest APK.
		if (!dynamicDir.isDirectory() || ApkFileUtils.listLatestApkFiles(dynamicDir).length <= 0) {
			return;
		}

		for (File file : Arrays.asList(ApkFileUtils.listLatestApkFiles(dynamicDir))) {
			List<File> files = new ArrayList<File>();
			files.add(file);
			// Each APK is installed on its own, with its optimized output in the APK's own
			// directory.
			DexInstaller.FACTORY.create().installDexes(context, files, file.getParentFile(), false, new DexInstaller.DexCallback() {

				private long startTime;

				@Override
				public void onSuccess(File dexFile, File optimizedDir) {
					// Timing starts here, so the durations logged below are measured from
					// onSuccess.
					startTime = System.currentTimeMillis();
					LoaderBridge.logInfo("Loader", "Begin dex optimizing..." + dexFile.getPath());
				}

				@Override
				public void onReplaced(File newFile, File dexDir, File oldFile) {
					LoaderBridge.logInfo("Loader", "DexOptimizer success. cost time : " + (System.currentTimeMillis() - startTime) + "ms optimizedDir:" + dexDir.getPath());
				}

				@Override
				public void onFailure(File dexDir, File optimizedDir, Throwable t) {
					LoaderBridge.logError("Loader", "DexOptimizer failed.. cost time : " + (System.currentTimeMillis() - startTime) + "ms", t);
				}
			});
		}
	}

	void runPreSecurityCheck(Context context) {
		long startTime = System.currentTimeMillis();
		// Times the host's prepare call; the duration is only logged.
		host.prepare(context);
		LoaderBridge.logInfo("Loader", "Do preSecurityCheck. cost time : " + (System.currentTimeMillis() - startTime) + "ms");
	}
}

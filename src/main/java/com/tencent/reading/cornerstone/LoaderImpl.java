/*
 * Wraps a CornerstoneFacade with guards kept by LoaderProxy: entry-frequency and upgrade checks
 * before loading, a per-URL failure count around downloads, and an error count that is reset on
 * success or release. loadConfigs runs the startup path, from these guards through loading enabled
 * plugins to handing the loaded modules to service registration and the host. The listener from
 * createConfigListener downloads the plugins that fetched configs need and blocks until each
 * download reports. It then optimizes dex files, runs prepare and may exit the process.
 */
package com.tencent.reading.cornerstone;

import android.content.Context;

import com.tencent.reading.cornerstone.config.ConfigLoader;
import com.tencent.reading.cornerstone.config.ConfigModel;
import com.tencent.reading.cornerstone.download.DownloadConfig;
import com.tencent.reading.cornerstone.download.DownloadListener2;
import com.tencent.reading.cornerstone.facade.CornerstoneFacade;
import com.tencent.reading.cornerstone.util.LoadReporter;
import com.tencent.reading.cornerstone.util.TransactionStore;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class LoaderImpl implements Cornerstone {

	private Cornerstone delegate = new CornerstoneFacade();
	public LoaderProxy loaderProxy = new LoaderProxy(this);

	/**
	 * Returns true only when this load must be abandoned. Outside debug mode, entering too
	 * frequently stops the delegate and reports the risky condition. Otherwise the entry is
	 * recorded and false lets loading go on.
	 */
	private boolean tryLoadCached(Context context) {
		if (LoaderBridge.isDebug2()) {
			// Debug 模式下不支持。
			return false;
		}
		if (loaderProxy.isEnterFrequent(context)) {
			stop();
			LoadReporter.reportStoneRiskyCondition(context);
			return true; // stop
		}
		loaderProxy.recordEnter(context);
		return false;
	}

	public ConfigLoader.ConfigCallback createConfigListener(final Context context) {
		return new ConfigLoader.ConfigCallback() {
			@Override
			public void onLoaded(List<ConfigModel.Config> configs) {
				if (configs == null || configs.size() <= 0) {
					return;
				}
				boolean forceRestart = false;
				// One count per config. Each skipped config counts down at once, and each started
				// download counts down in downloadPlugin's success or error callback. Example:
				// with three configs and only one needing a download, the count stays at 1 until
				// that download reports.
				CountDownLatch latch = new CountDownLatch(configs.size());
				StringBuilder packageNames = new StringBuilder();
				for (ConfigModel.Config config : configs) {
					if (loaderProxy.shouldLoadPlugin(config, context)) {
						packageNames.append(config.packageName).append(",");
						loaderProxy.downloadPlugin(config, context, latch);
						forceRestart |= config.isForceRestart();
					} else {
						latch.countDown();
					}
				}

				// A count already at zero leaves nothing to wait for, so the post-download steps
				// are skipped.
				if (latch.getCount() <= 0) {
					return;
				}
				loaderProxy.addConfigPackageNames(context, packageNames.toString());

				try {
					LoaderBridge.logInfo("Loader", "Waiting for download.....");
					// Blocks the calling thread until every download has reported; an interrupt is
					// only printed, and the steps below still run.
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				loaderProxy.optimizeDex(context);
				loaderProxy.runPreSecurityCheck(context);
				// Restarts only if at least one downloaded config asked for it.
				loaderProxy.forceRestartIfNeeded(forceRestart);
			}
		};
	}

	@Override
	public void start() {
		delegate.start();
	}

	@Override
	public void load(Context context) {
		loadConfigs(context, false, null);
	}

	@Override
	public void download(final Context context, final DownloadConfig.ConfigItem configItem, final DownloadListener2 listener) {
		// When the failure limit is hit and the record has not expired, this reports an error
		// to the listener and returns without downloading.
		if (loaderProxy.isCountExceeded(context, configItem.srcUrl) && !loaderProxy.checkDailyExpired(context, configItem.srcUrl)) {
			LoaderBridge.logFailure("Loader", "Download failed count exceed. Don't download. url = " + configItem.srcUrl);
			listener.onError(new Exception("Download failed count exceed. url = " + configItem.srcUrl), configItem);
			return;
		}

		LoaderBridge.logInfo("Loader", "Begin downloading : " + configItem.packageName);

		delegate.download(context, configItem, new DownloadListener2() {

			@Override
			public void onError(Exception e, DownloadConfig.ConfigItem item) {
				// Both outcomes are counted against the URL of the item given to download, so the
				// guard above sees them on the next call.
				loaderProxy.incrementCount(loaderProxy.getPreferences(context), configItem.srcUrl);
				listener.onError(e, configItem);
			}

			@Override
			public void onSuccess(String filePath, DownloadConfig.ConfigItem item) {
				loaderProxy.resetCount(loaderProxy.getPreferences(context), configItem.srcUrl);
				listener.onSuccess(filePath, item);
			}

		});
	}

	@Override
	public void loadPlugin(Context context, String pkgName) {
		delegate.loadPlugin(context, pkgName);
	}

	/**
	 * Any exception in the steps below goes to handleLoadError, which counts it and may release
	 * the delegate. A run that finishes resets that error count.
	 */
	@Override
	public void loadConfigs(final Context context, final boolean postDelay, final LoadCallback loadCallback) {
		try {
			if (tryLoadCached(context)) return;

			// After an app version change, old configs are released and cleared, and this call
			// returns without loading anything.
			if (loaderProxy.hasAppVersionChanged(context)) {
				release(context);
				loaderProxy.clearVersions(context);
				LoaderBridge.onUpgrade2();
				LoaderBridge.logInfo("Upgrade", "clear old configs");
				return;
			}
			loaderProxy.deleteOldVersions(context);

			loaderProxy.loadEnabledPlugins(context);

			TransactionStore.handlePending(new TransactionStore.RemoveFilesHandler());

			long startTime = System.currentTimeMillis();
			delegate.loadConfigs(context, postDelay, new LoadCallback() {
				@Override
				public void onLoaded(List<String> moduleList) {
					// The single & runs stopHookIfSafe even when registerServices fails; success
					// is reported only when both return true.
					if (loaderProxy.registerServices(moduleList) & loaderProxy.stopHookIfSafe( context, moduleList)) {
						LoadReporter.reportLoadDexSuccess(context);
					}

					if (loadCallback != null) {
						loadCallback.onLoaded(moduleList);
					}

					LoaderBridge.notifyLoadFinished(moduleList);
				}
			});
			int costTime = (int) (System.currentTimeMillis() - startTime);
			LoadReporter.reportLoadTime(context, costTime);
			LoaderBridge.logInfo("Loader", "Loader.load() cost time : " + costTime + "ms");
			loaderProxy.resetErrorCount(loaderProxy.getPreferences(context));
		} catch (Exception e) {
			loaderProxy.handleLoadError(context, e);
		}
	}

	@Override
	public void setConfigListener(ConfigLoader.ConfigCallback configListener) {
		delegate.setConfigListener(configListener);
	}

	@Override
	public void stop() {
		delegate.stop();
	}

	@Override
	public void fetchConfig(final Context context) {
		// Only installs the listener; configs reach it when the delegate calls it.
		setConfigListener(createConfigListener(context));
	}

	@Override
	public void release(Context context) {
		delegate.release(context);
		loaderProxy.resetErrorCount(loaderProxy.getPreferences(context));
	}

	@Override
	public void prepare(Context context) {
		delegate.prepare(context);
	}
}

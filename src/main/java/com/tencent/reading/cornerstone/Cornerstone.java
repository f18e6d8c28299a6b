/*
 * Declares the loader's operations, from fetching configs and downloading packages to loading
 * plugins. FACTORY's create() builds a new LoaderImpl on every call.
 */
package com.tencent.reading.cornerstone;

import android.content.Context;

import com.tencent.reading.cornerstone.config.ConfigLoader;
import com.tencent.reading.cornerstone.download.DownloadConfig;
import com.tencent.reading.cornerstone.download.DownloadListener2;

import java.util.List;

public interface Cornerstone {

	Factory<Cornerstone> FACTORY = new Factory<Cornerstone>() {
		@Override
		public Cornerstone create() {
			return new LoaderImpl();
		}
	};

	void start();

	void load(Context context);

	void download(Context context, DownloadConfig.ConfigItem item, DownloadListener2 listener);

	void loadPlugin(Context context, String packageName);

	void loadConfigs(Context context, boolean postDelay, LoadCallback loadCallback);

	void setConfigListener(ConfigLoader.ConfigCallback configListener);

	void stop();

	void fetchConfig(Context context);

	void release(Context context);

	void prepare(Context context);

	interface LoadCallback {
		/**
		 * Receives the module names a loadConfigs run ended with; LoaderImpl passes the same list
		 * on to LoaderBridge.notifyLoadFinished.
		 */
		void onLoaded(List<String> moduleList);
	}
}

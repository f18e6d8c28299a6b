/*
 * Runs a config-then-assets load cycle that subclasses share. load or checkVersion sends the
 * subclass request, then onHttpRecvOK validates the response, stores it and notifies callbacks.
 * prefetchResources then queues download items, downloadImages fetches them by type, and
 * processData checks their MD5 before telling the version listener. The loading flag, the current
 * request and the item set are shared state, and reset clears them at the end of each cycle.
 * loadFromCacheAndNotify replays cached data through the same download step without a network
 * request.
 */
package com.tencent.reading.preload;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.IDownloadProxy;
import com.tencent.reading.download.filedownload.task.FileDownloadTask;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个通用的资源加载类，继承该类以便简单实现资源的通用加载：
 * 拉取数据校验通过后替换老数据并保存新数据，再下载其中引用的资源文件；
 * 提供数据拉取成功/失败的回调。
 *
 * @param <T> 资源的类型
 */
public abstract class ResourceLoader<T> implements HttpRecvListener
{

	/**
	 * Last accepted or cached value; subclasses read it in prefetchResources.
	 */
	protected T data;

	// 资源监听器，供外部监听获取
	public VersionListener listener;

	// 缓存key
	protected String key = null;

	//资源拉取回调
	private CallbackDispatcher<T> callbacks;

	//下载项集合的同步锁
	public Object lock = new Object();

	/**
	 * Guarded by lock while it is filled or walked. DownloadItem defines no equals or hashCode, so
	 * each added item is its own entry.
	 */
	public HashSet<DownloadItem> downloadItems = new HashSet<>();

	/**
	 * The request in flight. reset sets it to null, so late responses no longer match
	 * isCurrentRequest.
	 */
	private SignedRequest request;

	/**
	 * True from the start of a load until reset; load and loadFromCacheAndNotify start nothing
	 * while it is set.
	 */
	public AtomicBoolean loading = new AtomicBoolean(false);

	public String tag=getClass().getSimpleName();

	public ResourceLoader(String key)
	{
		this.key = key;
		callbacks = new CallbackDispatcher<>();
	}

	private boolean isLoading()
	{
		return loading.get();
	}

	protected abstract SignedRequest createRequest();

	protected abstract boolean isValid2(T t);

	protected abstract void prefetchResources();

	protected abstract String getVersion();

	protected abstract void clearStaleData();

	public static String getCachePath(String url)
	{
		// The file name is the MD5 of the URL, so one URL always maps to the same file under
		// rootDir plus "file/".
		return AppPaths.rootDir + "file/" + StringUtils2.md5(url);
	}

	/**
	 * Returns false for an empty name or a missing file. An existing file is logged and deleted
	 * when its digest differs from md5 or either digest is null, so the next download starts
	 * fresh.
	 */
	private static boolean checkMd5(File f, String resName, String fileName, String md5, String mode)
	{
		if (TextUtils.isEmpty(resName))
		{
			return false;
		}

		if (f.exists())
		{
			String lmd5 = StringUtils2.md5OfFile(f);

			if (md5 != null && lmd5 != null
					&& md5.equals(lmd5))
			{
				return true;
			}
			else
			{
				LogUploader.logError(mode, "processData check md5 fail: " + "fileName:" + resName + " url:" + fileName + "\n fileMd5:" + lmd5 + " md5:" + md5);
				f.delete();
			}
		}
		return false;
	}

	/**
	 * Replays cached data instead of fetching. Callbacks get the cache (possibly null) right away,
	 * then the same prefetch and download step as a network load runs.
	 */
	public synchronized void loadFromCacheAndNotify()
	{
		if (!isLoading())
		{
			reset();
			setLoading(true);
			if (shouldReadCache())
			{
				data = readCache();
			}

			onBeforeLoad();

			notifySuccess(data);

			startDownloadImage();
		}
	}

	private void startDownloadImage()
	{
		ThreadPoolHelper.execute(new NamedTask("startDownloadImage")
		{
			public void run()
			{
				try
				{
					// Runs on a pool thread. With no items queued, the version is reported at once
					// and state is reset; otherwise downloadImages takes over and its callbacks
					// reset later.
					prefetchResources();

					if (downloadItems.size() > 0)
						downloadImages();
					else
					{
						if (listener != null)
							listener.onVersionReady(getVersion());
						reset();
					}
				}
				catch (Exception e)
				{
					LogUploader.logError(tag, "startDownloadImage error", e);
				}

				//未在下载中则重置状态
				if (!loading.get())
				{
					reset();
				}
			}
		}, 2);
	}

	public void removeCachedKey()
	{
		try
		{
			ConfigPrefs.removeKey(key);
		}
		catch (Exception e)
		{
		}
	}

	public interface VersionListener
	{
		void onVersionReady(String version);
	}

	public static boolean verifyFile(String fileName, String url, String md5, String mode)
	{
		if (TextUtils.isEmpty(fileName))
		{
			return false;
		}

		return checkMd5(new File(fileName), fileName, url, md5, mode);
	}

	public boolean checkFile(String fileName, String url, String md5, String mode)
	{
		return verifyFile(fileName, url, md5, mode);
	}

	public boolean checkFile(File file, String fileName, String url, String md5, String mode)
	{
		return checkMd5(file, fileName, url, md5, mode);
	}

	protected void addDownloadItem(String url, String md5)
	{
		addDownloadItem(url, md5, 0);
	}

	protected void addDownloadItem(String url, String md5, int type)
	{
		addDownloadItem(url, md5, type, -1, null);
	}

	/**
	 * Null or empty URLs are ignored. Type 0 goes to the image loader, type 1 to FileDownloadTask,
	 * and type 2 to the download proxy, with assetId as its flag and assetPath as its path.
	 */
	protected void addDownloadItem(String url, String md5, int type, int assetId, String assetPath)
	{
		if (url == null || "".equals(url))
		{
			return;
		}

		synchronized (lock)
		{
			downloadItems.add(new DownloadItem(url, md5, type, assetId, assetPath));
		}
	}

	protected void setLoading(boolean isLoading)
	{
		loading.set(isLoading);
	}

	protected boolean isCurrentRequest(SignedRequest request)
	{
		// Uses equals against the request stored by startRequest; null never matches.
		return request != null && request.equals(this.request);
	}

	@Override
	public void onHttpRecvCancelled(SignedRequest request)
	{
		String reason = " http request cancel";
		// Only the active request resets state, but callbacks hear of every failure, stale or not.
		if (isCurrentRequest(request))
		{
			reset();
		}
		notifyFail(reason);
	}

	@Override
	public void onHttpRecvError(SignedRequest request, HttpCode errCode, String message)
	{
		String reason = " http request error:" + message;
		if (isCurrentRequest(request))
		{
			reset();
		}
		notifyFail(reason);
	}

	@Override
	public void onHttpRecvOK(SignedRequest request, Object dataObj)
	{
		String reason = null;
		// A valid response for the active request leaves loading set, and the download step
		// started here ends the cycle with reset. An invalid response or a stale request resets
		// and reports failure.
		if (isCurrentRequest(request))
		{
			if (isValid2((T) dataObj))
			{
				handleData((T) dataObj);
				startDownloadImage();
				onLoadFinished();
				return;
			}
			else
			{
				reason = " config error";
			}
			reset();
		}
		else
		{
			reason = " http request error";
			reset();
		}
		notifyFail(reason);
	}

	protected void handleData(T t)
	{
		// Setting data first lets prefetchResources, started right after this in onHttpRecvOK,
		// queue the new response's files.
		setData(t);

		//保存原始响应数据
		saveCache(t);

		//拉到数据并检查通过
		notifySuccess(t);
	}

	public T readCache()
	{
		try
		{
			// Any exception while reading the store gives null, the same as no entry.
			return (T) PrefStore.getInstance().get(key);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public String getFilePath(String url)
	{
		return getCachePath(url);
	}

	/**
	 * Hook for subclasses to reject a downloaded file after its MD5 passes; returning false leaves
	 * that item out of the verified count.
	 */
	protected boolean onFileChecked(File file, String url, int type)
			throws Exception
	{
		return true;
	}

	protected boolean onStringChecked(String res, String url, int type)
			throws Exception
	{
		return true;
	}

	protected boolean shouldReadCache()
	{
		return true;
	}

	protected void onBeforeLoad()
	{
	}

	/** 开始拉取数据 */
	protected void startRequest()
	{
		request = createRequest();

		if (request != null)
		{
			// Tells the HTTP layer not to process response data on the UI thread.
			request.isDataProcessOnUIThread = false;
			ThreadPoolHelper.startHttpTask(request, this);
		}
	}
	/** 注册一个资源监听，资源拉取失败/成功回调 */
	public void addCallback(CallbackDispatcher.Callback callback)
	{
		callbacks.addCallback(callback);
	}
	/** 删除一个资源监听 */
	public void removeCallback(CallbackDispatcher.Callback callback)
	{
		callbacks.removeCallback(callback);
	}
	/** notify http request fail */
	protected void notifyFail(String reason)
	{
		callbacks.notifyFail(reason);
	}
	/** notify http request successful */
	protected void notifySuccess(T t)
	{
		callbacks.notifySuccess(t);
	}

	public void checkVersion(String version)
	{
		// Example: local "3" with server "3" replays the cache, and local "3" with "4" clears
		// stale data and then loads. Local "3" with an empty server version does nothing, and an
		// empty local version always loads.
		String localVersion = getVersion();
		if (!TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(version))
		{
			//版本号没变化
			if (localVersion.equals(version))
			{
				loadFromCacheAndNotify();
				return;
			}
			//版本号变化清除过期数据
			else
			{
				clearStaleData();
			}
		}
		//传入的版本号为空，无法比较
		else if (!TextUtils.isEmpty(localVersion))
		{
			return;
		}
		load();
	}

	public synchronized void load()
	{
		// Without network it fails at once, even if a load is running; with network, a load
		// already running is not restarted.
		if (!NetStatusReceiver.isNetworkAvailable())
		{
			notifyFail(" network is not available");
		}
		else
		{
			if (!isLoading())
			{
				reset();
				setLoading(true);
				startRequest();
			}
		}
	}

	public void saveCache(T result)
	{
		// Null results are not stored, so an older cache survives.
		if (result != null)
		{
			PrefStore.getInstance().put(key, result);
		}
	}

	protected void setData(T t)
	{
		data = t;
	}

	public void reset()
	{
		// Ends a cycle: drops the queued items and the active request, and clears loading so the
		// next load can start.
		downloadItems.clear();
		request = null;
		setLoading(false);
	}

	protected void onLoadFinished()
	{
	}

	public void downloadImages()
	{
		synchronized (lock)
		{
			Iterator<DownloadItem> it = downloadItems.iterator();
			// One count per item, and whichever callback brings it to zero ends the cycle:
			// processData if that last one succeeded, reset if it failed. Example: with three
			// items where two succeed and the last one errors, nothing is verified and the
			// listener is not called.
			pendingCount = new AtomicInteger(downloadItems.size());

			while (it.hasNext())
			{
				DownloadItem item = it.next();
				final String url = item.url;

				//如果是图片
				if (item.type == 0)
				{
					// Type 0 items are fetched through the image loader with the memory cache off,
					// leaving a cached file that processData looks up with getCachedFile.
					ImageRequest mResource = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).url(url); // 要加载的图片的url

					mResource.setPriority(Priority.LOW)
									.setMemoryCacheEnabled(false)
									.setAnimationEnabled(false)
									.downloadObservable()
									.subscribe(new BaseObserver()
									{
										@Override
										public void onError(Throwable t)
										{
											super.onError(t);
											if (pendingCount.decrementAndGet() == 0)
											{
												reset();
											}
										}

										@Override
										public void onNext(Object file)
										{
											onFileReady((File) file);
										}

										public void onFileReady(File file)
										{
											super.onNext(file);
											if (pendingCount.decrementAndGet() == 0)
											{
												processData();
											}
										}
									});
				}
				else if (item.type == 1)
				{
					// Saved under getCachePath(url), the same path processData checks.
					final String fileName = getFilePath(url);
					final FileDownloadTask zipDownloadTask = new FileDownloadTask(fileName, url, item.md5)
					{
						@Override
						protected void onRecvCancelled()
						{
							super.onRecvCancelled();
							if (pendingCount.decrementAndGet() == 0)
							{
								reset();
							}
						}

						@Override
						protected void onRecvError(HttpCode errCode, String message)
						{
							super.onRecvError(errCode, message);
							if (pendingCount.decrementAndGet() == 0)
							{
								reset();
							}
						}

						@Override
						protected void onRecvOK(byte[] data, boolean isCache)
								throws Exception
						{
							super.onRecvOK(data, isCache);
							if (data != null && data.length > 0)
							{
								new String(data);
							}
							if (pendingCount.decrementAndGet() == 0)
							{
								processData();
							}
						}
					};
					ThreadPoolHelper.runOnHttpPool(zipDownloadTask);
				}
				else if (item.type == 2)
				{
					// Type 2 goes to the download proxy. A null file still counts as done, so
					// completion is reached either way.
					AppManifest.getInstance().queryService(IDownloadProxy.class).fetchRes(item.url, item.md5, item.flag, item.path, 2, new ResultCallback2<File>()
					{
						@Override
						public void onResult(File file)
						{
							LogUploader.logDebug("D_Res_Download", "download one: " + ((file == null) ? "null" : (file + " " + file.exists())) + " " + pendingCount + " " + item.url);
							if (pendingCount.decrementAndGet() == 0)
							{
								processData();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Set fresh by each downloadImages call and shared by its callbacks.
	 */
	public AtomicInteger pendingCount;

	public void processData()
	{
		ThreadPoolHelper.execute(new NamedTask("processData")
		{
			public void run()
			{
				try
				{
					// Counts items that pass the MD5 check and the subclass hook, and the listener
					// hears the version only if every item counted. Type 2 items are never
					// counted, so a set that holds one never reaches the listener.
					if (downloadItems.size() > 0)
					{
						synchronized (lock)
						{
							int total = 0;
							Iterator<DownloadItem> it = downloadItems.iterator();

							while (it.hasNext())
							{
								DownloadItem item = it.next();
								final String url = item.url;
								if (item.type == 1)
								{
									String res = getFilePath(url);

									if (!checkFile(res, url, item.md5, ResourceLoader.this.getClass().getSimpleName()))
									{
										continue;
									}

									if (!onStringChecked(res, url, item.type))
									{
										continue;
									}
								}
								else if (item.type == 0)
								{
									ImageRequest mResource = ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).url(url); // 要加载的图片的url
									File file = mResource.getCachedFile();

									if (file == null ||
											!checkFile(file, file.getPath(), url, item.md5, ResourceLoader.this.getClass().getSimpleName()))
									{
										continue;
									}

									if (!onFileChecked(file, url, item.type))
									{
										continue;
									}
								}
								else
								{
									continue;
								}

								total++;
							}

							if (total >= downloadItems.size())
							{
								if (listener != null)
								{
									listener.onVersionReady(getVersion());
								}
							}

						}
					}
				}
				catch (Exception e)
				{
					LogUploader.logError(tag, "processData error", e);
				}

				// Runs even after an exception, ending the cycle.
				reset();
			}
		}, 1);
	}

	/**
	 * One queued resource: type picks the download path, md5 is the expected digest, and flag and
	 * path are passed only to the type 2 proxy.
	 */
	private class DownloadItem
	{
		public final String url;
		public final String md5;
		public final int type;
		public int flag;
		public final String path;

		public DownloadItem(String url, String md5, int type, int flag, String path)
		{
			this.url = url;
			this.md5 = md5;
			this.type = type;
			this.flag = flag;
			this.path = path;
		}
	}
}

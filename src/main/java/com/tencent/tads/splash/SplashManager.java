/*
 * Static entry point that decides whether a splash ad plays on this launch and hands the result to
 * the host app. start and preStart run one-time setup and register a listener that copies new
 * server config into SplashSettings. preSelect and requestSplashAd both run selectSplash while
 * holding selectSplashLock. selectSplash checks the close switch, the play strategy and the play
 * interval, then picks a first-play or cached order, may wait for a real-time CPM request, and
 * lets loadAd and prepareSplashAdView fill selectResult. requestSplashAd then calls onStart,
 * onNonAd or onEnd on a pool thread and clears selectResult so the next request selects again. All
 * state is in static fields, and playInterval, computed during the config check, is read again
 * later in loadAd, so that order of steps must be kept.
 */
package com.tencent.tads.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.adcore.intent.AdCoreIntentHandler;
import com.tencent.adcore.coupon.wechat.WechatCouponManager;
import com.tencent.adcore.data.SpaParams;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.AdCoreUtility;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadPoolManager;
import com.tencent.tads.data.SplashAd;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.data.TadPojo;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadOrderManager;
import com.tencent.tads.manager.TadOrderManager.SelectedOrder;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.service.SplashConfigService;
import com.tencent.tads.utility.PlayRecordStore;
import com.tencent.tads.utility.SplashLifecycleHelper;
import com.tencent.tads.utility.SplashSettings;
import com.tencent.tads.utility.TadTimer;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Every member is static and the private constructor blocks instances, so all callers share one
 * selection state.
 */
public final class SplashManager
{
	public static Class canvasActivityClass;
	public static Class landingPageActivityClass;

	public static boolean needLogoCover = true;
	public static boolean needFullScreen = true;

	/**
	 * Set to a new UUID on each selection pass that does not reuse a ready result; it tags the
	 * reporter events and order lookups of that pass.
	 */
	static String selectId;
	/**
	 * Set to a new UUID on every start call; mergePreBody links it to selectId when a selection
	 * result is handed to the app.
	 */
	static String callId;
	
	/**
	 * Guards selectSplash and every read-then-clear of selectResult, so a preSelect in progress
	 * and a later requestSplashAd or consumePreSelectWhileNoAd do not select twice or consume
	 * half-built results.
	 */
	static final byte[] selectSplashLock = new byte[0]; 
	/**
	 * Null, or resultType 0, means no usable result. selectSplash creates it, loadAd or the close
	 * and config branches set its type, and each consumer sets it back to null.
	 */
	static SelectResult selectResult;
	
	/**
	 * Replaced with a fresh SplashAd at the start of each order pick, and replaced again in loadAd
	 * when a real-time CPM request fails. It is also read outside the lock by prepareView tasks
	 * and getCurrentOrder.
	 */
	static SplashAd splashAd;

	private static OnOrderCacheUpdateListener orderCacheUpdateListener;
	private static OnOpenLandingPageListener openLandingPageListener;
	private static OnOpenSpaLandingPageListener openSpaLandingPageListener;
	private static OnOpenCustomLandingPageListener openCustomLandingPageListener;
	private static OnSplashPlayingListener splashPlayingListener;
	private static OnLoadAnimationListener loadAnimationListener;
	
	/**
	 * isHotStart and startFrom are set by start and select the row and column of the play-strategy
	 * table in isPassPlayStrategy.
	 */
	private static boolean isHotStart;
	private static int startFrom;
	/**
	 * Milliseconds. Written by getYGPlayInterval during the config check and read again by
	 * isOrderValidAccordingInterval inside loadAd. Zero disables both interval checks.
	 */
	private static long playInterval;

	/**
	 * Read and written only under preStartLock; makes the context, config and background setup in
	 * preStart run once per process.
	 */
	private static boolean isAlreadyStarted;
	private static final byte[] preStartLock = new byte[0]; 
	
	private SplashManager()
	{}
	
	/**
	 * 预拉取开屏广告数据
	 * 
	 * @return 
	 * true：已拿到开屏广告数据
	 * false：未拿到开屏广告数据
	 */
	public static boolean preSelect()
	{
		// Holding the lock here means a requestSplashAd that arrives during pre-selection blocks,
		// then finds the result ready and reuses it.
		synchronized (selectSplashLock)
		{
			SLog.d("SplashManager", "preSelect, selectSplash with selectSplashLock");
			
			return selectSplash();
		}
	}
	
	/**
	 * Callers must hold selectSplashLock. Returns true only when selectResult ends with
	 * TYPE_SUCCESS; every return path leaves selectResult non-null.
	 */
	static boolean selectSplash()
	{
		if (isSelectResultReady()) // 之前已经完成预拉取数据，不需要再重复执行
		{
			SLog.d("SplashManager", "selectSplash, already have selectResult, return");
			
			return isSelectSucceeded();
		}
		
		selectId = TadUtil.getUUID();
		// A new result starts with resultType 0, so isSelectResultReady stays false until one of
		// the branches below sets a type.
		selectResult = new SelectResult();
		
		if (isSplashClose())
		{
			SLog.w("SplashManager", "selectSplash, splash is closed.");

			// needsCallback is false here, so the later handoff calls
			// onEnd(CAUSE_SPLASH_IS_CLOSEED) and skips notifyNoCallback.
			selectResult.closeCause = OnSplashAdShowListener.CAUSE_SPLASH_IS_CLOSEED;
			selectResult.resultType = SelectResult.TYPE_SPLASH_IS_CLOSEED;
			selectResult.needsCallback = false;
			
			return false;
		}
		
		long time = TadTimer.currentTimeMillis();
		
		// Besides the yes/no answer, this call sets playInterval, which loadAd later uses to check
		// the chosen order.
		boolean bCanSplashPlay = canSplashPlayAccordingToConfiguration(selectId);
		SLog.d("SplashManager", "selectSplash, canSplashPlayAccordingToConfiguration: " + bCanSplashPlay);

		TadTimer.record("[selectSplash] canSplashPlayAccordingToConfiguration", TadTimer.currentTimeMillis() - time);
		
		if (!bCanSplashPlay)
		{
			SLog.w("SplashManager", "selectSplash, splash is not allowed by configuration.");
			
			// The handoff maps TYPE_NO_AD to onNonAd; the reporter has already logged the loss
			// code inside the config check.
			selectResult.resultType = SelectResult.TYPE_NO_AD;
			selectResult.needsCallback = false;
			
			return false;
		}
		
		SplashReporter.getInstance().fill(1150, selectId);
		SplashReporter.getInstance().fillCustom(52, "");
		
		time = TadTimer.currentTimeMillis();
		
		// Creates a new splashAd before picking, so every later step works on this pass's object.
		// It may return null, and a null order counts as non-CPM just below.
		SelectedOrder selectedOrder = selectOrderHolder(selectId);
		
		TadTimer.record("[selectSplash] selectOrderHolder", TadTimer.currentTimeMillis() - time);

		boolean isCpm = selectedOrder != null && selectedOrder.isCpm;
		SLog.d("SplashManager", "selectSplash, isCPM = " + isCpm);

		if (isCpm) // CPM 广告，进行实时拉取
		{
			boolean isNetworkAvaiable = TadUtil.isNetworkAvaiable();
			boolean cpmAllowed = TadConfig.getInstance().useSplashCPM();
			SLog.d("SplashManager", "selectSplash, isNetworkAvaiable: " + isNetworkAvaiable + ", isCpmAllowed: " + cpmAllowed);
						
			if (isNetworkAvaiable && cpmAllowed) // 网络接通 + 配置支持时，才进行实时拉取
			{
				int waitTime = TadConfig.getInstance().getSplashWait();
				SLog.d("SplashManager", "selectSplash, waitTime: " + waitTime);
				
				// Final copies so the anonymous callback can capture them.
				final SelectedOrder realTimeSelectedOrder = selectedOrder;
				final boolean real_isCpm = isCpm;
				
				final CountDownLatch latch = new CountDownLatch(1);
				
				splashAd.requestRealTime(new Runnable() 
				{
					// Makes the callback run loadAd and count down the latch at most once, even if
					// requestRealTime calls it more than once.
					boolean isExecuted;
					@Override
					public void run() 
					{
						SLog.d("SplashManager", "loadRTAdvert callback, isExecuted: " + isExecuted);

						if (isExecuted)
						{
							return;
						}

						isExecuted = true;
						
						// loadAd runs on whatever thread calls this callback while the selecting
						// thread waits below holding the lock, so selectResult is filled from that
						// thread.
						loadAd(realTimeSelectedOrder, real_isCpm, selectId);
						
						latch.countDown();
					}
				}, waitTime, selectId);
				
				try 
				{
					long start = System.currentTimeMillis();
					// Blocks until the callback counts down. The await has no timeout of its own;
					// waitTime is only passed to requestRealTime.
					latch.await();
					
					SLog.d("SplashManager", "selectSplash, await cost: " + (System.currentTimeMillis() - start));
				} 
				catch (InterruptedException ie) 
				{
					SLog.e("SplashManager", "selectSplash, await error.", ie);
				}

				splashAd.stopSelect();
				
				return isSelectSucceeded();
			}
			else // 网络未接通或配置不支持，加载本地广告
			{
				// Passes isCpm as false so that loadAd checks the interval against selectedOrder
				// and loads from the cache instead of reading real-time fields.
				loadAd(selectedOrder, false, selectId);
				
				return isSelectSucceeded();
			}
		}
		else // 非CPM，加载本地广告
		{
			time = TadTimer.currentTimeMillis();
			
			loadAd(selectedOrder, isCpm, selectId);
			
			TadTimer.record("[selectSplash] loadAd", TadTimer.currentTimeMillis() - time);
			
			return isSelectSucceeded();
		}
	}
	
	/**
	 * Reads selectResult without a null check; the callers in selectSplash always set it first.
	 */
	private static boolean isSelectSucceeded()
	{
		boolean ret = selectResult.resultType == SelectResult.TYPE_SUCCESS;
		
		SLog.d("SplashManager", "getSelectRet, ret: " + ret);
		
		return ret;
	}
	
	/**
	 * 请求开屏广告
	 * 
	 * @param listener
	 */
	public static void requestSplashAd(final OnSplashAdShowListener listener)
	{
		// Recorded before the null check, so a rejected call still stamps the request time.
		TadTimer.requestTime = TadTimer.currentTimeMillis();

		if (listener == null)
		{
			SLog.w("SplashManager", "requestSplashAd, loadAd error, OnSplashAdShowListener could not be null.");
			
			SplashReporter.getInstance().fillCustom(36, "listener is null in SplashManager.requestSplash.");
			
			return;
		}
		
		final OnSplashAdShowListener adShowListener = listener;
		// The whole handoff runs on a pool thread, so every listener callback below arrives off
		// the caller's thread.
		ThreadPoolManager.getInstance().getExecutor().execute(new Runnable()
		{
			@Override
			public void run() 
			{
				// Waits for any preSelect still running, so it sees either a finished result or
				// none.
				synchronized (selectSplashLock)
				{
					boolean ret;
					
					ret = isSelectResultReady(); // 预拉取已完成，直接进行后续处理
					
					SLog.d("SplashManager", "requestSplashAd, isSelectResultReady: " + ret);

					// A finished pre-selection is consumed as-is; event 51 marks this reuse path,
					// which the fresh-selection branch below does not report.
					if (ret)
					{		
						SplashReporter.getInstance().fillCustom(51, "");
						SplashReporter.getInstance().mergePreBody(selectId, callId);
						SplashReporter.getInstance().fillCustom(55, "");
						
						if (adShowListener == null)
						{
							SLog.w("SplashManager", "callbackApp error, listener is null.");
						}
						else
						{
							if (selectResult == null)
							{
								SLog.w("SplashManager", "callbackApp error, selectResult is null.");
								adShowListener.onNonAd();
							}
							else
							{
								if (selectResult.resultType == SelectResult.TYPE_SUCCESS)
								{
									SplashAdViewCreater splashAdViewCreater = selectResult.splashAdViewCreater;
									
									if (splashAdViewCreater == null)
									{
										SLog.w("SplashManager", "callbackApp error, splashAdViewCreater is null.");
										adShowListener.onNonAd();
									}
									else
									{
										// The listener is attached before onStart so that the
										// creator can report later playback events back to the
										// same listener.
										splashAdViewCreater.setListener(adShowListener);
										TadTimer.startViewTime = TadTimer.currentTimeMillis();
										adShowListener.onStart(splashAdViewCreater);
										
										// prepareView runs after onStart on a separate task and
										// only for type 0 ads. It reads the static splashAd at run
										// time, not the one captured at onStart.
										ThreadPoolManager.getInstance().getExecutor().execute(new Runnable()
										{
											@Override
											public void run() 
											{
												if (splashAd != null && splashAd.type == 0)
												{
													splashAd.prepareView();
												}
											}
										});
									}
								}
								else if (selectResult.resultType == SelectResult.TYPE_NO_AD) 
								{
									adShowListener.onNonAd();
								}
								else if (selectResult.resultType == SelectResult.TYPE_SPLASH_IS_CLOSEED)
								{
									adShowListener.onEnd(selectResult.closeCause);
								}
								else
								{
									SLog.w("SplashManager", "callbackApp error, unknow callBackType.");
									adShowListener.onNonAd();
								}
								
								// needsCallback stays true by default. It is set to false on the
								// closed path, the config-rejected path and the interval-rejected
								// path in loadAd, so notifyNoCallback runs only for other
								// outcomes.
								if (selectResult.needsCallback)
								{
									splashAd.notifyNoCallback();
								}
							}
						
							// Clearing the result makes the next request run a full selection
							// instead of replaying this one.
							selectResult = null;
						}
					}
					else // 未预拉取，则立即执行选单流程
					{
						SLog.d("SplashManager", "requestSplashAd, selectSplash with selectSplashLock");

						// Nothing was pre-selected, so the selection, including any CPM wait, runs
						// now on this worker while it holds the lock. The outcome is then handled
						// exactly as in the branch above.
						selectSplash();
						SplashReporter.getInstance().mergePreBody(selectId, callId);
						SplashReporter.getInstance().fillCustom(55, "");
						
						if (adShowListener == null)
						{
							SLog.w("SplashManager", "callbackApp error, listener is null.");
						}
						else
						{
							if (selectResult == null)
							{
								SLog.w("SplashManager", "callbackApp error, selectResult is null.");
								adShowListener.onNonAd();
							}
							else
							{
								if (selectResult.resultType == SelectResult.TYPE_SUCCESS)
								{
									SplashAdViewCreater splashAdViewCreater = selectResult.splashAdViewCreater;
									
									if (splashAdViewCreater == null)
									{
										SLog.w("SplashManager", "callbackApp error, splashAdViewCreater is null.");
										adShowListener.onNonAd();
									}
									else
									{
										splashAdViewCreater.setListener(adShowListener);
										TadTimer.startViewTime = TadTimer.currentTimeMillis();
										adShowListener.onStart(splashAdViewCreater);
										
										ThreadPoolManager.getInstance().getExecutor().execute(new Runnable()
										{
											@Override
											public void run() 
											{
												if (splashAd != null && splashAd.type == 0)
												{
													splashAd.prepareView();
												}
											}
										});
									}
								}
								else if (selectResult.resultType == SelectResult.TYPE_NO_AD) 
								{
									adShowListener.onNonAd();
								}
								else if (selectResult.resultType == SelectResult.TYPE_SPLASH_IS_CLOSEED) 
								{
									adShowListener.onEnd(selectResult.closeCause);
								}
								else
								{
									SLog.w("SplashManager", "callbackApp error, unknow callBackType.");
									adShowListener.onNonAd();
								}
								
								if (selectResult.needsCallback)
								{
									splashAd.notifyNoCallback();
								}
							}
						
							selectResult = null;
						}
					}
				}
			}
		});
	}
	
	/**
	 * 无广告时消费预拉取数据
	 */
	public static void consumePreSelectWhileNoAd()
	{
		// A first, unlocked check that avoids starting a task when there is nothing to consume.
		// The locked check in the task is the one that decides.
		boolean ret;
		ret = isSelectResultReady(); // 预拉取已完成，直接进行后续处理

		SLog.d("SplashManager", "consumePreSelectWhileNoAd, out thread, isSelectResultReady: " + ret);

		if (!ret)
		{
			return;
		}
		
		// Copies the field to a local so that the null check and the type read apply to the same
		// object.
		SelectResult preResult = selectResult;
		boolean isNoAd = preResult != null && preResult.resultType ==  SelectResult.TYPE_NO_AD;
		SLog.d("SplashManager", "consumePreSelectWhileNoAd, out thread, isNoAd: " + isNoAd);

		if (!isNoAd)
		{
			return;// 预拉取结果不是无广告,不能在此消费PreSelectResult
		}

		ThreadPoolManager.getInstance().getExecutor().execute(new Runnable()
		{
			@Override
			public void run() 
			{
				synchronized (selectSplashLock)
				{
					boolean ret = isSelectResultReady(); // 预拉取已完成，直接进行后续处理
					// Inside the lock, ret being true guarantees selectResult is non-null, so
					// reading its type is safe here.
					boolean isNoAd = ret && selectResult.resultType ==  SelectResult.TYPE_NO_AD;
					SLog.d("SplashManager", "consumePreSelectWhileNoAd, in thread, isSelectResultReady: " + ret + ", isNoAd: " + isNoAd);
					
					if (!ret || !isNoAd)
					{
						return;// 真正消费预拉取数据时还是要校验有没有数据
					}
					// Consumes a no-ad pre-selection without calling any app listener: it only
					// merges the report bodies and runs notifyNoCallback when needed.
					SplashReporter.getInstance().mergePreBody(selectId, callId);
					
					if (selectResult.needsCallback)
					{
						splashAd.notifyNoCallback();
					}
					
					selectResult = null;
				}
			}
		});
		
	}
	
	/**
	 * Ready means one of the types 1, 2 or 3 has been set; a newly created result still has 0.
	 */
	static boolean isSelectResultReady()
	{
		return selectResult != null && selectResult.resultType > 0;
	}
	
	/**
	 * Needs non-null selectResult and splashAd. Every path ends in prepareSplashAdView, so
	 * selectResult always gets TYPE_SUCCESS or TYPE_NO_AD, decided by splashAd.isReady().
	 */
	static void loadAd(SelectedOrder selectedOrder, boolean isCpm, String selectId)
	{
		long time = TadTimer.currentTimeMillis();
		
		// Depends on playInterval having been set earlier in this pass by
		// canSplashPlayAccordingToConfiguration.
		boolean bIsOrderValid = isOrderValidAccordingInterval(selectedOrder, isCpm);
		
		TadTimer.record("[loadAd] isOrderValidAccordingInterval", TadTimer.currentTimeMillis() - time);

		SLog.d("SplashManager", "loadAd, isCPM: " + isCpm + ", isOrderValidAccordingInterval: " + bIsOrderValid + ", selectId: " + selectId);

		// The interval rejects this order: loss code 3 is reported, and needsCallback is set to
		// false. The result type is still decided by splashAd.isReady().
		if (!bIsOrderValid)
		{
			SplashReporter.getInstance().fill(1501, 
					new String[]{"losscode"}, 
					new String[]{String.valueOf(3)},
					selectId);
			
			// A pre-fetched empty item on either object is given back through discardOrder so that
			// it is not kept for a later pass.
			if (splashAd.emptyItem != null || (selectedOrder != null && selectedOrder.emptyItem != null)) // 如果是预拉取空数据，需要处理预拉取结果
			{
				splashAd.discardOrder();
			}
			
			SplashReporter.getInstance().fillSelectOrderComplete(selectedOrder, selectId);
			
			SplashReporter.getInstance().fillCustom(54, "");

			selectResult.needsCallback = false;
			
			prepareSplashAdView();
		}
		else
		{
			if (isCpm)
			{
				SLog.d("SplashManager", "loadAd, CPM isLviewSuccess: " + splashAd.isLviewSuccess);

				// The real-time request succeeded. Its order is filled (with an MD5 check when
				// config asks for one); without an order, the empty item is what gets reported.
				if (splashAd.isLviewSuccess)
				{
					TadOrder order = splashAd.getOrder();
					TadPojo pojo = order;

					if (order != null)
					{
						if (SplashConfigService.getInstance().isCheckSplashMd5())
						{
							TadOrderManager.getInstance().fillOrderWithMd5(splashAd, order, selectId);
						}
						else
						{
							TadOrderManager.getInstance().fillOrder(splashAd, order, selectId);				
						}
					}
					else
					{
						pojo = splashAd.emptyItem;
					}
					
					SLog.d("SplashManager", "loadAd, cpm real time request success, pojo: " + pojo);
					
					SplashReporter.getInstance().fillSelectOrderComplete(pojo, selectId);
					
					SplashReporter.getInstance().fillCustom(54, "");
				}
				else
				{
					// The real-time request failed. A fresh SplashAd that keeps the old loadId is
					// filled from the cache using the order picked before the request.
					SLog.d("SplashManager", "loadAd, cpm real time request not success, ready to getCache");
					
					splashAd.isRealTimeSelect = false;
					
					String loadId = splashAd.loadId;
					
					// Replaces the static splashAd; prepareSplashAdView and later readers see this
					// cache-backed object, not the real-time one.
					splashAd = new SplashAd(selectId);
					splashAd.loadId = loadId;
					splashAd.channel = TadUtil.getTodayDate();
					
					SplashReporter.getInstance().fillSelectOrderComplete(selectedOrder, selectId);
					SplashReporter.getInstance().fillCustom(54, "");

					TadOrderManager.getInstance().getCacheSplashAd(splashAd, selectedOrder, selectId);
				}
			}
			else
			{
				SplashReporter.getInstance().fillSelectOrderComplete(selectedOrder, selectId);
				SplashReporter.getInstance().fillCustom(54, "");

				time = TadTimer.currentTimeMillis();
				
				TadOrderManager.getInstance().getCacheSplashAd(splashAd, selectedOrder, selectId);
				
				TadTimer.record("[loadAd] getCacheSplashAd", TadTimer.currentTimeMillis() - time);
			}
			
			prepareSplashAdView();
		}
	}
	
	/**
	 * Builds the view creator only when splashAd reports ready; otherwise the result becomes
	 * TYPE_NO_AD and the handoff calls onNonAd.
	 */
	private static void prepareSplashAdView()
	{
		if (splashAd.isReady())
		{
			SplashAdViewCreater splashAdViewCreater = new SplashAdViewCreater(splashAd);
			selectResult.splashAdViewCreater = splashAdViewCreater;
			selectResult.resultType = SelectResult.TYPE_SUCCESS;
		}
		else
		{
			selectResult.resultType = SelectResult.TYPE_NO_AD;
		}
	}
	
	private static SelectedOrder selectOrderHolder(String selectId)
	{
		SLog.d("SplashManager", "selectOrderHolder, selectId: " + selectId);

		// The channel is today's date from TadUtil; first-play lookups and the "already played
		// today" test both key on it.
		splashAd = new SplashAd(selectId);
		splashAd.channel = TadUtil.getTodayDate();
		
		return selectOrderHolderWithFirstPlay(selectId);
	}
	
	/**
	 * A first-play order is chosen only when today's channel has a first-play uoid and the stored
	 * first-play date differs from today. Otherwise the next cached order is taken.
	 */
	private static SelectedOrder selectOrderHolderWithFirstPlay(String selectId)
	{
		String firstPlayUoid = TadOrderManager.getInstance().getFirstPlayUoid(splashAd.channel);
		SLog.d("SplashManager", "selectOrderHolderWithFirstPlay, firstPlayUoid: " + firstPlayUoid + ", selectId: " + selectId);

		if (TextUtils.isEmpty(firstPlayUoid))
		{
			SLog.d("SplashManager", "no first play today.");
			
			return getNextOrderInCache(selectId);
		}
		
		// 今天已经播放过首播广告
		if (splashAd != null && splashAd.channel != null
				&& splashAd.channel.equalsIgnoreCase(PlayRecordStore.getInstance(TadUtil.CONTEXT).getFirstPlayDate()))
		{
			SLog.d("SplashManager", "first play splash has already played today.");
			
			return getNextOrderInCache(selectId);
		}
		
		long time = TadTimer.currentTimeMillis();
		
		SelectedOrder selectedOrder;
		TadOrder order = TadOrderManager.getInstance().findOrder(firstPlayUoid);
		
		// The uoid is known but the order is not cached: an order-less SelectedOrder is returned
		// with report parameters marked isfirst=1, and the splash is still flagged as first play.
		if (order == null)
		{
			SLog.d("SplashManager", "no first play splash order found.");
			
			selectedOrder = new SelectedOrder();
			selectedOrder.reportParams = new String[][]{{"channel", "uoid", "isfirst"}, {splashAd.channel, firstPlayUoid, "1"}};
		}
		else
		{
			selectedOrder = new SelectedOrder();
			selectedOrder.order = order;
			selectedOrder.isCpm = false;
			// Marked as a non-CPM first-play order, so selectSplash takes the local-load branch
			// for it.
			selectedOrder.order.isFirstPlaySplash = true;
			
			TadOrderManager.getInstance().prepareFirstPlayOrder(selectedOrder.order, splashAd.channel);
			
			SLog.d("SplashManager", "first play splash order found, order: " + order);
		}
		
		if (splashAd != null)
		{
			splashAd.isFirstPlay = true;
		}
		
		TadTimer.record("[selectOrderHolderWithFirstPlay] pick first play order", TadTimer.currentTimeMillis() - time);
		
		return selectedOrder;
	}
	
	private static SelectedOrder getNextOrderInCache(String selectId)
	{
		SLog.d("SplashManager", "getNextOrderInCache, selectId: " + selectId);

		long time = TadTimer.currentTimeMillis();
		
		SelectedOrder selectedOrder = TadOrderManager.getInstance().getNextOrderInCache(splashAd, selectId);
		
		TadTimer.record("[getNextOrderInCache]", TadTimer.currentTimeMillis() - time);

		return selectedOrder;
	}
	
	/**
	 * 设置广告缓存（图片+视频）更新监听器
	 * 
	 * @param l
	 */
	public static void setOnOrderCacheUpdateListener(OnOrderCacheUpdateListener l) 
	{
		SplashManager.orderCacheUpdateListener = l;
	}

	public static OnOrderCacheUpdateListener getOnOrderCacheUpdateListener() 
	{
		return SplashManager.orderCacheUpdateListener;
	}
	
	public static OnOpenLandingPageListener getOnOpenLandingPageListener() 
	{
		return SplashManager.openLandingPageListener;
	}

	public static void setOnOpenLandingPageListener(OnOpenLandingPageListener listener) 
	{
		SplashManager.openLandingPageListener = listener;
	}

	public static void start(Context context)
	{
		start(context, false, StartFrom.ICON, -1);
	}
	
	public static void start(Context context, boolean isHotStart, int startFrom)
	{
		start(context, isHotStart, startFrom, -1);
	}
	
	/**
	 * Sets hot-start state, source and callId before preStart. These values are read by the next
	 * selection, so start must come before preSelect or requestSplashAd. The shorter overloads
	 * pass -1 as timePeriod and default to a cold start from ICON.
	 */
	public static void start(Context context, boolean isHotStart, int startFrom, long timePeriod)
	{
		TadTimer.startTime = TadTimer.currentTimeMillis();
		
		SplashManager.isHotStart = isHotStart;
		SplashManager.startFrom = startFrom;

		callId = TadUtil.getUUID();
								
		SLog.d("SplashManager", "start, context: " + context + ", isHotStart: " + isHotStart + ", startFrom: " + startFrom + ", callid: " + callId + ", timePeriod: " + timePeriod);

		preStart(context);
		
		if (isSplashClose())
		{
			// Reports event code 1053 when the splash is switched off at start time.
			SplashReporter.getInstance().fill(1053);

			ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() 
			{
				public void run()
				{
				}
			});
		}
	
		SplashReporter.getInstance().fillStart(timePeriod);

		TadTimer.startEndTime = TadTimer.currentTimeMillis();
	}
	
	/**
	 * 预启动服务
	 */
	public static void preStart(Context context)
	{
		// The first call sets the application context, initializes config and schedules background
		// setup. Every call repeats the close check and SplashLifecycleHelper.init when the splash
		// is not closed.
		synchronized (preStartLock)
		{
			SLog.d("SplashManager", "preStart, context: " + context + ", isAlreadyStarted: " + isAlreadyStarted);

			if (!isAlreadyStarted)
			{
				TadTimer.preStartTime = TadTimer.currentTimeMillis();

				if (context != null)
				{
					// Stores the application context rather than the passed one; a null context
					// skips this step.
					TadUtil.setContext(context.getApplicationContext());
				}
				
				AppTadConfig.getInstance().init();
			}
			
			// On later calls preStartTime still holds the first call's stamp, so this recorded
			// duration covers the time since that call.
			TadTimer.record("[SplashManager.preStart] init", TadTimer.currentTimeMillis() - TadTimer.preStartTime);
			
			long time = TadTimer.currentTimeMillis();
			
			boolean isSplashClose = isSplashClose();

			SLog.d("SplashManager", "preStart, isSplashClose: " + isSplashClose);
			
			TadTimer.record("[SplashManager.preStart] isSplashClose", TadTimer.currentTimeMillis() - time);
			
			if (!isSplashClose)
			{
				SplashLifecycleHelper.init(context);
			}

			if (!isAlreadyStarted) 
			{			
				ThreadPoolManager.getInstance().getExecutor().execute(new Runnable()
				{
					@Override
					public void run() 
					{
						AdCoreUtility.init();
						
						SLog.d("SplashManager", "update, SplashConfig.getInstance().setConfigChangeListener");
	
						// On each config change, SplashSettings is reset and then refilled from
						// the services. Later selections read the close flag, strategy, interval
						// and MD5 setting from SplashSettings, not from this listener.
						SplashConfigService.getInstance().setConfigChangeListener(new SplashConfigService.SplashConfigListener() 
						{
							@Override
							public void onConfigChange() 
							{
								SplashSettings.resetSettings();
	
								boolean isSplashClose = SplashConfigService.getInstance().isSplashClose();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, isSplashClose: " + isSplashClose);
	
								SplashSettings.setSplashClose(isSplashClose);
								
								String splashPlayStrategy = SplashConfigService.getInstance().getSplashPlayStrategy();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, splashPlayStrategy: " + splashPlayStrategy);
								String splashPlayInterval = SplashConfigService.getInstance().getSplashPlayInterval();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, splashPlayInterval: " + splashPlayInterval);
								boolean isCheckSplashMd5 = SplashConfigService.getInstance().isCheckSplashMd5();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, isCheckSplashMd5: " + isCheckSplashMd5);
	
								SplashSettings.setSplashConfig(splashPlayStrategy, splashPlayInterval, isCheckSplashMd5);
								
								boolean useSharedCreativeFolder = SplashConfigService.getInstance().isUseSharedCreativeFolder();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, useSharedCreativeFolder: " + useSharedCreativeFolder);

								SplashSettings.setUseSharedCreativeFolder(useSharedCreativeFolder);
		
								boolean useX5 = AdCoreConfig.getInstance().isUseX5();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, useX5: " + useX5);
								
								SplashSettings.setUseX5(useX5);
								
								boolean useTextureVideoView = SplashConfigService.getInstance().isUseTextureVideoView();
								SLog.d("SplashManager", "SplashConfig.SplashConfigChangeListener onConfigChange, useTextureVideoView: " + useTextureVideoView);
								
								SplashSettings.setUseTextureVideoView(useTextureVideoView);
							}
						});
	
						SplashReporter.getInstance().start();
					}
				});

				TadTimer.preStartEndTime = TadTimer.currentTimeMillis();
			} 
			
			// Set while the lock is held, so concurrent first calls run the one-time setup only
			// once.
			isAlreadyStarted = true;
		}
	}
	
	/**
	 * 退出时调用
	 */
	public static void stop() 
	{
		SLog.d("SplashManager", "stop");

		SplashReporter.getInstance().stop();
		
		TadOrderManager.getInstance().stopRequests(true);
	}
	
	public static OnSplashPlayingListener getOnSplashPlayingListener() 
	{
		return SplashManager.splashPlayingListener;
	}

	public static void setOnSplashPlayingListener(OnSplashPlayingListener listener)
	{
		SplashManager.splashPlayingListener = listener;
	}
	
	public static boolean isSplashClose()
	{
		return SplashSettings.isSplashClose();
	}
	
	public static void onResume(Activity activity)
	{
		SLog.d("SplashManager", "onResume, activity: " + activity);

		SplashLifecycleHelper.onResume(activity);
	}
	
	public static void onPause(Activity activity) 
	{
		SLog.d("SplashManager", "onPause, activity: " + activity);

		SplashLifecycleHelper.onPause(activity);
	}
	
	public static boolean onIntent(Context context, Intent intent) 
	{
		SLog.d("SplashManager", "onIntent, context: " + context + ", intent: " + intent + ", dataString: " + (intent == null ? "null" : intent.getDataString()));
		
		boolean ret = false;
		
		try 
		{
			// Any Throwable from splashPing is logged and the method returns false.
			ret = TadUtil.splashPing(context, intent);
		}
		catch (Throwable e)
		{
			SLog.e("SplashManager", "onIntent error.", e);
		}
		
		return ret;
	}

	public static OnLoadAnimationListener getOnLoadAnimationListener() 
	{
		return SplashManager.loadAnimationListener;
	}

	public static void setOnLoadAnimationListener(OnLoadAnimationListener listener)
	{
		SplashManager.loadAnimationListener = listener;
	}
	
	/**
	 * 获取最近加载的广告
	 * 
	 * @return
	 */
	public static TadOrder getCurrentOrder()
	{
		SLog.d("SplashManager", "getCurrentOrder, splashAd: " + splashAd);

		if (splashAd != null)
		{
			return splashAd.getOrder();
		}
		
		return null;
	}

	public static void reportLoss(int retcode)
	{
		SplashReporter.getInstance().fill(1500, new String[]{"losscode"}, new String[]{String.valueOf(retcode)});
	}
	
	public static void reportMMA(ArrayList<String> trackUrlList, ArrayList<String> labelList)
	{
		SplashReporter.getInstance().reportMMA(trackUrlList, labelList);
	}

	public static void setHighPriorityExecutor(ExecutorService executor)
	{
		ThreadPoolManager.getInstance().setHighPriorityExecutor(executor);
	}
	
	public static void setLowPriorityExecutor(ExecutorService executor)
	{
		ThreadPoolManager.getInstance().setLowPriorityExecutor(executor);
	}
	
	public static void setCurrentClassLoader(ClassLoader currentClassLoader) 
	{
		AppTadConfig.getInstance().setCurrentClassLoader(currentClassLoader);		
	}
	
	/**
	 * Checks the strategy first and the interval only when the strategy passes. A failure reports
	 * loss code 1 for the strategy or 2 for the interval. When the strategy fails, playInterval
	 * keeps its previous value.
	 */
	private static boolean canSplashPlayAccordingToConfiguration(String selectId) 
	{
		long time = TadTimer.currentTimeMillis();
		
		String splashPlayStrategy = SplashSettings.getSplashPlayStrategy();
		TadTimer.record("[canSplashPlayAccordingToConfiguration] getSplashPlayStrategy", TadTimer.currentTimeMillis() - time);

		time = TadTimer.currentTimeMillis();
		
		boolean ret = isPassPlayStrategy(splashPlayStrategy);
		
		SLog.d("SplashManager", "canSplashPlay, isPassPlayStrategy: " + ret);

		TadTimer.record("[canSplashPlayAccordingToConfiguration] checkYGStrategy", TadTimer.currentTimeMillis() - time);

		if (!ret) 
		{
			SplashReporter.getInstance().fill(1501, 
					new String[]{"losscode"}, 
					new String[]{String.valueOf(1)},
					selectId);
		}
		else
		{
			time = TadTimer.currentTimeMillis();
			String splashPlayInterval = SplashSettings.getSplashPlayInterval();
			TadTimer.record("[canSplashPlayAccordingToConfiguration] getSplashPlayInterval", TadTimer.currentTimeMillis() - time);

			time = TadTimer.currentTimeMillis();
			
			ret = checkPlayInterval(splashPlayInterval, isHotStart);
			SLog.d("SplashManager", "canSplashPlay, isPassPlayInterval: " + ret);

			TadTimer.record("[canSplashPlayAccordingToConfiguration] checkYGPlayInterval", TadTimer.currentTimeMillis() - time);

			if (!ret) 
			{
				SplashReporter.getInstance().fill(1501, 
						new String[]{"losscode"}, 
						new String[]{String.valueOf(2)},
						selectId);
			}
		}
		
		return ret;
	}

	private static boolean checkPlayInterval(String playInterval, boolean isHotStart)
	{
		SLog.d("SplashManager", "checkYGPlayInterval, isHotStart: " + isHotStart + ", playInterval: " + playInterval);

		getYGPlayInterval(playInterval, isHotStart);
		return isLastNoneEmptyOrderTimeInPlayInterval();
	}
	
	// 配置格式为 "冷启动间隔,热启动间隔"（秒）
	private static void getYGPlayInterval(String playInterval, boolean isHotStart)
	{
		SplashManager.playInterval = 0;
		
		if (TextUtils.isEmpty(playInterval))
		{
			setPlayIntervalByHot(isHotStart);
		}
		else
		{
			String[] intervalArray = playInterval.split(",");

			SLog.d("SplashManager", "getYGPlayInterval, intervals: " + intervalArray);
			if (intervalArray != null && intervalArray.length == 2)
			{
				String coldIntervalString = intervalArray[0];
				String hotIntervalString = intervalArray[1];

				SLog.d("SplashManager", "getYGPlayInterval, coldIntervalStr: " + coldIntervalString + ", hotIntervalStr: " + hotIntervalString);
				if (isHotStart)
				{
					SplashManager.playInterval = 1800000;
					try
					{
						SplashManager.playInterval = Long.valueOf(hotIntervalString) * 1000;
					}
					catch (Exception e)
					{
						SLog.e("SplashManager", "getYGPlayInterval, phrase hot interval error.", e);
					}
				}
				else
				{
					SplashManager.playInterval = 0;
					try
					{
						SplashManager.playInterval = Long.valueOf(coldIntervalString) * 1000;
					}
					catch (Exception e)
					{
						SLog.e("SplashManager", "getYGPlayInterval, phrase cold interval error.", e);
					}
				}
			}
			else
			{
				setPlayIntervalByHot(isHotStart);
			}
			
			SLog.d("SplashManager", "getYGPlayInterval, interval: " + SplashManager.playInterval);
		}
	}
	
	
	private static void setPlayIntervalByHot(boolean isHotStart)
	{
		if (isHotStart)
		{
			SplashManager.playInterval = 1800000;
		}
		else
		{
			SplashManager.playInterval = 0;
		}
	}

	private static boolean isPassPlayStrategy(String playStrategy)
	{
		boolean[][] strategyArray = resolvePlayStrategy(playStrategy);
		
		if (strategyArray == null)
		{
			return defaultPlayStrategy();
		}
		else
		{
			try
			{
				// The row is 1 for a hot start and 0 for a cold one, and the column is startFrom.
				// A startFrom outside 0..4 throws an index exception, which is caught and falls
				// back to the default strategy.
				return strategyArray[isHotStart ? 1 : 0][startFrom];
			}
			catch (Exception e)
			{
				SLog.e("SplashManager", "canSplashPlay, strategyArray error.", e);
				
				return defaultPlayStrategy();
			}
		}
	}
	
	/**
	 * Passes only when the time since the last non-empty ad play is strictly greater than
	 * playInterval. With 1,800,000 ms and a last play 1,000,000 ms ago, it returns false. Math.abs
	 * also treats a stored time in the future as elapsed.
	 */
	private static boolean isLastNoneEmptyOrderTimeInPlayInterval()
	{
		SLog.d("SplashManager", "checkPlayInterval, interval: " + playInterval);

		if (playInterval == 0)
		{
			return true;
		}

		long lastNoneEmptyOrderPlayTimeInMills = SplashSettings.getLastNoneEmptyOrderPlayTime();
		
		long millsSinceLastNoneEmptyOrderPlayed = Math.abs(System.currentTimeMillis() - lastNoneEmptyOrderPlayTimeInMills);
		
		boolean ret = millsSinceLastNoneEmptyOrderPlayed > playInterval;
		
		SLog.d("SplashManager", "checkPlayInterval, lastNoneEmptyOrderPlayTime: " + lastNoneEmptyOrderPlayTimeInMills + ", ret: " + ret);

		return ret;
	}
	
	/**
	 * The order comes from splashAd only for a successful real-time CPM request, otherwise from
	 * selectedOrder. A real order is compared with the last non-empty play time, an empty item
	 * with the last empty-item play time, and neither counts as valid. Unlike the pre-check, an
	 * exact match of the interval passes here because the test is >=.
	 */
	private static boolean isOrderValidAccordingInterval(SelectedOrder selectedOrder, boolean isCpm)
	{
		long playIntervalValidTime = playInterval;
		
		SLog.d("SplashManager", "isOrderValid, isCPM: " + isCpm + ", interval: " + playIntervalValidTime);

		if (playIntervalValidTime == 0)
		{
			return true;
		}
		
		boolean ret;
		
		TadOrder order = null;
		TadEmptyItem emptyItem = null;
		
		if (isCpm && splashAd != null && splashAd.isLviewSuccess)
		{
			order = splashAd.getOrder();
			emptyItem = splashAd.emptyItem;
		}
		else if (selectedOrder != null)
		{
			order = selectedOrder.order;
			emptyItem = selectedOrder.emptyItem;
		}
		
		if (order != null)
		{
			long lastNoneEmptyOrderPlayTime = SplashSettings.getLastNoneEmptyOrderPlayTime();
			
			ret = Math.abs(System.currentTimeMillis() - lastNoneEmptyOrderPlayTime) >= playIntervalValidTime;
			SLog.d("SplashManager", "isOrderValid, order ret: " + ret);
		}
		else if (emptyItem != null) // 无广告
		{
			long lastEmptyItemPlayTime = SplashSettings.getLastEmptyItemPlayTime();
			
			ret = Math.abs(System.currentTimeMillis() - lastEmptyItemPlayTime) >= playIntervalValidTime;
			SLog.d("SplashManager", "isOrderValid, emptyItem ret: " + ret);
		}
		else
		{
			ret = true;
		}

		return ret;
	}
	
	/**
	 * Without a usable strategy, only a cold start from ICON plays.
	 */
	private static boolean defaultPlayStrategy() 
	{
		SLog.d("SplashManager", "defaultPlayStrategy, mIsHotStart: " + isHotStart + ", mStartFrom: " + startFrom);

		return !isHotStart && startFrom == StartFrom.ICON;
	}

	/**
	 * Expects two rows of five integers, "cold;hot", indexed by StartFrom. "1,0,0,1,0;0,0,0,0,0"
	 * allows cold starts from ICON and PUSH and no hot starts. Only "1" means true. Any other row
	 * or column count, or a non-integer entry, returns null and the default strategy is used.
	 */
	private static boolean[][] resolvePlayStrategy(String strategy)
	{
		SLog.d("SplashManager", "resolvePlayStrategy, playStrategy: " + strategy);

		if (!TextUtils.isEmpty(strategy))
		{
			String[] lines = strategy.split(";");
			
			SLog.d("SplashManager", "resolvePlayStrategy, line: " + lines);

			if (lines != null && lines.length == 2 && !TextUtils.isEmpty(lines[0]) && !TextUtils.isEmpty(lines[1]))
			{
				String[] first = lines[0].split(",");
				String[] second = lines[1].split(",");

				SLog.d("SplashManager", "resolvePlayStrategy, line0: " + first + ", line1: " + second);
				
				if (!(first == null || first.length != 5 || second == null || second.length != 5))
				{
					try
					{
						boolean[][] array = new boolean[2][5];
						
						for(int i = 0; i < array.length; ++i)
						{
							for (int j = 0; j < array[i].length; ++j)
							{
								if (i == 0)
								{
									array[i][j] = Integer.valueOf(first[j]) == 1;
								}
								else if (i == 1)
								{
									array[i][j] = Integer.valueOf(second[j]) == 1;
								}
							}
						}
						
						return array;
					}
					catch (Exception e)
					{
						SLog.e("SplashManager", "phrase YG play strategy error.", e);
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns isHotStart as set by the last start call.
	 */
	public static boolean getIsHostStart() 
	{
		return isHotStart;
	}

	public static int getStartFrom() 
	{
		return startFrom;
	}
	
	public static String getCallId() 
	{
		return callId;
	}

	/**
	 * Always installs a wrapper on the coupon manager; a null listener just makes each jump event
	 * a no-op.
	 */
	public static void setCouponEventListener(final CouponEventListener listener) 
	{
		WechatCouponManager.getInstance().setWechatCouponEventListener(new WechatCouponManager.WechatEventListener(){
			@Override
			public void onJumpToWechat() 
			{
				if (listener != null)
				{
					listener.onJumpCouponApp(CouponEventListener.COUPON_APP_TYPE_WX);
				}
			}
		});
	}

	public static void handleWXIntent(Intent intent) 
	{
		try
		{
			// Both handlers share one try block, so if the coupon handler throws,
			// AdCoreIntentHandler is not called for that intent.
			WechatCouponManager.getInstance().handleIntent(intent);
			
			AdCoreIntentHandler.getInstance().handleIntent(intent);
		}
		catch (Throwable e) 
		{
			SLog.e("SplashManager", "handleWXIntent error.", e);
		}
	}
	
	public static String getAppParams()
	{
		return SplashConfigService.getInstance().getAppParams();
	}

	public static void setOnOpenSpaLandingPageListener(OnOpenSpaLandingPageListener l) 
	{
		SplashManager.openSpaLandingPageListener = l;
	}

	public static OnOpenSpaLandingPageListener getOnOpenSpaLandingPageListener() 
	{
		return SplashManager.openSpaLandingPageListener;
	}

	/**
	 * 设置自定义落地页跳转回调监听
	 * 
	 * @param l
	 */
	public static void setOnOpenCustomLandingPageListener(OnOpenCustomLandingPageListener l) 
	{
		SplashManager.openCustomLandingPageListener = l;
	}

	public static OnOpenCustomLandingPageListener getOnOpenCustomLandingPageListener() 
	{
		return SplashManager.openCustomLandingPageListener;
	}
	
	/**
	 * 广告落地页跳转回调监听
	 * 
	 */
	public interface OnOpenLandingPageListener
	{
		/**
		 * 开始跳转广告落地页
		 * 
		 * @param url  落地页url
		 * @param order 广告数据
		 * @return true:表示上层拦截跳转落地页 false:交由sdk接管处理
		 */
		boolean jumpToAdLandingPage(String url, TadOrder order);
	}
	
	public interface OnOpenSpaLandingPageListener
	{
		boolean jumpToSpaLandingPage(String url, SpaParams spaParams);
	}
	
	/**
	 * 自定义落地页跳转回调监听
	 */
	public interface OnOpenCustomLandingPageListener
	{
		/**
		 * 开始跳转自定义落地页
		 * 
		 * @param customUrl  落地页Url
		 * @param order 广告数据
		 * @param customLandingPageHelper 自定义落地页跳转辅助类
		 * @return true如果用户处理自定义落地页逻辑 false交由sdk接管处理
		 */
		boolean jumpToCustomLandingPage(String customUrl, TadOrder order, CustomLandingPageHelper customLandingPageHelper);
	}

	/**
	 * sdk预留给用户的跳转落地页的助手类
	 */
	public interface CustomLandingPageHelper
	{
	}

	/**
	 * 开屏播放回调监听
	 * 
	 */
	public interface OnSplashPlayingListener
	{
		/**
		 * 倒计时秒数剩余回调函数
		 * 
		 * @param secondsLeft 剩余的秒数
		 */
		void onCountDown(int secondsLeft);

		void onCountDownStoped();
	}
	
	/**
	 * 源占位图片与跳转原生落地页之间的loading动画回调监听
	 * 
	 */
	public interface OnLoadAnimationListener
	{
		/**
		 * 源占位图片回显后触发 刷新Loading进度回调函数
		 * 
		 * @param isLoading true:显示Loading false:隐藏Loading
		 * @param maxLoadingTime 最终允许的最大的显示时间（毫秒）
		 */
		void onLoadAnim(boolean isLoading, int maxLoadingTime);
	}

	/**
	 * 开屏广告回调监听
	 * 
	 */
	public interface OnSplashAdShowListener
	{
		int CAUSE_PLAY_END = 0;				//播放结束
		int CAUSE_USER_SKIP = 1;			//用户选择跳过
		int CAUSE_SPLASH_IS_CLOSEED = 2;	//广告不可用
		
		void onEnd(int cause); // 点击跳过/播放结束/广告不可用 回调
		
		/**
		 * 按下返回键或点击返回按钮回调函数
		 */
		void onJump(); 
		
		void onNonAd(); // 没有开屏广告 回调
		void onSplashWillShow(); // 在开屏开始播放前回调
		void onStart(SplashAdViewCreater viewCreater); // 播放全屏开屏广告 回调
	}
	
	/**
	 * 广告缓存（图片+视频）更新监听
	 * 
	 */
	public interface OnOrderCacheUpdateListener
	{
		void onCacheUpdate(int totalAmount); // 回调参数：广告缓存总数
	}
	
	/**
	 * These values are the column indices of the play-strategy table and are stored in startFrom
	 * by start.
	 */
	public static final class StartFrom
	{
		public static final int ICON = 0;
		public static final int WX = 1;
		public static final int QQ = 2;
		public static final int PUSH = 3;
		public static final int OTHERS = 4;
	}

	/**
	 * Carries one selection outcome from selectSplash to whichever consumer takes it.
	 */
	static class SelectResult 
	{
		/**
		 * Volatile because it is written on the real-time callback thread and read by the thread
		 * waiting under the lock. A value of 0 means not yet decided.
		 */
		volatile int resultType;
		static final int TYPE_NO_AD = 2;
		static final int TYPE_SUCCESS = 1;
		static final int TYPE_SPLASH_IS_CLOSEED = 3;
		
		/**
		 * Stays -1 except on the closed path, where it becomes the cause passed to onEnd.
		 */
		private int closeCause = -1;
		private SplashAdViewCreater splashAdViewCreater;
		
		boolean needsCallback = true;	// 选单结果是否需要回调 app
		
		private SelectResult()
		{}

		@Override
		public String toString()
		{
			return super.toString() + "[" + resultType  + ", " + closeCause + ", " + splashAdViewCreater + "]";
		}
	}
	
	public interface CouponEventListener
	{
		int COUPON_APP_TYPE_WX = 1;
		void onJumpCouponApp(int type);
	}
}

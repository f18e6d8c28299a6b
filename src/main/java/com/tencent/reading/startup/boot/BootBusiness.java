/*
 * Runs the business part of app startup once BootManager signals the stage. The stage notification
 * leads to doPendingTask, which runs at most once per instance. It hands the priority work to an
 * I/O executor and, 100 ms later on the main handler, finishes the pending boot and posts the
 * normal work to RoutineDaemon. doPriorityBusiness and doNormalBusinessAfterBoot each fill a fresh
 * BootLoaderRunner with loaders and post it to RoutineDaemon, with this object set as the runner's
 * listener.
 */
package com.tencent.reading.startup.boot;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.task.RoutineDaemon;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.log.api.LogDelegate;
import com.tencent.reading.circle.UserSessionManager;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.kbcontext.performance.IPerformanceService;
import com.tencent.reading.kbcontext.shortcut.IShortcutInstallerService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.startup.boot.callback.BootLoadable;
import com.tencent.reading.startup.boot.base.BootStageListener;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.concurrent.atomic.AtomicBoolean;

public class BootBusiness implements BootLoaderRunner.LoaderListener, BootStageListener {
    /**
     * Set by doPriorityBusiness before it queues its runner, so the priority loaders are queued
     * only once.
     */
    boolean priorityDone;
    /**
     * Flipped once by doPendingTask with compareAndSet, so pending work starts once even if both
     * the immediate and the delayed path reach it.
     */
    AtomicBoolean pendingStarted = new AtomicBoolean(false);

    /**
     * Called synchronously from BootManager.startStageAsync before the stage is posted to the main
     * thread; no work is done here.
     */
    @Override
    public void onStageStart() {

    }

    @Override
    public void onLoaded(BootLoadable loader) {

    }

    @Override
    public void onStageNotified(boolean firstBoot) {
        if (firstBoot) {
            doPendingTask();
        } else {
            // delayLevel starts at 1 in BootStatus, which gives 4000 ms; only a level below 1
            // stretches the wait to 8000 ms.
            final long delay = BootManager.getInstance().status.delayLevel >= 1 ? 4000 : 8000;
            RoutineDaemon.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doPendingTask();
                }
            }, delay);
        }
    }

    public void doPendingTask() {
        if (!pendingStarted.compareAndSet(false, true)) {
            LogDelegate.info("KBootBusiness", "doPendingTask return.");
            return;
        }
        LogDelegate.info("KBootBusiness", "doPendingTask...........");
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            @Override
            public void run() {
                // On the single pass through here, priorityDone is still false unless
                // doPriorityBusiness was already called directly, so the priority loaders get
                // queued; otherwise notifyPendingBusiness only logs.
                if (!priorityDone) {
                    doPriorityBusiness();
                } else {
                    notifyPendingBusiness();
                }
            }
        });
        LogDelegate.info("KBootBusiness", "onBootComplete... 5");
        // Runs on the main looper 100 ms after the I/O hand-off. BootManager.finishPending fires
        // onBootFinished for registered listeners at most once, and then the normal loaders are
        // queued on RoutineDaemon.
        BootManager.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BootManager.getInstance().finishPending();
                RoutineDaemon.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doNormalBusinessAfterBoot();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * Loaders run in the order added. If a queried service is missing, its load() throws, and
     * BootLoaderRunner catches and reports that before it moves on to the next loader.
     */
    void doNormalBusinessAfterBoot() {
        LogDelegate.info("KBootBusiness", "doNormalBusinessAfterBoot... start");
        BootLoaderRunner runner = new BootLoaderRunner();
        runner.callback = this;


        runner.addLoader(new BootLoadable() {

            @Override
            public void load() {
                AppManifest.getInstance().queryService(IVideoService.class).preLoadKkPlayer();
            }

        });

        runner.addLoader(new BootLoadable() {

            @Override
            public void load() {
                AppManifest.getInstance().queryService(ILogsdkService.class).onApplicationCreate(AppGlobals.getApplication(), AppUtils2.getCurrentProcessName());
            }
        });




        runner.addLoader(new BootLoadable() {

            @Override
            public void load() {
                AppManifest.getInstance().queryService(IEnvelopeManagerService.class).fetchRewardInfoFromNet();
            }
        });

        runner.addLoader(new BootLoadable() {

            @Override
            public void load() {
                AppManifest.getInstance().queryService(IShortcutInstallerService.class).firstBootShortCutCreate();
            }
        });

        // Without this check, a missing service would throw here in doNormalBusinessAfterBoot
        // itself, outside any loader whose Throwable the runner catches.
        IPerformanceService performanceService = AppManifest.getInstance().queryService(IPerformanceService.class);
        if (null != performanceService) {
            runner.addLoader(performanceService.getLoader());
        }


        RoutineDaemon.getInstance().post(runner);
    }

    void doPriorityBusiness() {
        LogDelegate.info("KBootBusiness", "doPriorityBusiness...");
        if (priorityDone) {
            return;
        }
        priorityDone = true;
        BootLoaderRunner runner = new BootLoaderRunner();
        runner.callback = this;
        BootManager.getInstance().isFirstBoot();
        // addLoader ignores a null init manager, in which case the runner starts with the login
        // loader.
        runner.addLoader(AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager());



        runner.addLoader(new BootLoadable() {
            @Override
            public void load() {
                UserSessionManager.requestLogin(null, true);
            }
        });




        runner.addLoader(TaidManager.getInstance());

        runner.addLoader(new BootLoadable() {
            @Override
            public void load() {
                NetStatusReceiver.refreshNetworkStatus();
            }
        });

        runner.addLoader(new BootLoadable() {
            @Override
            public void load() {
                AppManifest.getInstance().queryService(IFeedsService.class).initAdSdk();
            }
        });

        runner.addLoader(new BootLoadable() {
            @Override
            public void load() {
                AppManifest.getInstance().queryService(ITWatchService.class).initSDKNormalSubModule();
                AppManifest.getInstance().queryService(ITWatchService.class).initPushService();
            }
        });

        RoutineDaemon.getInstance().post(runner);
    }

    void notifyPendingBusiness() {
        LogDelegate.info("KBootBusiness", "notifyPendingBusiness...");
    }
}

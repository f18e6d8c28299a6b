/*
 * Handles each StatCallback event in-process by handing it to StatReporter, to the login and wup
 * reporters supplied by ReporterFactory's provider, or to both. Simple calls run on the caller's
 * thread. Callbacks that carry serialized JCE bytes are posted to StatWorker, decoded there into
 * the matching structure, and then dispatched, so decoding does not run on the caller. The login
 * and wup reporters are looked up afresh on every use and skipped whenever the provider or
 * reporter is null, so the class still runs with no provider registered.
 */
package com.tencent.mtt.base.stat;

import MTT.CommContentPV;
import MTT.ETPV;
import MTT.STCommonAppInfo;

import android.text.TextUtils;

import com.taf.JceUtil;
import com.tencent.mtt.base.stat.MTT.StatEvent;
import com.tencent.mtt.base.stat.MTT.StatMetrics;
import com.tencent.mtt.base.stat.async.StatWorker;
import com.tencent.mtt.base.stat.interfaces.LoginInfoReporter;
import com.tencent.mtt.base.stat.interfaces.ReporterFactory;
import com.tencent.mtt.base.stat.interfaces.WupStatManager;
import com.tencent.mtt.external.beacon.BeaconUploader;

public class StatReporter2 implements StatCallback {

    private static StatReporter2 instance = null;
    /**
     * Monitor for the double-checked creation in getInstance; the outer null test avoids taking
     * the lock once the instance exists.
     */
    private static Object lock = new Object();

    private StatReporter2() {
    }

    public static StatReporter2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatReporter2();
                }
            }
        }
        return instance;
    }

    LoginInfoReporter getLoginInfoReporter() {
        // Looked up on every call rather than cached, so a provider set later is picked up;
        // returns null when no provider is set.
        ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
        if (provider != null) {
            return provider.getLoginInfoReporter();
        }
        return null;
    }

    WupStatManager getWupStatManager() {
        ReporterFactory.IExtraReportProvider provider = ReporterFactory.getProvider();
        if (provider != null) {
            return provider.getWupStatManager();
        }
        return null;
    }

    @Override
    public void onStart() {
        // A single timestamp is taken so StatReporter and the login reporter record the same start
        // time.
        long time = System.currentTimeMillis();
        StatReporter.getInstance().setLoginTime(time);

        LoginInfoReporter loginInfoReporter = getLoginInfoReporter();
        if (loginInfoReporter != null) {
            loginInfoReporter.reportLoginStart(time);
        }
    }

    @Override
    public void onStatus(int type) {
        LoginInfoReporter loginInfoReporter = getLoginInfoReporter();
        if (loginInfoReporter != null) {
            loginInfoReporter.reportLoginType(type);
        }
    }

    @Override
    public void onItem(StatEvent statEvent) {
        StatReporter.getInstance().addStatItem(statEvent);
    }

    @Override
    public void onCount(String callerAppName, int callerAppPosition, String callerAction) {
        LoginInfoReporter loginInfoReporter = getLoginInfoReporter();
        if (loginInfoReporter != null) {
            loginInfoReporter.reportCallerApp(callerAppName, callerAppPosition, callerAction);
        }
    }

    @Override
    public void onCountDetail(String action, int pv, boolean isAccu, int level, String rnExtInfo) {
        // Null or empty rnExtInfo goes to the plain counter, which takes level; otherwise the RN
        // counter is used and level is dropped. Example: rnExtInfo "" leads to addCount(action,
        // pv, isAccu, level), while "x" leads to addRnCount(action, pv, isAccu, "x").
        if (TextUtils.isEmpty(rnExtInfo)) {
            StatReporter.getInstance().addCount(action, pv, isAccu, level);
        } else {
            StatReporter.getInstance().addRnCount(action, pv, isAccu, rnExtInfo);
        }
    }

    @Override
    public void onFlush(boolean isExit) {
        // Order on the calling thread: login info is saved first, then StatReporter flushes
        // synchronously, then the wup manager saves.
        LoginInfoReporter loginInfoReporter = getLoginInfoReporter();
        if (loginInfoReporter != null) {
            loginInfoReporter.save(isExit);
        }

        StatReporter.getInstance().flushSync(isExit);

        if (getWupStatManager() != null) {
            getWupStatManager().save(isExit);
        }

        // The beacon uploader is notified only when the browser main component is not active.
        if (!StatReporter.getInstance().isBrowserMainActive()) {
            BeaconUploader.getInstance().notifyUploader();
        }
    }

    @Override
    public void onPayload(final byte[] payload) {
        StatWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CommStatData statData = JceUtil.decode(CommStatData.class, payload);
                // A null decode result ends the task without reporting anything.
                if (statData == null) {
                    return;
                }

                StatReporter.getInstance().addStatData(statData);

                // 重新解析一份，交给 wup 统计使用
                CommStatData wupData = JceUtil.decode(CommStatData.class, payload);
                if (wupData == null) {
                    return;
                }

                if (getWupStatManager() != null) {
                    getWupStatManager().addStatData(wupData);
                }
            }
        });
    }

    @Override
    public void onStop() {
        StatWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // On the worker thread, the wup upload runs first, followed by the StatReporter
                // flush.
                if (getWupStatManager() != null) {
                    getWupStatManager().uploadStatData();
                }
                StatReporter.getInstance().flush();
            }
        });
    }

    @Override
    public void onResult(final byte[] payload) {
        StatWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Decoded on the worker thread into an ETPV and handed directly to reportEntry.
                ETPV etpv = JceUtil.decode(ETPV.class, payload);
                StatReporter.getInstance().reportEntry(etpv);
            }
        });
    }

    @Override
    public void onError(final byte[] payload) {
        StatWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Decoded twice, once per consumer, so the wup manager and StatReporter each
                // receive a separate CommContentPV.
                CommContentPV pv = JceUtil.decode(CommContentPV.class, payload);
                if (getWupStatManager() != null) {
                    getWupStatManager().addContentPv(pv);
                }
                CommContentPV cpv = JceUtil.decode(CommContentPV.class, payload);
                StatReporter.getInstance().addContentPv(cpv);
            }
        });
    }

    @Override
    public void onAck(final byte[] payload) {
        StatWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                StatMetrics metrics = JceUtil.decode(StatMetrics.class, payload);
                if (metrics == null) {
                    return;
                }

                // Spreads the decoded metrics fields into reportPv's positional arguments, in the
                // order url, pvType, domain, sent bytes, received bytes, isResources, isKingCard.
                StatReporter.getInstance().reportPv(metrics.url, metrics.pvType, metrics.domain,
                        metrics.sentBytes, metrics.receivedBytes, metrics.isResources,
                        metrics.isKingCard);
            }
        });
    }

    @Override
    public void onTimeout(final byte[] payload) {
        StatWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Decoded on the worker thread into an STCommonAppInfo and handed directly to
                // addAppInfo.
                STCommonAppInfo appInfo = JceUtil.decode(STCommonAppInfo.class, payload);
                StatReporter.getInstance().addAppInfo(appInfo);
            }
        });
    }
}

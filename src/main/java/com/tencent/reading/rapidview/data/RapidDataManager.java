/*
 * Singleton access to rapid view data. fetchData requests skin data from the repository on a named
 * scheduler and passes the added and deleted skin files to RapidServer, only logging failures.
 * isRapidViewExist reports a template as usable only when the feature is enabled and the template
 * store holds that name. A missing remote config counts as enabled.
 */
package com.tencent.reading.rapidview.data;

import android.text.TextUtils;

import com.tencent.rapidview.utils.RapidViewStore;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.config.InfoConfigUtil;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.rapidview.server.RapidServer;

import io.reactivex.functions.Consumer;

public class RapidDataManager implements IRapidDataManager {

    private RapidDataRepository repository = new RapidDataRepository();

    private RapidDataManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that construction happen once across threads.
     */
    private static final class InstanceHolder {
        private static final RapidDataManager INSTANCE = new RapidDataManager();
    }

    public static RapidDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isRapidViewEnabled() {
        RemoteConfig config = InfoConfigUtil.getRemoteConfig();
        // A null config defaults to enabled; only an explicit false from the remote config turns
        // the feature off.
        return config == null || config.getEnableRapidView();
    }

    public void fetchData() {
        repository.request()
                .subscribeOn(RxSchedulers.named("request-rapidview-data"))
                .subscribe(new Consumer<RapidViewDataResponse>() {
                    @Override
                    public void accept(RapidViewDataResponse rapidViewDataResponse) {
                        onResponse(rapidViewDataResponse);
                    }

                    private void onResponse(RapidViewDataResponse rapidViewDataResponse) {
                        // A null response is ignored; otherwise the new and deleted skin lists go
                        // to RapidServer in one call, on the scheduler thread the request ran on.
                        if (rapidViewDataResponse != null) {
                            RapidServer.getInstance().updateSkins(rapidViewDataResponse.photonSkinFiles,
                                    rapidViewDataResponse.delPhotonSkinFiles);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable);
                    }

                    // Failures are only logged and nothing retries here, so the next fetchData
                    // call is the next attempt.
                    private void onError(Throwable throwable) {
                        AppLogger.error("rapid-data-manager", "error get rapid data", throwable);
                    }
                });
    }

    @Override
    public boolean isRapidViewExist(String rapidViewName) {
        // first check if rapid view is enabled
        boolean enabled = isRapidViewEnabled();
        if (!enabled) {
            return false;
        }
        // A null or empty name returns false without touching the template store.
        if (!TextUtils.isEmpty(rapidViewName)) {
            return RapidViewStore.getInstance().findTemplate(rapidViewName) != null;
        }
        return false;
    }
}

/*
 * Computes a game's starting download state as a one-shot Observable. The work is deferred until
 * subscription and subscribed on a named tertiary pool scheduler. The branch choice and the checks
 * therefore read the GameInfo as it is at subscription time, not at call time.
 */
package com.tencent.reading.game.report;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.subscribe.GameSubscribeManager;
import com.tencent.reading.module.download.state.DownloadState;
import com.tencent.reading.module.download.e.DownloadDialogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public class GameStateLoader {

    public static Observable<DownloadState> loadInitialState(final GameInfo gameInfo) {
        return Observable.defer(new Callable<ObservableSource<? extends DownloadState>>() {
            @Override
            public ObservableSource<? extends DownloadState> call() throws Exception {
                return buildStateObservable();
            }

            public Observable<DownloadState> buildStateObservable() {
                // A null game yields an empty stream, which emits no state and just completes.
                if (gameInfo == null) {
                    return Observable.empty();
                }
                Observable<Boolean> isInstalled;
                Function<? super Boolean, ? extends DownloadState> function;
                // isOnline of "2" selects the subscription path, where GameSubscribeManager's
                // answer for orderGoodsId maps to state 6 when subscribed and to 5 otherwise.
                if ("2".equals(gameInfo.isOnline)) {
                    isInstalled = GameSubscribeManager.getInstance().isSubscribed(gameInfo.orderGoodsId);
                    function = new Function<Boolean, DownloadState>() {
                        @Override
                        public DownloadState apply(Boolean subscribed) throws Exception {
                            int state = subscribed ? 6 : 5;
                            return new DownloadState(gameInfo.gameId, state);
                        }
                    };
                } else {
                    // Otherwise the check is whether DownloadDialogUtils reports a finished status
                    // for the package, run lazily inside fromCallable on the subscribe scheduler.
                    isInstalled = Observable.fromCallable(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            return isPackageInstalled();
                        }

                        public Boolean isPackageInstalled() throws Exception {
                            return DownloadDialogUtils.isFinishedStatus(gameInfo.packageName);
                        }
                    });
                    function = new Function<Boolean, DownloadState>() {
                        @Override
                        public DownloadState apply(Boolean installed) throws Exception {
                            return toDownloadState(installed);
                        }

                        public DownloadState toDownloadState(boolean installed) {
                            // A finished package maps to state 3 and anything else to 0, both
                            // keyed by gameId.
                            if (installed) {
                                return new DownloadState(gameInfo.gameId, 3);
                            }
                            return new DownloadState(gameInfo.gameId, 0);
                        }
                    };
                }
                // One state is emitted for each Boolean the chosen source gives, so the number of
                // outputs follows that source.
                return isInstalled
                        .map(function);
            }
        })
                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("getInitialGameState"));
    }
}

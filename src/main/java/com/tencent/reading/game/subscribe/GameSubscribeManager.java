/*
 * Subscribes the user to games through one signed POST, and keeps a local record of which games
 * are subscribed. requestSubscribe merges the locally stored ids with the requested ones, sends
 * them as a "|"-joined list and wraps the HTTP callbacks in an Observable. parseResponse writes
 * the server's per-game results to SubscribedGameStore and posts a GameListEvent. isSubscribed
 * checks the store first and falls back to subscribe2 over the network. The store is the shared
 * state that every path reads or writes.
 */
package com.tencent.reading.game.subscribe;

import android.text.TextUtils;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.SubscribeGameResponse;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 管理游戏订阅相关业务逻辑
 */
public class GameSubscribeManager {

    /**
     * Holder-class singleton. The JVM creates INSTANCE only when getInstance first touches
     * SingletonHolder, and class initialization makes that creation happen once.
     */
    private static final class SingletonHolder {
        public static GameSubscribeManager INSTANCE = new GameSubscribeManager();
    }

    public static GameSubscribeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps localInfo.eventSource 1 to "1" and 2 to "2". A null item, a null localInfo or any other
     * source gives "".
     */
    public static String getSubscribeSource(GameInfo item) {
        if (item != null && item.localInfo != null) {
            switch (item.localInfo.eventSource) {
                case 1:
                    return "1";

                case 2:
                    return "2";

                default:
            }
        }
        return "";
    }

    /**
     * 构建订阅请求对象
     *
     * @param adId      订阅id
     * @param dataSet   游戏id列表，用|隔开
     * @param ref       来源参数
     * @return 请求对象
     */
    public SignedRequest buildSubscribeRequest(final String adId, final String dataSet,
                                               final String ref) {
        // Builds a gzip, authenticated POST to apiHost + "subscribeGame" with the ad id and the
        // "|"-joined game list as URL parameters. The referer header is added only when ref is
        // non-empty.
        final FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.tag = HttpTag.SUBSCRIBE_GAME;
        request.setUrl(ApiConfig.apiHost + "subscribeGame");
        request.addUrlParams("orderGoodsId", adId);
        request.addUrlParams("gameList", dataSet);
        if (!TextUtils.isEmpty(ref)) {
            request.addHeadParams("HTTP_REFERER", ref);
        }

        return request;
    }

    /**
     * 使用网络请求执行游戏订阅，本函数内会保存订阅返回信息至本地
     *
     * @param cacheId   要订阅的游戏
     */
    public Observable<List<String>> subscribe2(String cacheId) {
        // Sends the id in the data list with an empty adId and cacheId, and with loginRequired
        // false. When user info is not available, no request is made and the stream emits an empty
        // list.
        List<String> cacheIds = new ArrayList<>();
        cacheIds.add(cacheId);
        return UserInfoManager.getInstance().getUserInfo().isAvailable()
                ? requestSubscribe("", "", "", cacheIds, false) :
                Observable.just(new ArrayList<String>());
    }

    /**
     * 使用网络请求执行游戏订阅，本函数内会保存订阅返回信息至本地
     */
    public Observable<List<String>> subscribeGames(String adId, String cacheId, String ref) {
        // Sends cacheId alone with no extra data, and with loginRequired true so the chain goes
        // through the login retry.
        return requestSubscribe(adId, cacheId, ref, null, true);
    }

    /**
     * 从网络请求游戏订阅列表
     *
     * @param data      游戏id列表
     * @return          游戏订阅列表
     */
    private Observable<List<String>> requestSubscribe(final String adId, final String cacheId,
                                                      final String ref, final List<String> data,
                                                      boolean loginRequired) {
        // The HTTP callbacks become emitter calls: a SubscribeGameResponse emits once and
        // completes, and every other outcome errors. publish().refCount() lets concurrent
        // subscribers share one request. When the last one disposes, the cancellable below cancels
        // the HTTP task.
        return Observable.create(new ObservableOnSubscribe<SubscribeGameResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<SubscribeGameResponse> emitter)
                    throws Exception {
                final HttpRecvListener listener = new HttpRecvListener() {
                    @Override
                    public void onHttpRecvOK(SignedRequest request, Object obj) {
                        if (obj != null && obj instanceof SubscribeGameResponse) {
                            emitter.onNext((SubscribeGameResponse) obj);
                            emitter.onComplete();
                            return;
                        }
                        emitter.onError(new Throwable("请求返回结果为空."));
                    }

                    @Override
                    public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
                        emitter.onError(new Throwable("请求错误: " + code + " - " + msg));
                    }

                    @Override
                    public void onHttpRecvCancelled(SignedRequest request) {
                        emitter.onError(new Throwable("请求已取消."));
                    }
                };

                // 1、数据先合并本地；2、再合并网络请求携带的数据
                Set<String> ids = new HashSet<>(SubscribedGameStore.getSubscribedGameIds());
                // Because the stored ids are merged in, every request also resends all games
                // already subscribed locally. The HashSet removes duplicates.
                if (!TextUtils.isEmpty(cacheId)) {
                    ids.add(cacheId);
                }
                if (!ListUtils.isEmpty(data)) {
                    ids.addAll(data);
                }
                // The ids are joined with "|", so {a, b} becomes "a|b" or "b|a". A HashSet gives
                // no order.
                final SignedRequest request =
                        buildSubscribeRequest(adId, StringUtils2.joinList(new ArrayList<String>(ids), "|"), ref);
                ThreadPoolHelper.startHttpTask(request, listener);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ThreadPoolHelper.cancel(request);
                    }
                });
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("subscribe-game"))
                .doOnSubscribe(LoginRxHelper.checkAccountStatus())
                .compose(LoginRxHelper.<SubscribeGameResponse>retryLogin(loginRequired, 57))
                .map(new Function<SubscribeGameResponse, List<String>>() {
                    @Override
                    public List<String> apply(SubscribeGameResponse response) throws Exception {
                        // cacheId is passed as the originating game. For subscribe2 it is "",
                        // which parseResponse adds to the result, but the store skips it.
                        return parseResponse(response, cacheId);
                    }
                }).publish().refCount();
    }

    /**
     * 解析请求返回结果
     *
     * @param response  游戏请求返回结果
     * @param gameId      发起游戏订阅的游戏
     * @return          订阅成功的游戏列表
     */
    public List<String> parseResponse(SubscribeGameResponse response, String gameId) {
        // Only ret 0 changes anything. Otherwise the list is empty and the store and event bus are
        // left alone. With ret 0, gameId goes first, then each data key whose value is "true",
        // while all other keys are removed from the store. For example, gameId "g1" and data {g2:
        // "true", g3: "false"} give [g1, g2] stored and g3 removed.
        List<String> ret = new ArrayList<>();
        if (response.ret == 0) {
            List<String> failed = new ArrayList<>();
            ret.add(gameId);
            HashMap<String, String> map = response.data;
            for (String key : map.keySet()) {
                if (map.get(key).equals("true")) {
                    ret.add(key);
                } else {
                    failed.add(key);
                }
            }
            SubscribedGameStore.addSubscribedGames(ret);
            SubscribedGameStore.removeSubscribedGames(failed);
            EventBus.getInstance().post(new GameListEvent(ret));
        }

        return ret;
    }

    /**
     * 在本地将游戏记为已订阅，并发送列表变化事件
     *
     * @param cacheId   游戏id
     */
    public void unsubscribe(String cacheId) {
        // Despite its name, this marks cacheId as subscribed in the local store only, with no
        // request, and posts a GameListEvent with that one id. An empty id is ignored.
        if (TextUtils.isEmpty(cacheId)) {
            return;
        }

        List<String> subscribed = new ArrayList<>();
        subscribed.add(cacheId);
        SubscribedGameStore.addSubscribedGames(subscribed);
        EventBus.getInstance().post(new GameListEvent(subscribed));
    }

    /**
     * defer reads the store only when someone subscribes. An empty id gives false. A stored id
     * gives true with no network call. Otherwise subscribe2 runs, and the answer is whether the
     * returned list contains gameId, which needs the server to report it as "true". Any error
     * becomes false.
     */
    public Observable<Boolean> isSubscribed(final String gameId) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() throws Exception {
                return checkSubscribed();
            }

            public Observable<Boolean> checkSubscribed() {
                if (TextUtils.isEmpty(gameId)) {
                    return Observable.just(false);
                }

                Set<String> cias = SubscribedGameStore.getSubscribedGameIds();
                if (cias.contains(gameId)) {
                    return Observable.just(true);
                }

                return GameSubscribeManager.this.subscribe2(gameId)
                        .map(new Function<List<String>, Boolean>() {
                            @Override
                            public Boolean apply(List<String> list) throws Exception {
                                return containsGame(list);
                            }

                            public Boolean containsGame(List<String> list) {
                                return list.contains(gameId);
                            }
                        });
            }
        }).onErrorResumeNext(Observable.just(false));
    }
}

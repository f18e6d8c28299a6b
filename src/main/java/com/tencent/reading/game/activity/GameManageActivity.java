/*
 * Shows a game screen with up to three hot games fetched over HTTP and the locally known download
 * tasks below them. onCreate shows the loading state and calls loadGames, which resets the two
 * shared concurrent maps and runs the hot-game request and the download-map lookup in parallel.
 * Each side fills downloadTaskMap and downloadStates through doOnNext, and renderGameLists
 * rebuilds the adapter once on the main thread after both finish. A GameDownloadEvent
 * subscription, kept until destroy, reloads the download side and re-renders. A failed load shows
 * the error view, and clicking it starts loadGames again.
 */
package com.tencent.reading.game.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.R;
import com.tencent.reading.api.AppHttpClient;
import com.tencent.reading.common.rx.scheduler.SchedulerFactory;
import com.tencent.reading.event.RefreshRedDotEvent;
import com.tencent.reading.game.adapter.GameListAdapter;
import com.tencent.reading.game.download.GameDownloadManager;
import com.tencent.reading.game.download.event.GameDownloadEvent;
import com.tencent.reading.game.state.GameDownloadStateMapper;
import com.tencent.reading.game.model.ExtraInfo;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.GameListResponse;
import com.tencent.reading.game.model.GameSectionHeader;
import com.tencent.reading.network.HttpRequestManager;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.module.download.task.ResultHolder;
import com.tencent.reading.module.download.state.DownloadStateInfo;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.StatefulLoadingView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.OnViewClickListener;
import com.tencent.reading.utils.view.TitleBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.request.DataRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * 游戏管理，下载列表
 */
public class GameManageActivity extends BaseActivity {

    private View rootView;

    private ListView listView;

    private GameListAdapter adapter;

    private StatefulLoadingView loadingView;

    private TitleBar titleBar;

    /**
     * Assigned on the request's worker thread and read on the main thread at render. It holds at
     * most three entries and may be a subList view of the response's list.
     */
    private List<GameInfo> hotGames;

    /**
     * Download tasks as a fresh list sorted by taskAddTime, earliest first; replaced on each load
     * and on each download event.
     */
    private List<GameInfo> downloadGames;

    /**
     * Link given to the hot-games section header; set only when the response has a non-empty game
     * list.
     */
    private String moreGameUrl;

    /**
     * Task holders keyed by gameId, shared with the adapter by reference. loadGames replaces the
     * instance, and renderGameLists hands the current one to the adapter again.
     */
    private ConcurrentHashMap<String, ResultHolder<GameInfo>> downloadTaskMap;

    /**
     * Download state codes keyed by gameId, shared with the adapter like downloadTaskMap; a
     * download event with action 1 sets an already present entry to -1.
     */
    private ConcurrentHashMap<String, Integer> downloadStates;

    /**
     * initViews must run before bindListeners, because the listeners attach to titleBar and
     * loadingView. showLoading hides the list before loadGames starts filling it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_manage);
        initViews();
        bindListeners();
        showLoading();
        loadGames();

        TitleBarHelper.setup(titleBar, this, 0);
    }

    private void initViews() {
        rootView = findViewById(R.id.game_manage_activity_root);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(android.R.id.list);
        loadingView = (StatefulLoadingView) findViewById(R.id.statefulLoadingView);
        // Starts in the same status that showLoading sets, so no empty or error state flashes
        // before the first load.
        loadingView.setStatus(3);
        adapter = new GameListAdapter(listView);
        listView.setAdapter(adapter);

        ActionReporter.getInstance().post(new RefreshRedDotEvent(GameManageActivity.class, 3));
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the title bar's left button end here, because the button
        // listener calls onBackPressed.
        quitActivity();
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleBar.setOnTitleClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title jumps to the top; smoothScrollBy(0, 0) halts any fling in
                // progress so that setSelection(0) is not overridden by it.
                if (null != listView) {
                    listView.smoothScrollBy(0, 0);
                    listView.setSelection(0);
                }
            }
        });

        loadingView.setOnErrorLayoutClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from scratch; loadGames creates new maps, so entries from the
                // failed attempt are dropped.
                showLoading();
                loadGames();
            }
        });

        // Runs on every download add or remove until the activity is destroyed. The download map
        // is read again, tasks and states are reloaded for the hot games plus the downloads, and
        // both lists are rendered again.
        ActionReporter.getInstance().observe(GameDownloadEvent.class)
                .compose(this.<GameDownloadEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Func1<GameDownloadEvent, Observable<Map<String, GameInfo>>>() {
                    public Observable<Map<String, GameInfo>> call(GameDownloadEvent event) {
                        // Events with no game or no gameId return an empty observable, so nothing
                        // is reloaded or rendered for them.
                        if (event.gameInfo == null || TextUtils.isEmpty(event.gameInfo.gameId)) {
                            return Observable.empty();
                        }
                        // For action 1, a game already tracked gets state -1 and loses its task
                        // holder before the reload. Keys not already present are not added.
                        if (event.action == 1) {
                            if (downloadStates.containsKey(event.gameInfo.gameId)) {
                                downloadStates.put(event.gameInfo.gameId, -1);
                            }
                            if (downloadTaskMap.containsKey(event.gameInfo.gameId)) {
                                downloadTaskMap.remove(event.gameInfo.gameId);
                            }
                        }

                        return GameDownloadManager.getInstance().getDownloadMapObservable();
                    }
                })
                .flatMap(new Func1<Map<String, GameInfo>, Observable<?>>() {
                    public Observable<?> call(final Map<String, GameInfo> downloadMap) {
                        // Replaces the download list with the manager's current map, sorted, so
                        // the rendered section reflects the latest adds and removes.
                        downloadGames = toSortedList(downloadMap);

                        // The union removes games that appear in both lists, according to
                        // GameInfo's equality, so each game's task and state are looked up once.
                        // The set's order does not matter, because rendering uses hotGames and
                        // downloadGames separately.
                        final Set<GameInfo> gamesSet = CollectionUtils.isEmpty(hotGames) ?
                                new HashSet<GameInfo>()
                                : new HashSet<GameInfo>(hotGames);
                        gamesSet.addAll(downloadGames);
                        final List<GameInfo> mergeGames = new ArrayList<GameInfo>(gamesSet);

                        // Renders once, after both maps have been loaded.
                        return Observable.merge(loadDownloadStates(mergeGames), loadDownloadTasks(mergeGames))
                                .takeLast(1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    public void call(Object obj) {
                        // Reuses the hotGames and moreGameUrl cached by the last load; unlike the
                        // initial load, no empty view is shown here.
                        renderGameLists(hotGames, downloadGames, moreGameUrl);
                    }
                }, new Action1() {
                    public void call(Object obj) {
                        logError((Throwable) obj);
                    }

                    private void logError(Throwable error) {
                        AppLogger.error("game-manage", "error when process download add/remove event.", error);
                    }
                });
    }

    /**
     * A null or empty map yields a new mutable empty list. Otherwise the values are sorted by
     * TaskAddTimeComparator, for example times 30, 10, 20 become 10, 20, 30, with null entries
     * placed first.
     */
    private List<GameInfo> toSortedList(Map<String, GameInfo> mapInfo) {
        if (null == mapInfo || mapInfo.isEmpty()) {
            return new ArrayList<GameInfo>();
        }

        List<GameInfo> downloadGames = new ArrayList<GameInfo>(mapInfo.values());
        Collections.sort(downloadGames, new TaskAddTimeComparator());

        return downloadGames;
    }

    private void loadGames() {
        // Fresh maps per load keep a retry from mixing in entries left by the previous attempt;
        // both loaders below write into these instances.
        downloadTaskMap = new ConcurrentHashMap<String, ResultHolder<GameInfo>>();
        downloadStates = new ConcurrentHashMap<String, Integer>();

        Observable<Object> requestHotGames = requestGameList()
                .map(new Func1<GameListResponse, List<GameInfo>>() {
                    public List<GameInfo> call(GameListResponse response) {
                        // May run off the main thread, so no view is touched here. A missing
                        // response or a nonzero ret fails the load, which shows the error view; a
                        // response with no games continues with an empty list, and the empty view
                        // shows after the render when no download is listed either.
                        if (null == response || response.ret != 0) {
                            throw new IllegalStateException("Invalid result.");
                        }

                        if (null == response.data || CollectionUtils.isEmpty(response.data.gameList)) {
                            return Collections.emptyList();
                        }

                        hotGames = response.data.gameList;
                        // Marks every game in the full response, including those past the first
                        // three that are then cut off.
                        markLocalEventSource(hotGames);
                        // Keeps only the first three, for example a response of five games keeps
                        // indexes 0 to 2; subList returns a view backed by the response's list.
                        if (hotGames.size() > 3) {
                            hotGames = response.data.gameList.subList(0, 3);
                        }
                        moreGameUrl = response.data.moreGameUrl;

                        return hotGames;
                    }
                })
                .flatMap(new Func1<List<GameInfo>, Observable<?>>() {
                    public Observable<?> call(List<GameInfo> gameInfos) {
                        // Each loader emits exactly one map after filling its shared map, so this
                        // side emits two values before completing.
                        return Observable.merge(loadDownloadTasks(gameInfos), loadDownloadStates(gameInfos));
                    }
                })
                .subscribeOn(SchedulerFactory.create("get-game-list"))
                .observeOn(AndroidSchedulers.mainThread());

        // Runs on its own scheduler, in parallel with the hot-game request, and records the sorted
        // downloads before loading their tasks and states.
        Observable<Object> requestDownloadGames = GameDownloadManager.getInstance().getDownloadMapObservable()
                .flatMap(new Func1<Map<String, GameInfo>, Observable<?>>() {
                    public Observable<?> call(Map<String, GameInfo> downloadMap) {
                        downloadGames = toSortedList(downloadMap);

                        return Observable.merge(
                                loadDownloadTasks(downloadGames),
                                loadDownloadStates(downloadGames)
                        );
                    }
                })
                .subscribeOn(SchedulerFactory.create("get-game-download-list-states"));

        // Hot games and local downloads load in parallel. takeLast(1) renders once, after both
        // sides have finished.
        Observable.merge(requestHotGames, requestDownloadGames)
                .takeLast(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    public void call(Object obj) {
                        renderGameLists(hotGames, downloadGames, moreGameUrl);
                        // renderGameLists hides the loading view, so the empty status must be set
                        // afterwards to make it visible again when neither section has games.
                        if (CollectionUtils.isEmpty(hotGames) && CollectionUtils.isEmpty(downloadGames)) {
                            showEmptyView();
                        }
                    }
                }, new Action1() {
                    public void call(Object obj) {
                        // Errors from either side end the merged stream, including an invalid
                        // response, an HTTP failure, a cancelled request or a failed download
                        // lookup, so nothing is rendered.
                        handleLoadError((Throwable) obj);
                    }

                    private void handleLoadError(Throwable error) {
                        AppLogger.error("game-manage", "showErrorView", error);
                        showErrorView();
                    }
                });
    }

    /**
     * Stamps eventSource 2 on each non-null game, creating an ExtraInfo with that value when the
     * game has none; null entries are skipped.
     */
    private void markLocalEventSource(List<GameInfo> games) {
        if (CollectionUtils.isEmpty(games)) {
            return;
        }

        for (GameInfo game : games) {
            if (game == null) {
                continue;
            }
            if (game.localInfo == null) {
                game.localInfo = new ExtraInfo(2);
            } else {
                game.localInfo.eventSource = 2;
            }
        }
    }

    /**
     * Overlays the loading view in status 1; the list stays visible underneath.
     */
    private void showEmptyView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(1);
    }

    /**
     * Uses status 2, whose layout carries the retry click listener bound in bindListeners.
     */
    private void showErrorView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(2);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(3);
        // The list is hidden only here; renderGameLists makes it visible again.
        listView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the adapter completely on each call. The hot-games header is always added, even
     * when the hot list is empty, while the download header and games are added only when there
     * are downloads. Adapter change notification happens once, at the end.
     */
    private void renderGameLists(List<GameInfo> hotGames, List<GameInfo> downloadGames, String moreGameUrl) {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.clear();
        adapter.setDownloadTaskMap(downloadTaskMap);
        adapter.setDownloadStates(downloadStates);
        adapter.addHeader(new GameSectionHeader(
                "热门游戏",
                getResources().getDimensionPixelSize(R.dimen.game_center_divider_padding_top),
                moreGameUrl,
                true
        ));

        // Tags each game with the section it is shown in; this runs before the games are handed to
        // the adapter.
        setFromHot(hotGames, true);
        adapter.addGames(hotGames);

        if (!CollectionUtils.isEmpty(downloadGames)) {
            adapter.addHeader(new GameSectionHeader(
                    "下载管理",
                    getResources().getDimensionPixelSize(R.dimen.game_center_divider_padding_top_large)
            ));

            setFromHot(downloadGames, false);
            adapter.addGames(downloadGames);
        }

        adapter.notifyDataSetChanged();
    }

    private void setFromHot(List<GameInfo> list, boolean isFromHot) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (GameInfo info : list) {
            if (null != info) {
                info.isFromHot = isFromHot;
            }
        }
    }

    /**
     * Wraps the callback-based HTTP request in an observable that emits one GameListResponse and
     * completes. Data of any other type, an HTTP error or a cancellation becomes onError.
     */
    private Observable<GameListResponse> requestGameList() {
        return Observable.create(new Action1<Emitter<GameListResponse>>() {
                    public void call(final Emitter<GameListResponse> emitter) {
                        subscribeRequest(emitter);
                    }

                    private void subscribeRequest(final Emitter<GameListResponse> emitter) {
                        final HttpRecvListener recvListener = new HttpRecvListener() {
                            public void onHttpRecvOK(DataRequest request, Object data) {
                                // The instanceof check alone already excludes null, so any
                                // non-GameListResponse payload fails with "Invalid result.".
                                if (data != null && data instanceof GameListResponse) {
                                    final GameListResponse response = (GameListResponse) data;
                                    emitter.onNext(response);
                                    emitter.onCompleted();
                                } else {
                                    emitter.onError(new Throwable("Invalid result."));
                                }
                            }

                            public void onHttpRecvError(DataRequest request, HttpCode code, String msg) {
                                emitter.onError(new Throwable(code + " - " + msg));
                            }

                            public void onHttpRecvCancelled(DataRequest request) {
                                emitter.onError(new Throwable("Request cancelled."));
                            }

                        };
                        final DataRequest request = AppHttpClient.getInstance().newRequest();
                        HttpRequestManager.execute(request, recvListener);

                        // Unsubscribing, for example through takeLast or the merge ending on the
                        // other side's error, cancels the in-flight request.
                        emitter.setCancellation(new Cancellable() {
                            public void cancel() throws Exception {
                                HttpRequestManager.cancel(request);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER
        );
    }

    /**
     * An empty or null list emits one empty map and leaves downloadTaskMap untouched. Otherwise a
     * holder is fetched for every game at call time, on the calling thread. Holders with no data
     * or no gameId are dropped, the rest become one map keyed by gameId in which a later duplicate
     * id wins, and that map is merged into downloadTaskMap as it is emitted.
     */
    private Observable<Map<String, ResultHolder<GameInfo>>> loadDownloadTasks(List<GameInfo> games) {
        if (CollectionUtils.isEmpty(games)) {
            return Observable.just(new HashMap<String, ResultHolder<GameInfo>>());
        }

        final List<ResultHolder<GameInfo>> taskHolders = new ArrayList<ResultHolder<GameInfo>>(games.size());
        for (GameInfo game : games) {
            taskHolders.add(GameDownloadManager.getInstance().getDownloadTask(game));
        }

        return Observable.from(taskHolders)
                .filter(new Func1<ResultHolder<GameInfo>, Boolean>() {
                    public Boolean call(ResultHolder<GameInfo> holder) {
                        return holder != null && holder.getData() != null
                                && !TextUtils.isEmpty(holder.getData().gameId);
                    }
                })
                .toMap(new Func1<ResultHolder<GameInfo>, String>() {
                    @Override
                    public String call(ResultHolder<GameInfo> holder) {
                        return holder.getData().gameId;
                    }
                })
                .doOnNext(new Action1<Map<String, ResultHolder<GameInfo>>>() {
                    @Override
                    public void call(Map<String, ResultHolder<GameInfo>> taskMap) {
                        // Writes into whichever map instance the field holds when the map is
                        // emitted; several loaders may write at once, which the concurrent map
                        // allows.
                        downloadTaskMap.putAll(taskMap);
                    }
                });
    }

    /**
     * Mirrors loadDownloadTasks for state codes. Each game is mapped to a DownloadStateInfo at
     * call time, and entries that are null or lack a gameId are filtered out. The rest are
     * collected into one gameId-to-state map, and that map is merged into downloadStates. An empty
     * or null list emits an empty map without touching the field.
     */
    private Observable<Map<String, Integer>> loadDownloadStates(List<GameInfo> games) {
        final Map<String, Integer> temp = new HashMap<String, Integer>();
        if (CollectionUtils.isEmpty(games)) {
            return Observable.just(temp);
        }

        final List<DownloadStateInfo> states = new ArrayList<DownloadStateInfo>(games.size());
        for (GameInfo game : games) {
            states.add(GameDownloadStateMapper.toDownloadStateInfo(game));
        }

        return Observable.from(states)
                .filter(new Func1<DownloadStateInfo, Boolean>() {
                    @Override
                    public Boolean call(DownloadStateInfo state) {
                        return state != null && !TextUtils.isEmpty(state.gameId);
                    }
                })
                .toMap(
                        new Func1<DownloadStateInfo, String>() {
                            @Override
                            public String call(DownloadStateInfo state) {
                                return state.gameId;
                            }
                        },
                        new Func1<DownloadStateInfo, Integer>() {
                            @Override
                            public Integer call(DownloadStateInfo state) {
                                return state.state;
                            }
                        }
                )
                .doOnNext(new Action1<Map<String, Integer>>() {
                    @Override
                    public void call(Map<String, Integer> gameStates) {
                        downloadStates.putAll(gameStates);
                    }
                });
    }


    /**
     * Orders games by ascending taskAddTime, with a null game sorting before any non-null one. A
     * greater time returns 2, which Comparator accepts as any positive value.
     */
    private static class TaskAddTimeComparator implements Comparator<GameInfo> {

        @Override
        public int compare(GameInfo left, GameInfo right) {
            if (left == null && right == null) {
                return 0;
            }
            if (right == null) {
                return 1;
            }
            if (left == null) {
                return -1;
            }

            if (left.taskAddTime < right.taskAddTime) {
                return -1;
            }
            if (left.taskAddTime == right.taskAddTime) {
                return 0;
            }
            return 2;
        }

    }
}

/*
 * Implements the game service by forwarding most calls to GameInfoStore, SubscribedGameStore,
 * GameSubscribeManager and to constructors of adapters, views and download wrappers. getJsonObject
 * picks the fastjson target class from the HTTP tag. interceptPushGameIntent is the only method
 * with its own logic. It reacts to push intents that carry a game download task. It reports the
 * task's download state asynchronously on the io scheduler and cancels the task's notification.
 */
package com.tencent.reading.module.game;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.GameInfoStore;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.adapter.BaseGameAdapter;
import com.tencent.reading.game.adapter.GameCardAdapter;
import com.tencent.reading.game.adapter.GameViewHolder;
import com.tencent.reading.game.download.DownloadStateListener;
import com.tencent.reading.game.download.JsDownloadWrapper;
import com.tencent.reading.game.download.PushNotifierRegistry;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.model.GameListResponse;
import com.tencent.reading.game.model.SubscribeGameResponse;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.game.subscribe.GameSubscribeManager;
import com.tencent.reading.game.subscribe.SubscribedGameStore;
import com.tencent.reading.kkvideo.detail.view.VideoAdGameView2;
import com.tencent.reading.mainfacade.GameActionHandler;
import com.tencent.reading.minetab.download.DownloadReporter;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.rad.ui.VideoAdGameView;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GameService implements IGameService {
    @Override // com.tencent.reading.game.IGameService
    public void delSubcribedGameSp() {
        // Delegates entirely to the store; nothing is cached in this class.
        SubscribedGameStore.clearSubscribedGames();
    }

    @Override // com.tencent.reading.game.IGameService
    public void updateGameInfo(UpdateGameInfo gameInfo) {
        // Runs in this order: drop the info saved under the currently stored version string, drop
        // any existing value under the new version, then save under the new version. The new
        // version's key must be free before the write, and the previous version's entry must not
        // remain.
        GameInfoStore.clearGameInfo(GameInfoStore.getSpString());
        GameInfoStore.removeSpValue(gameInfo.version);
        GameInfoStore.saveGameInfo(gameInfo.version, gameInfo);
    }

    @Override // com.tencent.reading.game.IGameService
    public String getOldVersion() {
        // The stored version string returned here is the same key that readGameInfo uses to look
        // up the saved info.
        return GameInfoStore.getSpString();
    }

    @Override // com.tencent.reading.game.IGameService
    public void showRedDot() {
        GameInfoStore.showGameEntry();
    }

    @Override // com.tencent.reading.game.IGameService
    public GameActionHandler createJsDownloadWrapper(LifeCycleBaseFragmentActivity activity, DownloadStateListener downloadStatListener) {
        // A new wrapper is built on each call and bound to the given activity and listener.
        return new JsDownloadWrapper(activity, downloadStatListener);
    }

    @Override // com.tencent.reading.game.IGameService
    public Object getJsonObject(HttpTag httpTag, String responseData) throws Exception {
        Class clazz;
        // Only GET_GAME_LIST and SUBSCRIBE_GAME are parsed. Any other tag returns null without
        // reading responseData.
        switch (httpTag) {
            case GET_GAME_LIST:
                clazz = GameListResponse.class;
                break;
            case SUBSCRIBE_GAME:
                clazz = SubscribeGameResponse.class;
                break;
            default:
                return null;
        }
        // Parse errors from fastjson are not caught here and propagate through the declared throws
        // clause.
        return JSON.parseObject(responseData, clazz);
    }

    @Override // com.tencent.reading.game.IGameService
    public boolean isClicked(String gameId) {
        return GameInfoStore.isGameClicked(gameId);
    }

    @Override // com.tencent.reading.game.IGameService
    public void markClicked(String gameId) {
        GameInfoStore.setGameClicked(gameId);
    }

    @Override // com.tencent.reading.game.IGameService
    public void hideRedDot() {
        GameInfoStore.hideGameEntry();
    }

    @Override // com.tencent.reading.game.IGameService
    public UpdateGameInfo readGameInfo() {
        // Reads the info saved under the version string that getOldVersion returns. After
        // updateGameInfo, that is the info written under the new version, provided the store
        // updated its version string.
        return GameInfoStore.getGameInfo(GameInfoStore.getSpString());
    }

    @Override // com.tencent.reading.game.IGameService
    public BaseGameAdapter<GameViewHolder> create(Context context, ViewHolderPool viewHolderPool, RecyclerView recyclerView) {
        // A new adapter is built on each call. The pool and RecyclerView are passed through to the
        // adapter.
        return new GameCardAdapter(context, viewHolderPool, recyclerView);
    }

    @Override // com.tencent.reading.game.IGameService
    public void interceptPushGameIntent(RouteBuilder builder) {
        // A null builder or a builder without an intent is ignored.
        if (builder == null || builder.intent == null) {
            return;
        }
        Intent intent = builder.intent;
        // Both extras must be present. If the operation extra is not an int, getIntExtra falls
        // back to -1, which is then ignored.
        if (intent.hasExtra("game_task_id") && intent.hasExtra("game_operation")) {
            int operation = intent.getIntExtra("game_operation", -1);
            String taskId = intent.getStringExtra("game_task_id");
            // Only operation 3 is handled; every other operation value leaves the intent
            // untouched.
            if (operation == 3) {
                // getOrCreate returns a notifier even for an unknown task id. Its
                // currentDownloadInfo can be null, in which case no state is reported, but the
                // notification is still cancelled below.
                final GameInfo gameInfo = PushNotifierRegistry.getInstance().getOrCreate(taskId).currentDownloadInfo;
                if (gameInfo != null) {
                    // The state check is subscribed on Schedulers.io(), so the report happens off
                    // the calling thread. Only an onNext consumer is supplied.
                    PublicDownloader.getInstance().checkDownloadState(gameInfo).subscribeOn(Schedulers.io()).subscribe(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() { // from class: com.tencent.reading.module.game.GameService.1
                        public void onTaskResolved(Optional<DownloadTaskHolder<GameInfo>> task) {
                            String downloadEventKey;
                            // An empty Optional, or a holder without taskInfo, reports nothing.
                            DownloadTaskHolder<GameInfo> taskHolder = task.orElse(null);
                            if (taskHolder == null || taskHolder.taskInfo == null) {
                                return;
                            }
                            // State 4 reports push_download_downloaded, and any other state
                            // reports push_download_downloading. For example, mState 4 gives the
                            // downloaded key, while mState 2 gives the downloading key.
                            if (taskHolder.taskInfo.mState == 4) {
                                downloadEventKey = "push_download_downloaded";
                            } else {
                                downloadEventKey = "push_download_downloading";
                            }
                            DownloadReporter.getInstance().reportEvent(gameInfo, downloadEventKey);
                        }

                        @Override // io.reactivex.functions.Consumer
                        public void accept(Optional<DownloadTaskHolder<GameInfo>> optional) throws Exception {
                            onTaskResolved(optional);
                        }
                    });
                }
                // The cancel runs whether or not gameInfo was found, and uses taskId.hashCode() as
                // the notification id.
                try {
                    PushNotifierRegistry.getInstance().getOrCreate(taskId).cancelNotification(AppGlobals.getApplication(), taskId.hashCode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.tencent.reading.game.IGameService
    public VideoAdGameView2 createVideoAdGameView(Context context) {
        // The concrete VideoAdGameView is returned through the VideoAdGameView2 type.
        return new VideoAdGameView(context);
    }

    @Override // com.tencent.reading.game.IGameService
    public void syncGameSubState(String token) {
        // Passes the token straight to GameSubscribeManager.unsubscribe.
        GameSubscribeManager.getInstance().unsubscribe(token);
    }
}

/*
 * Declares the contract of a service marked with the @Service annotation. It groups game-related
 * factories (a list adapter, a JavaScript download action handler, a video ad view) with small
 * state operations: showing and hiding a red dot, marking and checking clicks by a string key, and
 * reading and writing an UpdateGameInfo.
 */
package com.tencent.reading.game;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.game.adapter.BaseGameAdapter;
import com.tencent.reading.game.download.DownloadStateListener;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.kkvideo.detail.view.VideoAdGameView2;
import com.tencent.reading.mainfacade.GameActionHandler;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

@Service
public interface IGameService {
    BaseGameAdapter create(Context context, ViewHolderPool viewHolderPool, RecyclerView recyclerView);

    GameActionHandler createJsDownloadWrapper(LifeCycleBaseFragmentActivity lifeCycleBaseFragmentActivity, DownloadStateListener downloadStateListener);

    VideoAdGameView2 createVideoAdGameView(Context context);

    void delSubcribedGameSp();

    /**
     * Declared to throw a checked Exception, so callers must catch or propagate any failure from
     * the implementation.
     */
    Object getJsonObject(HttpTag httpTag, String str) throws Exception;

    String getOldVersion();

    void hideRedDot();

    void interceptPushGameIntent(RouteBuilder routeBuilder);

    boolean isClicked(String str);

    void markClicked(String str);

    UpdateGameInfo readGameInfo();

    void showRedDot();

    void syncGameSubState(String str);

    void updateGameInfo(UpdateGameInfo updateGameInfo);
}

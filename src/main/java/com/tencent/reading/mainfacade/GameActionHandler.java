/*
 * Declares the game entry operations: showing and dismissing a game landing-page dialog, reporting
 * click, exposure and cancel events, looking up game info by game and recommendation ids, and
 * clearing game state.
 */
package com.tencent.reading.mainfacade;

import com.tencent.reading.game.model.GameInfo;

/**
 * 功能说明：控制游戏入口的弹框和消息收取
 */
public interface GameActionHandler {

    /**
     * 显示游戏落地页弹框
     */
    void showGameDialog(String wxAppId, String gameId, String gameName);


    void showGameDialogWithInfo(String wxAppId, String from, String itemId, GameInfo gameInfo);

    void reportGameClick(String wxAppId, String gameId, String recId, String gameName);

    void reportGameExposure(String gameId, String actionSrc, String innerActionSrc, String recId);

    /**
     * The same click report as reportGameClick, plus a flag telling whether the click came from a
     * push.
     */
    void reportGameClickWithFlag(String wxAppId, String gameId, String recId, String gameName, boolean isFromPush);

    void reportGameCancel(String wxAppId, String gameId, String recId, String gameName);

    GameInfo getGameInfo(String gameId, String recId);

    void clearGameState();

    /**
     * 消失游戏的落地页弹框
     */
    void dismissGameDialog();
}

/*
 * Carries the list of game ids that GameSubscribeManager posts on the EventBus when subscriptions
 * change.
 */
package com.tencent.reading.game.subscribe;

import java.util.List;

/**
 * 已订阅游戏列表变化事件
 */
public class GameListEvent {

    public final List<String> games;

    public GameListEvent(List<String> games) {
        this.games = games;
    }
}

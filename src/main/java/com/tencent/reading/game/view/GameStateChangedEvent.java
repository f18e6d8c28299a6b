package com.tencent.reading.game.view;

/**
 * Posted on the event bus when a game row's button changes state (0 download ... 8 error), with the game's id.
 */
public class GameStateChangedEvent {
    public String gameId;
    public int state;

    public GameStateChangedEvent(String gameId, int state) {
        this.gameId = gameId;
        this.state = state;
    }
}

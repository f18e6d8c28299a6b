/*
 * Wraps the given games list by reference; the field is final but the list is not copied.
 */
package com.tencent.reading.game.subscribe;

import java.util.List;

public class SubscribeChangeEvent {
    public final List<String> games;

    public SubscribeChangeEvent(List<String> games) {
        this.games = games;
    }
}

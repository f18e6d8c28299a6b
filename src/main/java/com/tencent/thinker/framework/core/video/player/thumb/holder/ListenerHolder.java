/*
 * Base holder pairing one listener with the player it serves, both assigned together by bind.
 */
package com.tencent.thinker.framework.core.video.player.thumb.holder;

/**
 * player listener holder
 */

public abstract class ListenerHolder<Listener, Player> {

    public Listener listener;
    protected Player player;

    public void bind(Listener listener, Player player) {
        this.listener = listener;
        this.player = player;
    }

}

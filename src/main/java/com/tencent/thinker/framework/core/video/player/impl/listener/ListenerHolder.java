/*
 * Base for callback adapters: bind stores a listener and the player to report to, and subclasses
 * read both when forwarding events.
 */
package com.tencent.thinker.framework.core.video.player.impl.listener;

/**
 * 监听器包装基类
 */
public abstract class ListenerHolder<Listener, Player> {

    protected Listener listener;
    protected Player player;

    public void bind(final Listener listener, final Player player) {
        this.listener = listener;
        this.player = player;
    }

    public Listener getListener() {
        return listener;
    }
}

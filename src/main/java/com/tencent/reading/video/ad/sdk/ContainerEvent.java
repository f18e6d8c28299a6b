/*
 * Immutable event holding a container view, posted on the event bus when the post-roll cover ends.
 */
package com.tencent.reading.video.ad.sdk;

import android.view.ViewGroup;

public final class ContainerEvent {
    private final ViewGroup container;

    public ContainerEvent(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public ViewGroup getContainer() {
        return this.container;
    }
}

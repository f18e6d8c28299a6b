package com.tencent.mtt.search.hotword;

/**
 * The hot-word source, as the home search box's egg reports name it.
 */
public interface IHotword {
    /**
     * What happened to a hot-word egg: shown (EXPOSER) or tapped (CLICK).
     */
    enum EggEvent {
        EXPOSER, CLICK
    }
}

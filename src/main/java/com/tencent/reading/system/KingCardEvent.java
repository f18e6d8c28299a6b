package com.tencent.reading.system;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Posted by KingCardManager when the king-card state changes. Carries no data; receivers read
 * isKingCard again.
 */
public class KingCardEvent extends BaseEvent2 {

    public static KingCardEvent create() {
        return new KingCardEvent();
    }

}

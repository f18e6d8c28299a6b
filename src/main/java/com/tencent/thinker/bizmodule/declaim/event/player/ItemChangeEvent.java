/*
 * Bundles a DeclaimDO item, a paragraph index and an autoPlay flag, all set once by the
 * constructor and left as public mutable fields, with no range check on the index.
 */
package com.tencent.thinker.bizmodule.declaim.event.player;

import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ItemChangeEvent extends BaseEvent2 {
    public boolean autoPlay;
    public DeclaimDO declaimItem;
    public int paragraphIndex;

    public ItemChangeEvent(boolean autoPlay, DeclaimDO declaimItem, int paragraphIndex) {
        this.autoPlay = autoPlay;
        this.declaimItem = declaimItem;
        this.paragraphIndex = paragraphIndex;
    }
}

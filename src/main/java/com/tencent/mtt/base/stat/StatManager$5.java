package com.tencent.mtt.base.stat;

import com.tencent.mtt.base.stat.MTT.StatEvent;

class StatManager$5 extends StatManager.StatTask<StatEvent> {
    final StatManager owner;

    StatManager$5(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Hands the sampled event to the backend as one stat item.
     */
    @Override
    protected void write(StatEvent statEvent) throws Exception {
        this.owner.backend.onItem(statEvent);
    }
}

package com.tencent.mtt.base.stat;

class StatManager$8 extends StatManager.StatTask<Integer> {
    final StatManager owner;

    StatManager$8(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Passes the flow level set by setFlowLevel to onStatus.
     */
    @Override
    protected void write(Integer level) throws Exception {
        this.owner.backend.onStatus(level.intValue());
    }
}

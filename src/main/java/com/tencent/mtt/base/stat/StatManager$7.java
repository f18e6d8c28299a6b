package com.tencent.mtt.base.stat;

import MTT.CommContentPV;

class StatManager$7 extends StatManager.StatTask<CommContentPV> {
    final StatManager owner;

    StatManager$7(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Passes the bytes returned by com.taf.g.ʻ for the content PV to onError.
     */
    @Override
    protected void write(CommContentPV commContentPV) throws Exception {
        this.owner.backend.onError(com.taf.g.ʻ(commContentPV));
    }
}

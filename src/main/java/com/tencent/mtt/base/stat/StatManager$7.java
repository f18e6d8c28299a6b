package com.tencent.mtt.base.stat;

import MTT.CommContentPV;

class StatManager$7 extends StatManager.StatTask<CommContentPV> {
    final StatManager owner;

    StatManager$7(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Passes the bytes returned by JceUtil.encode for the content PV to onError.
     */
    @Override
    protected void write(CommContentPV commContentPV) throws Exception {
        this.owner.backend.onError(com.taf.JceUtil.encode(commContentPV));
    }
}

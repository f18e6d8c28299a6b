package com.tencent.mtt.base.stat;

import MTT.ETPV;

class StatManager$9 extends StatManager.StatTask<ETPV> {
    final StatManager owner;

    StatManager$9(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Passes the bytes returned by JceUtil.encode for the ETPV to onResult.
     */
    @Override
    protected void write(ETPV etpv) throws Exception {
        this.owner.backend.onResult(com.taf.JceUtil.encode(etpv));
    }
}

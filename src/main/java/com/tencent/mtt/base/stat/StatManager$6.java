package com.tencent.mtt.base.stat;

import MTT.STCommonAppInfo;

class StatManager$6 extends StatManager.StatTask<STCommonAppInfo> {
    final StatManager owner;

    StatManager$6(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Passes the bytes returned by JceUtil.encode for the app info to onTimeout.
     */
    @Override
    protected void write(STCommonAppInfo sTCommonAppInfo) throws Exception {
        this.owner.backend.onTimeout(com.taf.JceUtil.encode(sTCommonAppInfo));
    }
}

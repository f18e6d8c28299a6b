package com.tencent.mtt.base.stat;

class StatManager$10 extends StatManager.StatTask<CommStatData> {
    final StatManager owner;

    StatManager$10(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Passes the bytes returned by JceUtil.encode for the data object to onPayload.
     */
    @Override
    protected void write(CommStatData commStatData) throws Exception {
        this.owner.backend.onPayload(com.taf.JceUtil.encode(commStatData));
    }
}

package com.tencent.mtt.base.stat;

class StatManager$11 extends StatManager.StatTask<CommStatData> {
    final StatManager owner;

    StatManager$11(StatManager statManager) {
        statManager.super();
        this.owner = statManager;
    }

    /**
     * Pending stat data takes the same path as statDataTask: the encoded bytes go to onPayload.
     */
    @Override
    protected void write(CommStatData commStatData) throws Exception {
        this.owner.backend.onPayload(com.taf.JceUtil.encode(commStatData));
    }
}

package com.tencent.reading.subscription.data;

/**
 * A change to the user's subscriptions: follow (ADD) or unfollow (DELETE). Its description is the
 * op a sync request sends and the word its logs start with.
 */
public enum SubOperation {
    ADD("add"),
    DELETE("del");

    private final String operationDes;

    SubOperation(String operationDes) {
        this.operationDes = operationDes;
    }

    public String getOperationDes() {
        return operationDes;
    }
}

package com.tencent.mtt.operation.facade;

import com.tencent.mtt.operation.log.OperationRecord;

import java.util.ArrayList;

/**
 * The records one logger wrote under one name, shown as one group of the operation log.
 */
public class OperationGroup {
    public String name;
    public ArrayList<OperationRecord> records;
}

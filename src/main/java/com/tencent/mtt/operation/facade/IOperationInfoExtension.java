package com.tencent.mtt.operation.facade;

import java.util.List;

/**
 * An extension that adds its modules to the operation log screen (OperationLogManager queries
 * every registered one).
 */
public interface IOperationInfoExtension {
    List<OperationItem> getModuleInfo();
}

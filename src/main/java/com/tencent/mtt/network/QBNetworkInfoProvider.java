/*
 * Declares two yes/no queries about Queen state, reached through a shared module proxy.
 */
package com.tencent.mtt.network;

import com.tencent.basesupport.ModuleProxy;

public interface QBNetworkInfoProvider {
  ModuleProxy<QBNetworkInfoProvider> PROXY = ModuleProxy.create(QBNetworkInfoProvider.class);
  
  boolean isQueenEnable();
  
  boolean isQueenUser();
}

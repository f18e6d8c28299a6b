/*
 * Service contract that builds an ITipsMgr from home activity info and a main-exit listener.
 */
package com.tencent.reading.kbcontext.home;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.module.home.core.MainExitListener;

@Service
public interface ITipsMgrProvider {
   ITipsMgr createTipsMgr(HomeActivityInfo info, MainExitListener exitListener);
}

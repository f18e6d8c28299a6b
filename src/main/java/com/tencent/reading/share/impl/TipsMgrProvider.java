/*
 * Supplies a new HomeTipsMgr, built from the home activity info and exit listener, each time a
 * tips manager is requested.
 */
package com.tencent.reading.share.impl;

import com.tencent.reading.kbcontext.home.ITipsMgr;
import com.tencent.reading.kbcontext.home.ITipsMgrProvider;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.module.home.HomeTipsMgr;
import com.tencent.reading.module.home.core.MainExitListener;

public class TipsMgrProvider implements ITipsMgrProvider {
    @Override
    public ITipsMgr createTipsMgr(HomeActivityInfo activityInfo, MainExitListener listener) {
        return new HomeTipsMgr(activityInfo, listener);
    }
}

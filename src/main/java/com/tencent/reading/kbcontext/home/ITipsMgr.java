/*
 * Controller for tips and animations whose release method comes from Releasable; ITipsMgrProvider
 * creates its instances.
 */
package com.tencent.reading.kbcontext.home;

import com.tencent.reading.module.loading.Releasable;

public interface ITipsMgr extends Releasable {

    void showHeartTransAnim(int srcX, int srcY);

    void showAdditionAnimation(int srcX, int srcY);

    void showSdcardFullTips();

    void onMenuClick();

    @Override
    void release();
}

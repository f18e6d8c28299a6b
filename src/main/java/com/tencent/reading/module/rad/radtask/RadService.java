/*
 * Implements the rad service interface by passing ad detail jumps and ad checks straight to
 * RadAdHelper. The init, start and stop lifecycle hooks do nothing.
 */
package com.tencent.reading.module.rad.radtask;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.facade.rad.IRadService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.events.ClickArea;

public class RadService implements IRadService {

    @Override
    public void adDetailJumpCommon(Context context, Item item, String chlid, int channelRequestCount, ClickArea clickArea, boolean isFrozen, boolean isBroken, boolean isLive) {
        // Every argument is forwarded unchanged, so this class adds no checks of its own.
        RadAdHelper.openDetailPageWithReport(context, item, chlid, channelRequestCount, clickArea, isFrozen, isBroken, isLive);
    }

    @Override
    public boolean isAd(Item item) {
        return RadAdHelper.isRadAd(item);
    }

    @Override
    public void init() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}

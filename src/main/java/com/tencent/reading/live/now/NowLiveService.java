/*
 * Implements INowLiveService by forwarding each callback: app creation goes to NowLiveHelper.init
 * with the same arguments, stopping goes to NowLiveOemService.stop, and a kind-card update posts a
 * new KindCardEvent on the shared EventBus.
 */
package com.tencent.reading.live.now;

import android.content.Context;

import com.tencent.reading.kbcontext.nowlive.INowLiveService;
import com.tencent.thinker.framework.base.event.EventBus;

public class NowLiveService implements INowLiveService {

    @Override
    public void onApplicationCreate(Context context, String channelId_qimei36) {
        NowLiveHelper.init(context, channelId_qimei36);
    }

    @Override
    public void stopService() {
        NowLiveOemService.stop();
    }

    @Override
    public void updateKindCard() {
        EventBus.getInstance().post(new NowLiveHelper.KindCardEvent());
    }

}

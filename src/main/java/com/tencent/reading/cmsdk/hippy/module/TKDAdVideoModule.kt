/*
 * Lets Hippy script drive the ad video player by posting ActionEvent objects on the app's
 * EventBus: code 1 for play, 2 for pause, 3 for loop and 4 for hideBar. The boolean argument rides
 * in the event's handled field, and nothing is returned to the script.
 */
package com.tencent.reading.cmsdk.hippy.module

import com.tencent.mtt.hippy.HippyEngineContext
import com.tencent.mtt.hippy.annotation.HippyMethod
import com.tencent.mtt.hippy.annotation.HippyNativeModule
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase
import com.tencent.reading.cmsdk.ActionEvent
import com.tencent.thinker.framework.base.event.EventBus

/**
 * video module
 */
@HippyNativeModule(name = "TKDAdVideoModule") class TKDAdVideoModule(
    context: HippyEngineContext
) : HippyNativeModuleBase(

    context
) {

    /**
     * A null argument is posted as false; loop below does the same.
     */
    @HippyMethod(name = "hideBar") fun hideBar(show: Boolean?) {
        val event = ActionEvent(4)
        event.handled = show ?: false
        EventBus.getInstance().post(event)

    }

    @HippyMethod(name = "loop") fun loop(loop: Boolean?) {
        val event = ActionEvent(3)
        event.handled = loop ?: false
        EventBus.getInstance().post(event)
    }

    /**
     * params is ignored here and in play.
     */
    @HippyMethod(name = "pause") fun pause(params: HippyMap?) {
        EventBus.getInstance().post(ActionEvent(2))
    }

    @HippyMethod(name = "play") fun play(params: HippyMap?) {
        EventBus.getInstance().post(ActionEvent(1))

    }


}

/*
 * Entry transition for an item passed directly: the image grows to fill the whole screen from the
 * top-left, while the content fades in over 75 ms after a 225 ms delay, so both end together with
 * the 300 ms image animation.
 */
package com.tencent.reading.utils.transition;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;

public class ItemTransition extends BaseTransition<Item> {
    @Override
    public int getDuration() {
        return 75;
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
        params = new TransitionParams();
        params.top = 0;
        params.left = 0;
        params.width = DeviceUtils2.getScreenShortSide();
        params.height = DeviceUtils2.getScreenLongSide();
        duration = 300;
        timeout = 1000;
    }

    @Override
    public int getStartDelay() {
        return 225;
    }
}

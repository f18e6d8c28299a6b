package com.tencent.reading.video.immersive.view;

import android.app.Activity;
import android.os.Looper;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoListTopicTest {

    // The bar shows a topic whose subscribe animation starts, and the list then binds it to a video without a
    // topic while the animation runs: the animation ends without a crash, and the first topic counts it as shown.
    @Test
    public void reboundToAVideoWithoutATopicWhileTheSubscribeAnimationRuns() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ImmersiveVideoListTopic topic = new ImmersiveVideoListTopic(page);
        page.setContentView(topic);
        Item first = new Item();
        first.setId("V0001");
        first.topic_info = new KdTopicInfo();
        topic.setData(first);
        topic.startSubscribeAnimation();

        Item second = new Item();
        second.setId("V0002");
        topic.setData(second);
        for (int i = 0; i < 100 && first.topic_info.localAnimState != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, first.topic_info.localAnimState);
    }
}

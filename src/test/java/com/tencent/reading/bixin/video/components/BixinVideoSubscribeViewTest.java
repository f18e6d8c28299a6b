package com.tencent.reading.bixin.video.components;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BixinVideoSubscribeViewTest {

    // A reused button that was bound to a video without a topic shows again and takes clicks once it is bound to
    // a topic.
    @Test
    public void aReusedButtonTakesClicksAgainForATopic() {
        BixinVideoSubscribeView view = new BixinVideoSubscribeView(RuntimeEnvironment.getApplication());
        Item item = new Item();
        item.setId("video-1");
        view.setData(item, null);

        KdTopicInfo topic = new KdTopicInfo();
        topic.topicid = "topic-1";
        view.setData(item, topic);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.hasOnClickListeners());
    }
}

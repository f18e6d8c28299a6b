package com.tencent.mtt;

import com.tencent.mtt.browser.push.pushchannel.meizu.MeizuPushChannel;
import com.tencent.mtt.params.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeizuPushMsgReceiverTest {

    // Once the Meizu channel has started, the push id its receiver is told is kept as the push token.
    @Test
    public void theRegisteredPushIdIsKeptAsThePushToken() {
        new MeizuPushChannel().init(RuntimeEnvironment.getApplication());

        new MeizuPushMsgReceiver().onRegister(RuntimeEnvironment.getApplication(), "meizu-push-1");

        assertEquals("meizu-push-1", PrefsHelper.getInstance().getString2("push_cache_report_token", ""));
    }
}

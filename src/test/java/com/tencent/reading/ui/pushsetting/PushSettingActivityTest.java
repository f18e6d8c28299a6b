package com.tencent.reading.ui.pushsetting;

import android.view.KeyEvent;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpResponseParser;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.PushSettingItem;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.CityManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    // The push settings page starts from the default channels (top and ent on); a tap on the
    // finance row turns it on, and back stores the six switches, turns push on in the user's
    // settings and builds the setPushState request from the stored copy; the server's ret 0 marks
    // that copy as sent.
    @Test
    public void aChannelTurnedOnIsStoredAndMarkedSentOnTheServersAnswer() throws Exception {
        // The start's step that sets the app's ids, which AppConfig (the settings file's folder)
        // reads; under the test the start stops before it at the first-launch check.
        ReadingInitializer.init();
        ActivityController<PushSettingActivity> controller = Robolectric.buildActivity(PushSettingActivity.class).setup();
        PushSettingActivity page = controller.get();
        page.findViewById(R.id.push_setting_channel_fin_layout).performClick();
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        PushSettingItem stored = CityManager2.readPushSetting();
        assertNotNull(stored);
        assertEquals("1", stored.getStates().getNews_news_top());
        assertEquals("1", stored.getStates().getNews_news_finance());
        assertEquals("0", stored.getStates().getNews_news_sports());
        assertTrue(FontSizeSetting.getInstance().getSettingInfo().isIfPush());
        assertTrue(page.isFinishing());
        HttpCommand request = ApiRequestFactory.getInstance().createSetPushStateRequest();
        assertEquals("1", request.getUrlParam("news_news_finance"));

        page.onHttpRecvOK(request, HttpResponseParser.parseResponse(HttpTag.SET_PUSH_STATE, "{\"ret\":0}"));
        assertFalse(CityManager2.readPushSetting().isDirtyData());
        controller.destroy();
    }
}

/*
 * Puts a mine remote config with an envelope report limit in place, reports a video task for a
 * video item through the welfare task report manager, and then puts the earlier config back. It
 * finally reads the manager's private record of reported contents and checks that the item's id is
 * filed under business 2200.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.mine.MineRemoteConfig;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareVideoTaskReportTest {

    // A video watched for half its length, under the envelope's report limit, is sent as a video task
    // report (business 2200) for its article.
    @Test
    public void aValidVideoPlayIsSentAsAVideoTaskReport() throws Exception {
        MineRemoteConfig mine = new MineRemoteConfig();
        mine.envelope = new Envelope();
        // The play reported below is 30000 ms of a video given as 60 long, the half-length play
        // that the test's comment places under this limit of 1.2.
        mine.envelope.video_report_limit = 1.2f;
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The current entry is saved so the finally block can put it back, or remove the key when
        // there was none.
        ConfigModel2 before = config.getConfig("mine");
        config.putConfig("mine", mine);
        Item item = new Item();
        item.setId("v-half");
        item.setArticletype("4");
        try {
            WelfareTaskReportManager.getInstance().reportVideoTask(item, 30000L, "60");
        } finally {
            // The remote config is shared by the tests of this JVM.
            if (before != null) {
                config.putConfig("mine", before);
            } else {
                config.mConfigValueStore.getAll().remove("mine");
            }
        }

        // reportedContents is private, so it is read by reflection; it maps a business id to the
        // list of content ids reported under it.
        Field field = WelfareTaskReportManager.class.getDeclaredField("reportedContents");
        field.setAccessible(true);
        Map<Integer, List<String>> reported = (Map<Integer, List<String>>) field.get(WelfareTaskReportManager.getInstance());
        assertTrue(reported != null && reported.get(2200) != null && reported.get(2200).contains("v-half"));
    }
}

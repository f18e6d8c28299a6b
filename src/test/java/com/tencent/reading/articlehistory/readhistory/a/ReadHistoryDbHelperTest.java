package com.tencent.reading.articlehistory.readhistory.a;

import android.app.Application;
import android.os.SystemClock;

import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.model.pojo.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadHistoryDbHelperTest {

    // An article read today also has a row from an earlier day that can no longer be read. Reading it again today
    // drops only that row: today's row stays, so the article is still listed.
    @Test
    public void anUnreadableRowTakesOnlyItselfAway() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        ReadHistoryDbHelper history = ReadHistoryDbHelper.getInstance();
        Item item = new Item();
        item.id = "n1";
        item.title = "t";
        assertTrue(history.addReadHistory(item));
        history.getWritableDatabase().execSQL("INSERT INTO read_history_item (news_id, item, time_stamp, class) VALUES (?, '', ?, '')",
                new Object[]{"n1", String.valueOf(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)});

        assertTrue(history.addReadHistory(item));
        List<ReadHistoryRecord> records = history.queryItemsBefore(System.currentTimeMillis(), "", 20);
        assertEquals(1, records.size());
        assertEquals("n1", records.get(0).newsId);
    }
}

/*
 * Feeds intents straight to a LiveStatusReceiver's onReceive and checks how it rewrites a
 * VoteListBase's rows. Only a refresh_rose_flag intent whose item id matches an existing row
 * changes the list; no registration or looper idling is involved.
 */
package com.tencent.reading.system;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.adapter.VoteListBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveStatusReceiverTest {

    /**
     * The receiver matches rows by id; the title only lets the assertions tell an old row from its
     * replacement.
     */
    private static Item item(String id, String title) {
        Item item = new Item();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    @Test
    public void roseRefreshReplacesOnlyTheRowWithTheSameIdAndOtherActionsAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // The abstract view and size callbacks are no-ops because only the list's data is
        // exercised.
        VoteListBase<Item> list = new VoteListBase<Item>() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView;
            }

            @Override
            public void onSizeChanged(int width, int height) {
            }

            @Override
            public void onOffsetChanged(int offset, int total) {
            }
        };
        // Kept in a variable so the test can later prove this row was left as the same object.
        Item first = item("a", "first");
        list.getDataList().add(first);
        list.getDataList().add(item("b", "before"));
        LiveStatusReceiver receiver = new LiveStatusReceiver(list);

        // The id matches row 1, but the action is wrong, so the row keeps its "before" title.
        receiver.onReceive(app, new Intent("other_action").putExtra("refresh_rose_item", (Parcelable) item("b", "ignored")));
        assertEquals("before", list.getItem(1).getTitle());

        Item live = item("b", "live");
        receiver.onReceive(app, new Intent("refresh_rose_flag").putExtra("refresh_rose_item", (Parcelable) live));
        // assertSame holds because the intent is handed to onReceive directly and never parcelled,
        // so the extra is the very object that was put in.
        assertSame(first, list.getItem(0));
        assertSame(live, list.getItem(1));

        // An id with no matching row adds nothing: the count stays at 2 and row 1 is still the
        // live item.
        receiver.onReceive(app, new Intent("refresh_rose_flag").putExtra("refresh_rose_item", (Parcelable) item("c", "unknown")));
        assertEquals(2, list.getCount());
        assertSame(live, list.getItem(1));
    }
}

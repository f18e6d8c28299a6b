/*
 * Tests the card MentionMediaCardAdapter shows for a mentioned book, taken from a SimpleNewsDetail
 * that holds a MentionMediaInfoModel. The helpers build the model, set it on a new adapter and
 * create a holder for row 0's view type; each test then binds that holder. Set-up clears the
 * AppGlobals application and points ContextHolder at this test's application; tear-down restores
 * the earlier value.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.MentionMediaInfoModel;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.AppGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MentionMediaCardAdapterTest {

    /**
     * A reflective handle on AppGlobals' static application field, and the value the field held
     * before setUp cleared it.
     */
    private Field application;
    private Object earlierApplication;

    @Before
    public void setUp() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        earlierApplication = application.get(null);
        application.set(null, null);
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Restored so that later tests in the same run find the field as it was.
        application.set(null, earlierApplication);
    }

    // A mentioned book whose intro has no bold part shows the intro with the part left out.
    @Test
    public void anIntroWithoutItsBoldPartIsShown() {
        MentionMediaCardAdapter adapter = adapter(book());
        MentionMediaCardAdapter.MentionMediaViewHolder holder = holder(adapter);
        adapter.onBindViewHolder(holder, 0);
        // introText holds a %s where the bold part goes. With introBoldText unset, the text shown
        // is the intro with nothing in that place.
        assertEquals("Read by readers of", holder.introText.getText().toString());
    }

    // The card bound again while it is on screen, as the list refreshes, then leaves the screen without a crash.
    @Test
    public void aCardBoundAgainOnScreenLeavesIt() {
        MentionMediaInfoModel book = book();
        book.introBoldText = "sailors";
        MentionMediaCardAdapter adapter = adapter(book);
        MentionMediaCardAdapter.MentionMediaViewHolder holder = holder(adapter);
        adapter.onBindViewHolder(holder, 0);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting the item view as the activity's content attaches it to a window, so the second
        // bind below happens while the card is on screen.
        page.setContentView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
        // Removing the view from its parent detaches it. The test passes if this runs without an
        // exception.
        assertFalse(holder.itemView.isAttachedToWindow());
    }

    static MentionMediaInfoModel book() {
        MentionMediaInfoModel book = new MentionMediaInfoModel();
        book.mentionMediaType = "webview_novel";
        book.headerText = "Mentioned in this story";
        book.mediaTitleText = "The Harbour Light";
        book.introText = "Read by readers of%s";
        return book;
    }

    static MentionMediaCardAdapter adapter(MentionMediaInfoModel media) {
        SimpleNewsDetail detail = new SimpleNewsDetail();
        detail.mentionMediaInfoModel = media;
        MentionMediaCardAdapter adapter = new MentionMediaCardAdapter(RuntimeEnvironment.getApplication(), null, null);
        adapter.setData(new Item(), detail, false);
        return adapter;
    }

    static MentionMediaCardAdapter.MentionMediaViewHolder holder(MentionMediaCardAdapter adapter) {
        return (MentionMediaCardAdapter.MentionMediaViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
    }
}

/*
 * Builds a SearchTagView with a single tag and taps it. The test checks that the SearchTagCallback
 * receives the tag's text unsplit, its index in the list, and the extra number that was passed to
 * setTags.
 */
package com.tencent.reading.cards.itemview;

import android.app.Application;
import android.view.ViewGroup;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTagViewTest {

    // A tag whose text holds an underscore reaches the listener whole, with its index.
    @Test
    public void tappingATagWithAnUnderscoreSearchesItsWholeText() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        // The view is built with no attribute set and style 0, as it would be from code rather
        // than from a layout.
        SearchTagView view = new SearchTagView(RuntimeEnvironment.getApplication(), null, 0);
        final List<Object> clicks = new ArrayList<>();
        // The 7 passed here comes back to the callback as pos, and idx is the tag's place in the
        // list, which is 0 for the only tag.
        view.setTags(Collections.singletonList("c_sharp"), 7, new SearchTagCallback() {
            @Override
            public void onSearchTagClick(String tag, int idx, int pos) {
                clicks.add(tag);
                clicks.add(idx);
                clicks.add(pos);
            }
        });
        ((ViewGroup) view.getChildAt(1)).getChildAt(0).performClick();
        // The clicks list is filled in call order, so positions 0, 1 and 2 hold tag, idx and pos.
        assertEquals("c_sharp", clicks.get(0));
        assertEquals(0, clicks.get(1));
        assertEquals(7, clicks.get(2));
    }
}

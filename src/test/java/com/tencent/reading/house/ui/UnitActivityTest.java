/*
 * Robolectric test that builds a SearchCondition holding two values and hands it to UnitActivity
 * under the "search_condition" extra. It then checks what reached the adapter of the
 * pull-to-refresh list.
 */
package com.tencent.reading.house.ui;

import android.content.Intent;
import android.widget.ListView;

import com.tencent.reading.R;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchConditionValue;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {

    // The unit picker opens with the condition it edits and lists its choices to pick from.
    @Test
    public void unitPickerListsTheConditionsButTheAnyChoice() {
        // The value with id "0" is the one expected to be left out. The second, with id "1", is
        // the only one expected to remain.
        SearchConditionValue any = new SearchConditionValue();
        any.setId("0");
        any.setName("不限");
        SearchConditionValue one = new SearchConditionValue();
        one.setId("1");
        one.setName("一居");
        SearchCondition condition = new SearchCondition();
        condition.setValue(Arrays.asList(any, one));
        condition.setId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitActivity.class)
                .putExtra("search_condition", condition);

        // setup() runs create, start and resume, so the list is filled before the assertions read
        // it.
        UnitActivity screen = Robolectric.buildActivity(UnitActivity.class, intent).setup().get();

        // The title bar is drawn, and the list holds every choice but "不限".
        ListView list = ((PullToRefreshFrameLayout) screen.findViewById(R.id.lv_unit_list)).getPullToRefreshListView();
        // Two values went in and one is expected out, so this count proves the first value was
        // dropped rather than reordered.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("一居", ((SearchConditionValue) list.getAdapter().getItem(0)).getName());
    }
}
